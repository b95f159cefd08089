/*
 * Provides a slider whose thumb the user drags right across a track. Releasing it within a few
 * pixels of the right edge confirms: the thumb snaps to the edge, the label is hidden and
 * onConfirm is called. A release anywhere earlier animates the thumb back. The touch listener on
 * the thumb drives all of this: it stores the down point, moves the thumb and fades the label as
 * the finger moves, and decides the outcome on up or cancel. Once confirmed, touches are ignored
 * until reset runs, either directly or through setEnabled(false).
 */
package bo.run.doudou.timer.ui.common

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import bo.run.doudou.timer.R
import app.ui.SlideStyle

/**
 * 滑动确认组件。
 * 拖动滑块直到最右侧，贴近右边缘后回调 [onConfirm] 并锁定；必要时可调用 [reset] 恢复。
 */
class SlideToConfirmView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {

    private val label: TextView
    private val thumb: ImageView

    /**
     * Upper bound on the view's width in pixels, read from the first styleable attribute with a
     * dimension resource as fallback; onMeasure applies it only when it is positive and smaller
     * than the offered width.
     */
    private val maxWidth: Int
    private var touchDownX = 0f
    private var touchDownY = 0f
    /**
     * How close, in pixels, the thumb must end to the right edge to count as confirmed: 4 dp, so
     * 12 px on a density-3 screen.
     */
    private val edgeThreshold = 4f * resources.displayMetrics.density

    var onConfirm: (() -> Unit)? = null
    /**
     * Set by a successful release and cleared only by reset; while it is true the touch listener
     * returns false and onSizeChanged leaves the thumb where it is.
     */
    private var confirmed = false

    init {
        LayoutInflater.from(context).inflate(R.layout.view_slide_confirm, this, true)
        label = requireViewById(R.id.label)
        thumb = requireViewById(R.id.thumb)
        val attrsArray = context.obtainStyledAttributes(attrs, R.styleable.SlideToConfirmView)
        maxWidth = attrsArray.getDimensionPixelSize(
            0,
            resources.getDimensionPixelSize(R.dimen.slide_to_confirm_default_max_width)
        )
        attrsArray.recycle()
        // Raw screen coordinates are used, so the drag distance stays measured from the original
        // touch point even though the thumb moves under the finger while translated.
        thumb.setOnTouchListener { _, event ->
            if (!isEnabled || confirmed) return@setOnTouchListener false
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    touchDownX = event.rawX
                    touchDownY = event.rawY
                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = event.rawX - touchDownX
                    val dy = event.rawY - touchDownY
                    // Travel is the track width minus the thumb width, floored at 0 so a narrow or
                    // not yet laid out view cannot give a negative range.
                    val maxTranslation = (width - thumb.width).coerceAtLeast(0)
                    // Leftward drags clamp to 0 and overshoot clamps to the end: width 300 and
                    // thumb 60 give a maximum of 240, so dx 300 yields 240.
                    val translation = dx.coerceIn(0f, maxTranslation.toFloat())
                    thumb.translationX = translation
                    // The label fades linearly with progress, so 120 of 240 gives alpha 0.5; when
                    // the range is 0 the divisor becomes 1 to avoid dividing by zero.
                    label.alpha = 1f - (translation / (maxTranslation.takeIf { it > 0 }?.toFloat()
                        ?: 1f))
                    // The parent is asked not to intercept once the drag is mostly horizontal.
                    if (kotlin.math.abs(dx) > kotlin.math.abs(dy)) {
                        parent?.requestDisallowInterceptTouchEvent(true)
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    val maxTranslation = (width - thumb.width).coerceAtLeast(0)
                    // With a range of 240 and a threshold of 12, a release at 230 confirms and a
                    // release at 220 springs back.
                    if (maxTranslation - thumb.translationX <= edgeThreshold) {
                        // The flag is set before onConfirm runs, so a callback that calls reset
                        // leaves the view in its reset state.
                        confirmed = true
                        thumb.translationX = maxTranslation.toFloat()
                        label.alpha = 0f
                        onConfirm?.invoke()
                    } else {
                        // Both thumb and label animate back over 200 ms; confirmed stays false, so
                        // a new drag can start at once.
                        thumb.animate().translationX(0f).setDuration(200).start()
                        label.animate().alpha(1f).setDuration(200).start()
                    }
                }
            }
            // Every handled event, ACTION_DOWN included, is consumed so the thumb keeps receiving
            // the rest of the gesture.
            true
        }
    }

    /**
     * Returns to the idle state immediately, without animation; setEnabled(false) calls it, and
     * callers may call it after a confirmation.
     */
    fun reset() {
        confirmed = false
        thumb.translationX = 0f
        label.alpha = 1f
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val targetWidth = MeasureSpec.getSize(widthMeasureSpec)
        // With maxWidth 400 and an offered width of 1080, the view is forced to exactly 400; an
        // offered width of 300, or a maxWidth of 0, passes the parent's spec through unchanged.
        val measuredWidth = if (maxWidth in 1 until targetWidth) {
            MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY)
        } else {
            widthMeasureSpec
        }
        super.onMeasure(measuredWidth, heightMeasureSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // An unconfirmed thumb returns to the start, because an old offset no longer matches the
        // new track width.
        if (!confirmed) {
            thumb.translationX = 0f
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // A disabled slider is drawn at 40% opacity and, through reset, drops any confirmation.
        alpha = if (enabled) 1f else 0.4f
        thumb.isEnabled = enabled
        if (!enabled) {
            reset()
        }
    }

    fun setLabel(text: CharSequence) {
        // The given text is appended after a fixed prefix, so callers pass only the action.
        label.text = "向右滑动 $text"
    }

    fun setStyle(style: SlideStyle) {
        // Thumb drawable, label text color, label background tint
        val (thumbRes, labelText, labelBg) = when (style) {
            SlideStyle.PRIMARY -> Triple(
                2131165327,
                2131034149,
                2131034152
            )
            SlideStyle.SUCCESS -> Triple(
                2131165326,
                2131034173,
                2131034174
            )
            // DANGER and WARNING share one set of resources.
            SlideStyle.DANGER, SlideStyle.WARNING -> Triple(
                2131165329,
                2131034933,
                2131034934
            )
            SlideStyle.SECONDARY -> Triple(
                2131165328,
                2131034918,
                2131034919
            )
        }
        val ctx = context
        thumb.background = ContextCompat.getDrawable(ctx, thumbRes)
        label.setTextColor(ContextCompat.getColor(ctx, labelText))
        label.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(ctx, labelBg))
    }
}
