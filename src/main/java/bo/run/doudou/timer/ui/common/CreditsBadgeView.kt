package bo.run.doudou.timer.ui.common

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * 点数徽标：显示当前点数余额，点击购买点数。
 */
class CreditsBadgeView(
    context: Context,
    attrs: AttributeSet?
) : AppCompatTextView(context, attrs) {

    /** A null balance (not loaded or failed) shows a dash. */
    fun setBalance(balance: Int?) {
        text = "积分 ${balance ?: "—"}"
    }
}
