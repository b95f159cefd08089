/*
 * Builds the payment settings screen. onViewCreated labels two settlement kinds and creates one
 * checkbox per selectable payment method in a grid. It wires buttons to
 * PaymentSettingsClickListener or PaymentSettingsMicropayClickListener by index and starts
 * paymentDataJob in the view lifecycle scope. Four view models, each made through
 * PaymentSettingsChangeCheck with its own index, are asked on every onResume to refresh their
 * status. The checkBoxes map and the binding are filled only between onViewCreated and
 * onDestroyView. An optional focusPaymentMethod argument posts a TaskRunnable for the matching
 * card.
 */
package bo.run.doudou.timer.ui.settings

import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.GridLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.alipay.AlipaySettingsViewModel
import app.bill.collect.DialogClickListener
import app.douyin.state.DouyinSettingsViewModel
import app.meituan.MeituanAuthViewModel
import app.payment.WxpayViewModel
import app.prefs.PaymentMethodPrefs
import app.printer.PaymentSettingsChangeCheck
import app.printer.PaymentSettingsClickListener
import app.printer.PaymentSettingsMicropayClickListener
import app.printer.paymentDataJob
import app.task.TaskRunnable
import bo.run.doudou.timer.DoudouApp
import bo.run.doudou.timer.R
import bo.run.doudou.timer.databinding.FragmentPaymentSettingsBinding
import bo.run.doudou.timer.domain.model.PaymentMethod
import bo.run.doudou.timer.domain.model.PaymentSettlementKind
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.crypto.tink.shaded.protobuf.h0_2
import com.google.crypto.tink.shaded.protobuf.t0_2
import kotlinx.coroutines.launch

class PaymentSettingsFragment : Fragment(R.layout.fragment_payment_settings) {

    var binding: FragmentPaymentSettingsBinding? = null
    /**
     * Each model is created only on the first read of its Lazy value, through the getters below or
     * settlementModel.value.
     */
    private val paymentMethodsModel: Lazy<DouyinSettingsViewModel> =
        viewModels(factoryProducer = PaymentSettingsChangeCheck(this, 1) as () -> ViewModelProvider.Factory)
    private val authorizationModel: Lazy<MeituanAuthViewModel> =
        viewModels(factoryProducer = PaymentSettingsChangeCheck(this, 2) as () -> ViewModelProvider.Factory)
    val settlementModel: Lazy<WxpayViewModel> =
        viewModels(factoryProducer = PaymentSettingsChangeCheck(this, 5) as () -> ViewModelProvider.Factory)
    private val paymentConfigModel: Lazy<AlipaySettingsViewModel> =
        viewModels(factoryProducer = PaymentSettingsChangeCheck(this, 0) as () -> ViewModelProvider.Factory)
    /**
     * In this file it is written only in onViewCreated, once all boxes exist, so it holds the
     * checked methods at the moment the view was created.
     */
    @JvmField var selectedMethods: Set<PaymentMethod>? = null
    /**
     * LinkedHashMap keeps the order of selectableMethods, so getSelectedMethods returns methods in
     * grid order.
     */
    private val checkBoxes: MutableMap<PaymentMethod, MaterialCheckBox> = LinkedHashMap<PaymentMethod, MaterialCheckBox>()

    val paymentRepository: PaymentMethodPrefs
        get() = (requireActivity().application as DoudouApp).container.paymentMethodPrefs

