package app.auth

/**
 * A failed Meituan write-off. completed is false when its outcome is unknown (no answer, or HTTP
 * 409), so the voucher must be checked on the Meituan side before a retry.
 */
class VerifyException(message: String, val completed: Boolean) : IllegalStateException(message)
