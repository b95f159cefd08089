/*
 * Runs a fixed, order-dependent sequence of setup calls once, when the class is first initialized.
 * The static block first builds a separate one-entry HashMap for each of eight f_2 factories, all
 * created with c2.a_2.class, and then calls registerAll. registerAll passes
 * AeadKeyManager.INSTANCE and a series of h_2 objects to c2.n_2, and hands each group of four
 * serializer fields (a to d) to j2.i_2.b. A true g2.a_2.b flag stops it after the first group, and
 * the r group runs only when the JDK offers the GCM-SIV cipher.
 */
package app.crypto;

import app.crypto.f_2;
import app.crypto.h_2;
import app.crypto.l_2;
import app.crypto.o_2;
import app.crypto.r;
import app.crypto.u_2;
import app.crypto.y_2;

import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

import o2.s0_2;

/**
 * 注册 AEAD 包装器、各密钥管理器及其序列化
 */
public abstract class KeyTypeRegistry {
    /**
     * Public, so it can also be called directly; each call repeats every step with fresh h_2
     * objects. A GeneralSecurityException from any step ends the sequence there, and the steps
     * before it stay done.
     */
    public static void registerAll() throws GeneralSecurityException {
        c2.n_2.h(AeadKeyManager.INSTANCE);
        k2.m_2.a();

        // h_2(0) and h_2(3) are passed with true in every mode, before the flag is checked.
        c2.n_2.f(new h_2(0), true);
        c2.n_2.f(new h_2(3), true);
        j2.k_2 firstSerializer = o_2.a;
        // Every serializer group is handed over in the same pattern: field a to e, b to d, c to c
        // and d to b. Keep this pattern when adding a group.
        j2.i_2.b.e(o_2.a);
        j2.i_2.b.d(o_2.b);
        j2.i_2.b.c(o_2.c);
        j2.i_2.b.b(o_2.d);
        // 仅限 FIPS 时到此为止
        if (g2.a_2.b.get()) {
            // With the flag set, only h_2(0), h_2(3) and the o_2 group have been passed; the
            // cipher probe and every later group are skipped.
            return;
        }

        // h_2(2) and the l_2 group are reached only when the flag is false.
        c2.n_2.f(new h_2(2), true);
        j2.i_2.b.e(l_2.a);
        j2.i_2.b.d(l_2.b);
        j2.i_2.b.c(l_2.c);
        j2.i_2.b.b(l_2.d);

        // 只有平台支持 AES/GCM-SIV 时才注册
        boolean gcmSivReturned = true;
        // Cipher.getInstance throws one of the two caught exceptions when no installed provider
        // offers this transformation. The returned cipher is discarded because the call serves
        // only as a probe.
        try {
            Cipher.getInstance("AES/GCM-SIV/NoPadding");
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            gcmSivReturned = false;
        }

        // Without the cipher, only h_2(4) and the r group are skipped; h_2(5) and everything after
        // it still run.
        if (gcmSivReturned) {
            c2.n_2.f(new h_2(4), true);
            j2.i_2.b.e(r.a);
            j2.i_2.b.d(r.b);
            j2.i_2.b.c(r.c);
            j2.i_2.b.b(r.d);
        }
        // h_2(5) and the u_2 group, then h_2(6) to h_2(8) and the y_2 group, run whatever the
        // probe found.
        c2.n_2.f(new h_2(5), true);
        j2.k_2 secondSerializer = u_2.a;
        j2.i_2.b.e(u_2.a);
        j2.i_2.b.d(u_2.b);
        j2.i_2.b.c(u_2.c);
        j2.i_2.b.b(u_2.d);
        // Three h_2 objects are passed back to back here, followed by a single y_2 group.
        c2.n_2.f(new h_2(6), true);
        c2.n_2.f(new h_2(7), true);
        c2.n_2.f(new h_2(8), true);
        j2.i_2.b.e(y_2.a);
        j2.i_2.b.d(y_2.b);
        j2.i_2.b.c(y_2.c);
        j2.i_2.b.b(y_2.d);
    }

