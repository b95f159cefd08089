/*
 * Immutable value pairing a mock flag with a resend cooldown count after a code request, with
 * equality and hashing over both fields.
 */
package app.auth;

public final class SendCodeUiResult {
    public final boolean isMock;
    public final int resendCooldown;

    public SendCodeUiResult(boolean isMock, int resendCooldown) {
        this.isMock = isMock;
        this.resendCooldown = resendCooldown;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SendCodeUiResult)) {
            return false;
        }
        SendCodeUiResult other = (SendCodeUiResult) obj;
        return this.isMock == other.isMock && this.resendCooldown == other.resendCooldown;
    }

    public final int hashCode() {
        // Boolean hash times 31 plus the cooldown; for example, true with a cooldown of 60 gives
        // 1231 × 31 + 60 = 38221.
        return Integer.hashCode(this.resendCooldown) + (Boolean.hashCode(this.isMock) * 31);
    }

    public final String toString() {
        // The labels mock and resendInCD differ from the field names, so logs show these labels
        // rather than isMock and resendCooldown.
        return "SendCodeUiResult(mock=" + this.isMock + ", resendInCD=" + this.resendCooldown + ")";
    }
}
