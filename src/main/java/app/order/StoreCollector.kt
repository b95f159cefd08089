/*
 * Sets the print checkbox from the store's printOnStart once; pendingFlag blocks later store
 * emissions.
 */
package app.order

internal suspend fun collectStore(fragment: StartOrderSheet) {

    fragment.viewModel.store.collect { store ->
        // 本地忽略标志
        val f = fragment.pendingFlag
        val storeId = store.id
        val isBlank = storeId.isNullOrBlank()
        // Blank store ids are skipped, so the flag stays unset until a store with an id arrives.
        if (f || isBlank) {
            return@collect
        }

        // 用门店配置初始化开关
        val startOrderSheetPrintCheckBox = fragment.binding?.checkBox
        startOrderSheetPrintCheckBox?.isChecked = store.printOnStart
        fragment.pendingFlag = true
    }
}
