/*
 * Handles the sheet's button clicks and chooses what to do by the action code the fragment passes
 * in: 0 closes the sheet, 1 toggles inline amount editing, 2 submits a typed code, and any other
 * value asks to cancel the payment. Closing during the PAYING step and cancelling both go through
 * a confirmation dialog whose buttons are MicropayDialogClickListener instances, so the dismissal
 * or cancellation happens only after the user confirms.
 */
package app.payment

import android.view.View
import app.task.TaskRunnable
import bo.run.doudou.timer.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class MicropayClickListener(private val fragment: WxpayMicropayFragment, private val action: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val fragment = fragment
                // Outside PAYING nothing is pending, so the sheet closes at once; during PAYING
                // only the dialog's negative button closes it.
                if (fragment.viewModel.state.value.step != WxpayMicropayStep.PAYING) {
                    fragment.dismiss()
                } else {
                    val builder = MaterialAlertDialogBuilder(fragment.requireContext())
                    builder.setTitle("支付仍在进行")
                    builder.setMessage("顾客可能正在输入支付密码。关闭后本次收款结果将无法自动落账，建议先撤销或等待结果。")
                    builder.setPositiveButton("继续等待", null)
                    builder.setNegativeButton("仍要关闭", MicropayDialogClickListener(fragment, 1))
                    builder.show()
                }
            }
            1 -> {
                val fragment = fragment
                // A second tap while editing acts as the done button and applies the edit.
                if (fragment.editingAmount) {
                    fragment.commitAmountEdit()
                } else {
                    val binding = fragment.binding
                    if (binding != null) {
                        val step = fragment.viewModel.state.value
                        // Editing is refused once a code has been submitted or the step has moved
                        // past INPUT, so the charged amount cannot change mid-payment.
                        if (step.step == WxpayMicropayStep.INPUT && !step.submitting) {
                            fragment.editingAmount = true
                            binding.titleText.visibility = View.GONE
                            val editText = binding.codeEditText
                            editText.visibility = View.VISIBLE
                            val closeBtn = binding.closeButton
                            closeBtn.setImageResource(R.drawable.ic_check)
                            closeBtn.contentDescription = "完成金额编辑"
                            editText.requestFocus()
                            editText.post(TaskRunnable(binding, 10, fragment))
                        }
                    }
                }
            }
            2 -> {
                val fragment = fragment
                fragment.submitManualCode()
            }
            else -> {
                val fragment = fragment
                val builder = MaterialAlertDialogBuilder(fragment.requireContext())
                builder.setTitle("撤销本次收款？")
                builder.setMessage("顾客未支付时撤销不扣款；若顾客恰已支付成功，将按收款成功继续。")
                builder.setPositiveButton("撤销", MicropayDialogClickListener(fragment, 0))
                builder.setNegativeButton("再等等", null)
                builder.show()
            }
        }
    }
}
