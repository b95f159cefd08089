/*
 * Implements OrderDao on a Room database, reading orders and loading their items and payments,
 * then writing them back through adapter and statement objects built in the AppDatabase
 * constructor. Each helper field is typed Any?, so the same fields can instead hold Material shape
 * parts, and buildShape reads those back. One-shot reads and writes go through
 * CoroutinesRoom.execute, while the observe methods use createFlow with the table names they
 * watch. Each query is handed to an OrderQueryCallable with an int that picks its row mapping.
 * attachItems and attachPayments fill lists keyed by order id for relation results, and the
 * multi-step writes run inside withTransaction.
 */
package app.db.tasks

import androidx.collection.ArrayMap
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.appendPlaceholders
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndex
import androidx.room.util.newStringBuilder
import androidx.room.util.query
import androidx.room.util.recursiveFetchArrayMap
import androidx.room.withTransaction
import app.chargeitem.ChargeItemTypeConverter
import com.google.android.material.shape.AbsoluteCornerSize
import com.google.android.material.shape.CornerSize
import com.google.android.material.shape.CornerTreatment
import com.google.android.material.shape.CutCornerTreatment
import com.google.android.material.shape.EdgeTreatment
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import bo.run.doudou.timer.data.local.AppDatabase
import bo.run.doudou.timer.data.local.dao.OrderDao
import bo.run.doudou.timer.data.local.entity.OrderEntity
import bo.run.doudou.timer.data.local.entity.OrderItemEntity
import bo.run.doudou.timer.data.local.entity.OrderPaymentEntity
import bo.run.doudou.timer.data.local.entity.OrderWithItems
import bo.run.doudou.timer.domain.model.PaymentMethod
import bo.run.doudou.timer.domain.model.PaymentStage
import kotlinx.coroutines.flow.Flow

/**
 * Order DAO. The no-argument constructor fills the same fields with default
 * shape parts instead, which [buildShape] reads back.
 */
@Suppress("UNCHECKED_CAST")
class OrderDaoImpl : OrderDao {

    /**
     * Every method casts these fields to the type it needs at the point of use, so the DAO methods
     * need the AppDatabase constructor and buildShape needs the no-argument one; any other pairing
     * throws ClassCastException at the first cast.
     */
    @JvmField var database: Any? = null
    @JvmField var orderInsertAdapter: Any? = null
    @JvmField var converters: Any? = null
    @JvmField var itemInsertAdapter: Any? = null
    @JvmField var paymentInsertAdapter: Any? = null
    @JvmField var orderUpdateAdapter: Any? = null
    @JvmField var deleteItemsStatement: Any? = null
    @JvmField var deletePaymentsStatement: Any? = null
    @JvmField var repointStatement: Any? = null
    @JvmField var clearItemsStatement: Any? = null
    @JvmField var clearOrdersStatement: Any? = null
    @JvmField var clearPaymentsStatement: Any? = null
    /** The database again, under the name the query and write tasks read. */
    @JvmField var __db: Any? = null

    /**
     * The first four fields get rounded corner treatments, the next four zero absolute sizes and
     * the last four plain edge treatments, in the order buildShape reads them, while __db stays
     * null.
     */
    constructor() {
        database = RoundedCornerTreatment()
        orderInsertAdapter = RoundedCornerTreatment()
        converters = RoundedCornerTreatment()
        itemInsertAdapter = RoundedCornerTreatment()
        paymentInsertAdapter = AbsoluteCornerSize(0.0f)
        orderUpdateAdapter = AbsoluteCornerSize(0.0f)
        deleteItemsStatement = AbsoluteCornerSize(0.0f)
        deletePaymentsStatement = AbsoluteCornerSize(0.0f)
        repointStatement = EdgeTreatment()
        clearItemsStatement = EdgeTreatment()
        clearOrdersStatement = EdgeTreatment()
        clearPaymentsStatement = EdgeTreatment()
    }

