/*
 * Holds single instances, created on first access of the object and shared by every caller.
 */
package app.timer.pricing

import java.security.SecureRandom
import java.util.Base64

/**
 * 共享的安全随机数源与不带填充的 URL 安全 Base64 编码器。
 */
object SecureTokens {
    val secureRandom: SecureRandom = SecureRandom()
    val base64Encoder: Base64.Encoder = Base64.getUrlEncoder().withoutPadding()
}