    override fun onResume() {
        super.onResume()
        getPaymentMethodsModel().checkAuthStatus()
        getAuthorizationModel().queryAuthStatus()
        settlementModel.value.refreshStatus()
        getPaymentConfigModel().refreshStatus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentPaymentSettingsBinding.bind(view)
        this.binding = binding

        // 设置结算方式标题
        h0_2.c(binding.firstLabel, PaymentSettlementKind.MANUAL)
        h0_2.c(binding.secondLabel, PaymentSettlementKind.SYSTEM)

        // 动态生成复选框
        val span = t0_2.e(this)
        binding.gridLayout.columnCount = span
        // Methods that are enabled but not in selectableMethods get no checkbox and are left out
        // of every later selection.
        val known = paymentRepository.enabledMethods().toSet()
        // Clearing first keeps checkboxes from an earlier view out of the map before new ones are
        // added.
        checkBoxes.clear()

        for (method in paymentRepository.selectableMethods) {
            val cb = MaterialCheckBox(requireContext(), null as AttributeSet?)
            cb.setText(method.entryDisplayName)
            cb.isChecked = known.contains(method)
            // Turns a 48dp minimum touch height into pixels, so density 2.0 gives 96 px and 2.75
            // gives 132 px, with any fraction truncated by toInt.
            cb.minHeight = (48 * cb.getResources().displayMetrics.density).toInt()
            checkBoxes.put(method, cb)
            // Int.MIN_VALUE is GridLayout.UNDEFINED, so each box goes into the next free cell. A
            // column weight of 1.0 with width 0 splits the row width equally among the columns.
            val p = GridLayout.LayoutParams(GridLayout.spec(Int.MIN_VALUE), GridLayout.spec(Int.MIN_VALUE, 1.0F))
            p.width = 0
            binding.gridLayout.addView(cb, p)
        }

        selectedMethods = getSelectedMethods()

        binding.secondImage.setOnClickListener(PaymentSettingsClickListener(this, 0))
        binding.thirdButton.setOnClickListener(PaymentSettingsClickListener(this, 11))
        binding.fifthButton.setOnClickListener(PaymentSettingsClickListener(this, 12))
        binding.sixthButton.setOnClickListener(PaymentSettingsClickListener(this, 13))
        binding.fourthButton.also {
            // Hidden from the start, and its listener only matters once other code makes it
            // visible.
            it.visibility = View.GONE
            it.setOnClickListener(PaymentSettingsClickListener(this, 1))
        }
        binding.thirdImage.setOnClickListener(PaymentSettingsClickListener(this, 2))
        binding.seventhButton.setOnClickListener(PaymentSettingsClickListener(this, 3))
        binding.tenthButton.setOnClickListener(PaymentSettingsClickListener(this, 4))
        binding.ninthButton.setOnClickListener(PaymentSettingsClickListener(this, 5))
        binding.eleventhButton.setOnClickListener(PaymentSettingsClickListener(this, 6))
        binding.eighthButton.also {
            it.visibility = View.GONE
            it.setOnClickListener(PaymentSettingsClickListener(this, 7))
        }
        binding.fourthImage.setOnClickListener(PaymentSettingsClickListener(this, 8))
        binding.extraButton.setOnClickListener(PaymentSettingsMicropayClickListener(this, binding, 0))
        binding.firstImage.setOnClickListener(PaymentSettingsClickListener(this, 9))
        binding.firstButton.setOnClickListener(PaymentSettingsClickListener(this, 10))
        binding.secondButton.setOnClickListener(PaymentSettingsMicropayClickListener(this, binding, 1))

        // 监听授权关闭结果
        t0_2.F(this, "alipay_authorization_closed") { _, _ -> getPaymentConfigModel().refreshStatus() }

        h0_2.v(this, PaymentSettingsChangeCheck(this, 3))
        h0_2.w(this, PaymentSettingsChangeCheck(this, 4))

        // Runs in the view lifecycle scope, so it is cancelled with the view and starts again with
        // each new view.
        viewLifecycleOwner.lifecycleScope.launch { paymentDataJob(this@PaymentSettingsFragment) }

        // 初始聚焦
        val paymentMethodEnum = PaymentMethod.fromApi(arguments?.getString("focusPaymentMethod"))
        when (paymentMethodEnum) {
            PaymentMethod.DOUYIN -> binding.secondCard
            PaymentMethod.MEITUAN -> binding.thirdCard
            PaymentMethod.WECHAT_MICROPAY -> binding.fourthCard
            PaymentMethod.ALIPAY_MICROPAY -> binding.firstCard
            else -> return
        }.let { card -> card.post(TaskRunnable(binding, 9, card)) }
    }

    /**
     * Returns an empty set when no box is checked, or after onDestroyView has cleared the map.
     */
    fun getSelectedMethods(): Set<PaymentMethod> =
        checkBoxes.filter { it.value.isChecked }.keys.toSet()

    fun getPaymentConfigModel(): AlipaySettingsViewModel = paymentConfigModel.value

    fun getPaymentMethodsModel(): DouyinSettingsViewModel = paymentMethodsModel.value

    fun getAuthorizationModel(): MeituanAuthViewModel = authorizationModel.value

    fun showAuthorizationDialog(url: String, appName: String) {
        val builder = MaterialAlertDialogBuilder(requireContext())
        builder.setTitle("即将跳转到授权页面")
        builder.setMessage("请使用《$appName》账号登录授权。\n\n授权完成后可关闭页面返回《豆豆计时宝》App查看。")

        // Only the positive button receives the url. The negative button has no listener and just
        // dismisses the dialog.
        builder.setPositiveButton("我知道了", DialogClickListener(this, 6, url))
        builder.setNegativeButton("取消", null)
        builder.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the map's references to the destroyed checkboxes so the old view tree is not kept
        // alive.
        checkBoxes.clear()
        binding = null
    }

}