    /**
     * Several helpers share a class and differ only in the int passed with the database, so each
     * field's role depends on that int staying with it.
     */
    constructor(db: AppDatabase) {
        this.converters = ChargeItemTypeConverter()
        this.database = db
        this.orderInsertAdapter = OrderInsertAdapter(this, db, 0)
        this.itemInsertAdapter = OrderInsertAdapter(this, db, 1)
        this.paymentInsertAdapter = OrderInsertAdapter(this, db, 2)
        this.orderUpdateAdapter = UpdateEntityAdapter(this, db, 1)
        this.deleteItemsStatement = DeleteStatement(db, 5)
        this.deletePaymentsStatement = DeleteStatement(db, 6)
        this.repointStatement = DeleteStatement(db, 4)
        this.clearItemsStatement = DeleteStatement(db, 8)
        this.clearOrdersStatement = DeleteStatement(db, 3)
        this.clearPaymentsStatement = DeleteStatement(db, 7)
        this.__db = db
    }

    /** Leaves every field unset. */
    constructor(kind: Int)

    /**
     * Appends to each list in the map the order_item rows whose orderId equals that list's key,
     * keeping any entries the lists already hold; an empty map returns before any query is built.
     */
    fun attachItems(map: ArrayMap<String, ArrayList<OrderItemEntity>>) {
        val keys = map.keys
        if (keys.isEmpty()) {
            return
        }
        // Larger maps are handed to Room's recursiveFetchArrayMap, which splits them into smaller
        // maps and calls this method again for each, so no single statement binds more than that
        // many keys.
        if (map.size > 999) {
            recursiveFetchArrayMap(map, true) { attachItems(it) }
            return
        }
        val builder = newStringBuilder()
        builder.append("SELECT `id`,`orderId`,`name`,`type`,`quantity`,`unitPriceCents`,`amountCents`,`extendMinutes` FROM `order_item` WHERE `orderId` IN (")
        val count = keys.size
        // One placeholder is appended per key, so three keys give IN (?,?,?) and the bind loop
        // below fills indexes 1 to 3.
        appendPlaceholders(builder, count)
        val statement = RoomSQLiteQuery.acquire(builder.append(")").toString(), count)
        // SQLite bind indexes start at 1, not 0.
        var index = 1
        for (key in keys) {
            statement.bindString(index, key)
            index++
        }
        val cursor = query(database as RoomDatabase, statement, false, null)
        try {
            val orderIdIndex = getColumnIndex(cursor, "orderId")
            // If the result has no orderId column the method returns without adding anything, and
            // the finally block still closes the cursor.
            if (orderIdIndex == -1) {
                return
            }
            while (cursor.moveToNext()) {
                val items = map[cursor.getString(orderIdIndex)]
                if (items != null) {
                    // Fields are read by fixed position 0 to 7, matching the column order of the
                    // SELECT above, so that list and these indexes must change together.
                    val id = cursor.getString(0)
                    val orderId = cursor.getString(1)
                    val name = cursor.getString(2)
                    // The stored text is turned into a type through the ChargeItemTypeConverter
                    // held in converters.
                    val type = (converters as ChargeItemTypeConverter).toChargeItemType(cursor.getString(3))
                    val quantity = cursor.getInt(4)
                    val unitPriceCents = cursor.getLong(5)
                    val amountCents = cursor.getLong(6)
                    val extendMinutes = cursor.getInt(7)
                    items.add(OrderItemEntity(id, orderId, name, type, quantity, unitPriceCents, amountCents, extendMinutes))
                }
            }
        } finally {
            cursor.close()
        }
    }

    /** attachItems under the name OrderQueryCallable calls. */
    fun __fetchRelationshipOrderItem(map: ArrayMap<String, ArrayList<OrderItemEntity>>) = attachItems(map)

    /** attachPayments under the name OrderQueryCallable calls. */
    fun __fetchRelationshipOrderPayment(map: ArrayMap<String, ArrayList<OrderPaymentEntity>>) = attachPayments(map)

