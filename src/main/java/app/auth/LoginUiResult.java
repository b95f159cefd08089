/*
 * Immutable value holding one flag about whether a login registered a new account, with equality,
 * hashing and text based only on that flag.
 */
package app.auth;

public final class LoginUiResult {
    public final boolean isNewlyRegistered;

    public LoginUiResult(boolean isNewlyRegistered) {
        this.isNewlyRegistered = isNewlyRegistered;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoginUiResult)) {
            return false;
        }
        LoginUiResult other = (LoginUiResult) obj;
        return this.isNewlyRegistered == other.isNewlyRegistered;
    }

    public final int hashCode() {
        // Follows Boolean.hashCode, so true hashes to 1231 and false to 1237, which keeps the
        // result consistent with equals.
        return Boolean.hashCode(this.isNewlyRegistered);
    }

    public final String toString() {
        return "LoginUiResult(isNewlyRegistered=" + this.isNewlyRegistered + ")";
    }
}
