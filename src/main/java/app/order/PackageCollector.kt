/*
 * Mirrors each timedPackageItems emission into the sheet, toggling the package title and grid by
 * emptiness, then refreshing the grids and confirm button.
 */
package app.order

internal suspend fun collectPackages(fragment: StartOrderSheet) {
    fragment.viewModel.timedPackageItems.collect { list ->
        val startOrderPackagesBinding = fragment.binding ?: return@collect
        fragment.packages = list
        val isEmpty = list.isEmpty()
        startOrderPackagesBinding.titlePackages.visibility = if (isEmpty) 8 else 0
        startOrderPackagesBinding.gridPackages.visibility = if (isEmpty) 8 else 0
        fragment.refreshPackageGrids()
        fragment.refreshConfirmButton()
    }
}
