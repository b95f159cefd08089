/*
 * A reusable popUpTo options block that marks the pop as inclusive, with one shared instance held
 * in the companion.
 */
package app.login

import androidx.navigation.PopUpToBuilder

/** popUpTo 配置块：将 inclusive 置为 true。 */
internal class PopUpToInclusiveLambda : (PopUpToBuilder) -> Unit {
    companion object {
        val INSTANCE = PopUpToInclusiveLambda()
    }
    override fun invoke(navOptions: PopUpToBuilder) { navOptions.inclusive = true }
}
