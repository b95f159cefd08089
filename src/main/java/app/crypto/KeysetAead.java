/*
 * Both directions read the handle through casts to c2.k_2 and call the c2.a_2 held in an entry's
 * field b. The handle is set once in the constructor, is shared by a() and b(), and is the only
 * state besides the two monitors.
 */
package app.crypto;

import com.google.crypto.tink.shaded.protobuf.u0_2;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.List;

/**
 * 加密交给主条目并加上其前缀；解密先按前缀匹配条目，再尝试无前缀的条目
 */
public final class KeysetAead implements c2.a_2 {
    public final i3.c_2 encryptMonitor;
    public final i3.c_2 decryptMonitor;
    public final A.c_2 keysetHandle;


    public KeysetAead(A.c_2 keysetHandle) {
        this.keysetHandle = keysetHandle;

        // The monitoring lookup runs only when collection a inside the handle's field d is
        // non-empty. j2.g_2.c is the fallback when the first lookup yields null.
        if (!((m2.a_2) keysetHandle.d).a.isEmpty()) {
            j2.f_2 monitoring = (j2.f_2) j2.g_2.b.a.get();
            if (monitoring == null) {
                monitoring = j2.g_2.c;
            }
            j2.p_2.a(keysetHandle);
            monitoring.getClass();
        }

        // Both monitors get j2.p_2.a whether or not the block above ran.
        this.encryptMonitor = j2.p_2.a;
        this.decryptMonitor = j2.p_2.a;
    }

    @Override
    public byte[] a(final byte[] plaintext, final byte[] associatedData)
            throws GeneralSecurityException {
        i3.c_2 monitor = encryptMonitor;
        A.c_2 keysetHandle1 = keysetHandle;
        try {
            byte[] prefix = ((c2.k_2) keysetHandle1.c).c;
            // The prefix is copied so that the array held by the entry is not passed on. A null
            // prefix stays null.
            byte[] concatBytes = u0_2.j(
                    prefix == null ? null : Arrays.copyOf(prefix, prefix.length),
                    ((c2.a_2) ((c2.k_2) keysetHandle1.c).b)
                            .a(plaintext, associatedData));

            int primaryKeyId = ((c2.k_2) keysetHandle1.c).f;
            int plaintextLength = plaintext.length;
            monitor.getClass();

            return concatBytes;
        } catch (GeneralSecurityException e) {
            monitor.getClass();
            throw e;
        }
    }

    /**
     * 前 5 字节是密钥前缀；前缀匹配的条目都解不开时，再用无前缀的条目解整段密文
     */
    @Override
    public byte[] b(final byte[] ciphertext, final byte[] associatedData)
            throws GeneralSecurityException {
        A.c_2 keysetHandle1 = keysetHandle;
        i3.c_2 monitor = decryptMonitor;
        // The test is strictly greater, so input of 5 bytes or fewer goes straight to the second
        // loop. For example, 30 bytes split into prefix bytes 0 to 4 and a 25-byte body.
        if (ciphertext.length > 5) {
            byte[] prefix = Arrays.copyOf(ciphertext, 5);
            byte[] ciphertextNoPrefix = Arrays.copyOfRange(ciphertext, 5, ciphertext.length);
            // Entries are tried in list order and the first success is returned. Each failure is
            // logged at INFO, and then the next entry is tried.
            for (c2.k_2 entry : (List<c2.k_2>) keysetHandle1.x(prefix)) {
                try {
                    byte[] output = ((c2.a_2) entry.b).b(ciphertextNoPrefix, associatedData);
                    monitor.getClass();
                    return output;
                } catch (GeneralSecurityException e) {
                    AeadKeyManager.logger.info("ciphertext prefix matches a key, but cannot decrypt: " + e);
                }
            }
        }
        // This loop also runs after every prefix-matched entry has failed. Its failures are
        // dropped without logging.
        for (c2.k_2 entry : (List<c2.k_2>) keysetHandle1.x(c2.b_2.a)) {
            try {
                byte[] output = ((c2.a_2) entry.b).b(ciphertext, associatedData);
                monitor.getClass();
                return output;
            } catch (GeneralSecurityException e) {
            }
        }
        monitor.getClass();
        // The exception thrown here carries none of the earlier failures as a cause.
        throw new GeneralSecurityException("decryption failed");
    }
}
