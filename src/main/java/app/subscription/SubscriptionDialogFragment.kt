/*
 * Shows a bottom sheet that lists purchasable packages from the view model and buys a chosen one
 * through WeChat Pay. onCreateView inflates the binding, and onViewCreated wires the close button
 * and the current-membership title. It then starts collectors for the view model's toast,
 * payment-parameter, sign and subscription flows, marks the state as loading and requests
 * packages. A tap goes through purchase to startWeChatPay, which either starts auto-renew signing
 * or places an order, emits the order's payment params for the dialogs collector, then waits on
 * the shared PayResult.state for the callback code and polls the order.
 */
package app.subscription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.store.DeferredProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import bo.run.doudou.timer.R
import bo.run.doudou.timer.data.remote.dto.MallPackageDto
import bo.run.doudou.timer.databinding.DialogBuyPackageBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.crypto.tink.shaded.protobuf.t0_2
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import app.payment.PayResult
import app.bill.collect.ClickDispatcher
import wechat.WeChatApi

/**
 * 订阅弹窗：展示调用方传入的当前会员信息，列出可购套餐，点击套餐后通过微信支付购买。
 */
class SubscriptionDialogFragment : BottomSheetDialogFragment() {

    companion object {
        /** 把以分为单位的价格格式化为 "¥12" 或 "¥12.34" */
        @JvmStatic
        fun formatPrice(fen: Long): String {
            // Whole-yuan amounts drop the decimals, so 1200 fen gives "¥12", while 1234 fen takes
            // the floating-point branch and gives "¥12.34".
            return if (fen % 100 == 0L) "¥${fen / 100}"
            else String.format("¥%.2f", fen / 100.0)
        }

        /** 用 " · " 连接所有非空白片段 */
        @JvmStatic
        fun joinNonBlank(vararg parts: String): String {
            // Whitespace-only parts are skipped too, so ("A", " ", "B") yields "A · B", and
            // all-blank input yields an empty string.
            val list = ArrayList<String>()
            for (part in parts) {
                if (!part.isBlank()) {
                    list.add(part)
                }
            }
            return list.joinToString(" · ")
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null outside the view's lifetime
     * and is read with ?. or an early return.
     */
    var binding: DialogBuyPackageBinding? = null
    var packages: List<String> = emptyList()
    /** 为 true 时，下一次 onResume 触发一次刷新 */
    var pendingLoad: Boolean = false

    val viewModel by viewModels<SubscriptionViewModel2>(factoryProducer = DeferredProvider(21, this))

    override fun onResume() {
        super.onResume()
        if (pendingLoad) {
            // The flag is cleared before loading, so one resume triggers at most one refresh.
            pendingLoad = false
            // 返回前台时刷新一次
            viewModel.loadMallPackages()
        }
    }

    override fun onStart() {
        super.onStart()
        // Expanding the sheet and skipping the collapsed state opens it at full height and keeps a
        // downward drag from stopping half-open.
        dialog?.findViewById<View>(R.id.design_bottom_sheet)?.let { sheet ->
            BottomSheetBehavior.from(sheet).apply {
                skipCollapsed = true
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // If onCreateView has not set the binding, nothing is wired and no packages are requested.
        val b = binding ?: return
        b.closeButton.setOnClickListener { dismiss() }

        // 协议勾选框默认不勾选
        b.agreementCheckBox.isChecked = false
        t0_2.b(b.agreementCheckBox, requireContext())

        // 当前会员信息由调用方通过参数传入
        val current = arguments?.getString("current").orEmpty()
        b.titleTextView.apply {
            // A blank or missing "current" argument hides the title, though its text is still set.
            visibility = if (current.isBlank()) View.GONE else View.VISIBLE
            text = getString(R.string.current_membership, current)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels these collectors when the view drops below STARTED and
            // restarts them on return, so toasts and payment launches are handled only while the
            // sheet is visible.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.toasts.collect { message -> t0_2.K(requireContext(), message) }
                }
                launch {
                    viewModel.dialogs.collect { params -> WeChatApi.pay(requireContext(), params) }
                }
                launch { collectPurchaseState() }
                launch { viewModel.signs.collect(PurchaseEventHandler(this@SubscriptionDialogFragment, 3)) }
                launch { viewModel.subscribedPackages.collect(PurchaseEventHandler(this@SubscriptionDialogFragment, 4)) }
            }
        }
        // 标记加载中并拉取套餐
        val vm = viewModel
        // Loading is set before the request, and nothing in this file sets it back to false.
        vm._uiState.value = vm._uiState.value.copy(loading = true)
        vm.loadMallPackages()
    }

    /** A package card's tap: the agreement is consented to first (ClickDispatcher 21), then [startWeChatPay]. */
    fun purchase(pkg: MallPackageDto) = ClickDispatcher(this, 21, pkg).onClick(binding?.root)

    /**
     * 购买入口：确认微信已安装后为所选套餐下单并调起支付。
     */
    fun startWeChatPay(pkg: MallPackageDto) {
        // Returns at once while a purchase is running, before any WeChat object is created.
        if (viewModel.uiState.value.purchasing) return
        // The WeChat API object is created and registered on first use, then kept in WeChatApi.api
        // for later purchases.
        val iwxapi = WeChatApi.api ?: WXAPIFactory.createWXAPI(
            requireContext().applicationContext,
            "WECHAT_APP_ID",
            true
        ).also {
            it.registerApp("WECHAT_APP_ID")
            WeChatApi.api = it
        }
        if (!iwxapi.isWXAppInstalled) {
            t0_2.K(requireContext(), "请先安装微信后再购买")
            return
        }
        val vm = viewModel
        val code = pkg.code
        val state = vm._uiState
        if (!state.value.purchasing) {
            if (state.value.blockedByIos) {
                vm._toastChannel.tryEmit("通过 iOS App 订阅，请在 iOS 设备管理。")
            } else {
                // Purchasing is recorded along with the package code before either branch runs, so
                // later taps are stopped at the earlier checks.
                state.value = state.value.copy(purchasing = true, purchasingPackageCode = code)
                if (state.value.entrustEnabled) {
                    vm.subscribeAutoRenew(code)
                } else {
                    vm.viewModelScope.launch {
                        // The shared result is cleared before the order is placed, so a code left
                        // over from an earlier payment is not read as this one's outcome.
                        PayResult.state.value = null
                        val prepay = try {
                            val dto = vm.mallRepository.prepaySubscription(code)
                            PrepayInfo(dto.orderNo, dto.packageName, dto.params)
                        } catch (e: Exception) {
                            vm.showError(e.message ?: "发起支付失败")
                            return@launch
                        }
                        vm.logEvent("subscribe_start", code)
                        vm._dialogChannel.tryEmit(prepay.params)
                        // 最多等待 5 分钟的微信支付回调
                        val result = withTimeoutOrNull(300000L) {
                            PayResult.state.filterNotNull().first()
                        }
                        // Reset again so the next purchase starts from null.
                        PayResult.state.value = null
                        if (result == 0) {
                            if (!vm.pollOrderStatus(prepay.orderNo, prepay.packageName)) {
                                vm.showError("支付结果确认失败，如已扣款请稍后在订阅页刷新")
                            }
                            return@launch
                        }
                        // A cancel code (-2) ends the flow without polling, while any other code,
                        // or a timeout, still polls the order before showing an error.
                        if (result == -2) {
                            vm.showError("已取消支付")
                            return@launch
                        }
                        if (!vm.pollOrderStatus(prepay.orderNo, prepay.packageName)) {
                            // For example, a timeout with a failed poll shows "支付超时", and a code
                            // such as -1 with a failed poll shows "支付未完成".
                            vm.showError(if (result == null) "支付超时" else "支付未完成")
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root is not attached here, because the dialog fragment adds the returned view
        // itself.
        val b = DialogBuyPackageBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
