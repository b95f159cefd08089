/*
 * Function object that opens a new help sheet each time it is invoked. The title text is read when
 * it is invoked, and the sheet is shown with the tag "HelpWebBottomSheet".
 */
package app.ui

import android.content.Context
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager

class ShowHelpSheetAction(
    private val fragmentManager: FragmentManager,
    private val context: Context,
    private val titleResId: Int,
    private val url: String
) : () -> Unit {
    override fun invoke() {
        HelpWebBottomSheet().apply {
            arguments = bundleOf(
                "title" to this@ShowHelpSheetAction.context.getString(titleResId),
                "url" to url
            )
        }.show(fragmentManager, "HelpWebBottomSheet")
    }
}
