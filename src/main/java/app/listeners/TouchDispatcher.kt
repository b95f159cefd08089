/*
 * Routes touches through one listener. Kind 0 tracks taps on an EntityDao target; any other kind
 * drives a SlideToConfirmView, moving its thumb with the finger and confirming when the thumb is
 * released near the end of the track.
 */
package app.listeners

import android.view.MotionEvent
import android.view.View
import bo.run.doudou.timer.ui.common.SlideToConfirmView

/** Shared touch listener; [kind] selects the handler that runs on [target]. */
class TouchDispatcher(private val kind: Int, private val target: Any) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (kind == 0) {
            val dao = target as EntityDao
            // Only ACTION_UP counts here. If the last tap was over 300 ms ago, or lastTapAt is
            // later than now, expanded is cleared before refresh. It is always true afterwards,
            // and false is returned so the view still receives the touch.
            val isUp = event.action == 1
            if (isUp) {
                val last = dao.lastTapAt
                val delta = System.currentTimeMillis() - last
                if (delta !in 0L..300L) {
                    dao.expanded = false
                }
                dao.refresh()
                dao.expanded = true
                val now = System.currentTimeMillis()
                dao.lastTapAt = now
            }
            return false
        }

        val s = target as SlideToConfirmView
        val enabled = s.isEnabled
        var handled = false
        val confirmed = s.confirmed
        val conditionMet = !confirmed
        val shouldHandle = enabled && conditionMet
        // A disabled or already confirmed slider handles nothing and returns false, so once
        // confirmed the listener cannot fire again from here.
        if (!shouldHandle) {
        } else {
            val activePointerId = event.actionMasked
            val knob = s.thumb
            when (activePointerId) {
                0 -> {
                    // On down, touchDownX keeps the finger's raw x and touchDownY keeps the
                    // thumb's translation at that moment. The parent is told not to intercept, so
                    // a scrolling container cannot take the drag.
                    s.touchDownX = event.rawX
                    s.touchDownY = knob.translationX
                    val p = s.parent
                    if (p != null) {
                        p.requestDisallowInterceptTouchEvent(true)
                    }
                    handled = true
                }
                2 -> {
                    val trackWidth = s.width
                    val knobWidth = knob.width
                    val widthAfterThumb = trackWidth - knobWidth
                    val padding = s.edgeThreshold * 2
                    val maxTranslation = widthAfterThumb - padding
                    val tooSmall = maxTranslation <= 0.0f
                    if (tooSmall) {
                        return true
                    }
                    // Example: track 300, thumb 60, edgeThreshold 8 gives a maxTranslation of 224.
                    // Dragging 112 px from a thumb at 0 puts it at 112, progress 0.5, label alpha
                    // 0.55. A track with no room consumes the move without changing anything.
                    val delta = s.touchDownY + event.rawX - s.touchDownX
                    val clamped = delta.coerceIn(0.0f, maxTranslation)
                    knob.translationX = clamped
                    val progress = clamped / maxTranslation
                    s.label.alpha = 1.0f - 0.9f * progress
                    handled = true
                }
                1, 3 -> {
                    val trackWidth = s.width
                    val knobWidth = knob.width
                    val widthAfterThumb = trackWidth - knobWidth
                    val padding = s.edgeThreshold * 2
                    val maxTranslation = widthAfterThumb - padding
                    // Up and cancel are treated the same. With maxTranslation 224 the threshold is
                    // 220, so a thumb at 221 confirms, snaps to 224 and invokes confirmListener.
                    // Below that, the thumb and label animate back over 180 ms. Either way the
                    // parent may intercept again.
                    val threshold = maxTranslation - 4.0f
                    val reachedEnd = knob.translationX >= threshold
                    if (reachedEnd) {
                        s.confirmed = true
                        knob.translationX = maxTranslation
                        s.label.alpha = 0.1f
                        val cb = s.confirmListener
                        if (cb != null) {
                            cb.invoke()
                        }
                    } else {
                        knob.animate().translationX(0.0f).setDuration(180L).start()
                        s.label.animate().alpha(1.0f).setDuration(180L).start()
                    }
                    val parent = s.parent
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                    handled = true
                }
            }
        }
        return handled
    }
}
