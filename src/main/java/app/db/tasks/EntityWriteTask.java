package app.db.tasks;

import androidx.room.RoomDatabase;

import bo.run.doudou.timer.data.local.entity.OrderEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class EntityWriteTask implements Callable {
  public final int role;

  public final OrderDaoImpl owner;

  public final OrderEntity order;

  public EntityWriteTask(OrderDaoImpl owner, OrderEntity order, int role) {
    this.role = role;
    this.owner = owner;
    this.order = order;
  }

  @Override
  public final Object call() {
    // Role 0 inserts through orderInsertAdapter and any other role updates through
    // orderUpdateAdapter. endTransaction in finally commits only if setTransactionSuccessful was
    // reached. Otherwise it rolls back, and the exception propagates.
    switch (role) {
      case 0: {
        RoomDatabase _db = ((RoomDatabase) (owner.database));
        _db.beginTransaction();
        try {
          ((OrderInsertAdapter) (owner.orderInsertAdapter)).insert(order);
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
          ((UpdateEntityAdapter) (owner.orderUpdateAdapter)).handle(order);
          _db.setTransactionSuccessful();
        } finally {
          _db.endTransaction();
        }
        return Unit.INSTANCE;
      }
    }
  }
}
