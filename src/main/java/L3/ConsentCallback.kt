package L3

import android.os.Bundle
import app.ui.PrivacyConsentStore
import bo.run.doudou.timer.DoudouApp
import bo.run.doudou.timer.ui.MainActivity

/**
 * Runs when the user agrees to the privacy policy: the consent is stored, reporting starts, and
 * on a first creation (no saved state) the data is refreshed as it would have been at start.
 */
class ConsentCallback internal constructor(
    private val store: PrivacyConsentStore,
    private val activity: MainActivity,
    private val savedInstanceState: Bundle?,
) : () -> Unit {
    override fun invoke() {
        store.setPrivacyAgreed()
        (activity.application as DoudouApp).startReporting()
        if (savedInstanceState == null) {
            activity.refreshData()
        }
    }
}
