/*
 * Wraps a fragment as a no-argument function whose action depends on mode: 0 reloads the view
 * model's data, any other value calls t0_2.a.
 */
package app.credits.purchase

import bo.run.doudou.timer.ui.discover.PatternAssistantFragment
import com.google.crypto.tink.shaded.protobuf.t0_2

class AssistantInvokeLambda(
    private val fragment: PatternAssistantFragment,
    private val mode: Int
) : () -> Any? {
    override fun invoke(): Any? = when (mode) {
        0 -> {
            fragment.viewModel.loadData()
            // Returning Unit gives this branch a value of the Any? result type.
            Unit
        }
        else -> t0_2.a(fragment)
    }
}
