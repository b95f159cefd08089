/*
 * Clamps the hours inputs, saves them in a copy of the current store and posts the result message.
 * startMinute is capped at 2,880 and the other minute fields at 1,440, so 1,500 becomes 1,440; a
 * negative updatedAtMillis becomes 0.
 */
package app.printer

suspend fun storeHoursSaveJob(
    viewModel: StoreViewModel, startMinute: Int, endMinute: Int,
    breakStartMinute: Int, breakEndMinute: Int, slotMinutes: Int, updatedAtMillis: Long,
) {
    val repository = viewModel.storeRepository
    val store = viewModel.storeState.value.copy(
        startMinute = startMinute.coerceIn(0, 48 * 60), endMinute = endMinute.coerceIn(0, 24 * 60),
        breakStartMinute = breakStartMinute.coerceIn(0, 24 * 60),
        breakEndMinute = breakEndMinute.coerceIn(0, 24 * 60),
        slotMinutes = slotMinutes.coerceIn(0, 24 * 60), updatedAtMillis = updatedAtMillis.coerceAtLeast(0L),
    )
    viewModel.mutableStatusMessage.value = viewModel.saveResultMessage(repository.saveStoreProfile(store))
}
