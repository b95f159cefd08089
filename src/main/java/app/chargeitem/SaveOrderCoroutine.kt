/*
 * Persists the charge-item order given by the order of the ids list.
 */
package app.chargeitem

suspend fun app.chargeitem.ChargeItemViewModel.saveOrder(ids: List<String>) {
        chargeItemRepository.reorderItems(ids)
    }
