/*
 * Runs the timing settings screen. It binds the layout's views and passes two
 * TimingSettingsCallback instances to h0_2. It then starts a coroutine tied to the view lifecycle,
 * while the view model is built from a factory given by a third callback. collectInputs reads the
 * six inputs in a fixed order: second, first, sixth, fourth, fifth, third. Any code that indexes
 * the list depends on that order.
 */
package bo.run.doudou.timer.ui.settings

import app.printer.StoreViewModel
import app.printer.TimingSettingsCallback
import app.printer.TimingSettingsScopeLauncher
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import bo.run.doudou.timer.R
import bo.run.doudou.timer.databinding.FragmentTimingSettingsBinding
import com.google.crypto.tink.shaded.protobuf.h0_2
import kotlinx.coroutines.launch

class TimingSettingsFragment : Fragment(R.layout.fragment_timing_settings) {

    @JvmField var binding: FragmentTimingSettingsBinding? = null
    @JvmField var initialized = false
    @JvmField var originalValues: List<String>? = null
    /**
     * Created lazily on first access, using the factory that TimingSettingsCallback kind 2
     * supplies.
     */
    val viewModel: StoreViewModel by viewModels(factoryProducer = TimingSettingsCallback(this, 2) as () -> ViewModelProvider.Factory)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val view = FragmentTimingSettingsBinding.bind(view)
        binding = view

        h0_2.v(this, TimingSettingsCallback(this, 0))
        h0_2.w(this, TimingSettingsCallback(this, 1))

        viewLifecycleOwner.lifecycleScope.launch { TimingSettingsScopeLauncher(this@TimingSettingsFragment).launch() }
    }

    fun collectInputs(): List<String>? {
        // Null before onViewCreated or after onDestroyView, since the binding is cleared there.
        // Otherwise an empty field becomes an empty string, so a non-null list always has six
        // entries.
        val view = binding ?: return null
        return listOf(view.secondInput.text?.toString() ?: "", view.firstInput.text?.toString() ?: "", view.sixthInput.text?.toString() ?: "", view.fourthInput.text?.toString() ?: "", view.fifthInput.text?.toString() ?: "", view.thirdInput.text?.toString() ?: "")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing it stops the fragment from holding a destroyed view tree and makes
        // collectInputs return null.
        binding = null
    }
}
