/*
 * Binds one TableEntity to an UPDATE of the table row whose id equals the entity's id, writing all
 * six columns.
 */
package app.db.tasks;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import bo.run.doudou.timer.data.local.entity.TableEntity;

public final class TableEntityUpdateAdapter extends EntityDeletionOrUpdateAdapter {
   public TableEntityUpdateAdapter(RoomDatabase database) {
      super(database);
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, Object entity) {
      TableEntity tableEntity = (TableEntity) entity;
      statement.bindString(1, tableEntity.getId());
      statement.bindString(2, tableEntity.getStoreId());
      statement.bindString(3, tableEntity.getName());
      statement.bindLong(4, tableEntity.getSortOrder());
      // The boolean is stored as 1 or 0.
      statement.bindLong(5, tableEntity.getEnabled() ? 1 : 0);
      statement.bindLong(6, tableEntity.getUpdatedAt());
      // Parameter 7 is the WHERE id and gets the same value as parameter 1. The id column is
      // rewritten with its current value, and rows are matched only by id.
      statement.bindString(7, tableEntity.getId());
   }

   @Override
   public final String createQuery() {
      // The table name is backquoted because table is an SQL keyword; OR ABORT makes a constraint
      // conflict abort this statement.
      return "UPDATE OR ABORT `table` SET `id` = ?,`storeId` = ?,`name` = ?,`sortOrder` = ?,`enabled` = ?,`updatedAt` = ? WHERE `id` = ?";
   }
}
