/*
 * Checks OrderPricing.recalculate on orders built by hand. Items of a billing type replace
 * baseAmount with their sum, and the other items make extraAmount. The total is base plus extra
 * minus discount. Without billing items, the order keeps the base it had.
 */
package app.timer.pricing

import bo.run.doudou.timer.domain.model.ChargeItemType
import bo.run.doudou.timer.domain.model.Money
import bo.run.doudou.timer.domain.model.Order
import bo.run.doudou.timer.domain.model.OrderItem
import bo.run.doudou.timer.domain.model.OrderStatus
import bo.run.doudou.timer.domain.model.SyncStatus
import org.junit.Assert.assertEquals
import org.junit.Test

class OrderPricingTest {

    /**
     * Each item has quantity 1, with unit and line price both at cents, and an id built from the
     * cents.
     */
    private fun item(type: ChargeItemType, cents: Long) =
        OrderItem("i$cents", "o1", type.name, type, 1, Money(cents), Money(cents))

    /**
     * Only items, baseAmount and discountAmount vary. totalAmount starts at zero, so any total
     * asserted comes from recalculate.
     */
    private fun order(items: List<OrderItem>, base: Long = 0, discount: Long = 0) = Order(
        id = "o1", orderNo = "N1", publicToken = "", clientOrderId = "c1", storeId = "s1",
        tableId = "t1", tableName = "A1", peopleCount = 1, packageItemId = "p1", packageName = "P",
        status = OrderStatus.entries.first(), startTimeMillis = 0, expectedEndTimeMillis = 0,
        actualEndTimeMillis = null, baseAmount = Money(base), extraAmount = Money.ZERO,
        discountAmount = Money(discount), totalAmount = Money.ZERO, remark = "",
        syncStatus = SyncStatus.entries.first(), lastSyncedAtMillis = null, createdAtMillis = 0,
        updatedAtMillis = 0, items = items,
    )

    @Test
    fun billingItemsMakeTheBaseAndTheRestAreAdjustments() {
        val priced = OrderPricing.recalculate(
            order(
                listOf(
                    item(ChargeItemType.TIMED_PACKAGE, 3000),
                    item(ChargeItemType.COMMON_FEE, 500),
                ),
                base = 9999, discount = 1000,
            ),
        )
        assertEquals(Money(3000), priced.baseAmount)
        assertEquals(Money(500), priced.extraAmount)
        // 3000 base + 500 extra - 1000 discount = 2500; the 9999 base passed in is not used.
        assertEquals(Money(2500), priced.totalAmount)
    }

    @Test
    fun withoutBillingItemsTheOrderKeepsItsBaseAndADiscountMayGoBelowZero() {
        val priced = OrderPricing.recalculate(
            order(listOf(item(ChargeItemType.COMMON_FEE, 200)), base = 1000, discount = 1500),
        )
        assertEquals(Money(1000), priced.baseAmount)
        // 1000 base + 200 extra - 1500 discount = -300; the total is not held at zero.
        assertEquals(Money(-300), priced.totalAmount)
    }
}
