/*
 * Hands each message from events to t0_2.K with the fragment's context, suspending until it is
 * cancelled.
 */
package app.credits.purchase

import bo.run.doudou.timer.ui.discover.ReviewConfigEditFragment
import com.google.crypto.tink.shaded.protobuf.t0_2

/** 收集审核配置的一次性事件并提示 */
suspend fun ReviewConfigEditFragment.collectReviewState() {
    viewModel.events.collect { message -> t0_2.K(requireContext(), message) }
}
