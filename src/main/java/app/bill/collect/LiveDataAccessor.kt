package app.bill.collect

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * `() -> Any?` provider over a lazily resolved [ViewModelStoreOwner]: even kinds up
 * to 28 give its view model store, all others its default creation extras, or
 * [CreationExtras.Empty] when it has no default factory.
 */
internal class LiveDataAccessor(
    private val lazy: Lazy<ViewModelStoreOwner>,
    private val kind: Int
) : () -> Any? {
    override fun invoke(): Any? {
        // The owner is resolved on the first invoke, not at construction.
        val owner = lazy.value
        return when (kind) {
            // Odd kinds, and any kind below 0 or above 28, fall through to the creation extras.
            0, 2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22, 24, 26, 28 -> owner.viewModelStore
            else ->
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                    ?: CreationExtras.Empty
        }
    }
}
