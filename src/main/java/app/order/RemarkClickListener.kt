/*
 * Button handler for the remark dialog. Kind 0 closes it unless a submit is running. Other kinds
 * submit the remark once, guarded by submitting, and dismiss on success. On failure they clear the
 * guard and show the error in fourthTextView.
 */
package app.order

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/** 修改备注弹层的按钮点击：0 为关闭，其余为提交备注。 */
class RemarkClickListener(private val owner: OrderRemarkDialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> { if (!owner.submitting) owner.dismiss() }
            else -> {
                if (owner.submitting) return
                val current = owner.remark
                val original = owner.requireArguments().getString("initialRemark").orEmpty()
                // An unchanged remark sends nothing and keeps the dialog open. A missing
                // initialRemark argument counts as empty.
                if (current == original) return
                owner.submitting = true
                owner.viewLifecycleOwner.lifecycleScope.launch {
                    owner.viewModel.value.updateOrderNote(current).fold(
                        onSuccess = { owner.dismiss() },
                        onFailure = { e ->
                            owner.submitting = false
                            owner.binding?.fourthTextView?.apply { text = e.message ?: "修改备注失败，请稍后重试"; visibility = View.VISIBLE }
                        }
                    )
                }
            }
        }
    }
}
