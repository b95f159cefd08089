/*
 * Mirrors each openTimerItems emission into the sheet: stores the list, shows or hides the
 * open-timer title and grid by emptiness, then refreshes the grids and confirm button.
 */
package app.order

internal suspend fun collectOpenTimers(fragment: StartOrderSheet) {
    fragment.viewModel.openTimerItems.collect { list ->
        val startOrderOpenTimersBinding = fragment.binding ?: return@collect
        fragment.openTimers = list
        val isEmpty = list.isEmpty()
        startOrderOpenTimersBinding.titleOpenTimers.visibility = if (isEmpty) 8 else 0
        startOrderOpenTimersBinding.gridOpenTimers.visibility = if (isEmpty) 8 else 0
        fragment.refreshPackageGrids()
        fragment.refreshConfirmButton()
    }
}
