/*
 * Reads a voucher code by camera or text field, passes it to the view model's prepare, then
 * confirms the prepared vouchers. The camera permission result picks the starting mode, and the
 * tabs switch modes through showScanner and showManualInput, which set scanMode and the visible
 * layout. A collector on the UI state restarts scanning when the step returns to input. Each
 * helper checks the binding, so calls after onDestroyView do nothing.
 */
package app.meituan

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.whenStarted
import app.billing.mapping.StateHandler
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.zxing.client.android.BeepManager
import app.douyin.state.EditorActionHandler
import com.journeyapps.barcodescanner.BarcodeCallback
import app.douyin.state.TabSelectionListener
import bo.run.doudou.timer.DoudouApp
import bo.run.doudou.timer.R
import bo.run.doudou.timer.databinding.DialogMeituanVerifyBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.crypto.tink.shaded.protobuf.t0_2
import com.google.crypto.tink.shaded.protobuf.u0_2
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.DefaultDecoderFactory
import kotlinx.coroutines.launch

class MeituanVerifyDialog : BottomSheetDialogFragment() {

    /**
     * Obtained with viewModels, so it is scoped to this fragment and outlives configuration
     * changes.
     */
    internal val viewModel: MeituanVerifyViewModel by viewModels { t0_2.a(this) }

    var binding: DialogMeituanVerifyBinding? = null
    /**
     * Keeps camera resume and pause paired: onResume and the collector may both call
     * startScanning, but only the first call resumes the camera.
     */
    private var scanning = false
    private var loader: BeepManager? = null

    /**
     * True while the scan tab is active; only then do onResume and the collector restart the
     * camera.
     */
    private var scanMode = true

