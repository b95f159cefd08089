/*
 * Saves the new open time through the view model. On success the sheet is dismissed; on failure
 * the busy state is cleared so the user can retry, and the error, or a fallback text, is shown in
 * fourthTextView.
 */
package app.order

import android.view.View

class UpdateStartTimeCoroutine(
    private val sheet: OrderStartTimeSheet,
    private val startTimeMillis: Long
) {
    suspend fun run() {
        val updateResult: Result<Unit> = sheet.viewModel.updateOpenTime(startTimeMillis)

        updateResult.fold(
            onSuccess = {
                sheet.dismissSheet()
            },
            onFailure = { error ->
                sheet.setBusy(false)
                sheet.binding?.fourthTextView?.apply {
                    text = error.message ?: "修改开台时间失败，请稍后重试"
                    visibility = View.VISIBLE
                }
            }
        )
    }
}