    /**
     * Works like attachItems but over order_payment, and differs only in how the method and stage
     * columns are decoded.
     */
    fun attachPayments(map: ArrayMap<String, ArrayList<OrderPaymentEntity>>) {
        val keys = map.keys
        if (keys.isEmpty()) {
            return
        }
        if (map.size > 999) {
            recursiveFetchArrayMap(map, true) { attachPayments(it) }
            return
        }
        val builder = newStringBuilder()
        builder.append("SELECT `id`,`orderId`,`method`,`amountCents`,`sortOrder`,`stage`,`paidAtMillis`,`remark` FROM `order_payment` WHERE `orderId` IN (")
        val count = keys.size
        appendPlaceholders(builder, count)
        val statement = RoomSQLiteQuery.acquire(builder.append(")").toString(), count)
        var index = 1
        for (key in keys) {
            statement.bindString(index, key)
            index++
        }
        val cursor = query(database as RoomDatabase, statement, false, null)
        try {
            val orderIdIndex = getColumnIndex(cursor, "orderId")
            if (orderIdIndex == -1) {
                return
            }
            while (cursor.moveToNext()) {
                val payments = map[cursor.getString(orderIdIndex)]
                if (payments != null) {
                    val id = cursor.getString(0)
                    val orderId = cursor.getString(1)
                    val methodName = if (cursor.isNull(2)) null else cursor.getString(2)
                    // A NULL method column throws IllegalStateException, while a non-null name
                    // that is not a PaymentMethod constant makes valueOf throw
                    // IllegalArgumentException; only the stage gets a fallback.
                    val method = if (methodName != null) PaymentMethod.valueOf(methodName) else null
                    if (method == null) {
                        throw IllegalStateException("Expected NON-NULL 'bo.run.doudou.timer.domain.model.PaymentMethod', but it was NULL.")
                    }
                    val amountCents = cursor.getLong(3)
                    val sortOrder = cursor.getInt(4)
                    // The declared non-null type makes a NULL stage column throw a
                    // NullPointerException here, before the fallback below is reached.
                    val stageName: String = cursor.getString(5)
                    // Unknown stage names fall back to the checkout stage.
                    val stage = runCatching { PaymentStage.valueOf(stageName) }.getOrDefault(PaymentStage.CHECKOUT)
                    // isNull is checked first because getLong cannot report a NULL value.
                    val paidAtMillis = if (cursor.isNull(6)) null else cursor.getLong(6)
                    val remark = cursor.getString(7)
                    payments.add(OrderPaymentEntity(id, orderId, method, amountCents, sortOrder, stage, paidAtMillis, remark))
                }
            }
        } finally {
            cursor.close()
        }
    }

    /**
     * Each field must hold the type it is cast to here, as the no-argument constructor sets them.
     */
    fun buildShape(): ShapeAppearanceModel {
        val shape = ShapeAppearanceModel.builder()
        // Corners and edges are set clockwise from the top left; with the AppDatabase constructor
        // this first cast already fails, since database then holds the database.
        shape.setTopLeftCorner(database as CornerTreatment)
        shape.setTopRightCorner(orderInsertAdapter as CornerTreatment)
        shape.setBottomRightCorner(converters as CornerTreatment)
        shape.setBottomLeftCorner(itemInsertAdapter as CornerTreatment)
        shape.setTopLeftCornerSize(paymentInsertAdapter as CornerSize)
        shape.setTopRightCornerSize(orderUpdateAdapter as CornerSize)
        shape.setBottomRightCornerSize(deleteItemsStatement as CornerSize)
        shape.setBottomLeftCornerSize(deletePaymentsStatement as CornerSize)
        shape.setTopEdge(repointStatement as EdgeTreatment)
        shape.setRightEdge(clearItemsStatement as EdgeTreatment)
        shape.setBottomEdge(clearOrdersStatement as EdgeTreatment)
        shape.setLeftEdge(clearPaymentsStatement as EdgeTreatment)
        return shape.build()
    }

    /**
     * All three clears share one transaction, so a failure in any of them rolls back the other
     * two; items and payments are cleared before orders.
     */
    override suspend fun clearAll() {
        (database as RoomDatabase).withTransaction {
            clearAllItems()
            clearAllPayments()
            clearAllOrders()
        }
    }

    override suspend fun clearAllItems() {
        // The ClearStoreCallable ints do not follow this method order: 0 clears items, 1 payments
        // and 2 orders.
        CoroutinesRoom.execute(database as RoomDatabase, true, ClearStoreCallable(this, 0))
    }

    override suspend fun clearAllOrders() {
        CoroutinesRoom.execute(database as RoomDatabase, true, ClearStoreCallable(this, 2))
    }