    /**
     * Registered as a property so it exists before the fragment starts; a denied request falls
     * back to manual input.
     */
    private val cameraPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) showScanner() else showManualInput()
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogMeituanVerifyBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val b = binding ?: return
        loader = BeepManager(requireActivity())

        b.barcodeView.barcodeView.decoderFactory = DefaultDecoderFactory(
            listOf(BarcodeFormat.QR_CODE, BarcodeFormat.CODE_128, BarcodeFormat.EAN_13),
        )

        b.headerText.setOnClickListener {
            dismiss()
        }
        // The bottom value is clamped so a negative amount becomes zero padding, e.g. -8 gives 0.
        t0_2.C(this) { _, bottom ->
            b.root.setPadding(0, 0, 0, bottom.coerceAtLeast(0))
        }
        // Reload the balance whenever the badge asks for it
        u0_2.b0(this, b.creditsBadge) { loadCreditBalance() }
        loadCreditBalance()

        b.tabLayout.apply {

            val tab1 = newTab().apply { text = "扫码" }
            addTab(tab1)

            val tab2 = newTab().apply { text = "手动输入" }
            addTab(tab2)

            // Position 0 is the scan tab; any other position means manual input.
            addOnTabSelectedListener(TabSelectionListener { position ->
                if (position == 0) showScanner() else showManualInput()
            })

        }

        b.cancelButton.setOnClickListener { submitCoupon() }
        b.inputField.setOnEditorActionListener(
            EditorActionHandler(this@MeituanVerifyDialog, 1),
        )

        b.confirmButton.setOnClickListener {
            // A missing orderId argument is sent as an empty string.
            val orderId = requireArguments().getString("orderId") ?: ""
            val state = viewModel.mutableState.value
            // Only confirm once, and only while the confirm step is showing
            if (state.step == MeituanVerifyStep.CONFIRM && !state.confirming) {
                // Setting confirming before the launch makes a second tap fail the guard above;
                // stale error and warning values are cleared first.
                viewModel.mutableState.value = state.copy(confirming = true, error = null, networkFailureWarning = null)
                // Launched in viewModelScope, so confirming is not cancelled when the dialog's
                // view is destroyed.
                viewModel.viewModelScope.launch {
                    viewModel.confirmVouchers(state.payAmountCents, orderId)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.whenStarted {

                viewModel.uiState.collect { state ->
                    StateHandler(12, this@MeituanVerifyDialog).emit(state)
                    // Restarts the camera once a prepare finishes and the step is back at INPUT;
                    // isResumed keeps it off while the dialog is paused.
                    if (isResumed && scanMode && state.step == MeituanVerifyStep.INPUT && !state.preparing) {
                        startScanning()
                    }
                }
            }
        }

        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA,
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            showScanner()
        } else {
            cameraPermission.launch(Manifest.permission.CAMERA)
        }
    }

    /**
     * Runs on the view lifecycle scope, so it is cancelled with the view; a failed lookup passes
     * null to the badge.
     */
    private fun loadCreditBalance() {
        viewLifecycleOwner.lifecycleScope.launch {
            val app = requireActivity().application as DoudouApp
            val repository = app.container.creditRepository.value
            val balance = kotlin.runCatching { repository.getReviewCreditBalance() }.getOrNull()
            binding?.creditsBadge?.setBalance(balance)
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.findViewById<View>(R.id.design_bottom_sheet)?.let { sheet ->
            val params = sheet.layoutParams
            // Fixes the sheet at 68% of the screen height, e.g. 2000 px gives 1360 px.
            params.height = (resources.displayMetrics.heightPixels * 0.68f).toInt()
            sheet.layoutParams = params
            val back = BottomSheetBehavior.from(sheet)
            // Together with STATE_EXPANDED, the sheet opens fully and skips the collapsed state
            // when dragged down.
            back.skipCollapsed = true
            back.state = BottomSheetBehavior.STATE_EXPANDED
        }

    }

    override fun onResume() {
        super.onResume()
        if (scanMode && viewModel.uiState.value.step == MeituanVerifyStep.INPUT) {
            startScanning()
        }
    }

    override fun onPause() {
        // Stops the camera before super.onPause so it is not held while the dialog is paused.
        stopScanning()
        super.onPause()
    }

    private fun startScanning() {
        val b = binding ?: return
        if (scanning) return
        scanning = true
        b.barcodeView.barcodeView.resume()
        // decodeSingle delivers one result; the camera then stays paused until onResume or the
        // collector restarts it.
        b.barcodeView.decodeSingle(BarcodeCallback { result ->
            loader?.playBeepSoundAndVibrate()
            stopScanning()
            viewModel.prepare("", result.text)
        })
    }

    private fun stopScanning() {
        val b = binding ?: return
        if (!scanning) return
        scanning = false
        b.barcodeView.barcodeView.pause()
    }

    fun submitCoupon() {

        val c = binding?.inputField?.text?.toString()?.trim() ?: ""
        if (c.isEmpty()) {
            t0_2.L(this@MeituanVerifyDialog, "请输入券码")
            return
        }

        viewModel.prepare("", c)
    }

    private fun showScanner() {
        val b = binding ?: return
        scanMode = true
        // The tab listener that this fires calls showScanner again, which then finds tab 0 already
        // selected and stops.
        if (b.tabLayout.selectedTabPosition != 0) {
            b.tabLayout.getTabAt(0)?.select()
        }
        b.thirdLayout.visibility = View.VISIBLE
        b.secondLayout.visibility = View.GONE
        b.firstLayout.visibility = View.GONE

        startScanning()
    }

    private fun showManualInput() {
        val b = binding ?: return
        scanMode = false
        stopScanning()
        if (b.tabLayout.selectedTabPosition != 1) {
            b.tabLayout.getTabAt(1)?.select()
        }
        b.thirdLayout.visibility = View.GONE
        b.secondLayout.visibility = View.VISIBLE
        b.firstLayout.visibility = View.GONE

    }

    override fun onDestroyView() {
        // Must run before binding is cleared, because stopScanning returns early without a
        // binding.
        stopScanning()
        binding = null
        super.onDestroyView()
    }
}
