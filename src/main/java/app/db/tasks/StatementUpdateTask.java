/*
 * Runs one shared Room statement that takes no bound arguments, chosen by kind. Each branch
 * acquires the owner's statement, runs executeUpdateDelete inside a transaction, always releases
 * the statement afterward, and returns Unit.INSTANCE. Branches 1, 2 and 3 are identical, each
 * reading DatabaseHolder.deleteStatement and differing only in the kind that selected them. The
 * owner must be the class its branch casts to, or the cast throws before any database work.
 */
package app.db.tasks;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;
import app.db.DaoHolder;
import app.db.dao.DatabaseHolder;
import kotlin.Unit;

import java.util.concurrent.Callable;

/** Runs one of the owner's argument-free shared statements inside a transaction, selected by kind. */
public final class StatementUpdateTask implements Callable {

   /**
    * Value 0 uses ChargeItemDaoImpl.clearStatement, values 1 to 3 use
    * DatabaseHolder.deleteStatement, value 4 uses DaoHolder.deleteStatement, and any other value
    * uses a TableDaoImpl's fifth statement.
    */
   public final int kind;
   /**
    * Held as Object and cast inside each branch, so its runtime type must agree with kind.
    */
   public final Object owner;

   /**
    * The order is (kind, owner), the reverse of DatabaseWriteTask's (owner, kind, argument).
    */
   public StatementUpdateTask(int kind, Object owner) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final Object call() {
      switch (this.kind) {
         case 0: {
            ChargeItemDaoImpl owner = (ChargeItemDaoImpl) this.owner;
            SharedSQLiteStatement deleteByIdStatement = (DeleteStatement) owner.clearStatement;
            RoomDatabase supportDatabase = (RoomDatabase) owner.__db;
            // The statement is acquired before the transaction begins, and the outer finally
            // releases it even if the transaction or the delete fails.
            SupportSQLiteStatement statement = deleteByIdStatement.acquire();

            try {
               // The transaction is nested inside the release guard, so endTransaction always runs
               // before release.
               supportDatabase.beginTransaction();
               try {
                  // Nothing is bound, so the statement's SQL must contain no placeholders. The
                  // affected-row count is ignored.
                  statement.executeUpdateDelete();
                  supportDatabase.setTransactionSuccessful();
               } finally {
                  supportDatabase.endTransaction();
               }
            } finally {
               deleteByIdStatement.release(statement);
            }

            return Unit.INSTANCE;
         }
         case 1: {
            // This branch, like the next two, reads deleteStatement from a DatabaseHolder owner.
            DatabaseHolder owner = (DatabaseHolder) this.owner;
            SharedSQLiteStatement deleteStatement = (DeleteStatement) owner.deleteStatement;
            RoomDatabase supportDatabase2 = (RoomDatabase) owner.database;
            SupportSQLiteStatement statement2 = deleteStatement.acquire();

            try {
               supportDatabase2.beginTransaction();
               try {
                  statement2.executeUpdateDelete();
                  supportDatabase2.setTransactionSuccessful();
               } finally {
                  supportDatabase2.endTransaction();
               }
            } finally {
               deleteStatement.release(statement2);
            }

            return Unit.INSTANCE;
         }
         case 2: {
            DatabaseHolder owner = (DatabaseHolder) this.owner;
            SharedSQLiteStatement deleteStatement = (DeleteStatement) owner.deleteStatement;
            RoomDatabase supportDatabase3 = (RoomDatabase) owner.database;
            SupportSQLiteStatement statement3 = deleteStatement.acquire();

            try {
               supportDatabase3.beginTransaction();
               try {
                  statement3.executeUpdateDelete();
                  supportDatabase3.setTransactionSuccessful();
               } finally {
                  supportDatabase3.endTransaction();
               }
            } finally {
               deleteStatement.release(statement3);
            }

            return Unit.INSTANCE;
         }
         case 3: {
            DatabaseHolder owner = (DatabaseHolder) this.owner;
            SharedSQLiteStatement deleteStatement = (DeleteStatement) owner.deleteStatement;
            RoomDatabase supportDatabase4 = (RoomDatabase) owner.database;
            SupportSQLiteStatement statement4 = deleteStatement.acquire();

            try {
               supportDatabase4.beginTransaction();
               try {
                  statement4.executeUpdateDelete();
                  supportDatabase4.setTransactionSuccessful();
               } finally {
                  supportDatabase4.endTransaction();
               }
            } finally {
               deleteStatement.release(statement4);
            }

            return Unit.INSTANCE;
         }
         case 4: {
            // The owner here is a DaoHolder. The branch otherwise matches branches 1 to 3.
            DaoHolder owner = (DaoHolder) this.owner;
            SharedSQLiteStatement deleteStatement = (DeleteStatement) owner.deleteStatement;
            RoomDatabase supportDatabase5 = (RoomDatabase) owner.database;
            SupportSQLiteStatement statement5 = deleteStatement.acquire();

            try {
               supportDatabase5.beginTransaction();
               try {
                  statement5.executeUpdateDelete();
                  supportDatabase5.setTransactionSuccessful();
               } finally {
                  supportDatabase5.endTransaction();
               }
            } finally {
               deleteStatement.release(statement5);
            }

            return Unit.INSTANCE;
         }
         default: {
            TableDaoImpl owner = (TableDaoImpl) this.owner;
            // Any kind other than 0 to 4 lands here and requires a TableDaoImpl owner, whose
            // getFifth() supplies the statement.
            SharedSQLiteStatement noArgStatement = (DeleteStatement) owner.getFifth();
            RoomDatabase supportDatabase6 = (RoomDatabase) owner.database;
            SupportSQLiteStatement statement6 = noArgStatement.acquire();

            try {
               supportDatabase6.beginTransaction();
               try {
                  statement6.executeUpdateDelete();
                  supportDatabase6.setTransactionSuccessful();
               } finally {
                  supportDatabase6.endTransaction();
               }
            } finally {
               // Returning the statement here lets later acquires reuse it.
               noArgStatement.release(statement6);
            }

            return Unit.INSTANCE;
         }
      }
   }
}
