package app.douyin.state

/**
 * Step of the Douyin voucher check: enter or scan a code, confirm the certificates, done.
 */
enum class Dispatcher {
    INPUT,
    CONFIRM,
    DONE,
}
