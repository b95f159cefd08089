/*
 * Suspend lambda base whose arity is set at construction; an instance without a completion renders
 * as a lambda, others use the inherited string.
 */
package m3

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class i_2(
    public override val arity: Int,
    completion: Continuation<Any?>?,
) : c_2(completion), FunctionBase<Any?> {
    override fun toString(): String =
        if (completion == null) Reflection.renderLambdaToString(this) else super.toString()
}
