package app.login

import m0.N_2

/** popUpTo 配置块：将标志 a 置为 true。 */
internal class PopUpToInclusiveLambda : kotlin.jvm.functions.Function1<N_2, Unit> {
    companion object {
        /**
         * Holds no state, so one shared instance serves every call.
         */
        val INSTANCE = PopUpToInclusiveLambda()
    }
    override fun invoke(navOptions: N_2) { navOptions.a = true }
}
