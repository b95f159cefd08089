/*
 * One click listener class serves several settings controls and picks its behaviour by action
 * code. Codes 0 and 1 navigate to the reprint and queue screens. Code 2 opens a slide-confirm
 * sign-out dialog whose confirm runs SettingsConfirmAction with code 0. Code 3 refreshes
 * subscription data. Any other code copies the version name to the clipboard and shows a short
 * message.
 */
package app.printer

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import androidx.navigation.fragment.findNavController
import app.ui.DialogUtils
import app.ui.SlideStyle
import bo.run.doudou.timer.R
import bo.run.doudou.timer.ui.settings.SettingsFragment

class SettingsClickListener(private val `fragment`: SettingsFragment, private val `action`: Int) :
        View.OnClickListener {
    override fun onClick(v: View) {
        when (`action`) {
            0 -> fragment.findNavController()
                    .navigate(R.id.action_settings_to_reprint, null, null)
            1 -> fragment.findNavController().navigate(R.id.action_settings_to_queue,
                    null, null)
            // Sign-out runs only when the dialog invokes this confirm callback, not when the
            // dialog is opened.
            2 -> DialogUtils.showSlideConfirm(
                    fragment.childFragmentManager,
                    "退出登录", "确认退出当前门店账号？退出后需重新登录。",
                    "确认执行", SlideStyle.WARNING, { SettingsConfirmAction(fragment, 0)() }
            )
            3 -> fragment.viewModel.refreshSubscriptionIfNeeded()
            else -> run {
                val clipboard =
                        fragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(
                        ClipData.newPlainText("版本", fragment.viewModel.versionName))
                com.google.crypto.tink.shaded.protobuf.t0_2.L(fragment, "版本号已复制")
            }
        }
    }

}
