package app.table.manage

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import bo.run.doudou.timer.databinding.FragmentTableManageBinding
import bo.run.doudou.timer.ui.table.TableManageFragment

internal suspend fun FragmentTableManageBinding.tableManageBindingCollector(fragment: TableManageFragment) {
    // Scoped by the fragment's view lifecycle owner, not the fragment itself.
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        tableManageBlock(fragment, this@tableManageBindingCollector)
    }
}

/** While the screen is started: the table list into the adapter, its emptiness into the binding, the error messages as toasts. */
internal fun CoroutineScope.tableManageBlock(fragment: TableManageFragment, binding: FragmentTableManageBinding) {
    launch { loadTablesCoroutine(fragment) }
    launch { bindTablesCoroutine(fragment, binding) }
    launch { fragment.tableManageCollector() }
}
