/*
 * Hands every items emission to ItemManageCollector with action 0.
 */
package app.chargeitem

import bo.run.doudou.timer.ui.item.ItemManageFragment

suspend fun itemManageLoadCoroutine(fragment: ItemManageFragment) {
    fragment.viewModel.items.collect(ItemManageCollector(fragment, 0))
}
