/*
 * Wraps a byte array as a value that is compared and hashed by content, so two copies with equal
 * bytes are equal.
 */
package app.util.bytes;

import com.google.crypto.tink.shaded.protobuf.h0_2;

import java.util.Arrays;

public final class BytesValue {
    public static BytesValue of(byte[] bArr) {
        if (bArr != null) {
            return new BytesValue(bArr.length, bArr);
        }
        throw new NullPointerException("data must be non-null");
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof BytesValue)) {
            return false;
        }
        return Arrays.equals(((BytesValue) obj).bytes, this.bytes);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.bytes);
    }

    @Override
    public final String toString() {
        return "Bytes(" + h0_2.m(this.bytes) + ")";
    }

    /**
     * Keeps its own copy of the first n bytes, so later changes to bArr do not show here, and an n
     * above bArr.length throws from arraycopy.
     */
    public BytesValue(int n, byte[] bArr) {
        byte[] bArr2 = new byte[n];
        this.bytes = bArr2;
        System.arraycopy(bArr, 0, bArr2, 0, n);
    }

    public final byte[] bytes;
}
