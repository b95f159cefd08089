/*
 * Sets up a bottom sheet's size and behavior once its dialog is shown. Mode 0 makes the sheet fill
 * the screen, and any other mode opens it expanded at 70% of the screen height or more.
 */
package app.ui

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class DialogShowListener(
    private val dialog: BottomSheetDialog,
    private val fragment: BottomSheetDialogFragment,
    private val mode: Int,
) : DialogInterface.OnShowListener {
    override fun onShow(dialogInstance: DialogInterface?) {
        // The sheet container can be null, and then neither branch changes anything.
        val sheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        when (mode) {
            0 -> sheet?.let {
                it.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                // Assigning the params back makes the view lay itself out again at the new
                // MATCH_PARENT height.
                it.layoutParams = it.layoutParams

                val behavior = BottomSheetBehavior.from(it)
                // With skipCollapsed set, dragging down hides the sheet instead of leaving it
                // part-way, and a peek height equal to the screen height keeps it from showing
                // partly open.
                behavior.skipCollapsed = true
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.peekHeight = fragment.resources.displayMetrics.heightPixels
            }
            else -> sheet?.let {
                val behavior = BottomSheetBehavior.from(it)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.skipCollapsed = true
                // 最小高度为屏幕高度的 70%
                it.minimumHeight = (fragment.resources.displayMetrics.heightPixels * 0.7f).toInt()
            }
        }
    }
}
