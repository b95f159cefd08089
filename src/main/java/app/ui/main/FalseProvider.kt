/*
 * Stateless function object that returns false on every call.
 */
package app.ui.main

object FalseProvider : () -> Boolean {
    override fun invoke(): Boolean = false
}
