/*
 * Turns the rows of a prepared Room query over order columns into order values, choosing the
 * branch by an integer kind fixed at construction. call() dispatches on that kind. Some branches
 * map the first row to a bare OrderEntity, some map every row or only the first row to
 * OrderWithItems after loading each order's items and payments through the owning DAO, and two
 * read a single integer from the first column. The relation branches run inside one database
 * transaction and walk the cursor twice, first to gather order ids and then to build values. The
 * kind also decides whether the statement is released at the end of call() or left to finalize(),
 * so only the kinds that keep it can run call() again.
 */
package app.db.tasks;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import bo.run.doudou.timer.data.local.entity.OrderEntity;
import bo.run.doudou.timer.domain.model.OrderStatus;
import bo.run.doudou.timer.domain.model.SyncStatus;

import app.chargeitem.ChargeItemTypeConverter;
import bo.run.doudou.timer.data.local.entity.OrderWithItems;
import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Each instance pairs one statement with one kind. call() runs that statement every time and
 * caches nothing, so the kinds that release it during call() (0, 1, 3, 5, 6, 8 and 9) can run once
 * per instance. Kinds 2, 4, 7 and 10 leave it in place for finalize() to release.
 */
public final class OrderQueryCallable implements Callable {
    /**
     * Chooses the branch in call() and decides whether finalize() releases the statement. Values 0
     * to 9 have their own branches; any other value takes the default integer read.
     */
    public final int kind;
    /**
     * DAO that supplies the database through its __db field on every path, plus the two relation
     * loaders used by the OrderWithItems paths.
     */
    public final OrderDaoImpl owner;
    /**
     * Prepared query passed to DBUtil.query on every path. It is released in a finally block of
     * call() or in finalize(), depending on kind.
     */
    public final RoomSQLiteQuery statement;

    /**
     * Stores its three arguments without checking them. The kind comes last in the parameter list,
     * yet it decides everything call() and finalize() do.
     */
    public OrderQueryCallable(OrderDaoImpl orderDaoImpl, RoomSQLiteQuery roomSQLiteQuery, int i) {
        this.kind = i;
        this.owner = orderDaoImpl;
        this.statement = roomSQLiteQuery;
    }

