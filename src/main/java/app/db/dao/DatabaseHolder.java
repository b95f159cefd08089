/*
 * Implements four small Room DAOs in one class, with the kind fixed at construction choosing the
 * table. The constructor builds the insert adapter and delete statement for that table once. Each
 * method then picks its query or task by kind and hands it to CoroutinesRoom, which runs it off
 * the caller's thread. Reads acquire a fresh query on every call and run outside a transaction,
 * while writes run inside one. The numbers passed to DatabaseWriteTask and StatementUpdateTask are
 * those tasks' own job numbers, not this holder's kind.
 */
package app.db.dao;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.db.tasks.DatabaseWriteTask;
import app.db.tasks.DeleteStatement;
import app.db.tasks.MultiEntityInsertAdapter;
import app.db.tasks.MultiEntityInsertAdapter2;
import app.db.tasks.PrinterConfigQuery;
import app.db.tasks.StatementUpdateTask;
import app.db.tasks.StoreEntityQueryCallable;

import bo.run.doudou.timer.data.local.AppDatabase;
import bo.run.doudou.timer.data.local.dao.EventDao;
import bo.run.doudou.timer.data.local.dao.OrderLogDao;
import bo.run.doudou.timer.data.local.dao.PrinterConfigDao;
import bo.run.doudou.timer.data.local.dao.StoreDao;
import bo.run.doudou.timer.data.local.entity.EventEntity;
import bo.run.doudou.timer.data.local.entity.OrderLogEntity;
import bo.run.doudou.timer.data.local.entity.PrinterConfigEntity;
import bo.run.doudou.timer.data.local.entity.StoreEntity;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * One DAO implementation for four small tables, chosen by kind: 4 event, 5 order_log,
 * 6 printer_config, 7 store. Each method serves only the kinds whose DAO declares it.
 */
public final class DatabaseHolder implements EventDao, OrderLogDao, PrinterConfigDao, StoreDao {
   public final int kind;
   /**
    * Kept as Object and cast to RoomDatabase at every call, although the constructor only ever
    * stores an AppDatabase here.
    */
   public final Object database;
   /**
    * For printer_config the adapter is built with this holder as well as the database; the other
    * tables' adapters get only the database.
    */
   public final Object insertAdapter;
   /** The argument-free DELETE of the table; null for printer_config, which has no clear(). */
   public final Object deleteStatement;

   public DatabaseHolder(AppDatabase database, int kind) {
      this.kind = kind;
      this.database = database;
      // Any kind other than 4, 5 or 6 lands in the default branch, so 7 and any unlisted number
      // get the store adapter and delete statement.
      switch (kind) {
         case 4:
            this.insertAdapter = new MultiEntityInsertAdapter2(database, 0);
            this.deleteStatement = new DeleteStatement(database, 2);
            break;
         case 5:
            this.insertAdapter = new MultiEntityInsertAdapter2(database, 1);
            this.deleteStatement = new DeleteStatement(database, 9);
            break;
         case 6:
            this.insertAdapter = new MultiEntityInsertAdapter(this, database, 1);
            this.deleteStatement = null;
            break;
         default:
            this.insertAdapter = new MultiEntityInsertAdapter2(database, 2);
            this.deleteStatement = new DeleteStatement(database, 10);
            break;
      }
   }

   @Override
   public Object insert(EventEntity event, Continuation $completion) {
      // Write job 2 inserts the event inside a transaction; the order-log insert below uses job 6.
      return CoroutinesRoom.execute((RoomDatabase) this.database, true, new DatabaseWriteTask(this, 2, event), $completion);
   }

   @Override
   public Object insert(OrderLogEntity log, Continuation $completion) {
      return CoroutinesRoom.execute((RoomDatabase) this.database, true, new DatabaseWriteTask(this, 6, log), $completion);
   }

   @Override
   public Object getPending(Continuation $completion) {
      final RoomSQLiteQuery _statement;
      final int taskKind;
      // Returns at most 200 pending rows, oldest first by client time for events or event time for
      // order logs. Because markSynced marks only the ids it is given, rows beyond the first 200
      // stay pending for a later call. Every kind other than 4 reads order_log.
      if (kind == 4) {
         _statement = RoomSQLiteQuery.acquire("SELECT * FROM event WHERE syncStatus = 'pending' ORDER BY clientTimeMillis ASC LIMIT 200", 0);
         taskKind = 3;
      } else {
         _statement = RoomSQLiteQuery.acquire("SELECT * FROM order_log WHERE syncStatus = 'pending' ORDER BY eventTimeMillis ASC LIMIT 200", 0);
         taskKind = 7;
      }
      // The signal lets Room abort the query if the calling coroutine is cancelled; jobs 3 and 7
      // read pending events and pending order logs.
      final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute((RoomDatabase) this.database, false, _cancellationSignal, new DatabaseWriteTask(this, taskKind, _statement), $completion);
   }

   @Override
   public Object markSynced(List ids, Continuation $completion) {
      // Jobs 4 and 8 mark the given event or order-log ids as synced, in one transaction.
      return CoroutinesRoom.execute((RoomDatabase) this.database, true, new DatabaseWriteTask(this, kind == 4 ? 4 : 8, ids), $completion);
   }

   @Override
   public Object clear(Continuation $completion) {
      // StatementUpdateTask kinds 1 to 3 all run this holder's deleteStatement.
      return CoroutinesRoom.execute((RoomDatabase) this.database, true, new StatementUpdateTask(kind == 4 ? 1 : kind == 5 ? 2 : 3, this), $completion);
   }

   @Override
   public Flow observe() {
      // The table name array tells Room which table's changes re-run the query: printer_config for
      // kind 6, store for every other kind.
      if (kind == 6) {
         final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM printer_config LIMIT 1", 0);
         return CoroutinesRoom.createFlow((RoomDatabase) this.database, false, new String[] { "printer_config" }, new PrinterConfigQuery(this, _statement, 0));
      }
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM store LIMIT 1", 0);
      return CoroutinesRoom.createFlow((RoomDatabase) this.database, false, new String[] { "store" }, new StoreEntityQueryCallable(this, _statement, 0));
   }

   @Override
   public Object get(Continuation $completion) {
      // Makes a one-shot read of the same single row that observe watches, passing mode 1 where
      // observe passes 0.
      final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
      if (kind == 6) {
         final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM printer_config LIMIT 1", 0);
         return CoroutinesRoom.execute((RoomDatabase) this.database, false, _cancellationSignal, new PrinterConfigQuery(this, _statement, 1), $completion);
      }
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM store LIMIT 1", 0);
      return CoroutinesRoom.execute((RoomDatabase) this.database, false, _cancellationSignal, new StoreEntityQueryCallable(this, _statement, 1), $completion);
   }

   @Override
   public Object upsert(PrinterConfigEntity config, Continuation $completion) {
      // Jobs 9 and 10 write the one printer_config or store row through this holder's insert
      // adapter.
      return CoroutinesRoom.execute((RoomDatabase) this.database, true, new DatabaseWriteTask(this, 9, config), $completion);
   }

   @Override
   public Object upsert(StoreEntity store, Continuation $completion) {
      return CoroutinesRoom.execute((RoomDatabase) this.database, true, new DatabaseWriteTask(this, 10, store), $completion);
   }
}
