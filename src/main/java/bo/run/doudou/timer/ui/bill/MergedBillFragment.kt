package bo.run.doudou.timer.ui.bill

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.bill.collect.BillClickListener
import app.bill.collect.CheckoutViewModel
import app.bill.collect.MergedBillVerifyJob
import app.bill.collect.lifecycleCollectorLauncher
import app.bill.collect.PaidCentsListener
import app.bill.collect.PaymentResultListener
import app.bill.collect.RefreshLoop
import app.bill.collect.submitPaymentJob
import bo.run.doudou.timer.DoudouApp
import bo.run.doudou.timer.domain.model.PaymentMethod
import app.prefs.ActionLambda
import app.ui.SlideStyle
import bo.run.doudou.timer.R
import bo.run.doudou.timer.databinding.FragmentMergedBillBinding
import com.google.crypto.tink.shaded.protobuf.t0_2
import kotlinx.coroutines.launch

/**
 * 合并账单：把 MergedCheckoutSession 中选定的进行中订单合在一起显示合计、已收与待收，
 * 账目相符后滑动完成清台。点一行打开该订单的账单明细。
 */
class MergedBillFragment : Fragment(R.layout.fragment_merged_bill) {
    var binding: FragmentMergedBillBinding? = null
    val viewModel: CheckoutViewModel by viewModels { t0_2.a(this) }
    /** The name the bill/collect jobs use for [viewModel]. */
    val vm: CheckoutViewModel get() = viewModel
    /** One table's checkout, for resolving a table that was paid more than it owes. */
    val checkoutVm: app.checkout.CheckoutViewModel by viewModels { t0_2.a(this) }
    /** Set while a voucher verification is being started, so a second tap does nothing. */
    var paymentStarted = false
    /** Set once the board is shown again after every table is cleared. */
    var finished = false

    /** Verifies a Douyin or Meituan voucher against the merged bill (MergedBillVerifyJob). */
    fun startPayment(method: PaymentMethod) {
        if (paymentStarted) return
        paymentStarted = true
        binding?.deleteButton?.isEnabled = false
        binding?.saveButton?.isEnabled = false
        val auth = (requireActivity().application as DoudouApp).container.authRepository
        viewLifecycleOwner.lifecycleScope.launch { MergedBillVerifyJob(method, auth) }
    }

    companion object {
        /** A verified voucher is booked across the merged tables (submitPaymentJob). */
        fun launchPayment(fragment: MergedBillFragment, method: PaymentMethod, baseCents: Long, code: String, quantity: Int) {
            val notice = if (method == PaymentMethod.DOUYIN) "抖音团购券" else "美团团购券"
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                submitPaymentJob(fragment, method, code, quantity, baseCents, notice)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentMergedBillBinding.bind(view)
        this.binding = binding
        binding.slideToConfirmView.setStyle(SlideStyle.SUCCESS)
        binding.slideToConfirmView.setLabel("完成清台")
        binding.slideToConfirmView.onConfirm = ActionLambda(this, 1, binding)
        binding.nextButton.text = "收款"
        binding.nextButton.setOnClickListener(BillClickListener(this, 2))
        binding.saveButton.text = "美团核销"
        binding.saveButton.setOnClickListener(BillClickListener(this, 0))
        binding.deleteButton.text = "抖音核销"
        binding.deleteButton.setOnClickListener(BillClickListener(this, 1))
        // 处理多收 (BillClickListener's last kind): resolves the excess of the first table paid more than it owes.
        binding.backButton.setOnClickListener(BillClickListener(this, 3))
        childFragmentManager.setFragmentResultListener("douyin_verify_result", viewLifecycleOwner) { k, b -> PaymentResultListener(this, 0)(k, b) }
        childFragmentManager.setFragmentResultListener("meituan_verify_result", viewLifecycleOwner) { k, b -> PaymentResultListener(this, 1)(k, b) }
        parentFragmentManager.setFragmentResultListener("wxpay_micropay_result", viewLifecycleOwner) { k, b -> PaidCentsListener(this)(k, b) }
        viewLifecycleOwner.lifecycleScope.launch { RefreshLoop(viewModel).run() }
        viewLifecycleOwner.lifecycleScope.launch { lifecycleCollectorLauncher(this@MergedBillFragment) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