    // 每组工厂按原语类型建表，重复即报错；之后完成注册
    static {
        // Each block below creates one f_2 from a number and c2.a_2.class and stores it in a fresh
        // HashMap under its field a. The numbers run 0, 3, 4, 2, 6, 7, 5, 8, which is not the
        // order registerAll uses.
        f_2[] factories = {new f_2(0, c2.a_2.class)};

        HashMap hashMap = new HashMap();
        // The bound 1 equals the array length. With a single factory going into an empty map,
        // containsKey returns false, so these arrays never reach the throw.
        for (int i = 0; i < 1; i++) {
            f_2 factory = factories[i];
            // A second factory whose field a equals an earlier one's would throw
            // IllegalArgumentException naming that class's canonical name. Because this runs in a
            // static initializer, KeyTypeRegistry would then fail to initialize.
            if (hashMap.containsKey(factory.a)) {
                Class primitiveClass = factory.a;
                StringBuilder sb = new StringBuilder("KeyTypeManager");
                sb.append(" constructed with duplicate factories for primitive ");
                sb.append(primitiveClass.getCanonicalName());
                throw new IllegalArgumentException(sb.toString());
            }
            hashMap.put(factory.a, factory);
        }
        Class firstPrimitiveClass = factories[0].a;
        Collections.unmodifiableMap(hashMap);

        {
            f_2[] factories2 = {new f_2(3, c2.a_2.class)};

            HashMap hashMap2 = new HashMap();
            f_2 factory2 = factories2[0];
            if (hashMap2.containsKey(factory2.a)) {
                Class primitiveClass3 = factory2.a;
                StringBuilder sb2 = new StringBuilder("KeyTypeManager");
                sb2.append(" constructed with duplicate factories for primitive ");
                sb2.append(primitiveClass3.getCanonicalName());
                throw new IllegalArgumentException(sb2.toString());
            }
            hashMap2.put(factory2.a, factory2);
            Class primitiveClass4 = factories2[0].a;
            Collections.unmodifiableMap(hashMap2);

            {
                // The nested blocks only limit the scope of their locals; control runs straight
                // through them in order.
                f_2[] factories3 = {new f_2(4, c2.a_2.class)};

                HashMap hashMap3 = new HashMap();
                f_2 factory3 = factories3[0];
                if (hashMap3.containsKey(factory3.a)) {
                    Class primitiveClass5 = factory3.a;
                    StringBuilder sb3 = new StringBuilder("KeyTypeManager");
                    sb3.append(" constructed with duplicate factories for primitive ");
                    sb3.append(primitiveClass5.getCanonicalName());
                    throw new IllegalArgumentException(sb3.toString());
                }
                hashMap3.put(factory3.a, factory3);
                Class primitiveClass6 = factories3[0].a;
                Collections.unmodifiableMap(hashMap3);

                f_2[] factories4 = {new f_2(2, c2.a_2.class)};

                HashMap hashMap4 = new HashMap();
                f_2 factory4 = factories4[0];
                if (hashMap4.containsKey(factory4.a)) {
                    Class primitiveClass7 = factory4.a;
                    StringBuilder sb4 = new StringBuilder("KeyTypeManager");
                    sb4.append(" constructed with duplicate factories for primitive ");
                    sb4.append(primitiveClass7.getCanonicalName());
                    throw new IllegalArgumentException(sb4.toString());
                }
                hashMap4.put(factory4.a, factory4);
                Class primitiveClass8 = factories4[0].a;
                Collections.unmodifiableMap(hashMap4);

                {
                    f_2[] factories5 = {new f_2(6, c2.a_2.class)};

                    HashMap hashMap5 = new HashMap();
                    f_2 factory5 = factories5[0];
                    if (hashMap5.containsKey(factory5.a)) {
                        Class primitiveClass9 = factory5.a;
                        StringBuilder sb5 = new StringBuilder("KeyTypeManager");
                        sb5.append(" constructed with duplicate factories for primitive ");
                        sb5.append(primitiveClass9.getCanonicalName());
                        throw new IllegalArgumentException(sb5.toString());
                    }
                    hashMap5.put(factory5.a, factory5);
                    Class primitiveClass10 = factories5[0].a;
                    Collections.unmodifiableMap(hashMap5);

                    {
                        f_2[] factories6 = {new f_2(7, c2.a_2.class)};
                        HashMap hashMap6 = new HashMap();

                        f_2 factory6 = factories6[0];
                        if (hashMap6.containsKey(factory6.a)) {
                            Class primitiveClass11 = factory6.a;
                            StringBuilder sb6 = new StringBuilder("KeyTypeManager");
                            sb6.append(" constructed with duplicate factories for primitive ");
                            sb6.append(primitiveClass11.getCanonicalName());
                            throw new IllegalArgumentException(sb6.toString());
                        }
                        hashMap6.put(factory6.a, factory6);
                        Class primitiveClass12 = factories6[0].a;
                        Collections.unmodifiableMap(hashMap6);

                        {
                            f_2[] factories7 = {new f_2(5, c2.a_2.class)};
                            HashMap hashMap7 = new HashMap();

                            f_2 factory7 = factories7[0];
                            if (hashMap7.containsKey(factory7.a)) {
                                Class primitiveClass13 = factory7.a;
                                StringBuilder sb7 = new StringBuilder("KeyTypeManager");
                                sb7.append(" constructed with duplicate factories for primitive ");
                                sb7.append(primitiveClass13.getCanonicalName());
                                throw new IllegalArgumentException(sb7.toString());
                            }
                            hashMap7.put(factory7.a, factory7);
                            Class primitiveClass14 = factories7[0].a;
                            Collections.unmodifiableMap(hashMap7);

                            {
                                f_2[] factories8 = {new f_2(8, c2.a_2.class)};
                                HashMap hashMap8 = new HashMap();

                                f_2 factory8 = factories8[0];
                                if (hashMap8.containsKey(factory8.a)) {
                                    Class primitiveClass15 = factory8.a;
                                    StringBuilder sb8 = new StringBuilder("KeyTypeManager");
                                    sb8.append(" constructed with duplicate factories for primitive ");
                                    sb8.append(primitiveClass15.getCanonicalName());
                                    throw new IllegalArgumentException(sb8.toString());
                                }
                                hashMap8.put(factory8.a, factory8);
                                Class primitiveClass16 = factories8[0].a;
                                Collections.unmodifiableMap(hashMap8);
                                int configNameFieldNumber = s0_2.CONFIG_NAME_FIELD_NUMBER;
                                try {
                                    // registerAll runs last, after all eight maps are built. Its
                                    // GeneralSecurityException is wrapped in
                                    // ExceptionInInitializerError, and after that the JVM reports
                                    // NoClassDefFoundError on any later use of KeyTypeRegistry.
                                    registerAll();
                                } catch (GeneralSecurityException e) {
                                    throw new ExceptionInInitializerError(e);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
