/*
 * Runs one of three parameterless shared delete statements held by the DAO, chosen by mode, inside
 * a single database transaction, and returns Unit.INSTANCE so the Callable's result carries no
 * value. Each branch acquires the statement, opens the transaction, executes, commits and then
 * releases, in that nesting order.
 */
package app.db.tasks;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class ClearStoreCallable implements Callable {
  public final OrderDaoImpl dao;

  /** 0 runs the item statement, 1 the payment statement, any other value the order statement. */
  public final int mode;

  public ClearStoreCallable(OrderDaoImpl dao, int mode) {
    this.mode = mode;
    this.dao = dao;
  }

  @Override
  public final Object call() {
    // Mode 0 and mode 1 are the only explicit cases, so values such as 2, 5 or -1 all fall through
    // to the order statement.
    switch (this.mode) {
      case 0:
        return runItemStatement();
      case 1:
        return runPaymentStatement();
      default:
        return runOrderStatement();
    }
  }

  private Object runItemStatement() {
    SharedSQLiteStatement statement = (DeleteStatement) this.dao.clearItemsStatement;
    RoomDatabase mDatabase = (RoomDatabase) this.dao.database;
    // The statement is acquired before the transaction begins and released in the outer finally,
    // so it goes back to the shared statement even when beginTransaction or the update throws.
    SupportSQLiteStatement acquire = statement.acquire();
    try {
      mDatabase.beginTransaction();
      try {
        acquire.executeUpdateDelete();
        // Marking success before endTransaction is what commits. If executeUpdateDelete throws,
        // this line is skipped and endTransaction rolls the delete back.
        mDatabase.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        mDatabase.endTransaction();
      }
    } finally {
      statement.release(acquire);
    }
  }

  private Object runPaymentStatement() {
    SharedSQLiteStatement statement = (DeleteStatement) this.dao.clearPaymentsStatement;
    RoomDatabase mDatabase = (RoomDatabase) this.dao.database;
    SupportSQLiteStatement acquire = statement.acquire();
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

  private Object runOrderStatement() {
    SharedSQLiteStatement statement = (DeleteStatement) this.dao.clearOrdersStatement;
    RoomDatabase mDatabase = (RoomDatabase) this.dao.database;
    SupportSQLiteStatement acquire = statement.acquire();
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
