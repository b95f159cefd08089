/*
 * Previews the price of a chosen charge item and stores it as the sheet's pending fee, and a
 * failed preview stores null.
 */
package app.order

import bo.run.doudou.timer.domain.model.ChargeItem
import kotlinx.coroutines.CoroutineScope

class ResolveItemPriceLambda(
    private val sheet: ChangeOrderPackageSheet,
    private val item: ChargeItem
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val fee = runCatching { sheet.viewModel.previewChargeAmount(item) }.getOrNull()
        // The selection changed during the preview, so this result is stale and is dropped.
        if (sheet.selectedCharge?.id != item.id) return

        sheet.pendingFee = fee

        sheet.refreshUi()
    }
}
