/*
 * Passes the fragment's view lifecycle owner and an OrderDaoOwner built from the fragment to
 * Z_2.k.
 */
package app.credits.purchase

import androidx.lifecycle.Z_2
import bo.run.doudou.timer.ui.discover.PatternAssistantFragment

suspend fun CollectSessionCoroutine(
    fragment: PatternAssistantFragment
) {
    Z_2.k(fragment.viewLifecycleOwner, OrderDaoOwner(fragment))
}
