/*
 * Click handler for the package-change sheet. Kind 0 closes it unless a request is running, and
 * any other kind submits owner.selectedCharge once. It sets owner.loading first, then runs
 * ChangePackageLambda in the view-lifecycle scope.
 */
package app.order

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/** 换套餐弹层的按钮点击：0 为关闭，其余为提交所选套餐。 */
class ChargeItemClickListener(private val owner: ChangeOrderPackageSheet, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> { if (!owner.loading) owner.dismiss() }
            else -> {
                val charge = owner.selectedCharge ?: return
                if (owner.loading) return
                owner.loading = true
                owner.viewLifecycleOwner.lifecycleScope.launch {
                    ChangePackageLambda(owner, charge)(this)
                }
            }
        }
    }
}
