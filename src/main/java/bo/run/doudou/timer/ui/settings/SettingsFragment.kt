/*
 * Builds the settings screen from a view binding: on view creation it may ask once for
 * notification permission, wires section, diagnostics and navigation rows to listener objects
 * chosen by small selector numbers, shows the stored phone or a fallback string, and installs a
 * pull gesture listener. It then starts a load in the ViewModel's scope and an observer tied to
 * the view lifecycle. The binding exists only between onViewCreated and onDestroyView, so
 * listeners and coroutines that read it must expect null. showStatus renders one diagnostic line
 * as a path, a label and a colour chosen by status.
 */
package bo.run.doudou.timer.ui.settings

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.printer.DiagnosticStatus
import app.printer.NavigateClickListener
import app.printer.ObserveSettingsCoroutine
import app.printer.PullToRefreshListener
import app.printer.ReviewCreditSummaryLoader
import app.printer.SettingsActionLambda
import app.printer.SettingsClickListener
import app.printer.StoreViewModel
import androidx.fragment.app.Fragment
import bo.run.doudou.timer.R
import bo.run.doudou.timer.databinding.FragmentSettingsBinding
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.google.crypto.tink.shaded.protobuf.u0_2
import androidx.fragment.app.viewModels
import kotlinx.coroutines.launch
import app.bill.collect.ClickDispatcher

class SettingsFragment : Fragment(R.layout.fragment_settings) {

    /**
     * Set in onViewCreated and cleared in onDestroyView so the fragment does not keep views after
     * the view lifecycle ends.
     */
    var binding: FragmentSettingsBinding? = null
    var flag = false
    var scale: Float? = null
    val viewModel: StoreViewModel by viewModels(factoryProducer = SettingsActionLambda(this, 2))

    /**
     * The result callback is empty, so the grant or denial is not acted on here.
     */
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentSettingsBinding.bind(view)
        this.binding = binding

        // 首次进入设置页，若还没向系统请求过通知权限，补弹一次。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            // The "asked" flag is written before launching the request, so the prompt appears at
            // most once per app data even if the user dismisses it; on API levels below 33, or
            // when already granted, the whole block is skipped.
            val p = requireContext().getSharedPreferences("notify_permission", Context.MODE_PRIVATE)
            if (!p.getBoolean("asked", false)) {
                p.edit().putBoolean("asked", true).apply()
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }

        binding.secondText.setOnClickListener(SettingsClickListener(this, 0))
        u0_2.b0(this, binding.creditsBadge, SettingsActionLambda(this, 1))
        binding.advancedLayout.setOnClickListener(SettingsClickListener(this, 1))

        // A blank phone value, including one made only of spaces, falls back to a string resource.
        var phone = viewModel.phone
        if (phone.isBlank()) {
            phone = getString(2131886508)
        }
        binding.firstText.text = phone

        // Each call pairs a view id in this layout with a destination id; a view id missing from
        // the layout makes the !! in bindNavigation throw.
        bindNavigation(view, this, 2131231434, 2131231515)
        bindNavigation(view, this, 2131231433, 2131231511)
        bindNavigation(view, this, 2131231436, 2131231526)
        bindNavigation(view, this, 2131231435, 2131231527)
        bindNavigation(view, this, 2131231428, 2131231215)
        bindNavigation(view, this, 2131231437, 2131231731)
        bindNavigation(view, this, 2131231431, 2131231386)
        bindNavigation(view, this, 2131231430, 2131231378)
        bindNavigation(view, this, 2131231429, 2131231340)
        bindNavigation(view, this, 2131231426, 2131230734)

        binding.generalLayout.setOnClickListener(SettingsClickListener(this, 2))

        // 下拉触发阈值：240dp
        val threshold = 240 * getResources().displayMetrics.density
        binding.rootView.setOnTouchListener(PullToRefreshListener(this, threshold, binding))

        val gd = binding.diagnosticsGroup
        gd.secondButton.setOnClickListener(SettingsClickListener(this, 3))
        gd.firstButton.setOnClickListener(ClickDispatcher(this, 20, binding))
        gd.statusText.setOnClickListener(SettingsClickListener(this, 4))

        val storeViewModel = viewModel
        // Runs in viewModelScope so the load is not cancelled when the view is destroyed, unlike
        // the observer launched in the view lifecycle scope below.
        storeViewModel.viewModelScope.launch { ReviewCreditSummaryLoader(storeViewModel).load() }
        viewLifecycleOwner.lifecycleScope.launch { ObserveSettingsCoroutine(this@SettingsFragment).run() }
    }

    fun showStatus(view: TextView, path: String, status: DiagnosticStatus) {
        // Chooses by ordinal, so reordering the DiagnosticStatus constants changes which label and
        // colour show; ordinals 0, 1 and 2 give checking, normal and error, any other throws.
        val (label, colorRes) = when (status.ordinal) {
            0 -> "检查中…" to 2131034929
            1 -> "✓ 正常" to 2131034914
            2 -> "✕ 异常" to 2131034173
            else -> throw NoWhenBranchMatchedException()
        }
        // Path and label are joined by a full-width space.
        view.text = "$path　$label"
        view.setTextColor(ContextCompat.getColor(requireContext(), colorRes))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
    }

    companion object {
        @JvmStatic
        fun bindNavigation(view: View, fragment: SettingsFragment, viewId: Int, destinationId: Int) {
            view.findViewById<View>(viewId)!!.setOnClickListener(NavigateClickListener(fragment, destinationId))
        }
    }
}
