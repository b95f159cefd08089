/*
 * Runs when a dialog appears and finishes setting it up there. At that point the dialog's content
 * views exist and can be looked up. Kinds 0–8 open the bottom sheet fully expanded with
 * skipCollapsed set, so a swipe down hides the sheet without stopping at the collapsed height. Any
 * other kind replaces the click handler of the AlertDialog's positive button with
 * ClickDispatcher(4, activity). On an AlertDialog, a handler set on the button directly takes the
 * place of the built-in one that dismisses the dialog after a tap.
 */
package app.checkout

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.listeners.ClickDispatcher
import bo.run.doudou.timer.R
import bo.run.doudou.timer.ui.MainActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Kinds 0–8 need a BottomSheetDialog target. Any other kind needs a MainActivity target and an
 * AlertDialog as di. A mismatched type throws ClassCastException in onShow.
 */
class DialogShowListener(
    private val listenerKind: Int,
    private val target: Any
) : DialogInterface.OnShowListener {
    /**
     * Each bottom-sheet kind reads its dialog from target and ignores di.
     */
    override fun onShow(di: DialogInterface) {
        when (listenerKind) {
            0 -> {
                val dialog = target as BottomSheetDialog
                // design_bottom_sheet is the sheet container inside a BottomSheetDialog. If it is
                // missing, the branch does nothing.
                val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)
                if (bottomSheet != null) {
                    // BottomSheetBehavior.from throws IllegalArgumentException when the view's
                    // layout params carry no BottomSheetBehavior.
                    val behavior = BottomSheetBehavior.from(bottomSheet)
                    // Kinds 0, 2, 4, 5, 6 and 8 set the state before skipCollapsed, while kinds 1
                    // and 7 set skipCollapsed first. The end state is expanded in every case.
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                    behavior.skipCollapsed = true
                }
            }
            1 -> {
                val dialog = target as BottomSheetDialog
                val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)
                if (bottomSheet != null) {
                    val behavior = BottomSheetBehavior.from(bottomSheet)
                    behavior.skipCollapsed = true
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
            2 -> {
                val dialog = target as BottomSheetDialog
                val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)
                if (bottomSheet != null) {
                    val behavior = BottomSheetBehavior.from(bottomSheet)
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                    behavior.skipCollapsed = true
                }
            }
            3 -> {
                val dialog = target as BottomSheetDialog
                val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)
                if (bottomSheet != null) {
                    val behavior = BottomSheetBehavior.from(bottomSheet)
                    // Only kind 3 also sets isFitToContents, so its expanded height follows the
                    // content.
                    behavior.isFitToContents = true
                    behavior.skipCollapsed = true
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                }
            }
            4 -> {
                val dialog = target as BottomSheetDialog
                val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)
                if (bottomSheet != null) {
                    val behavior = BottomSheetBehavior.from(bottomSheet)
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                    behavior.skipCollapsed = true
                }
            }
            5 -> {
                val dialog = target as BottomSheetDialog
                val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)
                if (bottomSheet != null) {
                    val behavior = BottomSheetBehavior.from(bottomSheet)
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                    behavior.skipCollapsed = true
                }
            }
            6 -> {
                val dialog = target as BottomSheetDialog
                val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)
                if (bottomSheet != null) {
                    val behavior = BottomSheetBehavior.from(bottomSheet)
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                    behavior.skipCollapsed = true
                }
            }
            7 -> {
                val dialog = target as BottomSheetDialog
                val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)
                if (bottomSheet != null) {
                    val behavior = BottomSheetBehavior.from(bottomSheet)
                    behavior.skipCollapsed = true
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
            8 -> {
                val dialog = target as BottomSheetDialog
                val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)
                if (bottomSheet != null) {
                    val behavior = BottomSheetBehavior.from(bottomSheet)
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                    behavior.skipCollapsed = true
                }
            }
            else -> {
                val activity = target as MainActivity
                val dialog = di as AlertDialog
                // getButton returns null when the dialog has no positive button, and the call
                // below then throws NullPointerException.
                val button = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                // The handler is attached in onShow because the button exists only once the dialog
                // has been shown.
                button.setOnClickListener(ClickDispatcher(4, activity))
            }
        }
    }
}
