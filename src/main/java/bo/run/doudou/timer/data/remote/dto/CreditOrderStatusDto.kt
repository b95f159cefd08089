/*
 * Holds a credit order's state, credits and balance, with every field defaulted.
 */
package bo.run.doudou.timer.data.remote.dto

data class CreditOrderStatusDto(
    val orderId: String = "",
    val state: String = "", // paying / success
    val credits: Int = 0,
    val balance: Int = 0
) {
    /**
     * Exact, case-sensitive match, so any other state makes both checks false.
     */
    fun isPaying(): Boolean = state == "paying"
    fun isSuccess(): Boolean = state == "success"
}
