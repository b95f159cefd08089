package K3

import kotlin.jvm.internal.Lambda

// Cancellation handler; a selects the variant: 0 only calls e, any other value stores c.b through h first.
class b_2(
    @JvmField val b: d_2,
    @JvmField val c: c_2,
    @JvmField val a: Int
) : Lambda<Unit>(1), (Throwable?) -> Unit {
    /**
     * The cancellation cause is ignored; both variants end by passing c.b to e.
     */
    override fun invoke(cause: Throwable?) {
        when (a) {
            0 -> b.e(c.b)
            else -> {
                d_2.h.set(b, c.b)
                b.e(c.b)
            }
        }
    }
}
