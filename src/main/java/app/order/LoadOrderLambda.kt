/*
 * Calls the view model's printReceipt for the order with false as the last argument and publishes
 * the returned value as the current message.
 */
package app.order

import android.content.Context
import kotlinx.coroutines.CoroutineScope

class LoadOrderLambda(
    private val viewModel: OrderViewModel,
    private val context: Context,
    private val orderId: String
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.message.value = viewModel.printReceipt(context, orderId, false)
    }
}
