/*
 * Stores the given payment methods through the app container's store repository. It then passes
 * the fragment and a message for the Success or LocalOnly SyncResult to t0_2.L.
 */
package app.printer

import app.auth.SyncResult
import bo.run.doudou.timer.DoudouApp
import bo.run.doudou.timer.domain.model.PaymentMethod
import bo.run.doudou.timer.ui.settings.PaymentSettingsFragment
import com.google.crypto.tink.shaded.protobuf.t0_2

suspend fun printerSyncCoroutine(fragment: PaymentSettingsFragment, devices: Set<PaymentMethod>) {
    val container = (fragment.requireActivity().application as DoudouApp).container
    when (container.storeRepository.updatePaymentMethods(devices)) {
        SyncResult.Success -> t0_2.L(fragment, "已同步到当前店铺")
        is SyncResult.LocalOnly -> t0_2.L(fragment, "已保存到本机，云端同步稍后重试")
    }
}
