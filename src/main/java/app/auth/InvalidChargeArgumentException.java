/*
 * Argument error that carries whatever message the caller supplies, unchanged.
 */
package app.auth;

public final class InvalidChargeArgumentException extends IllegalArgumentException {
    public InvalidChargeArgumentException(String str) {
        super(str);
    }
}
