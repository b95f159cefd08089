/*
 * Deletes the account through the repository, then clears signingOut. On success it empties the
 * MergedCheckoutSession order ids and sets signedOut; on failure it publishes the error message,
 * or a default when there is none.
 */
package app.printer

import app.bill.collect.MergedCheckoutSession

class SignOutTask(private val `viewModel`: AboutViewModel) {
    suspend fun run() {
        val result = viewModel.authRepository.deleteAccount()
        viewModel.signingOut.value = false
        if (result.isSuccess) {
            MergedCheckoutSession.orderIds = emptyList()
            viewModel.signedOut.value = true
        }
        result.exceptionOrNull()?.let {
            viewModel.signOutError.value = it.message ?: "注销失败，请稍后再试"
        }
    }
}
