package app.reports

import androidx.lifecycle.ViewModel
import app.auth.OrderService
import app.sync.OrderSyncer
import network.Clock

/**
 * The reports screen's view model (ReportsFragment, ViewModelFactory): the orders, their sync and
 * the clock that today's figures are taken from.
 */
class OrderRecordsViewModel(
    val orderService: OrderService,
    val orderSyncer: OrderSyncer,
    val clock: Clock,
) : ViewModel()
