package app.table.manage

import androidx.lifecycle.Z_2
import bo.run.doudou.timer.databinding.FragmentTableManageBinding
import bo.run.doudou.timer.ui.table.TableManageFragment

internal suspend fun FragmentTableManageBinding.tableManageBindingCollector(fragment: TableManageFragment) {
    // Scoped by the fragment's view lifecycle owner, not the fragment itself.
    Z_2.k(fragment.viewLifecycleOwner) {
        tableManageBlock(fragment, this@tableManageBindingCollector)
    }
}
