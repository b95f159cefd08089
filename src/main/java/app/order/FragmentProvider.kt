package app.order

import com.google.crypto.tink.shaded.protobuf.t0_2

/**
 * 依 [kind] 由 [StartOrderSheet] 取值：0 返回其 application context，其余返回 `t0_2.a` 对它的结果。
 */
class FragmentProvider(
    private val fragment: StartOrderSheet,
    private val kind: Int,
) : () -> Any {
    /**
     * Any kind other than 0, negatives included, takes the t0_2.a path.
     */
    override fun invoke(): Any =
        when (kind) {
            0 -> fragment.requireContext().applicationContext
            else -> t0_2.a(fragment)
        }
}
