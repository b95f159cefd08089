/*
 * Saves the QR and self-service options through saveStore and posts the text for its SyncResult as
 * the status message.
 */
package app.printer

suspend fun storeOptionSaveJob(
    viewModel: StoreViewModel, visible: Boolean, startTime: String, endTime: String,
    zone: String, notifyEnabled: Boolean, pushEnabled: Boolean,
) {
    val msg = viewModel.mutableStatusMessage
    val result = viewModel.saveStore(visible, startTime, endTime, zone, notifyEnabled, pushEnabled)
    msg.value = viewModel.saveResultMessage(result)
}
