/*
 * Takes a customer's payment code in a bottom sheet, either from one camera decode or from the
 * manual tab, and passes it with the order id and amount to submitAuthCode on a PaymentViewModel
 * owned by the parent fragment. Updates from viewModel.state flow back into a StateHandler while
 * the view is STARTED. The scanning flag makes camera start and stop idempotent. autoScan records
 * whether the scan tab is active, so onResume restarts the camera only on that tab and only in the
 * INPUT step.
 */
package app.payment

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.billing.mapping.StateHandler
import com.google.zxing.client.android.BeepManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.journeyapps.barcodescanner.BarcodeCallback
import app.douyin.state.TabSelectionListener
import app.store.DeferredProvider
import bo.run.doudou.timer.R
import bo.run.doudou.timer.databinding.DialogWxpayMicropayBinding
import bo.run.doudou.timer.domain.model.Money
import bo.run.doudou.timer.domain.model.PaymentMethod
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.crypto.tink.shaded.protobuf.h0_2
import com.google.crypto.tink.shaded.protobuf.t0_2
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.DefaultDecoderFactory
import kotlinx.coroutines.launch

class WxpayMicropayFragment : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; every method that touches views returns
     * early while it is null.
     */
    var binding: DialogWxpayMicropayBinding? = null
    var barcodeHelper: BeepManager? = null
    /**
     * True while the camera is running a decode, so repeated starts or stops do nothing.
     */
    var scanning = false
    var resumed = false
    var editingAmount = false

    private var autoScan = true

    /**
     * Scoped to the parent fragment, so this sheet shares its state with the parent and the state
     * outlives the sheet's dismissal.
     */
    val viewModel: PaymentViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
        factoryProducer = DeferredProvider(25, this)
    )

    /**
     * Registered as a field so it exists before the fragment starts; if the user denies
     * permission, the manual tab is the only way to enter a code.
     */
    private val cameraPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            if (it) {
                resumeScanning()
            }
        }

    /**
     * Read from the channel argument; when fromApi yields null, WECHAT_MICROPAY is used.
     */
    val paymentMethod: PaymentMethod
        get() = PaymentMethod.fromApi(requireArguments().getString("channel", ""))
            ?: PaymentMethod.WECHAT_MICROPAY

    /**
     * Parsed from codeEditText whether or not it is being edited. Blank or non-numeric text counts
     * as 0.0 before h0_2.g and the Money.ofYuan conversion to cents.
     */
    val amountCents: Long
        get() = Money.ofYuan(
            h0_2.g(binding?.codeEditText?.text?.toString()?.trim()?.toDoubleOrNull() ?: 0.0)
        ).cents

    override fun onStart() {
        super.onStart()
        val dialog = dialog ?: return
        val sheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            ?: return
        // Fixes the sheet at 68% of screen height, so 2000 px gives 1360. Reassigning layoutParams
        // makes the new height take effect.
        sheet.layoutParams.height = (resources.displayMetrics.heightPixels * 0.68f).toInt()
        sheet.layoutParams = sheet.layoutParams
        val behavior = BottomSheetBehavior.from(sheet)
        // Opens fully expanded, and dragging down dismisses the sheet without stopping at a
        // collapsed height.
        behavior.skipCollapsed = true
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val viewBinding = DialogWxpayMicropayBinding.inflate(inflater, container, false)
        binding = viewBinding
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val viewBinding = binding ?: return

        val method = paymentMethod
        // The method goes both to the ViewModel field and into the state copy, so collectors of
        // state see it too.
        viewModel.paymentMethod = method
        viewModel._state.let { it.value = it.value.copy(paymentMethod = method) }
        viewBinding.descText.text = method.displayName

        val statusText = "扫顾客" +
            (if (method == PaymentMethod.ALIPAY_MICROPAY) "支付宝" else "微信") +
            "「收付款」页面的条码 / 二维码"
        viewBinding.statusText.text = statusText

        val amount = Money(h0_2.h(requireArguments().getLong("amountCents")))
        val amountText = amount.format()
        viewBinding.codeEditText.setText(amountText)
        viewBinding.titleText.text = amountText

        barcodeHelper = BeepManager(requireActivity())
        viewBinding.barcodeView.barcodeView.decoderFactory =
            DefaultDecoderFactory(listOf(BarcodeFormat.CODE_128, BarcodeFormat.QR_CODE))

        viewBinding.amountText.setOnClickListener(MicropayClickListener(this, 0))
        viewBinding.closeButton.setOnClickListener(MicropayClickListener(this, 1))
        viewBinding.codeEditText.setOnEditorActionListener(
            MicropayEditorActionListener(this, 0)
        )

        viewBinding.tabLayout.apply {
            addTab(newTab().setText("扫码"))
            addTab(newTab().setText("手动输入"))
            // Tab 0 is scanning and tab 1 is manual entry; switching tabs starts or stops the
            // camera through resumeScanning and pauseScanning.
            addOnTabSelectedListener(TabSelectionListener { if (it == 0) resumeScanning() else pauseScanning() })
        }

        viewBinding.payButton.setOnClickListener(MicropayClickListener(this, 2))
        viewBinding.inputField.setOnEditorActionListener(MicropayEditorActionListener(this, 1))
        viewBinding.cancelButton.setOnClickListener(MicropayClickListener(this, 3))

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on return, so
            // StateHandler only updates live views.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect(StateHandler(15, this@WxpayMicropayFragment))
            }
        }

        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            resumeScanning()
        } else {
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    fun startScanning() {
        val viewBinding = binding ?: return
        if (scanning) return
        scanning = true
        viewBinding.barcodeView.barcodeView.resume()
        viewBinding.barcodeView.decodeSingle(
            BarcodeCallback { result ->
                // The single decode is over, so the camera is paused and the next start arms a new one.
                stopScanning()
                barcodeHelper?.playBeepSoundAndVibrate()
                // The scanned code is paid like a typed one, with any open amount edit closed first.
                commitAmountEdit()
                viewModel.submitAuthCode(requireArguments().getString("orderId") ?: "", amountCents, result.text)
            }
        )
    }

    fun stopScanning() {
        val viewBinding = binding ?: return
        if (!scanning) return
        scanning = false
        viewBinding.barcodeView.barcodeView.pause()
    }

    fun pauseScanning() {
        val viewBinding = binding ?: return
        // Tab switches are ignored after the INPUT step, so the camera and layouts stay as the
        // later steps left them.
        if (viewModel.state.value.step != WxpayMicropayStep.INPUT) return
        // Cleared so onResume does not restart the camera while the manual tab is shown.
        autoScan = false
        stopScanning()
        with(viewBinding.tabLayout) {
            // Selecting the tab fires the tab listener, which calls this method again; the
            // position check ends that loop on the second call.
            if (selectedTabPosition != 1) {
                getTabAt(1)?.select()
            }
        }
        viewBinding.thirdLayout.visibility = View.GONE
        viewBinding.firstLayout.visibility = View.VISIBLE
        viewBinding.secondLayout.visibility = View.GONE
    }

    fun resumeScanning() {
        val viewBinding = binding ?: return
        if (viewModel.state.value.step != WxpayMicropayStep.INPUT) return
        autoScan = true
        with(viewBinding.tabLayout) {
            if (selectedTabPosition != 0) {
                getTabAt(0)?.select()
            }
        }
        viewBinding.thirdLayout.visibility = View.VISIBLE
        viewBinding.firstLayout.visibility = View.GONE
        viewBinding.secondLayout.visibility = View.GONE
        startScanning()
    }

    fun submitManualCode() {
        val input = binding?.inputField?.text?.toString()?.trim() ?: ""
        // Blank input is passed to t0_2.L with a message, and nothing is submitted.
        if (input.isEmpty()) {
            t0_2.L(this, "请输入付款码数字")
            return
        }
        // Closes any open amount edit so the sheet displays the amount that is about to be
        // charged.
        commitAmountEdit()
        val orderId = requireArguments().getString("orderId") ?: ""
        viewModel.submitAuthCode(orderId, amountCents, input)
    }

    fun commitAmountEdit() {
        val viewBinding = binding ?: return
        // The title is refreshed from the parsed amount even when no edit is open, so it matches
        // what amountCents will submit.
        val amountText = Money(amountCents).format()
        val titleText = viewBinding.titleText
        titleText.text = amountText
        if (!editingAmount) return
        editingAmount = false
        val editText = viewBinding.codeEditText
        editText.clearFocus()
        editText.visibility = View.GONE
        titleText.visibility = View.VISIBLE
        val closeBtn = viewBinding.closeButton
        closeBtn.setImageResource(R.drawable.ic_ellipsis_h)
        closeBtn.contentDescription = "编辑收款金额"
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editText.windowToken, 0)
    }

    override fun onResume() {
        super.onResume()
        // The camera restarts only if the scan tab was the last one chosen and the step is still
        // INPUT.
        if (autoScan && viewModel.state.value.step == WxpayMicropayStep.INPUT) {
            startScanning()
        }
    }

    override fun onPause() {
        super.onPause()
        stopScanning()
    }

    override fun onDestroyView() {
        // stopScanning needs the binding, so it runs before binding is cleared; resetting
        // editingAmount lets a recreated view start in title mode.
        stopScanning()
        editingAmount = false
        binding = null
        super.onDestroyView()
    }
}
