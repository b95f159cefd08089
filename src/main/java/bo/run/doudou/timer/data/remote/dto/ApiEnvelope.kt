/*
 * Wraps typed data with a code and message; success means code equals zero.
 */
package bo.run.doudou.timer.data.remote.dto

data class ApiEnvelope<T>(
    val code: Int,
    val message: String,
    val data: T,
) {
    val isSuccess: Boolean get() = code == 0
}
