/*
 * Runs one Room query against the database held by a TableDaoImpl and maps the rows to TableEntity
 * objects. The kind decides both the result shape and who releases the query. Kinds 0, 1, 2 and 4
 * return a list of every row, kind 3 returns the first row or null, and any other kind returns the
 * first column of the first row as an Integer. Kinds 0 and 1 leave the query unreleased after call
 * and release it in finalize; all other kinds release it in the finally block of call.
 */
package app.db.tasks;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import bo.run.doudou.timer.data.local.entity.TableEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class TableEntityQueryCallable implements Callable {
   /**
    * Set at construction; call and finalize both switch on it, so the two switches must agree on
    * which kinds release the query in call.
    */
   public final int kind;
   public final TableDaoImpl dao;
   public final RoomSQLiteQuery query;

   public TableEntityQueryCallable(TableDaoImpl dao, RoomSQLiteQuery query, int kind) {
      this.kind = kind;
      this.dao = dao;
      this.query = query;
   }

   @Override
   public final Object call() {
      switch(this.kind) {
      case 0: {
         // The query is released in finalize() for kinds 0 and 1.
         Cursor cursor = DBUtil.query((RoomDatabase)this.dao.database, this.query, false, null);
         ArrayList list;
         try {
            // Each column index is looked up by name once, before the loop. A missing column
            // throws here, and the finally block still closes the cursor.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int storeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storeId");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int sortOrderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sortOrder");
            int enabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "enabled");
            int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
            // getCount presizes the list. moveToNext starts before the first row, so an empty
            // result gives an empty list, never null.
            list = new ArrayList(cursor.getCount());
            while(cursor.moveToNext()) {
               String id = cursor.getString(idIndex);
               String storeId = cursor.getString(storeIdIndex);
               String name = cursor.getString(nameIndex);
               int sortOrder = cursor.getInt(sortOrderIndex);
               // Any nonzero stored value reads as true, so 2 and -1 also count as enabled.
               boolean enabled = cursor.getInt(enabledIndex) != 0;
               long updatedAt = cursor.getLong(updatedAtIndex);
               list.add(new TableEntity(id, storeId, name, sortOrder, enabled, updatedAt));
            }
         } finally {
            // Only the cursor is closed; the query stays unreleased, so this instance can run call
            // again.
            cursor.close();
         }

         return list;
      }
      // Same mapping as kind 0, and the query is again released only in finalize.
      case 1: {
         Cursor cursor = DBUtil.query((RoomDatabase)this.dao.database, this.query, false, null);
         ArrayList list;
         try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int storeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storeId");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int sortOrderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sortOrder");
            int enabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "enabled");
            int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
            list = new ArrayList(cursor.getCount());
            while(cursor.moveToNext()) {
               String id = cursor.getString(idIndex);
               String storeId = cursor.getString(storeIdIndex);
               String name = cursor.getString(nameIndex);
               int sortOrder = cursor.getInt(sortOrderIndex);
               boolean enabled = cursor.getInt(enabledIndex) != 0;
               long updatedAt = cursor.getLong(updatedAtIndex);
               list.add(new TableEntity(id, storeId, name, sortOrder, enabled, updatedAt));
            }
         } finally {
            cursor.close();
         }

         return list;
      }
      case 2: {
         RoomDatabase database = (RoomDatabase)this.dao.database;
         RoomSQLiteQuery query = this.query;
         Cursor cursor = DBUtil.query(database, query, false, null);
         ArrayList list;
         try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int storeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storeId");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int sortOrderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sortOrder");
            int enabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "enabled");
            int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
            list = new ArrayList(cursor.getCount());
            while(cursor.moveToNext()) {
               String id = cursor.getString(idIndex);
               String storeId = cursor.getString(storeIdIndex);
               String name = cursor.getString(nameIndex);
               int sortOrder = cursor.getInt(sortOrderIndex);
               boolean enabled = cursor.getInt(enabledIndex) != 0;
               long updatedAt = cursor.getLong(updatedAtIndex);
               list.add(new TableEntity(id, storeId, name, sortOrder, enabled, updatedAt));
            }
         } finally {
            cursor.close();
            // From kind 2 on, the query is released after one call, so such an instance must not
            // run call a second time.
            query.release();
         }

         return list;
      }
      case 3: {
         RoomDatabase database = (RoomDatabase)this.dao.database;
         RoomSQLiteQuery query = this.query;
         TableEntity entity = null;
         Cursor cursor = DBUtil.query(database, query, false, null);
         try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int storeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storeId");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int sortOrderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sortOrder");
            int enabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "enabled");
            int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
            // Only the first row is read; extra rows are ignored, and an empty result leaves
            // entity null.
            if(cursor.moveToFirst()) {
               String id = cursor.getString(idIndex);
               String storeId = cursor.getString(storeIdIndex);
               String name = cursor.getString(nameIndex);
               int sortOrder = cursor.getInt(sortOrderIndex);
               boolean enabled = cursor.getInt(enabledIndex) != 0;
               long updatedAt = cursor.getLong(updatedAtIndex);
               entity = new TableEntity(id, storeId, name, sortOrder, enabled, updatedAt);
            }
         } finally {
            cursor.close();
            query.release();
         }

         return entity;
      }
      case 4: {
         RoomDatabase database = (RoomDatabase)this.dao.database;
         RoomSQLiteQuery query = this.query;
         Cursor cursor = DBUtil.query(database, query, false, null);
         ArrayList list;
         try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int storeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storeId");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int sortOrderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sortOrder");
            int enabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "enabled");
            int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
            list = new ArrayList(cursor.getCount());
            while(cursor.moveToNext()) {
               String id = cursor.getString(idIndex);
               String storeId = cursor.getString(storeIdIndex);
               String name = cursor.getString(nameIndex);
               int sortOrder = cursor.getInt(sortOrderIndex);
               boolean enabled = cursor.getInt(enabledIndex) != 0;
               long updatedAt = cursor.getLong(updatedAtIndex);
               list.add(new TableEntity(id, storeId, name, sortOrder, enabled, updatedAt));
            }
         } finally {
            cursor.close();
            query.release();
         }

         return list;
      }
      default: {
         RoomDatabase database = (RoomDatabase)this.dao.database;
         RoomSQLiteQuery query = this.query;
         Cursor cursor = DBUtil.query(database, query, false, null);
         try {
            // Reads column 0 by position, not by name; with no rows the result is 0.
            return cursor.moveToFirst() ? Integer.valueOf(cursor.getInt(0)) : Integer.valueOf(0);
         } finally {
            cursor.close();
            query.release();
         }
      }
      }
   }

   @Override
   public void finalize() throws Throwable {
      switch(this.kind) {
      case 0:
         // Kinds 0 and 1 release the query here instead of in call, and return without calling
         // super.finalize.
         this.query.release();
         return;
      case 1:
         this.query.release();
         return;
      default:
         // For the other kinds the query was already released in call, so only the superclass
         // finalizer runs.
         super.finalize();
      }
   }
}
