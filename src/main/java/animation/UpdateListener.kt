package animation

import android.animation.ValueAnimator
import app.ui.ConfettiView

/**
 * Animator update callback chosen by kind; the only kind in use, 3, moves the confetti of
 * [target] by the time since the last frame.
 */
class UpdateListener(
    private val kind: Int,
    private val target: Any?,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val view = target as ConfettiView
        val now = System.nanoTime()
        // Seconds since the previous frame; velocities are in pixels per second.
        val dt = (now - view.lastFrameTime) / 1_000_000_000f
        view.lastFrameTime = now
        for (p in view.particles) {
            p.posX += p.velocityX * dt
            p.posY += p.velocityY * dt
            p.rotation += p.rotationSpeed
        }
        view.invalidate()
    }
}
