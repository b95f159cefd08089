package app.order

import androidx.navigation.PopUpToBuilder as N_2

/**
 * `popUpTo` 配置块：将 [N_2.a] 置为 true。
 */
object PopUpToInclusive : (N_2) -> Unit {

    /**
     * Only a changes. Every other field of the builder keeps its value.
     */
    override fun invoke(builder: N_2) {
        builder.inclusive = true
    }
}
