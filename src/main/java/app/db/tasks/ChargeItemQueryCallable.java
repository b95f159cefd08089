/*
 * Runs one read against the Room database held by the DAO and turns the cursor into Java values,
 * with the integer kind choosing both the shape of the result and when the query is released.
 * Kinds 0 to 3 and 5 map every row to a list of ChargeItemEntity, kind 4 maps only the first row
 * or yields null, and any other kind reads a single integer. Kinds 0 to 2 keep the RoomSQLiteQuery
 * alive after call, so the same callable can run again, and finalize releases it. Kinds 3 and up
 * release the query inside call, so such a callable must run at most once.
 */
package app.db.tasks;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import bo.run.doudou.timer.data.local.entity.ChargeItemEntity;
import bo.run.doudou.timer.domain.model.ChargeItemType;

import app.chargeitem.ChargeItemTypeConverter;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ChargeItemQueryCallable implements Callable {
    /**
     * Selects the branch in call and whether finalize releases the query; values above 5, and
     * negative values, fall through to the integer-reading branch.
     */
    public final int kind;
    /**
     * Supplies the database handle and the type converter that every mapped row passes through.
     */
    public final ChargeItemDaoImpl dao;
    /**
     * Holds the SQL and its bound arguments; released in call for kinds 3 and up, and in finalize
     * for kinds 0 to 2.
     */
    public final RoomSQLiteQuery query;

    /**
     * Only stores the three values; no query runs until call.
     */
    public ChargeItemQueryCallable(ChargeItemDaoImpl dao, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.query = query;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Only the default branch assigns this, so the entity-reading branches never touch it.
        int count;
        ChargeItemDaoImpl dao = this.dao;
        RoomSQLiteQuery query = this.query;
        switch (this.kind) {
            case 0: {
                // The false flag means the cursor is not first copied into memory, and null passes
                // no cancellation signal, so the query runs to completion once started.
                Cursor cursor = DBUtil.query((RoomDatabase) dao.__db, query, false, null);
                try {
                    // Columns are found by name, so their order in the SELECT does not matter; a
                    // missing column throws before any row is read, and the finally block still
                    // closes the cursor.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int storeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storeId");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int durationMinutesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "durationMinutes");
                    int priceCentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "priceCents");
                    int enabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "enabled");
                    int sortOrderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sortOrder");
                    int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
                    // Sizing the list to the row count avoids regrowth while rows are added; a
                    // query with no rows returns an empty list, never null.
                    ArrayList items = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String id = cursor.getString(idIndex);
                        String storeId = cursor.getString(storeIdIndex);
                        String name = cursor.getString(nameIndex);
                        String typeName = cursor.getString(typeIndex);
                        ((ChargeItemTypeConverter) dao.__chargeItemTypeConverter).getClass();
                        // The text stored in the type column becomes a ChargeItemType through the
                        // converter's static fromString.
                        ChargeItemType type = ChargeItemTypeConverter.fromString(typeName);
                        int durationMinutes = cursor.getInt(durationMinutesIndex);
                        // Read as a long, so a whole number of cents passes through with no
                        // rounding.
                        long priceCents = cursor.getLong(priceCentsIndex);
                        // SQLite has no boolean type, so the flag is stored as an integer: 0 gives
                        // false and any other value, such as 1 or 2, gives true.
                        boolean enabled = true;
                        if (cursor.getInt(enabledIndex) == 0) {
                            enabled = false;
                        }
                        // Sort order and update time are read inline here and passed in the same
                        // position as in the later branches' constructor calls.
                        items.add(new ChargeItemEntity(id, storeId, name, type, durationMinutes, priceCents, enabled, cursor.getInt(sortOrderIndex), cursor.getLong(updatedAtIndex)));
                    }
                    // Returning inside try still runs the finally block, so the cursor is closed
                    // before the list reaches the caller.
                    return items;
                } finally {
                    // Only the cursor is closed; the query stays usable for the next run of this
                    // callable and is released in finalize.
                    cursor.close();
                }
            }
            // Reads the same columns and builds the same list as kind 0; the SQL held in query
            // decides which rows come back.
            case 1: {
                Cursor cursor = DBUtil.query((RoomDatabase) dao.__db, query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int storeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storeId");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int durationMinutesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "durationMinutes");
                    int priceCentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "priceCents");
                    int enabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "enabled");
                    int sortOrderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sortOrder");
                    int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
                    // Capacity matches the row count, as in kind 0.
                    ArrayList items = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String id = cursor.getString(idIndex);
                        String storeId = cursor.getString(storeIdIndex);
                        String name = cursor.getString(nameIndex);
                        String typeName = cursor.getString(typeIndex);
                        ((ChargeItemTypeConverter) dao.__chargeItemTypeConverter).getClass();
                        ChargeItemType type = ChargeItemTypeConverter.fromString(typeName);
                        int durationMinutes = cursor.getInt(durationMinutesIndex);
                        long priceCents = cursor.getLong(priceCentsIndex);
                        // Same integer-to-boolean rule as kind 0: any non-zero value means
                        // enabled.
                        boolean enabled = cursor.getInt(enabledIndex) != 0;
                        int sortOrder = cursor.getInt(sortOrderIndex);
                        long updatedAt = cursor.getLong(updatedAtIndex);
                        items.add(new ChargeItemEntity(id, storeId, name, type, durationMinutes, priceCents, enabled, sortOrder, updatedAt));
                    }
                    return items;
                } finally {
                    // The query is kept here as well, so this callable can be run again.
                    cursor.close();
                }
            }
            // A third list read whose query is also kept for later runs and released in finalize.
            case 2: {
                Cursor cursor = DBUtil.query((RoomDatabase) dao.__db, query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int storeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storeId");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int durationMinutesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "durationMinutes");
                    int priceCentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "priceCents");
                    int enabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "enabled");
                    int sortOrderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sortOrder");
                    int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
                    ArrayList items = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String id = cursor.getString(idIndex);
                        String storeId = cursor.getString(storeIdIndex);
                        String name = cursor.getString(nameIndex);
                        String typeName = cursor.getString(typeIndex);
                        ((ChargeItemTypeConverter) dao.__chargeItemTypeConverter).getClass();
                        ChargeItemType type = ChargeItemTypeConverter.fromString(typeName);
                        int durationMinutes = cursor.getInt(durationMinutesIndex);
                        long priceCents = cursor.getLong(priceCentsIndex);
                        boolean enabled = cursor.getInt(enabledIndex) != 0;
                        int sortOrder = cursor.getInt(sortOrderIndex);
                        long updatedAt = cursor.getLong(updatedAtIndex);
                        items.add(new ChargeItemEntity(id, storeId, name, type, durationMinutes, priceCents, enabled, sortOrder, updatedAt));
                    }
                    return items;
                } finally {
                    // Cursor only; the query outlives this call.
                    cursor.close();
                }
            }
            // One-shot list read: the query is released when this call ends, whether it returns or
            // throws.
            case 3: {
                RoomDatabase database = (RoomDatabase) dao.__db;
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int storeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storeId");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int durationMinutesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "durationMinutes");
                    int priceCentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "priceCents");
                    int enabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "enabled");
                    int sortOrderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sortOrder");
                    int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
                    ArrayList items = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String id = cursor.getString(idIndex);
                        String storeId = cursor.getString(storeIdIndex);
                        String name = cursor.getString(nameIndex);
                        String typeName = cursor.getString(typeIndex);
                        ((ChargeItemTypeConverter) dao.__chargeItemTypeConverter).getClass();
                        ChargeItemType type = ChargeItemTypeConverter.fromString(typeName);
                        int durationMinutes = cursor.getInt(durationMinutesIndex);
                        long priceCents = cursor.getLong(priceCentsIndex);
                        // 0 is the only value that maps to false.
                        boolean enabled = cursor.getInt(enabledIndex) != 0;
                        int sortOrder = cursor.getInt(sortOrderIndex);
                        long updatedAt = cursor.getLong(updatedAtIndex);
                        items.add(new ChargeItemEntity(id, storeId, name, type, durationMinutes, priceCents, enabled, sortOrder, updatedAt));
                    }
                    return items;
                } finally {
                    cursor.close();
                    // Releasing hands the query back to Room, so it follows the cursor close and
                    // no later call of this callable may use it.
                    query.release();
                }
            }
            // One-shot read of a single entity, with the query released in finally like kind 3.
            case 4: {
                RoomDatabase database = (RoomDatabase) dao.__db;
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int storeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storeId");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int durationMinutesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "durationMinutes");
                    int priceCentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "priceCents");
                    int enabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "enabled");
                    int sortOrderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sortOrder");
                    int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
                    // Stays null when the cursor has no rows, so callers get null rather than an
                    // exception.
                    ChargeItemEntity entity = null;
                    // Only the first row is read; any further rows the query returns are ignored.
                    if (cursor.moveToFirst()) {
                        String id = cursor.getString(idIndex);
                        String storeId = cursor.getString(storeIdIndex);
                        String name = cursor.getString(nameIndex);
                        String typeName = cursor.getString(typeIndex);
                        ((ChargeItemTypeConverter) dao.__chargeItemTypeConverter).getClass();
                        ChargeItemType type = ChargeItemTypeConverter.fromString(typeName);
                        int durationMinutes = cursor.getInt(durationMinutesIndex);
                        long priceCents = cursor.getLong(priceCentsIndex);
                        boolean enabled = cursor.getInt(enabledIndex) != 0;
                        int sortOrder = cursor.getInt(sortOrderIndex);
                        long updatedAt = cursor.getLong(updatedAtIndex);
                        entity = new ChargeItemEntity(id, storeId, name, type, durationMinutes, priceCents, enabled, sortOrder, updatedAt);
                    }
                    return entity;
                } finally {
                    cursor.close();
                    // Released on both the found and the not-found path.
                    query.release();
                }
            }
            // One-shot list read that releases its query at the end, like kind 3.
            case 5: {
                RoomDatabase database = (RoomDatabase) dao.__db;
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int storeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storeId");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int durationMinutesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "durationMinutes");
                    int priceCentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "priceCents");
                    int enabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "enabled");
                    int sortOrderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sortOrder");
                    int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
                    // No rows gives an empty list here too.
                    ArrayList items = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String id = cursor.getString(idIndex);
                        String storeId = cursor.getString(storeIdIndex);
                        String name = cursor.getString(nameIndex);
                        String typeName = cursor.getString(typeIndex);
                        ((ChargeItemTypeConverter) dao.__chargeItemTypeConverter).getClass();
                        ChargeItemType type = ChargeItemTypeConverter.fromString(typeName);
                        int durationMinutes = cursor.getInt(durationMinutesIndex);
                        long priceCents = cursor.getLong(priceCentsIndex);
                        boolean enabled = cursor.getInt(enabledIndex) != 0;
                        int sortOrder = cursor.getInt(sortOrderIndex);
                        long updatedAt = cursor.getLong(updatedAtIndex);
                        items.add(new ChargeItemEntity(id, storeId, name, type, durationMinutes, priceCents, enabled, sortOrder, updatedAt));
                    }
                    return items;
                } finally {
                    cursor.close();
                    // After this the callable cannot be run again.
                    query.release();
                }
            }
            // Any kind other than 0 to 5 reads one integer from the result instead of entity
            // columns.
            default: {
                RoomDatabase database = (RoomDatabase) dao.__db;
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // An empty cursor yields 0; otherwise column 0 of the first row is used, so a
                    // single row holding 7 returns Integer 7.
                    if (!cursor.moveToFirst()) {
                        count = 0;
                    } else {
                        count = cursor.getInt(0);
                    }
                    // Boxed because call returns Object.
                    return Integer.valueOf(count);
                } finally {
                    cursor.close();
                    // Released like the other one-shot kinds.
                    query.release();
                }
            }
        }
    }

    // The observable queries (kinds 0 to 2) keep their query until this callable is collected.
    @Override
    public void finalize() throws Throwable {
        // Only kinds 0 to 2 release here; every other kind released its query at the end of call,
        // so this avoids releasing it a second time.
        switch (this.kind) {
            case 0:
                this.query.release();
                return;
            case 1:
                this.query.release();
                return;
            case 2:
                this.query.release();
                return;
            default:
                // Kinds that already released in call only defer to the superclass.
                super.finalize();
                return;
        }
    }
}
