/*
 * Provides one shared instance that answers c2.a_2 from both a() and c() and wraps any handle
 * given to b() in a new KeysetAead.
 */
package app.crypto;

import java.util.logging.Logger;

public final class AeadKeyManager implements c2.m_2 {
    /**
     * KeysetAead writes its failed prefix-matched decryption attempts to this logger.
     */
    public static final Logger logger = Logger.getLogger(AeadKeyManager.class.getName());
    public static final AeadKeyManager INSTANCE = new AeadKeyManager();

    @Override
    public final Class a() {
        return c2.a_2.class;
    }

    @Override
    public final Object b(A.c_2 keysetHandle) {
        return new KeysetAead(keysetHandle);
    }

    @Override
    public final Class c() {
        return c2.a_2.class;
    }
}
