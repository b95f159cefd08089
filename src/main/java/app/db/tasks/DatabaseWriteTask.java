/*
 * Wraps one Room DAO operation as a Callable. The constructor captures the owning DAO object, an
 * integer selector and one argument, and call() switches on the selector and casts both to the
 * types that branch expects. Write branches wrap the work in beginTransaction,
 * setTransactionSuccessful and endTransaction, so an exception ends the transaction without the
 * success flag and nothing is committed. Read branches run a RoomSQLiteQuery through DBUtil.query
 * and map each cursor row into an entity list. Callers must pair kind, owner and argument exactly,
 * because a mismatch fails with ClassCastException at the cast.
 */
package app.db.tasks;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import app.db.DaoHolder;
import app.db.dao.DatabaseHolder;
import bo.run.doudou.timer.data.local.entity.EventEntity;
import bo.run.doudou.timer.data.local.entity.OrderItemEntity;
import bo.run.doudou.timer.data.local.entity.OrderLogEntity;
import bo.run.doudou.timer.data.local.entity.PrinterConfigEntity;
import bo.run.doudou.timer.data.local.entity.StoreEntity;
import bo.run.doudou.timer.data.local.entity.SubscriptionEntity;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Runs one DAO operation (insert, query or update) on the owner's database, selected by kind. */
public final class DatabaseWriteTask implements Callable {
   /**
    * Selects the branch in call(). Values 0 to 12 pick specific operations, and any other value
    * reaches the default branch, which binds the argument to a TableDaoImpl's fourth statement and
    * deletes with it.
    */
   public final int kind;
   /**
    * The DAO instance whose database, adapters and statements the chosen branch uses. Its runtime
    * class must match the class that branch casts to: ChargeItemDaoImpl, DatabaseHolder,
    * OrderDaoImpl, DaoHolder or TableDaoImpl.
    */
   public final Object owner;
   /**
    * Every branch reads this payload, and its expected type depends on kind: a List, a single
    * entity, a RoomSQLiteQuery or a String id.
    */
   public final Object argument;

   /**
    * The parameter order here is (owner, kind, argument), while StatementUpdateTask takes (kind,
    * owner), so swapped arguments still compile when kind and owner are passed as Object.
    */
   public DatabaseWriteTask(Object owner, int kind, Object argument) {
      this.kind = kind;
      this.owner = owner;
      this.argument = argument;
   }

