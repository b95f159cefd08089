package app.table.manage

import bo.run.doudou.timer.databinding.FragmentTableManageBinding
import bo.run.doudou.timer.ui.table.TableManageFragment
import android.view.View
import kotlinx.coroutines.flow.FlowCollector

/** Collects the view model's bulk data into the screen binding. */
suspend fun bindTablesCoroutine(fragment: TableManageFragment, binding: FragmentTableManageBinding) {
    // Suspends the caller while bulkData is collected; it returns only if the flow completes or
    // the coroutine is cancelled.
    fragment.viewModel.tables.collect(
        FlowCollector { tables -> binding.emptyText.visibility = if (tables.isEmpty()) View.VISIBLE else View.GONE }
    )
}
