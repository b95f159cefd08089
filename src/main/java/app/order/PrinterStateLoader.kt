/*
 * Prints through owner.printReceipt using the given context and source with the flag true, then
 * stores the returned text in owner.message.
 */
package app.order

import android.content.Context

/** 打印小票并把返回的提示文案写入 [OrderViewModel.message]。 */
class PrinterStateLoader(private val owner: OrderViewModel, private val context: Context, private val source: String) {
    suspend fun load() {
        owner.message.value = owner.printReceipt(context, source, true)
    }
}
