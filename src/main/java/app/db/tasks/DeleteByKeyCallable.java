/*
 * Deletes rows matching a string key through one of two shared DAO statements, chosen by mode,
 * inside a transaction, and returns Unit.INSTANCE. The key is bound to the statement before the
 * transaction opens. The statement is released after the transaction ends, whether or not the
 * delete succeeded.
 */
package app.db.tasks;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class DeleteByKeyCallable implements Callable {
  public final OrderDaoImpl dao;

  public final String key;

  /** 0 runs the item delete statement, any other value the payment delete statement. */
  public final int mode;

  public DeleteByKeyCallable(OrderDaoImpl dao, String key, int mode) {
    this.mode = mode;
    this.dao = dao;
    this.key = key;
  }

  @Override
  public final Object call() {
    // Only mode 0 has its own case, so 1, 2 or -1 all run the payment statement.
    switch (this.mode) {
      case 0:
        return deleteOrder();
      default:
        return deletePayment();
    }
  }

  private Object deleteOrder() {
    SharedSQLiteStatement statement = (DeleteStatement) this.dao.deleteItemsStatement;
    RoomDatabase mDatabase = (RoomDatabase) this.dao.database;
    SupportSQLiteStatement acquire = statement.acquire();
    // The key fills placeholder index 1, which is 1-based. It is bound on every call because the
    // statement object is shared between callers.
    acquire.bindString(1, key);
    try {
      mDatabase.beginTransaction();
      try {
        acquire.executeUpdateDelete();
        // If the update throws, setTransactionSuccessful is skipped and endTransaction rolls back
        // instead of committing.
        mDatabase.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        mDatabase.endTransaction();
      }
    } finally {
      statement.release(acquire);
    }
  }

  private Object deletePayment() {
    SharedSQLiteStatement statement = (DeleteStatement) this.dao.deletePaymentsStatement;
    RoomDatabase mDatabase = (RoomDatabase) this.dao.database;
    SupportSQLiteStatement acquire = statement.acquire();
    acquire.bindString(1, key);
    try {
      mDatabase.beginTransaction();
      try {
        acquire.executeUpdateDelete();
        mDatabase.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        mDatabase.endTransaction();
      }
    } finally {
      statement.release(acquire);
    }
  }
}
