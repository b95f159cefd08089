package app.payment

/**
 * Steps of the payment-code dialog: entering the code, waiting for the customer, paid.
 */
enum class WxpayMicropayStep {
    INPUT,
    PAYING,
    DONE,
}
