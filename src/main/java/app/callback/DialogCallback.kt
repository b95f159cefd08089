package app.callback

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import bo.run.doudou.timer.R
import bo.run.doudou.timer.domain.model.PaymentMethod
import bo.run.doudou.timer.ui.bill.MergedBillFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * The merged bill's collect sheet, on a payment-code method that is not set up ([kind] 1): says so
 * and offers payment settings with that method in focus, closing the sheet first.
 */
class DialogCallback(
    private val fragment: MergedBillFragment,
    private val kind: Int,
    private val sheet: BottomSheetDialog,
) : (PaymentMethod) -> Any {
    override fun invoke(method: PaymentMethod): Any {
        val channel = if (method == PaymentMethod.ALIPAY_MICROPAY) "支付宝" else "微信"
        MaterialAlertDialogBuilder(fragment.requireContext())
            .setTitle("尚未开通付款码收款")
            .setMessage("开通后可扫顾客${channel}付款码直接收银。请在「设置 → 收款方式 → ${method.displayName}」中开通。")
            .setPositiveButton("前往设置") { _, _ ->
                sheet.dismiss()
                fragment.findNavController().navigate(R.id.nav_payment_settings, bundleOf("focusPaymentMethod" to method.apiValue))
            }
            .setNegativeButton("取消", null)
            .show()
        return Unit
    }
}