   @Override
   public final Object call() {
      switch (this.kind) {
         case 0: {
            ChargeItemDaoImpl owner = (ChargeItemDaoImpl) this.owner;
            RoomDatabase transactionDatabase = (RoomDatabase) owner.__db;

            // The transaction makes the whole list one atomic write: if any element fails to
            // insert, endTransaction runs without the success flag and none of the rows are kept.
            transactionDatabase.beginTransaction();
            try {
               ((MultiEntityInsertAdapter) owner.insertAdapter).insert((List) this.argument);
               transactionDatabase.setTransactionSuccessful();
               // Returning from inside try still runs the finally block, and because the success
               // flag is already set, endTransaction commits.
               return Unit.INSTANCE;
            } finally {
               transactionDatabase.endTransaction();
            }
         }
         case 1: {
            ChargeItemDaoImpl owner = (ChargeItemDaoImpl) this.owner;
            SharedSQLiteStatement deleteByIdStatement = (DeleteStatement) owner.deleteByIdStatement;
            RoomDatabase supportDatabase = (RoomDatabase) owner.__db;
            // acquire hands out the DAO's shared compiled statement. The outer finally gives it
            // back through release even when the delete throws, so later callers can reuse it.
            SupportSQLiteStatement statement = deleteByIdStatement.acquire();
            String storeId = (String) this.argument;
            // SQLite parameters are 1-based, so the id fills the statement's first placeholder.
            // Binding happens before beginTransaction, so a failure here never opens a
            // transaction.
            statement.bindString(1, storeId);

            try {
               supportDatabase.beginTransaction();
               try {
                  // The affected-row count returned here is discarded, so deleting an id that
                  // matches no row completes the same way as a real delete.
                  statement.executeUpdateDelete();
                  supportDatabase.setTransactionSuccessful();
               } finally {
                  supportDatabase.endTransaction();
               }
            } finally {
               deleteByIdStatement.release(statement);
            }

            return Unit.INSTANCE;
         }
         case 2: {
            DatabaseHolder owner = (DatabaseHolder) this.owner;
            RoomDatabase transactionDatabase = (RoomDatabase) owner.database;
            transactionDatabase.beginTransaction();

            try {
               ((MultiEntityInsertAdapter2) owner.insertAdapter).insert((EventEntity) this.argument);
               transactionDatabase.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               transactionDatabase.endTransaction();
            }
         }
         case 3: {
            DatabaseHolder owner = (DatabaseHolder) this.owner;
            RoomDatabase transactionDatabase = (RoomDatabase) owner.database;
            RoomSQLiteQuery sql = (RoomSQLiteQuery) this.argument;
            // maybeCopy is false, so rows are read straight from the returned cursor. The null
            // cancellation signal means this read cannot be cancelled.
            Cursor _cursor = DBUtil.query(transactionDatabase, sql, false, null);

            ArrayList<EventEntity> rows;
            try {
               // Column positions are looked up by name once, before the loop.
               // getColumnIndexOrThrow throws if the result lacks any of these twelve columns, so
               // the supplied query must select all of them.
               int columnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
               int deviceIdColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
               int userIdColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
               int storeIdColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "storeId");
               int nameColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
               int platformColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
               int appVersionColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
               int sessionIdColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
               int propsColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "props");
               int clientTimeMillisColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "clientTimeMillis");
               int syncStatusColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus");
               int createdAtMillisColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtMillis");
               // The list is presized to the cursor's row count, so 25 rows gives capacity 25 and
               // no regrowth while it fills.
               ArrayList<EventEntity> destination = new ArrayList(_cursor.getCount());

               while (_cursor.moveToNext()) {
                  String id = _cursor.getString(columnIndex);
                  String deviceId = _cursor.getString(deviceIdColumn);
                  String userId = _cursor.getString(userIdColumn);
                  String storeId = _cursor.getString(storeIdColumn);
                  String name = _cursor.getString(nameColumn);
                  String platform = _cursor.getString(platformColumn);
                  String appVersion = _cursor.getString(appVersionColumn);
                  String sessionId = _cursor.getString(sessionIdColumn);
                  String props;
                  // props is the only column read behind an explicit isNull check, so a NULL value
                  // stays null in the entity.
                  if (_cursor.isNull(propsColumn)) {
                     props = null;
                  } else {
                     props = _cursor.getString(propsColumn);
                  }

                  long clientTimeMillis = _cursor.getLong(clientTimeMillisColumn);
                  String syncStatus = _cursor.getString(syncStatusColumn);
                  long createdAtMillis = _cursor.getLong(createdAtMillisColumn);
                  // Arguments are positional and mostly Strings, so reordering them would not
                  // break compilation but would silently swap fields.
                  EventEntity item = new EventEntity(
                          id,
                          deviceId,
                          userId,
                          storeId,
                          name,
                          platform,
                          appVersion,
                          sessionId,
                          props,
                          clientTimeMillis,
                          syncStatus,
                          createdAtMillis
                  );
                  destination.add(item);
               }

               rows = destination;
            } finally {
               // Closing the cursor and releasing the query both run even when mapping throws.
               // release hands the RoomSQLiteQuery back to Room's pool, so the caller must not
               // reuse the argument after call().
               _cursor.close();
               sql.release();
            }

