/*
 * Callable that runs the owner's repointStatement inside a transaction, with orderId and itemId
 * bound to placeholders 1 and 2, and returns Unit.
 */
package app.db.tasks;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class StatementUpdateTask2 implements Callable {
  public final OrderDaoImpl owner;

  public final String orderId;

  public final String itemId;

  public StatementUpdateTask2(OrderDaoImpl owner, String orderId, String itemId) {
    this.owner = owner;
    this.orderId = orderId;
    this.itemId = itemId;
  }

  @Override
  public final Object call() {
    SharedSQLiteStatement stmt = (DeleteStatement) owner.repointStatement;
    RoomDatabase db = (RoomDatabase) owner.database;
    // The outer finally releases the acquired statement even if beginTransaction or the update
    // throws, so the shared statement can be acquired again by later calls.
    SupportSQLiteStatement _stmt = stmt.acquire();
    _stmt.bindString(1, orderId);
    _stmt.bindString(2, itemId);
    try {
      db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        db.setTransactionSuccessful();
      } finally {
        db.endTransaction();
      }
    } finally {
      stmt.release(_stmt);
    }
    return Unit.INSTANCE;
  }
}
