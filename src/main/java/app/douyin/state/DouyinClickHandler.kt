/*
 * Routes clicks on the verification sheet by a fixed id. Id 0 dismisses the sheet and 1 submits
 * the typed code. Id 2 confirms redemption of the selected certificates, and any other id clears
 * errors and restarts scanning.
 */
package app.douyin.state

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class DouyinClickHandler(
    private val target: VerifyBottomSheetFragment,
    private val id: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (id) {
            0 -> target.dismiss()
            1 -> target.submitCode()
            2 -> {
                val vm = target.viewModel
                val args = target.requireArguments()
                val orderId = args.getString("orderId") ?: ""
                val s = vm._state.value
                // Without a verify token nothing can be confirmed, so the click is ignored
                // silently.
                val token = s.verifyToken ?: return
                val selectedCerts = s.certificates.filter { it.selected }
                if (selectedCerts.isEmpty()) { vm._state.value = s.copy(error = "请至少选择一张券"); return }
                // Confirming is set before the launch, so a second tap while the call runs returns
                // here instead of confirming twice.
                if (s.confirming) return
                vm._state.value = s.copy(confirming = true, error = null)
                // The settlement total is summed in cents over the selected certificates only,
                // e.g. 1200 and 800 give 2000.
                val settlementTotal = selectedCerts.sumOf { it.certificate.settlementCents }
                val codes = selectedCerts.map { it.certificate.encryptedCode }
                vm.viewModelScope.launch {
                    vm.confirmVerify(token, codes, settlementTotal, orderId, selectedCerts)
                }
            }
            else -> {
                val vm = target.viewModel
                val s = vm._state.value
                vm._state.value = s.copy(error = null, scanRetryRequired = false)
                target.startScan()
            }
        }
    }
}
