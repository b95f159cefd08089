/*
 * Switches the order to the chosen charge item through the sheet's view model. Success dismisses
 * the sheet. Failure clears the loading state, shows the error message (or a fixed fallback text)
 * in the discount text, and reloads the charge items in a new coroutine on the sheet's view
 * lifecycle scope.
 */
package app.order

import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import bo.run.doudou.timer.domain.model.ChargeItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ChangePackageLambda(
    private val sheet: ChangeOrderPackageSheet,
    private val item: ChargeItem
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        sheet.viewModel.switchPackage(item).fold(
            onSuccess = { sheet.dismiss() },
            onFailure = { throwable ->
                sheet.setLoading(false)
                val message = throwable.message ?: "更换套餐失败，请稍后重试"
                sheet.binding?.discountText?.apply {
                    text = message
                    isVisible = true
                }
                sheet.viewLifecycleOwner.lifecycleScope.launch {
                    RefreshChargeItemsLambda(sheet)(this)
                }
            }
        )
    }
}
