package app.printer

import androidx.lifecycle.viewModelScope
import bo.run.doudou.timer.ui.settings.SettingsFragment
import com.google.crypto.tink.shaded.protobuf.AppUtils
import kotlinx.coroutines.launch

/**
 * Function callbacks of [SettingsFragment]; [action] selects which one runs. 1 reloads the credit
 * summary after a purchase result, 2 builds the view model factory.
 */
class SettingsActionLambda<T>(private val fragment: SettingsFragment, private val action: Int) : () -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = when (action) {
        1 -> {
            val viewModel = fragment.viewModel
            viewModel.viewModelScope.launch { ReviewCreditSummaryLoader(viewModel).load() }
            Unit
        }
        else -> AppUtils.createViewModelFactory(fragment)
    } as T
}
