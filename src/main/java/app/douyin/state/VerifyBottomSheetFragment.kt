/*
 * The screen has three layouts: scanner, typed code and certificate confirm. Two things choose
 * among them. The camera-permission result and the tab listener switch between the scanner and
 * typed input, and the view model's state, collected into render, switches to confirm and finally
 * hands back the result and closes. The scanning flag is shared by startScanning, stopScanning and
 * the lifecycle callbacks. It makes a repeated start or stop harmless and means each start arms
 * exactly one single decode. scanMode remembers the chosen tab, so onResume restarts the camera
 * only in scan mode while the step is still INPUT.
 */
package app.douyin.state

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.prefs.ActionLambda
import bo.run.doudou.timer.DoudouApp
import bo.run.doudou.timer.R
import bo.run.doudou.timer.databinding.DialogDouyinVerifyBinding
import bo.run.doudou.timer.domain.model.Money
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.crypto.tink.shaded.protobuf.t0_2
import com.google.crypto.tink.shaded.protobuf.u0_2
import com.google.zxing.BarcodeFormat
import com.google.zxing.client.android.BeepManager
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.DefaultDecoderFactory
import kotlinx.coroutines.launch

/**
 * Douyin voucher check: scan the customer's QR code or type a code, confirm the certificate found,
 * and hand the verified amount to the caller under "douyin_verify_result". The Douyin twin of
 * MeituanVerifyDialog; the order comes in the "orderId" argument.
 */
class VerifyBottomSheetFragment : BottomSheetDialogFragment() {

    /** Scoped to this dialog, so a confirm already sent keeps running after the view is gone. */
    val viewModel: VoucherVerifyViewModel by viewModels { t0_2.a(this) }

    private var binding: DialogDouyinVerifyBinding? = null
    /**
     * True from resuming the barcode view until it is paused; both scan methods check it first.
     */
    private var scanning = false
    private var beepManager: BeepManager? = null
    /**
     * Starts true so the first resume opens the camera; showManualInput clears it.
     */
    private var scanMode = true
    private val adapter = DouyinListAdapter(DouyinListAdapter.CERTIFICATE_DIFF, 0)

