package app.bill.collect

import bo.run.doudou.timer.ui.bill.MergedBillFragment
import com.google.crypto.tink.shaded.protobuf.h0_2
import kotlinx.coroutines.delay

/**
 * Polls the checkout state until its order has [baseOrderId] (at most 30 polls,
 * 50 ms apart), then hands the fragment and the checkout view model on.
 */
internal suspend fun waitForOrderRefresh(fragment: MergedBillFragment, baseOrderId: String) {
    var attempts = 0
    while (true) {
        val state = fragment.checkoutVm.uiState.value
        // Gives up after 30 polls, about 1.5 s in all, and proceeds even if the id never matches.
        if (state.order?.id == baseOrderId || attempts >= 30) break
        delay(50)
        attempts++
    }
    h0_2.K(fragment, fragment.checkoutVm)
}
