/*
 * Click listener that opens one of two assistant screens from the discover screen.
 */
package app.credits.purchase

import android.view.View
import bo.run.doudou.timer.R
import bo.run.doudou.timer.ui.discover.DiscoverFragment
import com.google.crypto.tink.shaded.protobuf.t0_2

class DiscoverNavListener(private val fragment: DiscoverFragment, private val targetId: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (targetId) {
            // Only 0 opens the pattern assistant, and any other id opens the review assistant.
            0 -> t0_2.l(fragment).navigate(R.id.pattern_assistant, null, null)
            else -> t0_2.l(fragment).navigate(R.id.review_assistant, null, null)
        }
    }
}