    /**
     * Builds a list with one OrderWithItems per result row. It opens a transaction and walks the
     * cursor once to collect ids into two maps. Next it hands those maps to the owner's loaders,
     * rewinds, and walks again to build the values. The statement is not released here, so kind 4
     * can call this again on the same instance.
     */
    private final Object observeOrders() {
        RoomDatabase database = (RoomDatabase) owner.__db;
        // The transaction spans the main query and both relation loaders, so all three reads
        // happen within it. endTransaction sits in the outer finally and runs even when a later
        // step throws.
        database.beginTransaction();
        try {
            // true is passed as DBUtil's copy flag here, as on every path that rewinds and walks
            // the cursor a second time. The single-pass paths in call() pass false.
            Cursor cursor = DBUtil.query(database, statement, true, null);
            // The inner try ties the cursor's lifetime to this block and the outer try ties the
            // transaction's, so the cursor always closes before the transaction ends.
            try {
                // getColumnIndexOrThrow throws when the result has no column of that name. A query
                // whose projection lacks any of these 25 columns therefore fails before a row is
                // read or a map is filled.
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int orderNoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orderNo");
                int publicTokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publicToken");
                int clientOrderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "clientOrderId");
                int storeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storeId");
                int tableIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tableId");
                int tableNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tableName");
                int peopleCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "peopleCount");
                int packageItemIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "packageItemId");
                int packageNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "packageName");
                int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "startTime");
                int expectedEndTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "expectedEndTime");
                int actualEndTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "actualEndTime");
                int pausedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pausedAt");
                int pausedTotalMillisIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pausedTotalMillis");
                int baseAmountCentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "baseAmountCents");
                int extraAmountCentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "extraAmountCents");
                int discountAmountCentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "discountAmountCents");
                int totalAmountCentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "totalAmountCents");
                int remarkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "remark");
                int syncStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "syncStatus");
                int lastSyncedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastSyncedAt");
                int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
                // These two maps go from order id to a list, one for items and one for payments.
                // Both end up with exactly the same keys, and the lists they hold are the ones
                // later attached to each order.
                ArrayMap itemsById = new ArrayMap();
                ArrayMap paymentsById = new ArrayMap();
                // First pass collects the order ids for the relation lookups.
                while (cursor.moveToNext()) {
                    String itemsKey = cursor.getString(idIndex);
                    // The containsKey check gives each distinct id one list. For rows with ids a,
                    // b, a, each map ends with two keys, a and b, and both a rows later receive
                    // the same list objects.
                    if (!itemsById.containsKey(itemsKey)) {
                        itemsById.put(itemsKey, new ArrayList());
                    }
                    // The id is read a second time for the payment map instead of reusing
                    // itemsKey. Both reads come from the same row, so the two maps get identical
                    // keys.
                    String paymentsKey = cursor.getString(idIndex);
                    if (!paymentsById.containsKey(paymentsKey)) {
                        paymentsById.put(paymentsKey, new ArrayList());
                    }
                }
                // Rewinds to before the first row. After the first loop the cursor sits past the
                // last row, so without this the second loop would build nothing and return an
                // empty list.
                cursor.moveToPosition(-1);
                // The loaders run only after the first loop has put every id in the maps. The
                // lists read from the maps further down are whatever the maps hold once both calls
                // return.
                owner.__fetchRelationshipOrderItem(itemsById);
                owner.__fetchRelationshipOrderPayment(paymentsById);
                // The list is sized to the row count. For a three-row result it starts with room
                // for three values and ends holding three, one per row, including rows that share
                // an id.
                ArrayList orders = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    String id = cursor.getString(idIndex);
                    String orderNo = cursor.getString(orderNoIndex);
                    String publicToken = cursor.getString(publicTokenIndex);
                    String clientOrderId = cursor.getString(clientOrderIdIndex);
                    String storeId = cursor.getString(storeIdIndex);
                    String tableId = cursor.getString(tableIdIndex);
                    String tableName = cursor.getString(tableNameIndex);
                    // peopleCount is the only column read as int. The other numeric columns are
                    // read as long.
                    int peopleCount = cursor.getInt(peopleCountIndex);
                    String packageItemId = cursor.getString(packageItemIdIndex);
                    String packageName = cursor.getString(packageNameIndex);
                    // The stored status text passes through ChargeItemTypeConverter to become an
                    // OrderStatus. syncStatus takes the same route further down to become a
                    // SyncStatus.
                    OrderStatus status = ChargeItemTypeConverter.toOrderStatus(cursor.getString(statusIndex));
                    long startTime = cursor.getLong(startTimeIndex);
                    long expectedEndTime = cursor.getLong(expectedEndTimeIndex);
                    // actualEndTime, pausedAt and lastSyncedAt are the only columns checked with
                    // isNull, so only they can come back as a null Long. Every other numeric
                    // column is read straight into a primitive.
                    Long actualEndTime = cursor.isNull(actualEndTimeIndex) ? null : Long.valueOf(cursor.getLong(actualEndTimeIndex));
                    Long pausedAt = cursor.isNull(pausedAtIndex) ? null : Long.valueOf(cursor.getLong(pausedAtIndex));
                    long pausedTotalMillis = cursor.getLong(pausedTotalMillisIndex);
                    long baseAmountCents = cursor.getLong(baseAmountCentsIndex);
                    long extraAmountCents = cursor.getLong(extraAmountCentsIndex);
                    long discountAmountCents = cursor.getLong(discountAmountCentsIndex);
                    // The total is taken as stored. Nothing here recomputes it from the base,
                    // extra and discount amounts read just above.
                    long totalAmountCents = cursor.getLong(totalAmountCentsIndex);
                    String remark = cursor.getString(remarkIndex);
                    SyncStatus syncStatus = ChargeItemTypeConverter.toSyncStatus(cursor.getString(syncStatusIndex));
                    Long lastSyncedAt = cursor.isNull(lastSyncedAtIndex) ? null : Long.valueOf(cursor.getLong(lastSyncedAtIndex));
                    long createdAt = cursor.getLong(createdAtIndex);
                    long updatedAt = cursor.getLong(updatedAtIndex);
                    // The constructor is positional and its arguments follow the column order read
                    // above. Adding, removing or reordering a column means changing the index
                    // lookups, the reads and this call together.
                    OrderEntity entity = new OrderEntity(id, orderNo, publicToken, clientOrderId, storeId, tableId, tableName, peopleCount, packageItemId, packageName, status, startTime, expectedEndTime, actualEndTime, pausedAt, pausedTotalMillis, baseAmountCents, extraAmountCents, discountAmountCents, totalAmountCents, remark, syncStatus, lastSyncedAt, createdAt, updatedAt);
                    // Every id met in this loop was added to both maps in the first loop. The null
                    // default therefore applies only if a loader removed that key.
                    ArrayList items = (ArrayList) itemsById.getOrDefault(cursor.getString(idIndex), null);
                    ArrayList payments = (ArrayList) paymentsById.getOrDefault(cursor.getString(idIndex), null);
                    orders.add(new OrderWithItems(entity, items, payments));
                }
                // The transaction is marked successful only after the last row is built. An
                // exception anywhere above skips this line, and endTransaction then ends a
                // transaction that was never marked successful.
                database.setTransactionSuccessful();
                return orders;
            } finally {
                // Closing here comes before endTransaction, because this finally is nested inside
                // the try whose finally ends the transaction.
                cursor.close();
            }
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Does the same two-pass read as observeOrders, returning one OrderWithItems per row. It also
     * releases the statement once the cursor is closed, so kind 5 may run call() only once per
     * instance.
     */
    private final Object fetchOrders() {
        // The statement is kept in a local so the inner finally releases the same statement that
        // was queried.
        RoomSQLiteQuery roomSQLiteQuery = this.statement;
        RoomDatabase database = (RoomDatabase) owner.__db;
        // As in observeOrders, the transaction covers the main query and both relation loaders,
        // and the cursor is walked twice.
        database.beginTransaction();
        try {
            Cursor cursor = DBUtil.query(database, roomSQLiteQuery, true, null);
            try {
                // Each lookup throws on a missing column, before any list or map is created and
                // before the statement's release in the finally.
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int orderNoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orderNo");
                int publicTokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publicToken");
                int clientOrderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "clientOrderId");
                int storeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storeId");
                int tableIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tableId");
                int tableNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tableName");
                int peopleCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "peopleCount");
                int packageItemIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "packageItemId");
                int packageNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "packageName");
                int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "startTime");
                int expectedEndTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "expectedEndTime");
                int actualEndTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "actualEndTime");
                int pausedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pausedAt");
                int pausedTotalMillisIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pausedTotalMillis");
                int baseAmountCentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "baseAmountCents");
                int extraAmountCentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "extraAmountCents");
                int discountAmountCentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "discountAmountCents");
                int totalAmountCentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "totalAmountCents");
                int remarkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "remark");
                int syncStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "syncStatus");
                int lastSyncedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastSyncedAt");
                int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
                ArrayMap itemsById = new ArrayMap();
                ArrayMap paymentsById = new ArrayMap();
                // First pass collects the order ids for the relation lookups.
                while (cursor.moveToNext()) {
                    // Keys are the order ids. A repeated id adds no second list, so both maps hold
                    // one entry per distinct order.
                    String itemsKey = cursor.getString(idIndex);
                    if (!itemsById.containsKey(itemsKey)) {
                        itemsById.put(itemsKey, new ArrayList());
                    }
                    String paymentsKey = cursor.getString(idIndex);
                    if (!paymentsById.containsKey(paymentsKey)) {
                        paymentsById.put(paymentsKey, new ArrayList());
                    }
                }
                // Moves back to before the first row so the building loop starts at row zero.
                cursor.moveToPosition(-1);
                // Both loaders see the complete key sets gathered above, and they run inside this
                // method's transaction.
                owner.__fetchRelationshipOrderItem(itemsById);
                owner.__fetchRelationshipOrderPayment(paymentsById);
                // Capacity matches the row count, including rows with repeated ids, which each
                // become their own OrderWithItems.
                ArrayList orders = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    String id = cursor.getString(idIndex);
                    String orderNo = cursor.getString(orderNoIndex);
                    String publicToken = cursor.getString(publicTokenIndex);
                    String clientOrderId = cursor.getString(clientOrderIdIndex);
                    String storeId = cursor.getString(storeIdIndex);
                    String tableId = cursor.getString(tableIdIndex);
                    String tableName = cursor.getString(tableNameIndex);
                    int peopleCount = cursor.getInt(peopleCountIndex);
                    String packageItemId = cursor.getString(packageItemIdIndex);
                    String packageName = cursor.getString(packageNameIndex);
                    OrderStatus status = ChargeItemTypeConverter.toOrderStatus(cursor.getString(statusIndex));
                    long startTime = cursor.getLong(startTimeIndex);
                    long expectedEndTime = cursor.getLong(expectedEndTimeIndex);
                    // Only these three time columns go through isNull, so they alone may be null
                    // on the entity.
                    Long actualEndTime = cursor.isNull(actualEndTimeIndex) ? null : Long.valueOf(cursor.getLong(actualEndTimeIndex));
                    Long pausedAt = cursor.isNull(pausedAtIndex) ? null : Long.valueOf(cursor.getLong(pausedAtIndex));
                    long pausedTotalMillis = cursor.getLong(pausedTotalMillisIndex);
                    long baseAmountCents = cursor.getLong(baseAmountCentsIndex);
                    long extraAmountCents = cursor.getLong(extraAmountCentsIndex);
                    long discountAmountCents = cursor.getLong(discountAmountCentsIndex);
                    long totalAmountCents = cursor.getLong(totalAmountCentsIndex);
                    String remark = cursor.getString(remarkIndex);
                    SyncStatus syncStatus = ChargeItemTypeConverter.toSyncStatus(cursor.getString(syncStatusIndex));
                    Long lastSyncedAt = cursor.isNull(lastSyncedAtIndex) ? null : Long.valueOf(cursor.getLong(lastSyncedAtIndex));
                    long createdAt = cursor.getLong(createdAtIndex);
                    long updatedAt = cursor.getLong(updatedAtIndex);
                    OrderEntity entity = new OrderEntity(id, orderNo, publicToken, clientOrderId, storeId, tableId, tableName, peopleCount, packageItemId, packageName, status, startTime, expectedEndTime, actualEndTime, pausedAt, pausedTotalMillis, baseAmountCents, extraAmountCents, discountAmountCents, totalAmountCents, remark, syncStatus, lastSyncedAt, createdAt, updatedAt);
                    // Two rows with the same id receive the very same item and payment list
                    // objects taken from the maps.
                    ArrayList items = (ArrayList) itemsById.getOrDefault(cursor.getString(idIndex), null);
                    ArrayList payments = (ArrayList) paymentsById.getOrDefault(cursor.getString(idIndex), null);
                    orders.add(new OrderWithItems(entity, items, payments));
                }
                // Reached only when every row is built. Any exception leaves the transaction
                // unmarked when the outer finally ends it.
                database.setTransactionSuccessful();
                return orders;
            } finally {
                cursor.close();
                // The release follows the close in the same finally, so it happens on both the
                // normal and the exception path. After this the instance cannot rerun kind 5.
                roomSQLiteQuery.release();
            }
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns at most one OrderWithItems: the first row when the query returned any, otherwise
     * null. It still runs the full first pass, so the relation loaders receive the id of every
     * row, not only the first. It releases the statement, which makes kind 6 single-use, and its
     * body matches call()'s kind 3 branch.
     */
    private final Object fetchOrder() {
        RoomSQLiteQuery roomSQLiteQuery = this.statement;
        RoomDatabase database = (RoomDatabase) owner.__db;
        database.beginTransaction();
        try {
            // true for the copy flag, matching the other paths that rewind the cursor after the
            // first loop.
            Cursor cursor = DBUtil.query(database, roomSQLiteQuery, true, null);
            try {
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int orderNoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orderNo");
                int publicTokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publicToken");
                int clientOrderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "clientOrderId");
                int storeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storeId");
                int tableIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tableId");
                int tableNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tableName");
                int peopleCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "peopleCount");
                int packageItemIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "packageItemId");
                int packageNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "packageName");
                int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "startTime");
                int expectedEndTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "expectedEndTime");
                int actualEndTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "actualEndTime");
                int pausedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pausedAt");
                int pausedTotalMillisIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pausedTotalMillis");
                int baseAmountCentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "baseAmountCents");
                int extraAmountCentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "extraAmountCents");
                int discountAmountCentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "discountAmountCents");
                int totalAmountCentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "totalAmountCents");
                int remarkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "remark");
                int syncStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "syncStatus");
                int lastSyncedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastSyncedAt");
                int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
                // Filled from all rows even though only the first row becomes the result. A
                // three-row result still puts three distinct ids into each map.
                ArrayMap itemsById = new ArrayMap();
                ArrayMap paymentsById = new ArrayMap();
                // First pass collects the order ids for the relation lookups.
                while (cursor.moveToNext()) {
                    String itemsKey = cursor.getString(idIndex);
                    if (!itemsById.containsKey(itemsKey)) {
                        itemsById.put(itemsKey, new ArrayList());
                    }
                    String paymentsKey = cursor.getString(idIndex);
                    if (!paymentsById.containsKey(paymentsKey)) {
                        paymentsById.put(paymentsKey, new ArrayList());
                    }
                }
                // After this rewind, moveToFirst below both repositions the cursor and tells an
                // empty result apart.
                cursor.moveToPosition(-1);
                owner.__fetchRelationshipOrderItem(itemsById);
                owner.__fetchRelationshipOrderPayment(paymentsById);
                OrderWithItems orderWithItems;
                // With no rows the first loop added no keys, the loaders got empty maps, and the
                // method returns null.
                if (cursor.moveToFirst()) {
                    String id = cursor.getString(idIndex);
                    String orderNo = cursor.getString(orderNoIndex);
                    String publicToken = cursor.getString(publicTokenIndex);
                    String clientOrderId = cursor.getString(clientOrderIdIndex);
                    String storeId = cursor.getString(storeIdIndex);
                    String tableId = cursor.getString(tableIdIndex);
                    String tableName = cursor.getString(tableNameIndex);
                    int peopleCount = cursor.getInt(peopleCountIndex);
                    String packageItemId = cursor.getString(packageItemIdIndex);
                    String packageName = cursor.getString(packageNameIndex);
                    OrderStatus status = ChargeItemTypeConverter.toOrderStatus(cursor.getString(statusIndex));
                    long startTime = cursor.getLong(startTimeIndex);
                    long expectedEndTime = cursor.getLong(expectedEndTimeIndex);
                    Long actualEndTime = cursor.isNull(actualEndTimeIndex) ? null : Long.valueOf(cursor.getLong(actualEndTimeIndex));
                    Long pausedAt = cursor.isNull(pausedAtIndex) ? null : Long.valueOf(cursor.getLong(pausedAtIndex));
                    long pausedTotalMillis = cursor.getLong(pausedTotalMillisIndex);
                    long baseAmountCents = cursor.getLong(baseAmountCentsIndex);
                    long extraAmountCents = cursor.getLong(extraAmountCentsIndex);
                    long discountAmountCents = cursor.getLong(discountAmountCentsIndex);
                    long totalAmountCents = cursor.getLong(totalAmountCentsIndex);
                    String remark = cursor.getString(remarkIndex);
                    SyncStatus syncStatus = ChargeItemTypeConverter.toSyncStatus(cursor.getString(syncStatusIndex));
                    Long lastSyncedAt = cursor.isNull(lastSyncedAtIndex) ? null : Long.valueOf(cursor.getLong(lastSyncedAtIndex));
                    long createdAt = cursor.getLong(createdAtIndex);
                    long updatedAt = cursor.getLong(updatedAtIndex);
                    OrderEntity entity = new OrderEntity(id, orderNo, publicToken, clientOrderId, storeId, tableId, tableName, peopleCount, packageItemId, packageName, status, startTime, expectedEndTime, actualEndTime, pausedAt, pausedTotalMillis, baseAmountCents, extraAmountCents, discountAmountCents, totalAmountCents, remark, syncStatus, lastSyncedAt, createdAt, updatedAt);
                    // The lookup uses the first row's id, which the first loop placed in both
                    // maps.
                    ArrayList items = (ArrayList) itemsById.getOrDefault(cursor.getString(idIndex), null);
                    ArrayList payments = (ArrayList) paymentsById.getOrDefault(cursor.getString(idIndex), null);
                    orderWithItems = new OrderWithItems(entity, items, payments);
                } else {
                    // null means the query returned no rows, not that a relation was missing.
                    orderWithItems = null;
                }
                // The transaction is also marked successful on the null path, so an empty lookup
                // still ends it normally.
                database.setTransactionSuccessful();
                return orderWithItems;
            } finally {
                cursor.close();
                // Released on every exit, including a thrown exception, so kind 6 cannot run twice
                // on one instance.
                roomSQLiteQuery.release();
            }
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Same work and result shape as observeOrders: one OrderWithItems per row, relations loaded in
     * the same transaction, and no release. Kind 7 therefore leaves the statement to finalize()
     * and may run call() repeatedly.
     */
    private final Object observeOrderList() {
        RoomDatabase database = (RoomDatabase) owner.__db;
        database.beginTransaction();
        try {
            // This reads the field directly rather than through a local, since nothing here needs
            // the statement again for release.
            Cursor cursor = DBUtil.query(database, statement, true, null);
            try {
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int orderNoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orderNo");
                int publicTokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publicToken");
                int clientOrderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "clientOrderId");
                int storeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storeId");
                int tableIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tableId");
                int tableNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tableName");
                int peopleCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "peopleCount");
                int packageItemIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "packageItemId");
                int packageNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "packageName");
                int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "startTime");
                int expectedEndTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "expectedEndTime");
                int actualEndTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "actualEndTime");
                int pausedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pausedAt");
                int pausedTotalMillisIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pausedTotalMillis");
                int baseAmountCentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "baseAmountCents");
                int extraAmountCentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "extraAmountCents");
                int discountAmountCentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "discountAmountCents");
                int totalAmountCentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "totalAmountCents");
                int remarkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "remark");
                int syncStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "syncStatus");
                int lastSyncedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastSyncedAt");
                int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
                // Keyed by order id, with one fresh list per distinct id, exactly as in
                // observeOrders.
                ArrayMap itemsById = new ArrayMap();
                ArrayMap paymentsById = new ArrayMap();
                // First pass collects the order ids for the relation lookups.
                while (cursor.moveToNext()) {
                    String itemsKey = cursor.getString(idIndex);
                    if (!itemsById.containsKey(itemsKey)) {
                        itemsById.put(itemsKey, new ArrayList());
                    }
                    String paymentsKey = cursor.getString(idIndex);
                    if (!paymentsById.containsKey(paymentsKey)) {
                        paymentsById.put(paymentsKey, new ArrayList());
                    }
                }
                // Without this rewind the second loop would start past the last row and yield an
                // empty list.
                cursor.moveToPosition(-1);
                owner.__fetchRelationshipOrderItem(itemsById);
                owner.__fetchRelationshipOrderPayment(paymentsById);
                // One entry per row, so duplicate ids give duplicate OrderWithItems that share
                // their relation lists.
                ArrayList orders = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    String id = cursor.getString(idIndex);
                    String orderNo = cursor.getString(orderNoIndex);
                    String publicToken = cursor.getString(publicTokenIndex);
                    String clientOrderId = cursor.getString(clientOrderIdIndex);
                    String storeId = cursor.getString(storeIdIndex);
                    String tableId = cursor.getString(tableIdIndex);
                    String tableName = cursor.getString(tableNameIndex);
                    int peopleCount = cursor.getInt(peopleCountIndex);
                    String packageItemId = cursor.getString(packageItemIdIndex);
                    String packageName = cursor.getString(packageNameIndex);
                    OrderStatus status = ChargeItemTypeConverter.toOrderStatus(cursor.getString(statusIndex));
                    long startTime = cursor.getLong(startTimeIndex);
                    long expectedEndTime = cursor.getLong(expectedEndTimeIndex);
                    Long actualEndTime = cursor.isNull(actualEndTimeIndex) ? null : Long.valueOf(cursor.getLong(actualEndTimeIndex));
                    Long pausedAt = cursor.isNull(pausedAtIndex) ? null : Long.valueOf(cursor.getLong(pausedAtIndex));
                    long pausedTotalMillis = cursor.getLong(pausedTotalMillisIndex);
                    long baseAmountCents = cursor.getLong(baseAmountCentsIndex);
                    long extraAmountCents = cursor.getLong(extraAmountCentsIndex);
                    long discountAmountCents = cursor.getLong(discountAmountCentsIndex);
                    long totalAmountCents = cursor.getLong(totalAmountCentsIndex);
                    String remark = cursor.getString(remarkIndex);
                    SyncStatus syncStatus = ChargeItemTypeConverter.toSyncStatus(cursor.getString(syncStatusIndex));
                    Long lastSyncedAt = cursor.isNull(lastSyncedAtIndex) ? null : Long.valueOf(cursor.getLong(lastSyncedAtIndex));
                    long createdAt = cursor.getLong(createdAtIndex);
                    long updatedAt = cursor.getLong(updatedAtIndex);
                    OrderEntity entity = new OrderEntity(id, orderNo, publicToken, clientOrderId, storeId, tableId, tableName, peopleCount, packageItemId, packageName, status, startTime, expectedEndTime, actualEndTime, pausedAt, pausedTotalMillis, baseAmountCents, extraAmountCents, discountAmountCents, totalAmountCents, remark, syncStatus, lastSyncedAt, createdAt, updatedAt);
                    // Rows are matched to lists by id, which the first pass has already put in
                    // both maps.
                    ArrayList items = (ArrayList) itemsById.getOrDefault(cursor.getString(idIndex), null);
                    ArrayList payments = (ArrayList) paymentsById.getOrDefault(cursor.getString(idIndex), null);
                    orders.add(new OrderWithItems(entity, items, payments));
                }
                // Marked successful after all rows are built; a failure before this point leaves
                // the transaction unmarked.
                database.setTransactionSuccessful();
                return orders;
            } finally {
                // Only the cursor is closed. The statement stays usable for the next call() on
                // kind 7.
                cursor.close();
            }
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Same as fetchOrders: the full list with relations inside one transaction, with the statement
     * released at the end, so kind 9 is single-use.
     */
    private final Object fetchOrderList() {
        RoomSQLiteQuery roomSQLiteQuery = this.statement;
        RoomDatabase database = (RoomDatabase) owner.__db;
        database.beginTransaction();
        try {
            // true for the copy flag, as on every path that walks the cursor twice.
            Cursor cursor = DBUtil.query(database, roomSQLiteQuery, true, null);
            try {
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int orderNoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orderNo");
                int publicTokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publicToken");
                int clientOrderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "clientOrderId");
                int storeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storeId");
                int tableIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tableId");
                int tableNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tableName");
                int peopleCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "peopleCount");
                int packageItemIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "packageItemId");
                int packageNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "packageName");
                int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "startTime");
                int expectedEndTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "expectedEndTime");
                int actualEndTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "actualEndTime");
                int pausedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pausedAt");
                int pausedTotalMillisIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pausedTotalMillis");
                int baseAmountCentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "baseAmountCents");
                int extraAmountCentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "extraAmountCents");
                int discountAmountCentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "discountAmountCents");
                int totalAmountCentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "totalAmountCents");
                int remarkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "remark");
                int syncStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "syncStatus");
                int lastSyncedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastSyncedAt");
                int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
                // Both maps receive the same distinct ids from the first loop below.
                ArrayMap itemsById = new ArrayMap();
                ArrayMap paymentsById = new ArrayMap();
                // First pass collects the order ids for the relation lookups.
                while (cursor.moveToNext()) {
                    String itemsKey = cursor.getString(idIndex);
                    if (!itemsById.containsKey(itemsKey)) {
                        itemsById.put(itemsKey, new ArrayList());
                    }
                    String paymentsKey = cursor.getString(idIndex);
                    if (!paymentsById.containsKey(paymentsKey)) {
                        paymentsById.put(paymentsKey, new ArrayList());
                    }
                }
                // Resets the cursor so the second loop visits every row again from the start.
                cursor.moveToPosition(-1);
                owner.__fetchRelationshipOrderItem(itemsById);
                owner.__fetchRelationshipOrderPayment(paymentsById);
                // Sized from the cursor's row count, so an empty result yields an empty list
                // rather than null.
                ArrayList orders = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    String id = cursor.getString(idIndex);
                    String orderNo = cursor.getString(orderNoIndex);
                    String publicToken = cursor.getString(publicTokenIndex);
                    String clientOrderId = cursor.getString(clientOrderIdIndex);
                    String storeId = cursor.getString(storeIdIndex);
                    String tableId = cursor.getString(tableIdIndex);
                    String tableName = cursor.getString(tableNameIndex);
                    int peopleCount = cursor.getInt(peopleCountIndex);
                    String packageItemId = cursor.getString(packageItemIdIndex);
                    String packageName = cursor.getString(packageNameIndex);
                    OrderStatus status = ChargeItemTypeConverter.toOrderStatus(cursor.getString(statusIndex));
                    long startTime = cursor.getLong(startTimeIndex);
                    long expectedEndTime = cursor.getLong(expectedEndTimeIndex);
                    Long actualEndTime = cursor.isNull(actualEndTimeIndex) ? null : Long.valueOf(cursor.getLong(actualEndTimeIndex));
                    Long pausedAt = cursor.isNull(pausedAtIndex) ? null : Long.valueOf(cursor.getLong(pausedAtIndex));
                    long pausedTotalMillis = cursor.getLong(pausedTotalMillisIndex);
                    long baseAmountCents = cursor.getLong(baseAmountCentsIndex);
                    long extraAmountCents = cursor.getLong(extraAmountCentsIndex);
                    long discountAmountCents = cursor.getLong(discountAmountCentsIndex);
                    long totalAmountCents = cursor.getLong(totalAmountCentsIndex);
                    String remark = cursor.getString(remarkIndex);
                    SyncStatus syncStatus = ChargeItemTypeConverter.toSyncStatus(cursor.getString(syncStatusIndex));
                    Long lastSyncedAt = cursor.isNull(lastSyncedAtIndex) ? null : Long.valueOf(cursor.getLong(lastSyncedAtIndex));
                    long createdAt = cursor.getLong(createdAtIndex);
                    long updatedAt = cursor.getLong(updatedAtIndex);
                    OrderEntity entity = new OrderEntity(id, orderNo, publicToken, clientOrderId, storeId, tableId, tableName, peopleCount, packageItemId, packageName, status, startTime, expectedEndTime, actualEndTime, pausedAt, pausedTotalMillis, baseAmountCents, extraAmountCents, discountAmountCents, totalAmountCents, remark, syncStatus, lastSyncedAt, createdAt, updatedAt);
                    // The lists come from the maps after both loaders have returned.
                    ArrayList items = (ArrayList) itemsById.getOrDefault(cursor.getString(idIndex), null);
                    ArrayList payments = (ArrayList) paymentsById.getOrDefault(cursor.getString(idIndex), null);
                    orders.add(new OrderWithItems(entity, items, payments));
                }
                database.setTransactionSuccessful();
                return orders;
            } finally {
                cursor.close();
                // Released on every exit from the inner block. A second call() on kind 9 would run
                // a released statement.
                roomSQLiteQuery.release();
            }
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                // Kind 0 uses no transaction, since it reads one result and runs no relation
                // loader. It releases the statement, so it is single-use.
                RoomDatabase database = (RoomDatabase) owner.__db;
                RoomSQLiteQuery roomSQLiteQuery = this.statement;
                // false for the copy flag here because the cursor is read in one pass, moving only
                // to the first row.
                Cursor cursor = DBUtil.query(database, roomSQLiteQuery, false, null);
                OrderEntity entity;
                try {
                    // A missing column throws here, inside the try, so the finally still closes
                    // the cursor and releases the statement.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int orderNoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orderNo");
                    int publicTokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publicToken");
                    int clientOrderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "clientOrderId");
                    int storeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storeId");
                    int tableIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tableId");
                    int tableNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tableName");
                    int peopleCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "peopleCount");
                    int packageItemIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "packageItemId");
                    int packageNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "packageName");
                    int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "startTime");
                    int expectedEndTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "expectedEndTime");
                    int actualEndTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "actualEndTime");
                    int pausedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pausedAt");
                    int pausedTotalMillisIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pausedTotalMillis");
                    int baseAmountCentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "baseAmountCents");
                    int extraAmountCentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "extraAmountCents");
                    int discountAmountCentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "discountAmountCents");
                    int totalAmountCentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "totalAmountCents");
                    int remarkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "remark");
                    int syncStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "syncStatus");
                    int lastSyncedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastSyncedAt");
                    int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                    int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
                    // Only the first row matters. Further rows are ignored and an empty result
                    // gives null.
                    if (cursor.moveToFirst()) {
                        String id = cursor.getString(idIndex);
                        String orderNo = cursor.getString(orderNoIndex);
                        String publicToken = cursor.getString(publicTokenIndex);
                        String clientOrderId = cursor.getString(clientOrderIdIndex);
                        String storeId = cursor.getString(storeIdIndex);
                        String tableId = cursor.getString(tableIdIndex);
                        String tableName = cursor.getString(tableNameIndex);
                        int peopleCount = cursor.getInt(peopleCountIndex);
                        String packageItemId = cursor.getString(packageItemIdIndex);
                        String packageName = cursor.getString(packageNameIndex);
                        OrderStatus status = ChargeItemTypeConverter.toOrderStatus(cursor.getString(statusIndex));
                        long startTime = cursor.getLong(startTimeIndex);
                        long expectedEndTime = cursor.getLong(expectedEndTimeIndex);
                        // The nullable time columns become null Longs on an SQL NULL. The
                        // remaining numeric columns are read as primitives.
                        Long actualEndTime = cursor.isNull(actualEndTimeIndex) ? null : Long.valueOf(cursor.getLong(actualEndTimeIndex));
                        Long pausedAt = cursor.isNull(pausedAtIndex) ? null : Long.valueOf(cursor.getLong(pausedAtIndex));
                        long pausedTotalMillis = cursor.getLong(pausedTotalMillisIndex);
                        long baseAmountCents = cursor.getLong(baseAmountCentsIndex);
                        long extraAmountCents = cursor.getLong(extraAmountCentsIndex);
                        long discountAmountCents = cursor.getLong(discountAmountCentsIndex);
                        long totalAmountCents = cursor.getLong(totalAmountCentsIndex);
                        String remark = cursor.getString(remarkIndex);
                        SyncStatus syncStatus = ChargeItemTypeConverter.toSyncStatus(cursor.getString(syncStatusIndex));
                        Long lastSyncedAt = cursor.isNull(lastSyncedAtIndex) ? null : Long.valueOf(cursor.getLong(lastSyncedAtIndex));
                        long createdAt = cursor.getLong(createdAtIndex);
                        long updatedAt = cursor.getLong(updatedAtIndex);
                        // entity is assigned in both branches inside the try, so it is definitely
                        // set by the time the return after the finally runs.
                        entity = new OrderEntity(id, orderNo, publicToken, clientOrderId, storeId, tableId, tableName, peopleCount, packageItemId, packageName, status, startTime, expectedEndTime, actualEndTime, pausedAt, pausedTotalMillis, baseAmountCents, extraAmountCents, discountAmountCents, totalAmountCents, remark, syncStatus, lastSyncedAt, createdAt, updatedAt);
                    } else {
                        entity = null;
                    }
                } finally {
                    // This also runs when a lookup or conversion throws, before the exception
                    // leaves call().
                    cursor.close();
                    roomSQLiteQuery.release();
                }
                // The return comes after the finally, so the caller receives the entity only once
                // cleanup has finished.
                return entity;
            }
            case 1: {
                // Kind 1 runs the same body as kind 0: the first row as an OrderEntity or null, no
                // transaction, and the statement released at the end.
                RoomDatabase database = (RoomDatabase) owner.__db;
                RoomSQLiteQuery roomSQLiteQuery = this.statement;
                // Single pass over the cursor, so the copy flag is false as in kind 0.
                Cursor cursor = DBUtil.query(database, roomSQLiteQuery, false, null);
                OrderEntity entity;
                try {
                    // Every one of these lookups must succeed before the first row is examined.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int orderNoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orderNo");
                    int publicTokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publicToken");
                    int clientOrderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "clientOrderId");
                    int storeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storeId");
                    int tableIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tableId");
                    int tableNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tableName");
                    int peopleCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "peopleCount");
                    int packageItemIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "packageItemId");
                    int packageNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "packageName");
                    int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "startTime");
                    int expectedEndTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "expectedEndTime");
                    int actualEndTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "actualEndTime");
                    int pausedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pausedAt");
                    int pausedTotalMillisIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pausedTotalMillis");
                    int baseAmountCentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "baseAmountCents");
                    int extraAmountCentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "extraAmountCents");
                    int discountAmountCentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "discountAmountCents");
                    int totalAmountCentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "totalAmountCents");
                    int remarkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "remark");
                    int syncStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "syncStatus");
                    int lastSyncedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastSyncedAt");
                    int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                    int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
                    // An empty result skips all the reads and yields null.
                    if (cursor.moveToFirst()) {
                        String id = cursor.getString(idIndex);
                        String orderNo = cursor.getString(orderNoIndex);
                        String publicToken = cursor.getString(publicTokenIndex);
                        String clientOrderId = cursor.getString(clientOrderIdIndex);
                        String storeId = cursor.getString(storeIdIndex);
                        String tableId = cursor.getString(tableIdIndex);
                        String tableName = cursor.getString(tableNameIndex);
                        int peopleCount = cursor.getInt(peopleCountIndex);
                        String packageItemId = cursor.getString(packageItemIdIndex);
                        String packageName = cursor.getString(packageNameIndex);
                        OrderStatus status = ChargeItemTypeConverter.toOrderStatus(cursor.getString(statusIndex));
                        long startTime = cursor.getLong(startTimeIndex);
                        long expectedEndTime = cursor.getLong(expectedEndTimeIndex);
                        Long actualEndTime = cursor.isNull(actualEndTimeIndex) ? null : Long.valueOf(cursor.getLong(actualEndTimeIndex));
                        Long pausedAt = cursor.isNull(pausedAtIndex) ? null : Long.valueOf(cursor.getLong(pausedAtIndex));
                        long pausedTotalMillis = cursor.getLong(pausedTotalMillisIndex);
                        long baseAmountCents = cursor.getLong(baseAmountCentsIndex);
                        long extraAmountCents = cursor.getLong(extraAmountCentsIndex);
                        long discountAmountCents = cursor.getLong(discountAmountCentsIndex);
                        long totalAmountCents = cursor.getLong(totalAmountCentsIndex);
                        String remark = cursor.getString(remarkIndex);
                        SyncStatus syncStatus = ChargeItemTypeConverter.toSyncStatus(cursor.getString(syncStatusIndex));
                        Long lastSyncedAt = cursor.isNull(lastSyncedAtIndex) ? null : Long.valueOf(cursor.getLong(lastSyncedAtIndex));
                        long createdAt = cursor.getLong(createdAtIndex);
                        long updatedAt = cursor.getLong(updatedAtIndex);
                        // Built with the same positional order as every other OrderEntity
                        // construction in this class.
                        entity = new OrderEntity(id, orderNo, publicToken, clientOrderId, storeId, tableId, tableName, peopleCount, packageItemId, packageName, status, startTime, expectedEndTime, actualEndTime, pausedAt, pausedTotalMillis, baseAmountCents, extraAmountCents, discountAmountCents, totalAmountCents, remark, syncStatus, lastSyncedAt, createdAt, updatedAt);
                    } else {
                        entity = null;
                    }
                } finally {
                    // Cleanup runs on both the normal and the failing path, and it makes kind 1
                    // single-use.
                    cursor.close();
                    roomSQLiteQuery.release();
                }
                return entity;
            }
            case 2: {
                // Kind 2 is the first-row OrderWithItems read, like fetchOrder, but it does not
                // release the statement. This instance can run it repeatedly and relies on
                // finalize() for the release.
                RoomDatabase database = (RoomDatabase) owner.__db;
                // The transaction covers the main query and both relation loaders, and
                // endTransaction in the outer finally always runs.
                database.beginTransaction();
                try {
                    // The field is passed directly because no release follows in this branch.
                    Cursor cursor = DBUtil.query(database, this.statement, true, null);
                    try {
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int orderNoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orderNo");
                        int publicTokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publicToken");
                        int clientOrderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "clientOrderId");
                        int storeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storeId");
                        int tableIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tableId");
                        int tableNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tableName");
                        int peopleCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "peopleCount");
                        int packageItemIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "packageItemId");
                        int packageNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "packageName");
                        int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                        int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "startTime");
                        int expectedEndTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "expectedEndTime");
                        int actualEndTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "actualEndTime");
                        int pausedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pausedAt");
                        int pausedTotalMillisIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pausedTotalMillis");
                        int baseAmountCentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "baseAmountCents");
                        int extraAmountCentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "extraAmountCents");
                        int discountAmountCentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "discountAmountCents");
                        int totalAmountCentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "totalAmountCents");
                        int remarkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "remark");
                        int syncStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "syncStatus");
                        int lastSyncedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastSyncedAt");
                        int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                        int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
                        // Filled from every row, so the loaders see all returned ids even though
                        // only the first row is returned.
                        ArrayMap itemsById = new ArrayMap();
                        ArrayMap paymentsById = new ArrayMap();
                        // First pass collects the order ids for the relation lookups.
                        while (cursor.moveToNext()) {
                            String itemsKey = cursor.getString(idIndex);
                            if (!itemsById.containsKey(itemsKey)) {
                                itemsById.put(itemsKey, new ArrayList());
                            }
                            String paymentsKey = cursor.getString(idIndex);
                            if (!paymentsById.containsKey(paymentsKey)) {
                                paymentsById.put(paymentsKey, new ArrayList());
                            }
                        }
                        // After this rewind, moveToFirst below repositions the cursor and also
                        // detects an empty result.
                        cursor.moveToPosition(-1);
                        // Both loaders run before any OrderWithItems is built, so the first row's
                        // lists are already settled when they are read.
                        owner.__fetchRelationshipOrderItem(itemsById);
                        owner.__fetchRelationshipOrderPayment(paymentsById);
                        OrderWithItems orderWithItems;
                        // No rows means null, and the transaction is still marked successful.
                        if (cursor.moveToFirst()) {
                            String id = cursor.getString(idIndex);
                            String orderNo = cursor.getString(orderNoIndex);
                            String publicToken = cursor.getString(publicTokenIndex);
                            String clientOrderId = cursor.getString(clientOrderIdIndex);
                            String storeId = cursor.getString(storeIdIndex);
                            String tableId = cursor.getString(tableIdIndex);
                            String tableName = cursor.getString(tableNameIndex);
                            int peopleCount = cursor.getInt(peopleCountIndex);
                            String packageItemId = cursor.getString(packageItemIdIndex);
                            String packageName = cursor.getString(packageNameIndex);
                            OrderStatus status = ChargeItemTypeConverter.toOrderStatus(cursor.getString(statusIndex));
                            long startTime = cursor.getLong(startTimeIndex);
                            long expectedEndTime = cursor.getLong(expectedEndTimeIndex);
                            Long actualEndTime = cursor.isNull(actualEndTimeIndex) ? null : Long.valueOf(cursor.getLong(actualEndTimeIndex));
                            Long pausedAt = cursor.isNull(pausedAtIndex) ? null : Long.valueOf(cursor.getLong(pausedAtIndex));
                            long pausedTotalMillis = cursor.getLong(pausedTotalMillisIndex);
                            long baseAmountCents = cursor.getLong(baseAmountCentsIndex);
                            long extraAmountCents = cursor.getLong(extraAmountCentsIndex);
                            long discountAmountCents = cursor.getLong(discountAmountCentsIndex);
                            long totalAmountCents = cursor.getLong(totalAmountCentsIndex);
                            String remark = cursor.getString(remarkIndex);
                            SyncStatus syncStatus = ChargeItemTypeConverter.toSyncStatus(cursor.getString(syncStatusIndex));
                            Long lastSyncedAt = cursor.isNull(lastSyncedAtIndex) ? null : Long.valueOf(cursor.getLong(lastSyncedAtIndex));
                            long createdAt = cursor.getLong(createdAtIndex);
                            long updatedAt = cursor.getLong(updatedAtIndex);
                            OrderEntity entity = new OrderEntity(id, orderNo, publicToken, clientOrderId, storeId, tableId, tableName, peopleCount, packageItemId, packageName, status, startTime, expectedEndTime, actualEndTime, pausedAt, pausedTotalMillis, baseAmountCents, extraAmountCents, discountAmountCents, totalAmountCents, remark, syncStatus, lastSyncedAt, createdAt, updatedAt);
                            // The item and payment lists for the first row's id, as left in the
                            // maps by the loaders.
                            ArrayList items = (ArrayList) itemsById.getOrDefault(cursor.getString(idIndex), null);
                            ArrayList payments = (ArrayList) paymentsById.getOrDefault(cursor.getString(idIndex), null);
                            orderWithItems = new OrderWithItems(entity, items, payments);
                        } else {
                            orderWithItems = null;
                        }
                        // Reached on both the null and the non-null outcome, so only an exception
                        // leaves the transaction unmarked.
                        database.setTransactionSuccessful();
                        return orderWithItems;
                    } finally {
                        // Only the cursor is closed here. The statement stays usable for the next
                        // call() and is released in finalize().
                        cursor.close();
                    }
                } finally {
                    // This runs after the cursor is closed, because the inner finally completes
                    // first.
                    database.endTransaction();
                }
            }
            case 3: {
                // Kind 3 has the same body as fetchOrder (kind 6): the first-row OrderWithItems
                // inside a transaction, with the statement released in the inner finally.
                RoomSQLiteQuery roomSQLiteQuery = this.statement;
                RoomDatabase database = (RoomDatabase) owner.__db;
                database.beginTransaction();
                try {
                    // true for the copy flag because the cursor is rewound after the id-gathering
                    // loop.
                    Cursor cursor = DBUtil.query(database, roomSQLiteQuery, true, null);
                    try {
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int orderNoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orderNo");
                        int publicTokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publicToken");
                        int clientOrderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "clientOrderId");
                        int storeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storeId");
                        int tableIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tableId");
                        int tableNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tableName");
                        int peopleCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "peopleCount");
                        int packageItemIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "packageItemId");
                        int packageNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "packageName");
                        int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                        int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "startTime");
                        int expectedEndTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "expectedEndTime");
                        int actualEndTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "actualEndTime");
                        int pausedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pausedAt");
                        int pausedTotalMillisIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pausedTotalMillis");
                        int baseAmountCentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "baseAmountCents");
                        int extraAmountCentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "extraAmountCents");
                        int discountAmountCentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "discountAmountCents");
                        int totalAmountCentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "totalAmountCents");
                        int remarkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "remark");
                        int syncStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "syncStatus");
                        int lastSyncedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastSyncedAt");
                        int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                        int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
                        // Both maps receive the id of every row, not only the first.
                        ArrayMap itemsById = new ArrayMap();
                        ArrayMap paymentsById = new ArrayMap();
                        // First pass collects the order ids for the relation lookups.
                        while (cursor.moveToNext()) {
                            String itemsKey = cursor.getString(idIndex);
                            if (!itemsById.containsKey(itemsKey)) {
                                itemsById.put(itemsKey, new ArrayList());
                            }
                            String paymentsKey = cursor.getString(idIndex);
                            if (!paymentsById.containsKey(paymentsKey)) {
                                paymentsById.put(paymentsKey, new ArrayList());
                            }
                        }
                        // Required so that moveToFirst starts from a known position after the
                        // first loop reached the end.
                        cursor.moveToPosition(-1);
                        owner.__fetchRelationshipOrderItem(itemsById);
                        owner.__fetchRelationshipOrderPayment(paymentsById);
                        OrderWithItems orderWithItems;
                        // Only the first row is mapped. An empty result returns null after both
                        // loaders have run with empty maps.
                        if (cursor.moveToFirst()) {
                            String id = cursor.getString(idIndex);
                            String orderNo = cursor.getString(orderNoIndex);
                            String publicToken = cursor.getString(publicTokenIndex);
                            String clientOrderId = cursor.getString(clientOrderIdIndex);
                            String storeId = cursor.getString(storeIdIndex);
                            String tableId = cursor.getString(tableIdIndex);
                            String tableName = cursor.getString(tableNameIndex);
                            int peopleCount = cursor.getInt(peopleCountIndex);
                            String packageItemId = cursor.getString(packageItemIdIndex);
                            String packageName = cursor.getString(packageNameIndex);
                            OrderStatus status = ChargeItemTypeConverter.toOrderStatus(cursor.getString(statusIndex));
                            long startTime = cursor.getLong(startTimeIndex);
                            long expectedEndTime = cursor.getLong(expectedEndTimeIndex);
                            Long actualEndTime = cursor.isNull(actualEndTimeIndex) ? null : Long.valueOf(cursor.getLong(actualEndTimeIndex));
                            Long pausedAt = cursor.isNull(pausedAtIndex) ? null : Long.valueOf(cursor.getLong(pausedAtIndex));
                            long pausedTotalMillis = cursor.getLong(pausedTotalMillisIndex);
                            long baseAmountCents = cursor.getLong(baseAmountCentsIndex);
                            long extraAmountCents = cursor.getLong(extraAmountCentsIndex);
                            long discountAmountCents = cursor.getLong(discountAmountCentsIndex);
                            long totalAmountCents = cursor.getLong(totalAmountCentsIndex);
                            String remark = cursor.getString(remarkIndex);
                            SyncStatus syncStatus = ChargeItemTypeConverter.toSyncStatus(cursor.getString(syncStatusIndex));
                            Long lastSyncedAt = cursor.isNull(lastSyncedAtIndex) ? null : Long.valueOf(cursor.getLong(lastSyncedAtIndex));
                            long createdAt = cursor.getLong(createdAtIndex);
                            long updatedAt = cursor.getLong(updatedAtIndex);
                            OrderEntity entity = new OrderEntity(id, orderNo, publicToken, clientOrderId, storeId, tableId, tableName, peopleCount, packageItemId, packageName, status, startTime, expectedEndTime, actualEndTime, pausedAt, pausedTotalMillis, baseAmountCents, extraAmountCents, discountAmountCents, totalAmountCents, remark, syncStatus, lastSyncedAt, createdAt, updatedAt);
                            // Looked up by the first row's id, which the first loop placed in both
                            // maps.
                            ArrayList items = (ArrayList) itemsById.getOrDefault(cursor.getString(idIndex), null);
                            ArrayList payments = (ArrayList) paymentsById.getOrDefault(cursor.getString(idIndex), null);
                            orderWithItems = new OrderWithItems(entity, items, payments);
                        } else {
                            orderWithItems = null;
                        }
                        // The transaction is marked successful on both outcomes before the value
                        // is returned through the two finally blocks.
                        database.setTransactionSuccessful();
                        return orderWithItems;
                    } finally {
                        cursor.close();
                        // Released together with the cursor close, so kind 3 may run call() only
                        // once per instance.
                        roomSQLiteQuery.release();
                    }
                } finally {
                    // endTransaction runs last, after the cursor is closed and the statement
                    // released.
                    database.endTransaction();
                }
            }
            case 4:
                // Kinds 4 to 7 and 9 delegate to the private helpers. Kinds 4 and 7 keep the
                // statement; kinds 5, 6 and 9 release it.
                return observeOrders();
            case 5:
                return fetchOrders();
            case 6:
                return fetchOrder();
            case 7:
                return observeOrderList();
            case 8: {
                // Kind 8 reads one integer from the first row and releases the statement, so it is
                // single-use. For example, a first row holding 3 gives Integer 3, and an empty
                // result gives 0.
                RoomDatabase database = (RoomDatabase) owner.__db;
                RoomSQLiteQuery roomSQLiteQuery = this.statement;
                // Single read of the first row, so the copy flag is false and there is no
                // transaction.
                Cursor cursor = DBUtil.query(database, roomSQLiteQuery, false, null);
                try {
                    // Column 0 is read by position, not by name, so the first selected column of
                    // the query decides the value.
                    return cursor.moveToFirst() ? Integer.valueOf(cursor.getInt(0)) : Integer.valueOf(0);
                } finally {
                    cursor.close();
                    // Released on every exit, including when getInt throws.
                    roomSQLiteQuery.release();
                }
            }
            case 9:
                return fetchOrderList();
            default: {
                // Every other kind, including 10, performs the same integer read as kind 8 but
                // closes only the cursor. The statement remains for finalize(), which releases it
                // for kind 10.
                Cursor cursor = DBUtil.query((RoomDatabase) owner.__db, this.statement, false, null);
                try {
                    // With no rows the result is 0, which looks the same as a first row whose
                    // column 0 holds 0.
                    return cursor.moveToFirst() ? Integer.valueOf(cursor.getInt(0)) : Integer.valueOf(0);
                } finally {
                    cursor.close();
                }
            }
        }
    }

    // Queries that stay open for repeated calls are released once this callable is collected.
    @Override
    public void finalize() throws Throwable {
        // Releases the statement only for the four kinds whose call() path leaves it in place: 2,
        // 4, 7 and 10. The kinds that release during call() take the default branch instead.
        switch (kind) {
            case 2:
                // Each release branch returns at once without calling super.finalize(); only the
                // default branch reaches it.
                statement.release();
                return;
            case 4:
                statement.release();
                return;
            case 7:
                statement.release();
                return;
            // Kind 10 falls to call()'s default integer branch, which never releases, so within
            // this class this is its only release.
            case 10:
                statement.release();
                return;
            default:
                // The default branch covers every kind that released during call() and any kind
                // outside the listed four, and it releases nothing.
                super.finalize();
                return;
        }
    }
}
