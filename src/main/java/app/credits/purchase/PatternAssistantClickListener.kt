/*
 * Handles clicks on the pattern assistant fragment, with mode choosing the action: 0 starts a QR
 * refresh in the view model's scope, any other value passes the context and current URL to h0_2.E.
 */
package app.credits.purchase

import android.view.View
import androidx.lifecycle.viewModelScope
import bo.run.doudou.timer.ui.discover.PatternAssistantFragment
import com.google.crypto.tink.shaded.protobuf.h0_2
import kotlinx.coroutines.launch

class PatternAssistantClickListener(
    private val fragment: PatternAssistantFragment,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                // Starts a QR refresh unless one is already running
                val viewModel = fragment.viewModel
                val state = viewModel.uiStateFlowMutable
                if (!state.value.qrRefreshing) {
                    // Setting the flag before launching stops a second click from starting a
                    // parallel refresh.
                    state.value = state.value.copy(qrRefreshing = true)
                    viewModel.viewModelScope.launch { viewModel.refreshQr() }
                }
            }
            else -> h0_2.E(fragment.requireContext(), fragment.currentUrl)
        }
    }
}