            // When the query matches no rows, this returns an empty list rather than null.
            return rows;
         }
         case 4: {
            DatabaseHolder owner = (DatabaseHolder) this.owner;
            // The IN list is built at run time because the number of ids varies. For three ids,
            // appendPlaceholders writes ?,?,? and the closing parenthesis gives WHERE id IN
            // (?,?,?).
            String markSyncedQuery = "UPDATE event SET syncStatus = 'synced' WHERE id IN (";
            List ids = (List) this.argument;
            StringBuilder markSyncedBuilder = StringUtil.newStringBuilder();
            markSyncedBuilder.append(markSyncedQuery);
            StringUtil.appendPlaceholders(markSyncedBuilder, ids.size());
            String _sql = markSyncedBuilder.append(")").toString();
            // The statement is compiled per call from the generated SQL, not taken from a shared
            // statement, because its placeholder count changes with each list.
            SupportSQLiteStatement _stmt = ((RoomDatabase) owner.database).compileStatement(_sql);
            int _argIndex = 1;

            // Ids bind in list order starting at position 1, so the nth id fills the nth
            // placeholder written above.
            for (String _item_1 : (List<String>) ids) {
               _stmt.bindString(_argIndex, _item_1);
               _argIndex++;
            }

            RoomDatabase supportDatabase = (RoomDatabase) owner.database;
            // The update runs in its own transaction, so all listed rows become synced together
            // or, on failure, none do.
            supportDatabase.beginTransaction();
            try {
               _stmt.executeUpdateDelete();
               supportDatabase.setTransactionSuccessful();
            } finally {
               supportDatabase.endTransaction();
            }

            return Unit.INSTANCE;
         }
         case 5: {
            OrderDaoImpl owner = (OrderDaoImpl) this.owner;
            RoomDatabase transactionDatabase = (RoomDatabase) owner.__db;
            transactionDatabase.beginTransaction();

            try {
               ((OrderInsertAdapter) owner.itemInsertAdapter).insert((OrderItemEntity) this.argument);
               transactionDatabase.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               transactionDatabase.endTransaction();
            }
         }
         case 6: {
            DatabaseHolder owner = (DatabaseHolder) this.owner;
            RoomDatabase transactionDatabase = (RoomDatabase) owner.database;
            transactionDatabase.beginTransaction();

            try {
               ((MultiEntityInsertAdapter2) owner.insertAdapter).insert((OrderLogEntity) this.argument);
               transactionDatabase.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               transactionDatabase.endTransaction();
            }
         }
         case 7: {
            DatabaseHolder owner = (DatabaseHolder) this.owner;
            RoomDatabase transactionDatabase = (RoomDatabase) owner.database;
            RoomSQLiteQuery sql = (RoomSQLiteQuery) this.argument;
            // Same read pattern as branch 3, with the same pooled-query ownership, but mapping
            // rows into OrderLogEntity.
            Cursor _cursor = DBUtil.query(transactionDatabase, sql, false, null);

            ArrayList<OrderLogEntity> rows;
            try {
               // Thirteen columns are required here. A query missing any one of them, including
               // deviceModel or installId, throws before any row is read.
               int columnIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
               int orderIdColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
               int storeIdColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "storeId");
               int actionColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
               int operatorNameColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorName");
               int platformColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
               int appVersionColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
               int deviceModelColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceModel");
               int installIdColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "installId");
               int extInfoColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "extInfo");
               int eventTimeMillisColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTimeMillis");
               int syncStatusColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus");
               int createdAtMillisColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtMillis");
               ArrayList<OrderLogEntity> destination = new ArrayList(_cursor.getCount());

               while (_cursor.moveToNext()) {
                  String id = _cursor.getString(columnIndex);
                  String orderId = _cursor.getString(orderIdColumn);
                  String storeId = _cursor.getString(storeIdColumn);
                  String action = _cursor.getString(actionColumn);
                  String operatorName = _cursor.getString(operatorNameColumn);
                  String platform = _cursor.getString(platformColumn);
                  String appVersion = _cursor.getString(appVersionColumn);
                  String deviceModel = _cursor.getString(deviceModelColumn);
                  String installId = _cursor.getString(installIdColumn);
                  String extInfo;
                  // Only extInfo is checked for NULL before reading.
                  if (_cursor.isNull(extInfoColumn)) {
                     extInfo = null;
                  } else {
                     extInfo = _cursor.getString(extInfoColumn);
                  }

                  long eventTimeMillis = _cursor.getLong(eventTimeMillisColumn);
                  String syncStatus = _cursor.getString(syncStatusColumn);
                  long createdAtMillis = _cursor.getLong(createdAtMillisColumn);
                  // The thirteen positional arguments must keep the entity's constructor order,
                  // and most of them are Strings, so a swap would not be caught at compile time.
                  OrderLogEntity item = new OrderLogEntity(
                          id,
                          orderId,
                          storeId,
                          action,
                          operatorName,
                          platform,
                          appVersion,
                          deviceModel,
                          installId,
                          extInfo,
                          eventTimeMillis,
                          syncStatus,
                          createdAtMillis
                  );
                  destination.add(item);
               }

               rows = destination;
            } finally {
               _cursor.close();
               sql.release();
            }

            return rows;
         }
         case 8: {
            DatabaseHolder owner = (DatabaseHolder) this.owner;
            // Mirrors branch 4 but targets the order_log table. The ids must be order-log ids,
            // because they bind into WHERE id IN (...).
            String markSyncedQuery = "UPDATE order_log SET syncStatus = 'synced' WHERE id IN (";
            List ids = (List) this.argument;
            StringBuilder markSyncedBuilder = StringUtil.newStringBuilder();
            markSyncedBuilder.append(markSyncedQuery);
            StringUtil.appendPlaceholders(markSyncedBuilder, ids.size());
            String _sql = markSyncedBuilder.append(")").toString();
            SupportSQLiteStatement _stmt = ((RoomDatabase) owner.database).compileStatement(_sql);
            int _argIndex = 1;

            for (String _item_1 : (List<String>) ids) {
               _stmt.bindString(_argIndex, _item_1);
               _argIndex++;
            }

            RoomDatabase supportDatabase = (RoomDatabase) owner.database;
            supportDatabase.beginTransaction();
            try {
               _stmt.executeUpdateDelete();
               supportDatabase.setTransactionSuccessful();
            } finally {
               supportDatabase.endTransaction();
            }

            return Unit.INSTANCE;
         }
         case 9: {
            DatabaseHolder owner = (DatabaseHolder) this.owner;
            RoomDatabase transactionDatabase = (RoomDatabase) owner.database;
            transactionDatabase.beginTransaction();

            try {
               ((MultiEntityInsertAdapter) owner.insertAdapter).insert((PrinterConfigEntity) this.argument);
               transactionDatabase.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               transactionDatabase.endTransaction();
            }
         }
         case 10: {
            DatabaseHolder owner = (DatabaseHolder) this.owner;
            RoomDatabase transactionDatabase = (RoomDatabase) owner.database;
            transactionDatabase.beginTransaction();

            try {
               ((MultiEntityInsertAdapter2) owner.insertAdapter).insert((StoreEntity) this.argument);
               transactionDatabase.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               transactionDatabase.endTransaction();
            }
         }
         case 11: {
            // The owner for this branch is a DaoHolder, not a DatabaseHolder, even though it reads
            // the same-named fields.
            DaoHolder owner = (DaoHolder) this.owner;
            RoomDatabase transactionDatabase = (RoomDatabase) owner.database;
            transactionDatabase.beginTransaction();

            try {
               ((MultiEntityInsertAdapter) owner.insertAdapter).insert((SubscriptionEntity) this.argument);
               transactionDatabase.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               transactionDatabase.endTransaction();
            }
         }
         case 12: {
            TableDaoImpl owner = (TableDaoImpl) this.owner;
            RoomDatabase transactionDatabase = (RoomDatabase) owner.database;
            transactionDatabase.beginTransaction();

            try {
               ((MultiEntityInsertAdapter2) owner.getSecond()).insert((List) this.argument);
               transactionDatabase.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               transactionDatabase.endTransaction();
            }
         }
         default: {
            TableDaoImpl owner = (TableDaoImpl) this.owner;
            // Branch 1's acquire, bind, transaction and release order is repeated here, using the
            // TableDaoImpl's fourth statement and a table id.
            SharedSQLiteStatement cachedValue = (DeleteStatement) owner.getFourth();
            RoomDatabase transactionDatabase = (RoomDatabase) owner.database;
            SupportSQLiteStatement statement = cachedValue.acquire();
            String tableId = (String) this.argument;
            statement.bindString(1, tableId);

            try {
               transactionDatabase.beginTransaction();
               try {
                  statement.executeUpdateDelete();
                  transactionDatabase.setTransactionSuccessful();
               } finally {
                  transactionDatabase.endTransaction();
               }
            } finally {
               // The statement is returned even if the delete or commit threw, because the release
               // is in the outer finally.
               cachedValue.release(statement);
            }

            return Unit.INSTANCE;
         }
      }
   }
}
