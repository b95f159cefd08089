package app.network

import android.content.Context
import android.widget.Toast

/**
 * Short messages for the user from code that holds no screen (e.g. the board's refresh): a toast
 * through the application's context, which the application hands in when it starts.
 */
object UserMessages {
    lateinit var context: Context

    fun show(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
