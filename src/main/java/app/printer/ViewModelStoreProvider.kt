/*
 * Resolves the owner whose store backs a screen's view models. Every `variant` casts the
 * producer's result to `ViewModelStoreOwner` the same way, so the variant does not change the
 * outcome. A null or non-owner result throws on the cast.
 */
package app.printer

import androidx.lifecycle.ViewModelStoreOwner

/** Resolves the owner whose store backs a screen's view models. */
class ViewModelStoreProvider(
    private val ownerProducer: () -> Any?,
    private val variant: Int,
) : () -> ViewModelStoreOwner {
    /**
     * `ownerProducer` is called again on every `invoke`; the owner is not cached.
     */
    override fun invoke(): ViewModelStoreOwner = when (variant) {
        0 -> ownerProducer() as ViewModelStoreOwner
        1 -> ownerProducer() as ViewModelStoreOwner
        2 -> ownerProducer() as ViewModelStoreOwner
        3 -> ownerProducer() as ViewModelStoreOwner
        4 -> ownerProducer() as ViewModelStoreOwner
        5 -> ownerProducer() as ViewModelStoreOwner
        else -> ownerProducer() as ViewModelStoreOwner
    }
}