    /**
     * The launcher is registered at construction, because registerForActivityResult must be called
     * before the fragment is created. A refusal falls back to typed input instead of closing the
     * sheet.
     */
    private val cameraPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) showScanner() else showManualInput()
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = DialogDouyinVerifyBinding.inflate(inflater, container, false)
        binding = b
        return b.rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val b = binding ?: return
        beepManager = BeepManager(requireActivity())
        b.barcodeScannerView.barcodeView.decoderFactory = DefaultDecoderFactory(
            listOf(BarcodeFormat.QR_CODE, BarcodeFormat.CODE_128),
        )
        // A negative bottom value is clamped to 0 so the padding is never negative.
        t0_2.C(this) { _, bottom ->
            b.rootView.setPadding(0, 0, 0, bottom.coerceAtLeast(0))
        }
        u0_2.b0(this, b.creditsBadgeView) { loadCreditBalance() }
        loadCreditBalance()
        // Fills the credit cost line from the price list.
        ActionLambda(b, 7, this).invoke()

        b.tabLayout.apply {
            addTab(newTab().setText("扫码"))
            addTab(newTab().setText("手动输入"))
            // Position 0 is the scan tab and any other position is typed input; the order follows
            // the two addTab calls above.
            addOnTabSelectedListener(TabSelectionListener { if (it == 0) showScanner() else showManualInput() })
        }

        b.resultRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        b.resultRecyclerView.adapter = adapter

        b.titleTextView.setOnClickListener(DouyinClickHandler(this, 0))
        b.firstButton.setOnClickListener(DouyinClickHandler(this, 1))
        b.thirdButton.setOnClickListener(DouyinClickHandler(this, 2))
        b.secondButton.setOnClickListener(DouyinClickHandler(this, 3))
        b.codeEditText.setOnEditorActionListener(EditorActionHandler(this, 0))

        // Collection pauses below STARTED and restarts on return, so the latest state is rendered
        // again after the sheet comes back.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { render(it) }
            }
        }

        // With the permission already granted the scanner opens at once; otherwise the launcher's
        // answer picks the layout.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            showScanner()
        } else {
            cameraPermission.launch(Manifest.permission.CAMERA)
        }
    }

    /**
     * A failed balance request gives null, which is passed to the badge as is.
     */
    private fun loadCreditBalance() {
        viewLifecycleOwner.lifecycleScope.launch {
            val app = requireActivity().application as DoudouApp
            val repository = app.container.creditRepository.value
            val balance = kotlin.runCatching { repository.getReviewCreditBalance() }.getOrNull()
            binding?.creditsBadgeView?.setBalance(balance)
        }
    }

    private fun render(state: DouyinVerifyUiState) {
        val b = binding ?: return
        b.loadingProgressBar.visibility = if (state.preparing || state.confirming) View.VISIBLE else View.GONE
        b.firstButton.isEnabled = !state.preparing
        b.thirdButton.isEnabled = !state.confirming
        // Rescanning is offered after a failed scan: a Douyin QR code is used once.
        b.secondButton.visibility = if (state.scanRetryRequired) View.VISIBLE else View.GONE
        // Confirm pauses the camera and shows the list. The total counts only selected
        // certificates: for example, 3000 and 1500 cents selected out of three gives "结算 ¥" plus
        // Money(4500).format().
        if (state.step == Dispatcher.CONFIRM) {
            stopScanning()
            b.firstLayout.visibility = View.GONE
            b.secondLayout.visibility = View.GONE
            b.thirdLayout.visibility = View.VISIBLE
            adapter.submitList(state.certificates)
            val total = state.certificates.filter { it.selected }.sumOf { it.certificate.settlementCents }
            b.fourthTextView.text = "结算 ¥" + Money(total).format()
        }
        // An error is shown once: it is cleared right after the toast.
        state.error?.let {
            t0_2.L(this, it)
            viewModel.reset()
        }
        // Completion messages other than the usual one are toasted first. The amount, voucher name
        // and count then go to the parent fragment manager before the sheet closes.
        if (state.step == Dispatcher.DONE) {
            if (state.completionMessage != "核销成功") t0_2.L(this, state.completionMessage)
            parentFragmentManager.setFragmentResult(
                "douyin_verify_result",
                bundleOf(
                    "settlementCents" to state.confirmedAmountCents,
                    "voucherName" to state.confirmedVoucherName,
                    "voucherCount" to state.confirmedVoucherCount,
                ),
            )
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // With a 2000 px tall screen, the sheet is set to 1360 px and opened fully expanded with
        // no collapsed stop.
        dialog?.findViewById<View>(R.id.design_bottom_sheet)?.let { sheet ->
            val params = sheet.layoutParams
            // The sheet takes 68% of screen height, like the Meituan one.
            params.height = (resources.displayMetrics.heightPixels * 0.68f).toInt()
            sheet.layoutParams = params
            val behavior = BottomSheetBehavior.from(sheet)
            behavior.skipCollapsed = true
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onResume() {
        super.onResume()
        // Not restarted on the confirm or done step, nor after the user chose typed input.
        if (scanMode && viewModel.state.value.step == Dispatcher.INPUT) {
            startScanning()
        }
    }

    /**
     * The camera is paused before super.onPause so it is released while the sheet is not in front.
     */
    override fun onPause() {
        stopScanning()
        super.onPause()
    }

    /** Shows the scanner again and arms a new decode. */
    fun startScan() {
        showScanner()
    }

    /** Sends the typed code; a blank one only shows a prompt. */
    fun submitCode() {
        // A missing binding or blank text both become an empty code and only show the prompt.
        val code = binding?.codeEditText?.text?.toString()?.trim() ?: ""
        if (code.isEmpty()) {
            t0_2.L(this, "请输入券码")
            return
        }
        // The first argument carries scanned text and the second a typed code; exactly one is
        // given.
        viewModel.startVerification(null, code)
    }

    private fun startScanning() {
        val b = binding ?: return
        // Without this guard a second call would resume the view again and arm a second decode.
        if (scanning) return
        scanning = true
        b.barcodeScannerView.barcodeView.resume()
        // decodeSingle delivers one result, after which no further codes are read until
        // startScanning runs again.
        b.barcodeScannerView.decodeSingle(BarcodeCallback { result ->
            // The single decode is over, so the next start arms a new one.
            stopScanning()
            beepManager?.playBeepSoundAndVibrate()
            viewModel.startVerification(result.text, null)
        })
    }

    private fun stopScanning() {
        val b = binding ?: return
        if (!scanning) return
        scanning = false
        b.barcodeScannerView.barcodeView.pause()
    }

    private fun showScanner() {
        val b = binding ?: return
        scanMode = true
        // Selecting the tab fires the tab listener, which calls showScanner again; this check
        // stops the second pass from reselecting, and the scanning flag makes its second start a
        // no-op.
        if (b.tabLayout.selectedTabPosition != 0) {
            b.tabLayout.getTabAt(0)?.select()
        }
        b.firstLayout.visibility = View.VISIBLE
        b.secondLayout.visibility = View.GONE
        b.thirdLayout.visibility = View.GONE
        startScanning()
    }

    private fun showManualInput() {
        val b = binding ?: return
        scanMode = false
        stopScanning()
        // Same guard as in showScanner, so the listener's second call does not loop.
        if (b.tabLayout.selectedTabPosition != 1) {
            b.tabLayout.getTabAt(1)?.select()
        }
        b.firstLayout.visibility = View.GONE
        b.secondLayout.visibility = View.VISIBLE
        b.thirdLayout.visibility = View.GONE
    }

    override fun onDestroyView() {
        // Stopped before the binding is cleared, because stopScanning needs the binding.
        stopScanning()
        binding = null
        super.onDestroyView()
    }
}
