package app.billing.mapping

import app.dashboard.DashboardViewModel
import app.order.MappedListCollector
import app.order.OrderSummaryViewModel
import app.order.OrderViewModel
import bo.run.doudou.timer.data.remote.dto.EntrustStatusDto
import bo.run.doudou.timer.domain.model.Store
import bo.run.doudou.timer.domain.model.Subscription
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import java.time.LocalDate
import java.time.ZoneId

// Shared body of several flow transform lambdas; caseId selects which one runs.
internal class RedeemSuspendLambda(
    private val caseId: Int,
    @JvmField val source: Any?,
) : suspend (FlowCollector<Any?>, Any?) -> Unit {

    /**
     * The casts below assume caseId and source were paired at construction; a mismatch throws
     * ClassCastException.
     */
    override suspend fun invoke(collector: FlowCollector<Any?>, input: Any?) {
        when (caseId) {
            // Maps a single value through the suspend transform.
            0 -> collector.emit((source as suspend (Any?) -> Any?).invoke(input))

            // combine() transforms: the array holds the latest value of each source flow.
            1 -> {
                // Fewer than three elements throws; any extra elements are ignored.
                val a = input as Array<Any?>
                collector.emit(
                    (source as suspend (Any?, Any?, Any?) -> Any?).invoke(a[0], a[1], a[2]),
                )
            }

            2 -> {
                val a = input as Array<Any?>
                // a[2] must be non-null, because casting null to Boolean throws.
                val transform = source as suspend (Store?, Subscription?, Boolean, EntrustStatusDto?) -> Any?
                val built = transform(
                    a[0] as Store?,
                    a[1] as Subscription?,
                    a[2] as Boolean,
                    a[3] as EntrustStatusDto?,
                )
                collector.emit(built)
            }

            3 -> {
                val a = input as Array<Any?>
                collector.emit(
                    (source as suspend (Any?, Any?, Any?, Any?, Any?) -> Any?)
                        .invoke(a[0], a[1], a[2], a[3], a[4]),
                )
            }

            4 -> {
                val a = input as Array<Any?>
                collector.emit((source as suspend (Any?, Any?) -> Any?).invoke(a[0], a[1]))
            }

            // Orders of the selected day, from the start of that day in the system time zone.
            5 -> {
                val date = input as LocalDate
                // Midnight in the device's current time zone, so a zone change shifts which orders
                // belong to the day.
                val dayStartMs = date.atStartOfDay(ZoneId.systemDefault())
                    .toInstant().toEpochMilli()
                // emitAll forwards every update until the repository flow completes or collection
                // is cancelled.
                collector.emitAll((source as DashboardViewModel).orderRepository.observeOrdersForDay(dayStartMs))
            }

            // Order with its items, or a flow of null when no order is selected.
            6 -> {
                val orderId = input as String?
                collector.emitAll(
                    if (orderId == null) flowOf(null)
                    else MappedFlow(
                        (source as OrderViewModel).orderRepository.orderDao.observeOrderWithItems(orderId),
                        8,
                    ),
                )
            }

            else -> {
                // Any Number is accepted and converted with toLong, which truncates a fractional
                // value.
                val dayStartMs = (input as Number).toLong()
                // Every order list for that day passes through MappedListCollector together with
                // the day start.
                val vm = source as OrderSummaryViewModel
                vm.orderRepository.observeOrdersForDay(dayStartMs)
                    .collect(MappedListCollector(collector, vm, dayStartMs))
            }
        }
    }
}
