/*
 * State error that carries whatever message the caller passes, unchanged.
 */
package app.auth;

public final class TableNotFoundException extends IllegalStateException {
    public TableNotFoundException(String str) {
        super(str);
    }
}
