package app.chargeitem

import androidx.lifecycle.Z_2
import bo.run.doudou.timer.ui.item.ItemManageFragment
import kotlinx.coroutines.launch

suspend fun itemManageCollectCoroutine(fragment: ItemManageFragment) {
    // Each collect suspends, so each gets its own launch; in sequence the second would never
    // start.
    Z_2.k(fragment.o()) {
        launch { itemManageLoadCoroutine(fragment) }
        launch { itemManageRefreshCoroutine(fragment) }
    }
}
