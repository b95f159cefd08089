/*
 * Bottom sheet that lists credit products and starts a WeChat purchase for the one chosen. It
 * builds its view model from the app container's credit repository and reads the view model's
 * state while the view exists. It asks the view model to load products each time the view is
 * created. purchase first checks that no purchase is running and that WeChat is installed, then
 * hands the product id to the view model.
 */
package app.credits.purchase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import bo.run.doudou.timer.DoudouApp
import bo.run.doudou.timer.R
import bo.run.doudou.timer.data.remote.dto.CreditProductDto
import bo.run.doudou.timer.databinding.DialogBuyCreditsBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.crypto.tink.shaded.protobuf.t0_2
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.launch
import wechat.WeChatApi

/**
 * 购买点数的底部弹窗。
 * 加载点数配置后，用户可选择配置发起微信支付购买。
 */
class BuyCreditsDialog : BottomSheetDialogFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    var binding: DialogBuyCreditsBinding? = null
    private var products: List<CreditProductDto> = emptyList()
    /** The product ids the cards were last built for (BuyCreditsUiUpdater). */
    var lastProductIds: List<String> = emptyList()

    /**
     * The factory runs only when this fragment has no view model instance yet, so the repository
     * is looked up once per view model lifetime.
     */
    val viewModel: BuyCreditsViewModel by viewModels {
        viewModelFactory {
            initializer {
                val appContainer = ((requireContext().applicationContext as DoudouApp).container)
                BuyCreditsViewModel(appContainer.creditRepository.value)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        (dialog?.findViewById<View>(R.id.design_bottom_sheet))?.let { bs ->
            val sheetBehavior = BottomSheetBehavior.from(bs)
            // Because the collapsed state is skipped, a sheet dragged down hides instead of
            // stopping at the collapsed height.
            sheetBehavior.skipCollapsed = true
            sheetBehavior.state = 3
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DialogBuyCreditsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        val b = binding ?: return

        b.closeButton.setOnClickListener { dismiss() }

        // 复选框初始状态：必须手动确认用户协议
        b.agreementCheckBox.apply {
            isChecked = false
            t0_2.b(b.agreementCheckBox, requireActivity())
        }

        // 收集 UI 状态（点数余额、商品列表、loading、purchasing）
        viewLifecycleOwner.lifecycleScope.launch {
            // A state flow hands new collectors its current value, so products is filled even if
            // loading finished before this collector started.
            viewModel.uiStateFlow.collect { state ->
                products = state.products
            }
        }

        // Balance, product cards, messages, the WeChat launch and a purchase's result.
        viewLifecycleOwner.lifecycleScope.launch { collectUiState() }

        // 加载点数配置和当前余额
        viewModel.loadProducts()
    }

    /**
     * 发起购买：未在支付中且已安装微信时，交给 ViewModel 发起预付单。
     */
    fun purchase(dto: CreditProductDto) {
        // The view model makes the same check, but returning here also skips the WeChat setup
        // while a purchase is running.
        if (viewModel.uiStateFlow.value.purchasing) return

        val context = requireContext()
        // The API object is created and registered once, then kept in WeChatApi.api for later
        // purchases.
        val wxApi = WeChatApi.api ?: WXAPIFactory.createWXAPI(context.applicationContext, "YOUR_WECHAT_APP_ID", true).also {
            it.registerApp("YOUR_WECHAT_APP_ID")
            WeChatApi.api = it
        }
        if (!wxApi.isWXAppInstalled) {
            t0_2.K(requireContext(), "请先安装微信后再购买")
            return
        }

        viewModel.purchaseProduct(dto.productId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
