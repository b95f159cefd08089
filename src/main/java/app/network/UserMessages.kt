package app.network

import errors.ErrorEvents

/**
 * Short messages for the user from code that holds no screen (e.g. the board's refresh): the main
 * window shows them (ErrorEvents, collected by CollectErrorCoroutine).
 */
object UserMessages {
    fun show(message: String) {
        ErrorEvents.publish(message)
    }
}
