/*
 * Hands every messageFlow emission to ItemManageCollector with action 1.
 */
package app.chargeitem

import bo.run.doudou.timer.ui.item.ItemManageFragment

suspend fun itemManageRefreshCoroutine(fragment: ItemManageFragment) {
    fragment.viewModel.messageFlow.collect(ItemManageCollector(fragment, 1))
}
