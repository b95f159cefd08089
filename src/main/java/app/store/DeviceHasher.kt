/*
 * Derives a device fingerprint by hashing an install UUID, a fixed salt and an app version with
 * SHA-256, then writes the digest as hex.
 */
package app.store

import java.security.MessageDigest

object DeviceHasher {
    private const val SALT = "doudou"

    fun hashDeviceId(uuid: String, appVersion: String): String {
        val digest = MessageDigest.getInstance("SHA-256")
        digest.update(uuid.toByteArray(Charsets.UTF_8))
        digest.update(SALT.toByteArray(Charsets.UTF_8))
        digest.update(appVersion.toByteArray(Charsets.UTF_8))
        val bytes = digest.digest()
        // Lower-case hex of the digest, no separators
        return buildString {
            append("")
            bytes.forEachIndexed { index, b ->
                if (index > 0) append("")
                // %02x treats a negative byte as unsigned: byte -1 becomes ff, and byte 10 becomes
                // 0a.
                append("%02x".format(b))
            }
            append("")
        }
    }
}
