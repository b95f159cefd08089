/*
 * Argument error with a fixed Chinese message saying a table with that name already exists.
 */
package app.auth;

public final class DuplicateDeskException extends IllegalArgumentException {
    public DuplicateDeskException() {
        super("已存在同名桌台");
    }
}
