/*
 * Hosts a store settings form: it binds the layout, hands two StoreSettingsLambda callbacks to
 * h0_2, and starts storeSettingsObserver2 in the view lifecycle scope so it stops when the view is
 * destroyed. collectInputs takes a snapshot of the four text fields, and the binding is cleared in
 * onDestroyView.
 */
package bo.run.doudou.timer.ui.settings

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.printer.StoreSettingsLambda
import app.printer.storeSettingsObserver2
import app.printer.StoreViewModel
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import bo.run.doudou.timer.R
import bo.run.doudou.timer.databinding.FragmentStoreSettingsBinding
import com.google.crypto.tink.shaded.protobuf.h0_2
import kotlinx.coroutines.launch

class StoreSettingsFragment : Fragment(R.layout.fragment_store_settings) {

    @JvmField var binding: FragmentStoreSettingsBinding? = null
    @JvmField var flag = false
    @JvmField var savedValues: List<String>? = null

    /**
     * The ViewModel factory comes from StoreSettingsLambda with selector 2.
     */
    val viewModel: StoreViewModel by viewModels(factoryProducer = StoreSettingsLambda(this, 2) as () -> ViewModelProvider.Factory)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentStoreSettingsBinding.bind(view)
        this.binding = binding

        h0_2.v(this, StoreSettingsLambda(this, 0))
        h0_2.w(this, StoreSettingsLambda(this, 1))

        viewLifecycleOwner.lifecycleScope.launch { storeSettingsObserver2(this@StoreSettingsFragment) }
    }

    /** 收集当前 EditText 值；binding 已销毁时返回 null */
    fun collectInputs(): List<String>? {
        val b = this.binding ?: return null
        // Fixed order is second, fourth, first, third input; any list compared with this snapshot
        // must use the same order, and null text becomes an empty string.
        return listOf(
            b.secondInput.text?.toString() ?: "",
            b.fourthInput.text?.toString() ?: "",
            b.firstInput.text?.toString() ?: "",
            b.thirdInput.text?.toString() ?: "",
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
    }
}
