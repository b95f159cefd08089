/*
 * Confirm callback for settings dialogs. Code 0 launches the view model's signOut and code 1
 * launches its performConfirmedAction, both in viewModelScope, returning Unit as soon as the
 * coroutine is launched. Any other code returns the result of a helper call on the fragment.
 */
package app.printer

import androidx.lifecycle.viewModelScope
import bo.run.doudou.timer.ui.settings.SettingsFragment
import kotlinx.coroutines.launch

class SettingsConfirmAction(private val `fragment`: SettingsFragment, private val `action`: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (`action`) {
            0 -> {
                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch { viewModel.signOut() }
                return Unit
            }
            1 -> {
                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch { viewModel.performConfirmedAction() }
                return Unit
            }
            else -> return com.google.crypto.tink.shaded.protobuf.t0_2.a(fragment)
        }
    }
}
