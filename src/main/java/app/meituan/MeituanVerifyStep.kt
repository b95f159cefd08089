package app.meituan

/**
 * Step of the Meituan voucher check: enter or scan a code, confirm the prepared voucher, done.
 */
enum class MeituanVerifyStep {
    INPUT,
    CONFIRM,
    DONE,
}
