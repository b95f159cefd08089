/*
 * Runs one write of a single ChargeItemEntity inside a Room transaction: kind 0 inserts the row
 * through the DAO's insert adapter, and any other kind passes it to the delete adapter's handle
 * method. Unit.INSTANCE is returned so Kotlin callers see a Unit result.
 */
package app.db.tasks;

import androidx.room.RoomDatabase;

import bo.run.doudou.timer.data.local.entity.ChargeItemEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ChargeItemWriteCallable implements Callable {
    public final int kind;
    public final ChargeItemDaoImpl dao;
    public final ChargeItemEntity row;

    public ChargeItemWriteCallable(ChargeItemDaoImpl dao, ChargeItemEntity row, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.row = row;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        int kind = this.kind;
        ChargeItemDaoImpl dao = this.dao;
        ChargeItemEntity row = this.row;
        switch (kind) {
            case 0: {
                RoomDatabase database = (RoomDatabase) dao.__db;
                // The transaction makes the adapter's statement commit or roll back as one unit.
                database.beginTransaction();
                try {
                    ((MultiEntityInsertAdapter) dao.insertAdapter).insert(row);
                    // Reached only if the write above did not throw; endTransaction then commits,
                    // and otherwise rolls the write back.
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return Unit.INSTANCE;
            }
            // Every kind except 0 lands here, under the same transaction pattern.
            default: {
                RoomDatabase database = (RoomDatabase) dao.__db;
                database.beginTransaction();
                try {
                    ((UpdateEntityAdapter) dao.deleteAdapter).handle(row);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
