/*
 * Writes one TableEntity inside its own Room transaction and returns Unit. Kind 0 inserts the
 * entity through the DAO's second adapter; any other kind updates it through the third.
 */
package app.db.tasks;

import androidx.room.RoomDatabase;

import bo.run.doudou.timer.data.local.entity.TableEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class TableEntityWriteCallable implements Callable {
   public final int kind;
   public final TableDaoImpl dao;
   public final TableEntity entity;

   public TableEntityWriteCallable(TableDaoImpl dao, TableEntity entity, int kind) {
      this.kind = kind;
      this.dao = dao;
      this.entity = entity;
   }

   @Override
   public final Object call() {
      int kind = this.kind;
      TableDaoImpl dao;
      if(kind != 0) {
         dao = this.dao;
         RoomDatabase database = (RoomDatabase)dao.database;
         database.beginTransaction();

         try {
            TableEntityUpdateAdapter adapter = (TableEntityUpdateAdapter)dao.getThird();
            TableEntity entity = this.entity;
            adapter.handle(entity);
            // Success is marked before endTransaction so the write commits. If handle throws, this
            // line is skipped and endTransaction rolls back.
            database.setTransactionSuccessful();
         } finally {
            database.endTransaction();
         }
      } else {
         dao = this.dao;
         RoomDatabase database = (RoomDatabase)dao.database;
         database.beginTransaction();

         try {
            // The cast throws ClassCastException if getSecond does not hold a
            // MultiEntityInsertAdapter2.
            MultiEntityInsertAdapter2 insertAdapter = (MultiEntityInsertAdapter2)dao.getSecond();
            TableEntity entity = this.entity;
            insertAdapter.insert(entity);
            database.setTransactionSuccessful();
         } finally {
            database.endTransaction();
         }
      }

      return Unit.INSTANCE;
   }
}
