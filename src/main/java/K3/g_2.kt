/*
 * Function-reference object of arity two, with the same code as f_2: invoke builds a new j from an
 * id, an optional previous j and 0; a holds one shared instance.
 */
package K3

import kotlin.jvm.internal.FunctionReferenceImpl

// Function reference to createSegment, building a new segment after prev.
class g_2(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags), (Long, j?) -> j {

    override fun invoke(id: Long, prev: j?): j = j(id, prev, 0)

    companion object {
        @JvmField
        val a = g_2(
            2, i_2::class.java, "createSegment",
            "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1
        )
    }
}
