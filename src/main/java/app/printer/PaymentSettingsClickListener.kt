package app.printer

import android.view.View
import androidx.lifecycle.viewModelScope
import bo.run.doudou.timer.ui.settings.PaymentSettingsFragment
import com.google.crypto.tink.shaded.protobuf.t0_2
import kotlinx.coroutines.launch

/**
 * Click listener for the buttons of [PaymentSettingsFragment].
 * [action] selects which button's handler runs.
 */
class PaymentSettingsClickListener(
    private val fragment: PaymentSettingsFragment,
    private val action: Int
) : View.OnClickListener {

    /**
     * Any action outside 0 to 12 falls through to the last branch, so it is never silently
     * ignored.
     */
    override fun onClick(view: View) {
        when (action) {
            0 -> fragment.authViewModel.startAuth()
            1 -> {
                val viewModel = fragment.authViewModel
                val state = viewModel.uiState
                // Ignore repeated clicks while a request is still running
                if (!state.value.isLoading) {
                    // The flag is set synchronously before launching, so a second click arriving
                    // before the coroutine starts is already rejected.
                    state.value = state.value.copy(isLoading = true)
                    viewModel.viewModelScope.launch { viewModel.fetchStatus() }
                }
            }
            2 -> fragment.bindViewModel.bind()
            // Actions 3, 4 and 5 all run the same refresh.
            3 -> fragment.bindViewModel.refresh()
            4 -> fragment.bindViewModel.refresh()
            5 -> fragment.bindViewModel.refresh()
            6 -> t0_2.l(fragment).navigate(2131231281, null, null)
            7 -> {
                val viewModel = fragment.bindViewModel
                val state = viewModel.uiState
                // Ignore repeated clicks while a request is still running
                if (!state.value.isLoading) {
                    state.value = state.value.copy(isLoading = true)
                    viewModel.viewModelScope.launch { viewModel.fetchStatus() }
                }
            }
            8 -> fragment.accountViewModel.startAuth()
            9 -> fragment.linkViewModel.startAuth()
            10 -> {
                val viewModel = fragment.linkViewModel
                val state = viewModel.uiState
                // Ignore repeated clicks while a request is still running
                if (!state.value.isLoading) {
                    state.value = state.value.copy(isLoading = true)
                    viewModel.viewModelScope.launch { viewModel.fetchStatus() }
                }
            }
            // Actions 11 and 12 both run the same refresh.
            11 -> fragment.authViewModel.refresh()
            12 -> fragment.authViewModel.refresh()
            else -> t0_2.l(fragment).navigate(2131231067, null, null)
        }
    }
}
