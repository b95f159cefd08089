package app.auth

import bo.run.doudou.timer.data.remote.dto.TableDto

/**
 * Selector functions over TableDto; a null sortOrder is read as 0.
 */
object TableFieldSelector {
    val SORT_ORDER_SELECTOR: (TableDto) -> Any? = { dto -> dto.sortOrder ?: 0 }
    val NAME_SELECTOR: (TableDto) -> Any? = { dto -> dto.name }
}
