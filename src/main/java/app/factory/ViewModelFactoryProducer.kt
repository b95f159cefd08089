package app.factory

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.crypto.tink.shaded.protobuf.AppUtils

/**
 * The factory producer a screen hands to `by viewModels(factoryProducer = ...)`; [kind] tells the
 * screens apart (18 order history, 19 reports, 20 about, 22 redeem, 23 subscription, 24 tables) and
 * each gets the app's view model factory.
 */
class ViewModelFactoryProducer(private val kind: Int, private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = AppUtils.createViewModelFactory(fragment)
}
