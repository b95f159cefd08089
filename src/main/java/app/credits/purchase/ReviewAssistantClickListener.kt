/*
 * One listener class serves several buttons of the fragment, each instance fixed to one action by
 * kind. Every action reads the fragment's view model or currentUrl at click time rather than
 * capturing them.
 */
package app.credits.purchase

import android.view.View
import com.google.crypto.tink.shaded.protobuf.AppUiUtils
import com.google.crypto.tink.shaded.protobuf.AppUtils
import androidx.lifecycle.viewModelScope
import bo.run.doudou.timer.R
import bo.run.doudou.timer.ui.discover.ReviewAssistantFragment
import kotlinx.coroutines.launch

// kind 0 refreshes the QR code, 1 opens the current URL, anything else opens the config screen.
class ReviewAssistantClickListener(private val fragment: ReviewAssistantFragment, private val kind: Int) : View.OnClickListener {
  override fun onClick(v: View?) {
    when (kind) {
      0 -> {
        val viewModel = fragment.viewModel
        // Repeat clicks during a refresh are ignored. The flag is set before launching so the
        // button disables at once, and loadQr clears it when done.
        if (!viewModel.uiStateFlowMutable.value.qrRefreshing) {
          viewModel.uiStateFlowMutable.value = viewModel.uiStateFlowMutable.value.copy(qrRefreshing = true)
          viewModel.viewModelScope.launch { viewModel.loadQr() }
        }
      }
      1 -> AppUiUtils.openUrlWithCustomTab(fragment.requireContext(), fragment.currentUrl)
      else -> AppUtils.findNavController(fragment).navigate(R.id.action_reviewAssistantFragment_to_reviewConfigFragment, null, null)
    }
  }
}
