/*
 * Sends a fee line click to the adapter's adjust callback for mode 0 and to its overtime callback
 * otherwise; a null callback does nothing.
 */
package app.order

import android.view.View

class ItemClickListener(
  private val owner: FeeLineAdapter,
  private val item: FeeLineUi,
  private val mode: Int,
) : View.OnClickListener {

  override fun onClick(view: View) {
    when (mode) {
      0 -> owner.onAdjust?.invoke(item)
      else -> owner.onOvertimeClick?.invoke(item)
    }
  }
}
