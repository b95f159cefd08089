/*
 * Supplies the SQL text for a Room SharedSQLiteStatement, which compiles it once and reuses it
 * across calls; kind chooses the statement. Kinds 0 to 12 are listed, and any other value falls to
 * the default.
 */
package app.db.tasks;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteStatement extends SharedSQLiteStatement {
    public final int kind;

    public DeleteStatement(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                // The single placeholder is bound by the caller to the id to remove.
                return "DELETE FROM charge_item WHERE id = ?";
            case 1:
                return "DELETE FROM charge_item";
            case 2:
                return "DELETE FROM event";
            case 3:
                // Backticks quote order and table because both are SQL keywords.
                return "DELETE FROM `order`";
            case 4:
                // An update, not a delete: it moves running orders from one table to another;
                // argument 1 is the new tableId and argument 2 the old one.
                return "UPDATE `order` SET tableId = ? WHERE tableId = ? AND status = 'RUNNING'";
            case 5:
                // Argument 1 is the orderId whose items are removed.
                return "DELETE FROM order_item WHERE orderId = ?";
            case 6:
                return "DELETE FROM order_payment WHERE orderId = ?";
            case 7:
                return "DELETE FROM order_payment";
            case 8:
                return "DELETE FROM order_item";
            case 9:
                return "DELETE FROM order_log";
            case 10:
                return "DELETE FROM store";
            case 11:
                return "DELETE FROM subscription";
            case 12:
                return "DELETE FROM `table` WHERE id = ?";
            // Kind 13 and every unlisted value empty the whole table.
            default:
                return "DELETE FROM `table`";
        }
    }
}
