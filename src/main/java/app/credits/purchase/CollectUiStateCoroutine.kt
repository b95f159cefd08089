/*
 * Runs the four dialog collectors at the same time; coroutineScope returns only when all of them
 * end, and if one fails it cancels the rest.
 */
package app.credits.purchase

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/** 在生命周期块内并行启动各收集协程 */
suspend fun BuyCreditsDialog.collectUiStateFlows() {
    coroutineScope {
        launch { collectCreditProducts() }
        launch { collectCreditsFlow() }
        launch { collectPriceFlow() }
        launch { collectBalance() }
    }
}
