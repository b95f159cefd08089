/*
 * Suspend lambda base with fixed arity 2; without a completion it prints as a lambda through
 * reflection, otherwise as its superclass does.
 */
package m3

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class h_2(
    completion: Continuation<Any?>?,
) : g_2(completion), FunctionBase<Any?> {
    final override val arity: Int = 2

    final override fun toString(): String =
        if (completion == null) Reflection.renderLambdaToString(this) else super.toString()
}
