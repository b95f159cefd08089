package app.printer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import bo.run.doudou.timer.ui.settings.PaymentSettingsFragment
import kotlinx.coroutines.launch

suspend fun paymentDataJob(fragment: PaymentSettingsFragment) {
    // Uses viewLifecycleOwner, which throws if called while the fragment has no view.
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // One child coroutine per collected flow: Douyin, Meituan, WeChat Pay and Alipay cards.
        launch { PaymentSettingsLoader(fragment).run() }
        launch { paymentRefreshJob(fragment) }
        launch { paymentStateJob(fragment) }
        launch { paymentSyncJob(fragment) }
    }
}
