package bo.run.doudou.timer.ui.bill

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.bill.collect.CheckoutViewModel
import app.bill.collect.ClickDispatcher
import app.prefs.ActionLambda
import app.ui.SlideStyle
import bo.run.doudou.timer.R
import bo.run.doudou.timer.databinding.FragmentMergedBillBinding
import bo.run.doudou.timer.databinding.ItemMergedBillOrderBinding
import bo.run.doudou.timer.domain.model.Money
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

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentMergedBillBinding.bind(view)
        this.binding = binding
        binding.slideToConfirmView.setStyle(SlideStyle.SUCCESS)
        binding.slideToConfirmView.setLabel("完成清台")
        binding.slideToConfirmView.onConfirm = ActionLambda(this, 1, binding)
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.refreshRunningOrders()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.stateStore.collect { state ->
                    val b = this@MergedBillFragment.binding ?: return@collect
                    b.itemsLayout.removeAllViews()
                    val inflater = LayoutInflater.from(b.itemsLayout.context)
                    for (order in state.orders) {
                        val row = ItemMergedBillOrderBinding.inflate(inflater, b.itemsLayout, false)
                        row.firstText.text = order.tableName
                        row.secondText.text = order.packageName
                        val total = state.fees[order.id]?.totalAmount ?: order.totalAmount
                        row.thirdText.text = "¥" + total.format()
                        row.rootCard.setOnClickListener(ClickDispatcher(this@MergedBillFragment, 0, order))
                        b.itemsLayout.addView(row.rootCard)
                    }
                    b.totalText.text = "合计 ¥" + Money(state.totalAmount).format()
                    b.amountText.text = "已收 ¥" + Money(state.paidAmount).format()
                    // balance is negative when more was collected than the total.
                    b.statusText.text = if (state.balance >= 0) {
                        "待收 ¥" + Money(state.balance).format()
                    } else {
                        "多收 ¥" + Money(-state.balance).format()
                    }
                    state.message?.let { t0_2.L(this@MergedBillFragment, it) }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
