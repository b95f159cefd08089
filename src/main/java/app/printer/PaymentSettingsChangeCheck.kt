package app.printer

import androidx.lifecycle.lifecycleScope
import bo.run.doudou.timer.ui.settings.PaymentSettingsFragment
import com.google.crypto.tink.shaded.protobuf.t0_2
import kotlinx.coroutines.launch

/**
 * Function callbacks of [PaymentSettingsFragment]; [action] selects which one runs.
 * 3 saves the selected payment methods, 4 tells whether the selection has unsaved changes.
 */
class PaymentSettingsChangeCheck(
    private val fragment: PaymentSettingsFragment,
    private val action: Int
) : () -> Any? {
    override operator fun invoke(): Any? {
        return when (action) {
            0 -> t0_2.a(fragment)
            1 -> t0_2.a(fragment)
            2 -> t0_2.a(fragment)
            3 -> {
                val cachedMethods = fragment.getSelectedMethods()
                // An empty selection only shows a message; nothing is saved, cached or synced.
                if (cachedMethods.isEmpty()) {
                    t0_2.L(fragment, "至少需启用一种收款方式")
                } else {
                    fragment.paymentRepository.saveEnabledMethods(cachedMethods)
                    // Caching after saving makes action 4 report no changes until the selection
                    // differs again.
                    fragment.selectedMethods = cachedMethods
                    fragment.viewLifecycleOwner.lifecycleScope.launch { printerSyncCoroutine(fragment, cachedMethods) }
                }
                Unit
            }
            4 -> {
                // Changes exist when the current selection differs from the last saved one
                val prev = fragment.selectedMethods
                // Before anything has been cached, prev is null and this always reports no
                // changes.
                if (prev == null) false else fragment.getSelectedMethods() != prev
            }
            else -> t0_2.a(fragment)
        }
    }
}
