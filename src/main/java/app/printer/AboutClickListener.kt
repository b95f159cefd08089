/*
 * Handles a click on one of the about-screen buttons. The action depends on the `variant` passed
 * to the constructor, not on the clicked view. The five actions are logout, opening the app
 * market, navigating, showing a help web sheet, and deleting the account. Account deletion takes
 * two steps: a confirmation dialog, then a sheet that asks for the phone number again. Each button
 * gets its own instance, with a different `variant`.
 */
package app.printer

import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import bo.run.doudou.timer.ui.settings.AboutFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.crypto.tink.shaded.protobuf.t0_2
import app.ui.HelpWebBottomSheet
import appmarket.AppMarketHelper

/** Click handler for the buttons of the about screen; [variant] selects the button. */
class AboutClickListener(
    private val fragment: AboutFragment,
    private val variant: Int,
) : View.OnClickListener {
    /**
     * The `view` argument is never read. To add a button, add a branch here and construct the
     * listener with the new number.
     */
    override fun onClick(view: View) {
        when (variant) {
            0 -> fragment.viewModel.logout()
            1 -> {
                // `openAppMarket` reports whether it could open the market page for the fragment's
                // `appVersion`. A short toast is shown only when it returns false.
                if (!AppMarketHelper.openAppMarket(fragment.requireContext(), fragment.appVersion)) {
                    Toast.makeText(fragment.requireContext(), "\u65e0\u6cd5\u6253\u5f00\u5347\u7ea7\u9875\u9762", Toast.LENGTH_SHORT).show()
                }
            }
            2 -> t0_2.l(fragment).navigate(2131231387, null, null)
            3 -> {
                val manager = fragment.childFragmentManager
                val title = fragment.getString(2131886112)
                val sheet = HelpWebBottomSheet()
                // Title and url go into the sheet's arguments bundle rather than fields, so the
                // fragment framework keeps them if the sheet is recreated.
                sheet.arguments = bundleOf(
                    "title" to title,
                    "url" to "https://docs.example/help.html",
                )
                // Showing through `childFragmentManager` ties the sheet to the about fragment's
                // lifecycle. The tag names the sheet inside that manager.
                sheet.show(manager, "HelpWebBottomSheet")
            }
            else -> {
                // Account deletion asks for confirmation first.
                MaterialAlertDialogBuilder(fragment.requireContext())
                    .setTitle("\u6ce8\u9500\u8d26\u53f7")
                    .setMessage("\u6ce8\u9500\u662f\u4e0d\u53ef\u6062\u590d\u7684\u91cd\u8981\u64cd\u4f5c\uff1a\u5c06\u9000\u51fa\u767b\u5f55\u4e14\u65e0\u6cd5\u518d\u7528\u672c\u624b\u673a\u53f7\u767b\u5f55\u8be5\u8d26\u53f7\uff0c\u95e8\u5e97\u6570\u636e\u5c06\u5728 7 \u5929\u540e\u6e05\u9664\u3002\u786e\u5b9a\u7ee7\u7eed\u5417\uff1f")
                    .setNegativeButton("\u53d6\u6d88", null)
                    .setPositiveButton("\u7ee7\u7eed") { _, _ -> confirmWithPhone() }
                    .show()
            }
        }
    }

    /** Deletion goes ahead only once the signed-in phone number is typed again (DeleteAccountSheet). */
    private fun confirmWithPhone() {
        // Only the dialog's positive button reaches this. `phoneNumber` is null when no "phone"
        // entry is stored, because `getString` is given null as its default. `onConfirm` is a
        // bound reference, so the view model does the deletion when the sheet confirms.
        DeleteAccountSheet().apply {
            phoneNumber = fragment.viewModel.authRepository.tokenStore.getPrefs().getString("phone", null)
            onConfirm = fragment.viewModel::deleteAccount
        }.show(fragment.childFragmentManager, "DeleteAccountBottomSheet")
    }
}