    override suspend fun clearAllPayments() {
        CoroutinesRoom.execute(database as RoomDatabase, true, ClearStoreCallable(this, 1))
    }

    override suspend fun countOrdersBetween(startTime: Long, endTime: Long): Int {
        // The range is half-open, so start 1000 and end 2000 counts start times 1000 through 1999,
        // and equal bounds always count 0.
        val query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM `order` WHERE startTime >= ? AND startTime < ?", 2)
        query.bindLong(1, startTime)
        query.bindLong(2, endTime)
        val signal = createCancellationSignal()
        // Plain entity and count reads pass false and run outside a transaction, unlike the reads
        // that return OrderWithItems.
        return CoroutinesRoom.execute(database as RoomDatabase, false, signal, OrderQueryCallable(this, query, 8)) as Int
    }

    override suspend fun deleteItemsByOrder(orderId: String) {
        CoroutinesRoom.execute(database as RoomDatabase, true, DeleteByKeyCallable(this, orderId, 0))
    }

    override suspend fun deletePaymentsByOrder(orderId: String) {
        CoroutinesRoom.execute(database as RoomDatabase, true, DeleteByKeyCallable(this, orderId, 1))
    }

    override suspend fun getByClientOrderId(clientOrderId: String): OrderEntity? {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM `order` WHERE clientOrderId = ?", 1)
        query.bindString(1, clientOrderId)
        val signal = createCancellationSignal()
        return CoroutinesRoom.execute(database as RoomDatabase, false, signal, OrderQueryCallable(this, query, 1)) as OrderEntity?
    }

    override suspend fun getOrder(orderId: String): OrderEntity? {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM `order` WHERE id = ?", 1)
        query.bindString(1, orderId)
        val signal = createCancellationSignal()
        return CoroutinesRoom.execute(database as RoomDatabase, false, signal, OrderQueryCallable(this, query, 0)) as OrderEntity?
    }

    override suspend fun getOrderWithItems(orderId: String): OrderWithItems? {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM `order` WHERE id = ?", 1)
        query.bindString(1, orderId)
        val signal = createCancellationSignal()
        // Reads returning OrderWithItems pass true, so the order row and the item and payment rows
        // loaded with it come from one consistent transaction.
        return CoroutinesRoom.execute(database as RoomDatabase, true, signal, OrderQueryCallable(this, query, 3)) as OrderWithItems?
    }

    override suspend fun getRunningOrderByTable(tableId: String): OrderWithItems? {
        // With several running orders on one table, LIMIT 1 without ORDER BY leaves the returned
        // one unfixed.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM `order` WHERE status = 'RUNNING' AND tableId = ? LIMIT 1", 1)
        query.bindString(1, tableId)
        val signal = createCancellationSignal()
        return CoroutinesRoom.execute(database as RoomDatabase, true, signal, OrderQueryCallable(this, query, 6)) as OrderWithItems?
    }

