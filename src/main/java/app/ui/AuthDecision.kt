package app.ui

/**
 * What a Douyin or Meituan group-buy channel allows before a voucher check, from its authorization
 * status: VERIFY opens the verify dialog; the others show a [GroupbuyAuthorizationPrompt].
 */
enum class AuthDecision {
    /** Authorized: vouchers can be verified. */
    VERIFY,
    /** Not opened yet. */
    NOT_ENABLED,
    /** Authorization started but not finished. */
    CONTINUE_AUTHORIZATION,
}
