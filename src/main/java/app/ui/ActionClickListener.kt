/*
 * A click listener that runs the given callback on every click, whatever the mode value is.
 */
package app.ui

import android.view.View

class ActionClickListener(private val callback: () -> Any, private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> callback()
            else -> callback()
        }
    }
}
