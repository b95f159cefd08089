/*
 * Handles the change-table sheet's buttons: kind 0 dismisses it unless it is busy. Any other kind
 * needs a selected table and a sheet that is not busy; it then marks the sheet busy and runs
 * TableChangeTask in the view lifecycle scope.
 */
package app.order

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class TableClickListener(
    private val kind: Int,
    private val owner: ChangeTableBottomSheet
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                if (!owner.isBusy) {
                    owner.dismissSheet()
                }
            }
            else -> {
                val selectedTable = owner.selectedTable
                if (selectedTable != null && !owner.isBusy) {
                    // Set before launching, so a second click cannot start a second change.
                    owner.setBusy(true)
                    owner.viewLifecycleOwner.lifecycleScope.launch {
                        TableChangeTask(
                            owner,
                            selectedTable
                        ).run()
                    }
                }
            }
        }
    }
}
