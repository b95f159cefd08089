package app.bill.collect

import androidx.fragment.app.Fragment

/**
 * `() -> Any?` provider over a fragment: kinds 5 and 7 give the activity's
 * view model store, 6 and 8 its default creation extras, all others the fragment.
 */
internal class OwnerAccessor(
    private val kind: Int,
    private val owner: Fragment
) : () -> Any? {
    override fun invoke(): Any? =
        when (kind) {
            // requireActivity throws IllegalStateException when the fragment is not attached at
            // invoke time.
            5, 7 -> owner.requireActivity().viewModelStore
            6, 8 -> owner.requireActivity().defaultViewModelCreationExtras
            else -> owner
        }
}
