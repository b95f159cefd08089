/*
 * While the fragment's view lifecycle is at least STARTED, collects items and messages in
 * parallel; both collections are cancelled on stop and started again on the next start.
 */
package app.chargeitem

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import bo.run.doudou.timer.ui.item.ItemManageFragment
import kotlinx.coroutines.launch

suspend fun itemManageCollectCoroutine(fragment: ItemManageFragment) {
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        launch { itemManageLoadCoroutine(fragment) }
        launch { itemManageRefreshCoroutine(fragment) }
    }
}
