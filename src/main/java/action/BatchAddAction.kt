package action

import androidx.lifecycle.viewModelScope
import app.table.manage.quickAddAction
import bo.run.doudou.timer.ui.table.TableManageFragment
import com.google.crypto.tink.shaded.protobuf.u0_2
import kotlinx.coroutines.launch

/**
 * Quick add from the add-table sheet: (prefix, count) gives an error text, or null once the add
 * has been launched. Kind 3 is the only one in use.
 */
class BatchAddAction(
    private val kind: Int,
    private val fragment: TableManageFragment,
) : (String, Int) -> String? {
    override fun invoke(prefix: String, count: Int): String? {
        // A bad count or prefix is reported in the sheet, which then stays open.
        val error = u0_2.N(count, prefix)
        if (error != null) return error
        val vm = fragment.viewModel
        vm.viewModelScope.launch { vm.quickAddAction(prefix, count) }
        return null
    }
}
