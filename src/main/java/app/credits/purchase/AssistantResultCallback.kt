/*
 * Shows the QR code that one of two assistant screens already holds once a result arrives; type
 * picks the screen and binding pair, and a failed result changes nothing.
 */
package app.credits.purchase

import androidx.fragment.app.Fragment
import bo.run.doudou.timer.databinding.FragmentPatternAssistantBinding
import bo.run.doudou.timer.databinding.FragmentReviewAssistantBinding
import bo.run.doudou.timer.ui.discover.PatternAssistantFragment
import bo.run.doudou.timer.ui.discover.ReviewAssistantFragment
import listener.ResultListener

/** 结果为成功时，在对应的助手页面上展示已取得的二维码。 */
class AssistantResultCallback(
    private val fragment: Fragment,
    private val binding: Any,
    private val type: Int,
) : ResultListener {
    override fun onResult(success: Boolean) {
        // Only 0 selects the pattern assistant, and any other value is treated as the review
        // assistant.
        when (type) {
            0 -> {
                // Both casts run before success is checked, so fragment and binding must match
                // type even when the result is a failure.
                val patternFragment = fragment as PatternAssistantFragment
                val patternBinding = binding as FragmentPatternAssistantBinding
                if (success) {
                    val qrDto = patternFragment.qrDto
                    // A screen without a qrDto stays as it is.
                    if (qrDto != null) {
                        patternFragment.showQr(patternBinding, qrDto)
                    }
                }
            }
            else -> {
                val reviewFragment = fragment as ReviewAssistantFragment
                val reviewBinding = binding as FragmentReviewAssistantBinding
                if (success) {
                    val qrDto = reviewFragment.qrDto
                    if (qrDto != null) {
                        reviewFragment.showQr(reviewBinding, qrDto)
                    }
                }
            }
        }
    }
}
