/*
 * Turns values from the purchase dialog's view-model flows into screen changes through one
 * collector class whose mode decides how each emitted value is cast and used. Mode 0 redraws the
 * progress bar, balance, empty hint and product cards from a UiState. Mode 1 shows an error
 * string. Mode 2 starts WeChat Pay with prepay parameters. Any other mode reads the value as the
 * new balance, returns it to the parent and closes the dialog. collectUiState runs all the
 * collectors while the dialog's view is at least STARTED.
 */
package app.credits.purchase

import android.view.LayoutInflater
import app.bill.collect.ClickDispatcher
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.repeatOnLifecycle
import wechat.WeChatApi as WxPayLauncher
import app.payment.PayResult as WxPayResultBus
import bo.run.doudou.timer.data.remote.dto.CreditProductDto
import bo.run.doudou.timer.data.remote.dto.WxPrepayParamsDto
import bo.run.doudou.timer.databinding.ItemBuyCreditBinding
import com.google.crypto.tink.shaded.protobuf.h0_2
import com.google.crypto.tink.shaded.protobuf.t0_2
import kotlinx.coroutines.flow.FlowCollector

/**
 * 购买积分弹窗的流收集器，按 mode 分发：
 * 0 界面状态，1 错误提示，2 微信支付参数，其余为购买成功后的余额。
 */
class BuyCreditsUiUpdater(
    private val dialog: BuyCreditsDialog,
    private val mode: Int
) : FlowCollector<Any?> {

    /**
     * The cast in each branch must match the flow this collector was built for, or it throws
     * ClassCastException.
     */
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val state = value as UiState
                val binding = dialog.binding
                // Values that arrive after the view binding is gone are ignored.
                if (binding != null) {
                    val purchasing = state.purchasing
                    binding.progressBar.visibility =
                        if (!state.loading && !purchasing) View.GONE else View.VISIBLE
                    // A null balance is shown as 0.
                    binding.tvBalance.text = dialog.getString(2131886133, state.balance ?: 0)
                    val products = state.products
                    // The empty hint appears only after loading ends, and only when the state is
                    // disabled or the product list is empty.
                    val hasProducts = state.enabled && products.isNotEmpty()
                    binding.tvEmpty.visibility =
                        if (!state.loading && !hasProducts) View.VISIBLE else View.GONE
                    val productIds = products.map { it.productId }
                    // 商品清单变化时才重建卡片
                    if (productIds != dialog.lastProductIds) {
                        dialog.binding?.let { currentBinding ->
                            val container = currentBinding.containerProducts
                            container.removeAllViews()
                            val inflater = LayoutInflater.from(dialog.requireContext())
                            for (product: CreditProductDto in products) {
                                val itemBinding = ItemBuyCreditBinding.inflate(inflater, container, false)
                                itemBinding.tvCredits.text = dialog.getString(2131886137, product.credits)
                                val defaultSubtitle = dialog.getString(2131886136)
                                val subtitle = product.subtitle
                                // A blank subtitle falls back to the default string.
                                itemBinding.tvSubtitle.text = if (subtitle.isNotBlank()) subtitle else defaultSubtitle
                                val priceCents = product.priceCents
                                // Whole yuan drop the decimals: 600 cents gives ¥6, and 650 cents
                                // gives ¥6.50.
                                itemBinding.tvPrice.text = if (priceCents % 100 == 0L) {
                                    "¥${priceCents / 100}"
                                } else {
                                    String.format("¥%.2f", priceCents / 100.0)
                                }
                                itemBinding.btnBuy.setOnClickListener(ClickDispatcher(dialog, 9, product))
                                container.addView(itemBinding.root)
                            }
                        }
                        // The stored ids let the next emission with the same ids skip the rebuild.
                        dialog.lastProductIds = productIds
                    }
                    // 购买中时锁定全部卡片，防止重复点击
                    val container = binding.containerProducts
                    // This runs on every state, after any rebuild, so newly inflated cards also
                    // get the current lock.
                    for (i in 0 until container.childCount) {
                        container.getChildAt(i).isEnabled = !purchasing
                        container.getChildAt(i).alpha = if (purchasing) 0.5f else 1.0f
                    }
                }
            }
            1 -> {
                t0_2.K(dialog.requireContext(), value as String)
            }
            2 -> {
                val params = value as WxPrepayParamsDto
                // When pay returns false, a message is shown and -1 is posted to the payment
                // result bus.
                if (!WxPayLauncher.pay(dialog.requireContext(), params)) {
                    t0_2.K(dialog.requireContext(), "无法拉起微信，请确认已安装微信")
                    dialog.viewModel
                    WxPayResultBus.post(-1)
                }
            }
            else -> {
                // Any Number type is accepted and truncated to Int.
                val balance = (value as Number).toInt()
                h0_2.e(dialog.requireActivity())
                t0_2.K(dialog.requireContext(), "购买成功，当前积分 $balance")
                val result = bundleOf("balance" to balance)
                // The parent fragment manager gets the balance under key "balance" for request key
                // "buy_credits_result" before the dialog is dismissed.
                dialog.parentFragmentManager.setFragmentResult("buy_credits_result", result)
                dialog.dismiss()
            }
        }
    }
}

/** 在视图生命周期 STARTED 时重复执行各收集协程 */
suspend fun BuyCreditsDialog.collectUiState() {
    // The block starts when the view lifecycle reaches STARTED, is cancelled when it drops below,
    // and restarts on the next start.
    viewLifecycleOwner.repeatOnLifecycle(androidx.lifecycle.Lifecycle.State.STARTED) { collectUiStateFlows() }
}
