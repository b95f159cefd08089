/*
 * Forwards a click to the adapter's onSelect only if the row was enabled when bound.
 */
package app.printer

import android.view.View

class RowClickListener(private val enabled: Boolean, private val adapter: DeviceAdapter, private val row: BleScanRow) : View.OnClickListener {

	override fun onClick(v: View) {
		if (enabled) {
			adapter.onSelect(row)
		}
	}
}