    override suspend fun getRunningOrders(): List<OrderWithItems> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM `order` WHERE status = 'RUNNING' ORDER BY startTime ASC", 0)
        val signal = createCancellationSignal()
        return CoroutinesRoom.execute(database as RoomDatabase, true, signal, OrderQueryCallable(this, query, 5)) as List<OrderWithItems>
    }

    override suspend fun getUnsyncedOrders(): List<OrderWithItems> {
        // The same three status strings appear in observeUnsyncedCount, and the two lists must
        // match for the count to equal the size of this list.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM `order` WHERE syncStatus IN ('PENDING', 'DIRTY', 'FAILED')", 0)
        val signal = createCancellationSignal()
        return CoroutinesRoom.execute(database as RoomDatabase, true, signal, OrderQueryCallable(this, query, 9)) as List<OrderWithItems>
    }

    override suspend fun insertItem(item: OrderItemEntity) {
        // A single item goes through DatabaseWriteTask, while the list inserts below use
        // ListWriteTask with 1 for items and 0 for payments.
        CoroutinesRoom.execute(database as RoomDatabase, true, DatabaseWriteTask(this, 5, item))
    }

    override suspend fun insertItems(items: List<OrderItemEntity>) {
        CoroutinesRoom.execute(database as RoomDatabase, true, ListWriteTask(this, items, 1))
    }

    override suspend fun insertPayments(payments: List<OrderPaymentEntity>) {
        CoroutinesRoom.execute(database as RoomDatabase, true, ListWriteTask(this, payments, 0))
    }

    override fun observeOrderWithItems(orderId: String): Flow<OrderWithItems?> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM `order` WHERE id = ?", 1)
        query.bindString(1, orderId)
        // The flow re-runs the query whenever any of the three listed tables changes, so edits to
        // an item or payment alone also emit a new value; the query is bound once here and reused
        // on each run.
        return CoroutinesRoom.createFlow(
            database as RoomDatabase,
            true,
            arrayOf("order_item", "order_payment", "order"),
            OrderQueryCallable(this, query, 2)
        ) as Flow<OrderWithItems?>
    }

    override fun observeOrdersBetween(startTime: Long, endTime: Long): Flow<List<OrderWithItems>> {
        // Newest orders come first here, while the running-order queries sort oldest first.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM `order` WHERE startTime >= ? AND startTime < ? ORDER BY startTime DESC", 2)
        query.bindLong(1, startTime)
        query.bindLong(2, endTime)
        return CoroutinesRoom.createFlow(
            database as RoomDatabase,
            true,
            arrayOf("order_item", "order_payment", "order"),
            OrderQueryCallable(this, query, 7)
        ) as Flow<List<OrderWithItems>>
    }

    override fun observeRunningOrders(): Flow<List<OrderWithItems>> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM `order` WHERE status = 'RUNNING' ORDER BY startTime ASC", 0)
        return CoroutinesRoom.createFlow(
            database as RoomDatabase,
            true,
            arrayOf("order_item", "order_payment", "order"),
            OrderQueryCallable(this, query, 4)
        ) as Flow<List<OrderWithItems>>
    }

    override fun observeUnsyncedCount(): Flow<Int> {
        val query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM `order` WHERE syncStatus IN ('PENDING', 'DIRTY', 'FAILED')", 0)
        // Only the order table is watched, and no transaction is used, since the count reads no
        // related rows.
        return CoroutinesRoom.createFlow(
            database as RoomDatabase,
            false,
            arrayOf("order"),
            OrderQueryCallable(this, query, 10)
        ) as Flow<Int>
    }

    override suspend fun repointRunningOrders(oldTableId: String, newTableId: String) {
        // StatementUpdateTask2 takes the new table id before the old one, the reverse of this method's
        // parameters.
        CoroutinesRoom.execute(database as RoomDatabase, true, StatementUpdateTask2(this, newTableId, oldTableId))
    }

    override suspend fun saveOrderWithItems(
        order: OrderEntity,
        items: List<OrderItemEntity>,
        payments: List<OrderPaymentEntity>
    ) {
        (database as RoomDatabase).withTransaction {
            // Replaces the order's children rather than merging them: an order that had three
            // items and is saved with two ends with exactly those two, and empty lists leave it
            // with none, all undone together if any step fails.
            upsertOrder(order)
            // Deletion uses order.id, and the orderId fields of the new items and payments are not
            // checked against it.
            deleteItemsByOrder(order.id)
            deletePaymentsByOrder(order.id)
            insertItems(items)
            insertPayments(payments)
        }
    }

    override suspend fun updateOrder(order: OrderEntity) {
        // Both writes use EntityWriteTask and differ only in the int, 1 for update and 0 for
        // upsert.
        CoroutinesRoom.execute(database as RoomDatabase, true, EntityWriteTask(this, order, 1))
    }

    override suspend fun upsertOrder(order: OrderEntity) {
        CoroutinesRoom.execute(database as RoomDatabase, true, EntityWriteTask(this, order, 0))
    }

    companion object {
        /** Tells rounded from cut corners; neither branch keeps a value. */
        @JvmStatic
        fun inspectCorner(corner: CornerTreatment?) {
            // A null corner fails both checks and reaches the end the same way.
            if (corner is RoundedCornerTreatment) {
                return
            }
            if (corner is CutCornerTreatment) {
                return
            }
        }
    }
}
