/*
 * Finds which CA certificate signed a given certificate. The constructor groups the CA
 * certificates by subject name. A lookup uses the certificate's issuer name to pick candidates,
 * then returns the first whose public key verifies its signature. Equality and hash depend only on
 * that map.
 */
package security.chain

import java.security.cert.X509Certificate
import javax.security.auth.x500.X500Principal

/**
 * 按证书主题索引 CA 证书，用于查找签发者证书
 */
class CertIssuerIndex(vararg caCerts: X509Certificate) : IssuerFinder {
    val issuersByPrincipal: Map<X500Principal, Set<X509Certificate>>

    init {
        // ✅ 构建索引（在主构造函数中）
        issuersByPrincipal = caCerts
            .groupBy { it.subjectX500Principal }
            .mapValues { it.value.toSet() }
    }

    override fun findIssuer(cert: X509Certificate): X509Certificate? {

        // An unknown issuer name, or an empty index, returns null without verifying anything.
        val candidates = issuersByPrincipal[cert.issuerX500Principal] ?: return null
        // Any exception from verify counts as a mismatch, so several CAs sharing one subject are
        // each tried.
        return candidates.firstOrNull { candidate ->
            try {
                cert.verify(candidate.publicKey)
                true  // 签名验证通过
            } catch (e: Exception) {
                false  // 签名验证失败
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        return other === this || (other is CertIssuerIndex && other.issuersByPrincipal == this.issuersByPrincipal)
    }

    override fun hashCode(): Int {
        return issuersByPrincipal.hashCode()
    }
}
