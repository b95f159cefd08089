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
            0 -> fragment.getPaymentMethodsModel().checkAuthStatus()
            1 -> {
                val viewModel = fragment.getPaymentMethodsModel()
                val state = viewModel.state
                // Ignore repeated clicks while a request is still running
                if (!state.value.loading) {
                    // The flag is set synchronously before launching, so a second click arriving
                    // before the coroutine starts is already rejected.
                    state.value = state.value.copy(loading = true)
                    viewModel.viewModelScope.launch { viewModel.mockAuthorize() }
                }
            }
            2 -> fragment.getAuthorizationModel().queryAuthStatus()
            // Actions 3, 4 and 5 all ask for the same authorization link.
            3 -> fragment.getAuthorizationModel().fetchAuthLink()
            4 -> fragment.getAuthorizationModel().fetchAuthLink()
            5 -> fragment.getAuthorizationModel().fetchAuthLink()
            6 -> t0_2.l(fragment).navigate(2131231281, null, null)
            7 -> {
                val viewModel = fragment.getAuthorizationModel()
                val state = viewModel.state
                // Ignore repeated clicks while a request is still running
                if (!state.value.loading) {
                    state.value = state.value.copy(loading = true)
                    viewModel.viewModelScope.launch { viewModel.mockAuthorize() }
                }
            }
            8 -> fragment.settlementModel.value.refreshStatus()
            9 -> fragment.getPaymentConfigModel().refreshStatus()
            // startAuthorization ignores the click itself while a request is still running.
            10 -> fragment.getPaymentConfigModel().startAuthorization()
            // Actions 11 and 12 both ask for the same authorization link.
            11 -> fragment.getPaymentMethodsModel().fetchAuthLink()
            12 -> fragment.getPaymentMethodsModel().fetchAuthLink()
            else -> t0_2.l(fragment).navigate(2131231067, null, null)
        }
    }
}
