/*
 * Reloads the checkout summary into the sheet and redraws it. The result becomes sheet.formatter,
 * and its items are split by type into the timed-package and open-timer grids. A selection that is
 * no longer offered is dropped, section visibility follows which lists are empty, and refreshUi
 * runs last.
 */
package app.order

import androidx.core.view.isVisible
import bo.run.doudou.timer.domain.model.ChargeItemType
import kotlinx.coroutines.CoroutineScope

class RefreshChargeItemsLambda(private val sheet: ChangeOrderPackageSheet) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // A failed load shows its message and falls back to an empty ChangePackageOptions, so the
        // fields below are still reset.
        val options = runCatching { sheet.viewModel.loadCheckoutSummary() }
            .getOrElse { throwable ->
                val message = throwable.message ?: "收费项目加载失败"
                sheet.binding?.discountText?.apply {
                    text = message
                    isVisible = true
                }
                ChangePackageOptions()
            }
        sheet.formatter = options
        // The formatter is stored before this check, so it changes even when the view is already
        // gone.
        val view = sheet.binding ?: return
        sheet.packages = sheet.formatter.items.filter { it.type == ChargeItemType.TIMED_PACKAGE }
        sheet.displayedPackages = sheet.formatter.items.filter { it.type == ChargeItemType.OPEN_TIMER }

        // Clearing pendingFee along with the selection keeps a stale price from showing. For
        // example, a selected id of 7 that is missing from the new items resets both.
        sheet.selectedCharge?.id?.let { selectedId ->
            if (sheet.formatter.items.none { it.id == selectedId }) {
                sheet.selectedCharge = null
                sheet.pendingFee = null
            }
        }
        view.packageGridView.setItems(
            items = sheet.packages,
            selectedId = sheet.selectedCharge?.id,
            enabled = !sheet.loading,
            onItemSelected = sheet::onChargeItemSelected
        )
        view.extraPackageGridView.setItems(
            items = sheet.displayedPackages,
            selectedId =sheet. selectedCharge?.id,
            enabled = !sheet.loading,
            onItemSelected = sheet::onChargeItemSelected
        )


        view.priceText.text = sheet.formatter.currentPackageName
        view.quantityText.text = sheet.formatter.currentSubtitle ?: ""
        view.quantityText.isVisible = sheet.formatter.currentSubtitle.isNullOrEmpty().not()


        // With no items only totalText shows. With any items, the empty layout and the shipping
        // and tax texts show instead.
        val noData = sheet.formatter.items.isEmpty()
        view.totalText.isVisible = noData
        view.emptyLayout.isVisible = noData.not()
        view.shippingText.isVisible = noData.not()
        view.taxText.isVisible = noData.not()
        view.noteText.isVisible =sheet. packages.isNotEmpty()
        view.packageGridView.isVisible =sheet. packages.isNotEmpty()
        view.subtotalText.isVisible =sheet. displayedPackages.isNotEmpty()
        view.extraPackageGridView.isVisible = sheet.displayedPackages.isNotEmpty()
        sheet.refreshUi()

    }
}
