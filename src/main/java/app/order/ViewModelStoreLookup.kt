/*
 * Returns, from a lazily resolved owner, either its ViewModelStore for even indices 0 to 28 or its
 * creation extras for any other index.
 */
package app.order

/** ViewModel 所需存储与创建扩展的按索引取值体。 */
class ViewModelStoreLookup(
    private val viewModelLazy: Lazy<androidx.lifecycle.ViewModelStoreOwner>,
    private val index: Int
) : Function0<Any> {

    /** 按索引返回 ViewModelStore 或默认创建扩展。 */
    override fun invoke(): Any = when (index) {
        0, 2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22, 24, 26, 28 -> viewModelLazy.value.viewModelStore
        else -> viewModelLazy.value.let { owner ->
            if (owner is androidx.lifecycle.HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                // Owners without a default factory yield empty extras.
                androidx.lifecycle.viewmodel.CreationExtras.Empty
            }
        }
    }
}
