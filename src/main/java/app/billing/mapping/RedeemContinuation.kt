@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.billing.mapping

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

// Suspended state of StateFlowFactory.stateFlow; resuming re-enters it with the sign bit set on label.
internal class RedeemContinuation(
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    @JvmField
    var owner: StateHandler? = null

    @JvmField
    var valueRef: Ref.ObjectRef<Any?>? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // A failed result is rethrown to the caller.
        this.result = result.getOrThrow()
        // The sign bit marks a resumed call, so stateFlow continues from its saved label instead
        // of starting over.
        this.label = label or Int.MIN_VALUE
        return StateFlowFactory.stateFlow(null, this)
    }
}
