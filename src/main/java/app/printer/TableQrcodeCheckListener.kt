/*
 * Refreshes the fragment's save label whenever a toggle changes. The branch argument has no
 * effect, since every value makes the same call.
 */
package app.printer

import android.widget.CompoundButton
import bo.run.doudou.timer.ui.settings.TableQrcodeFragment

class TableQrcodeCheckListener(private val fragment: TableQrcodeFragment, private val branch: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (branch) {
            0 -> fragment.updateSaveLabel()
            1 -> fragment.updateSaveLabel()
            else -> fragment.updateSaveLabel()
        }
    }
}
