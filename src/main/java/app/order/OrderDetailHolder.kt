package app.order

import bo.run.doudou.timer.domain.model.OrderItem

/** Order items waiting to go out on a kitchen ticket; while any wait, the overflow menu offers to send them. */
object OrderDetailHolder {
    val pendingItems: MutableList<OrderItem> = mutableListOf()
}
