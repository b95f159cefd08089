/*
 * Base continuation that carries a coroutine context and caches its intercepted form.
 * intercepted() asks the context's interceptor once and reuses the answer, while
 * releaseIntercepted returns a wrapped continuation to that interceptor and resets the cache to
 * b_2.a.
 */
package m3

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

abstract class c_2(
    completion: Continuation<Any?>?,
    private val _context: CoroutineContext?,
) : a_2(completion) {
    constructor(completion: Continuation<Any?>?) : this(completion, completion?.context)

    override val context: CoroutineContext
        get() = _context!!

    @Transient
    private var intercepted: Continuation<Any?>? = null

    public fun intercepted(): Continuation<Any?> {
        return intercepted
            ?: (context[ContinuationInterceptor]?.interceptContinuation(this) ?: this)
                .also { intercepted = it }
    }

    override fun releaseIntercepted() {
        val interceptedLocal = intercepted
        // Nothing is released when no interceptor wrapped this, because the cache then holds this
        // object itself.
        if (interceptedLocal != null && interceptedLocal !== this) {
            context[ContinuationInterceptor]!!.releaseInterceptedContinuation(interceptedLocal)
        }
        intercepted = b_2.a
    }
}
