package app.db.tasks;

import androidx.room.RoomDatabase;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ListWriteTask implements Callable {
  public final int role;

  public final OrderDaoImpl owner;

  public final List items;

  public ListWriteTask(OrderDaoImpl owner, List items, int role) {
    this.role = role;
    this.owner = owner;
    this.items = items;
  }

  @Override
  public final Object call() {
    // Role 0 writes through paymentInsertAdapter and any other role through itemInsertAdapter.
    // The whole list is inserted in one transaction, so a failure on any element rolls back all of
    // them.
    switch (role) {
      case 0: {
        RoomDatabase _db = ((RoomDatabase) (owner.database));
        _db.beginTransaction();
        try {
          ((OrderInsertAdapter) (owner.paymentInsertAdapter)).insert(items);
          _db.setTransactionSuccessful();
        } finally {
          _db.endTransaction();
        }
        return Unit.INSTANCE;
      }
      default: {
        RoomDatabase _db = ((RoomDatabase) (owner.database));
        _db.beginTransaction();
        try {
          ((OrderInsertAdapter) (owner.itemInsertAdapter)).insert(items);
          _db.setTransactionSuccessful();
        } finally {
          _db.endTransaction();
        }
        return Unit.INSTANCE;
      }
    }
  }
}
