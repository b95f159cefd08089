package bo.run.doudou.timer.ui.settings

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Z_2
import app.order.ViewModelStoreLookup
import app.printer.StoreSettingsLambda
import app.printer.StoreSettingsObserver2
import app.printer.StoreViewModel
import androidx.fragment.app.Fragment
import bo.run.doudou.timer.R
import bo.run.doudou.timer.databinding.FragmentStoreSettingsBinding
import com.google.crypto.tink.shaded.protobuf.h0_2
import com.google.crypto.tink.shaded.protobuf.t0_2
import coroutines.CoroutineLauncher
import app.bill.collect.OwnerAccessor
import producers.ListenerAdapter
import viewmodel.ViewModelHolder

class StoreSettingsFragment : Fragment(R.layout.fragment_store_settings) {

    var binding: FragmentStoreSettingsBinding? = null
    var loaded = false
    var savedValues: List<String>? = null

    val viewModel: StoreViewModel by run {
        val factoryProducer = StoreSettingsLambda(this, 2)
        val owner = t0_2.y(ListenerAdapter(OwnerAccessor(27, this), 29))
        ViewModelHolder(
            StoreViewModel::class,
            ViewModelStoreLookup(owner, 24),
            factoryProducer,
            ViewModelStoreLookup(owner, 25),
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentStoreSettingsBinding.bind(view)
        this.binding = binding

        h0_2.v(this, StoreSettingsLambda(this, 0))
        h0_2.w(this, StoreSettingsLambda(this, 1))

        CoroutineLauncher.launch(Z_2.g(getViewLifecycleOwner()), null, null, StoreSettingsObserver2(this, null), 3)
    }

    /** 收集当前 EditText 值；binding 已销毁时返回 null */
    fun collectInputs(): List<String>? {
        // Returns null once the view is destroyed, so callers can tell "no view" apart from empty
        // inputs.
        val b = this.binding ?: return null
        // Order is second, fourth, first, third input. Any list these values are compared with
        // must use the same order. Null text becomes "", so a non-null result always has four
        // entries.
        return listOf(
            b.secondInput.text?.toString() ?: "",
            b.fourthInput.text?.toString() ?: "",
            b.firstInput.text?.toString() ?: "",
            b.thirdInput.text?.toString() ?: "",
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the views. collectInputs relies on this null to report a
        // destroyed view.
        this.binding = null
    }
}
