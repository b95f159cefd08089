/*
 * Click listener that navigates the settings fragment's NavController to the given action id, with
 * no arguments and no navigation options.
 */
package app.printer

import android.view.View
import androidx.navigation.fragment.findNavController
import bo.run.doudou.timer.ui.settings.SettingsFragment

class NavigateClickListener(private val `fragment`: SettingsFragment, private val `action`: Int) :
        View.OnClickListener {
    override fun onClick(v: View) {
        fragment.findNavController().navigate(`action`, null, null)
    }

}
