package app.printer

suspend fun storeSaveJob(viewModel: StoreViewModel, storeName: String, openTime: String, closeTime: String, timeZone: String) {
    val storeRepository = viewModel.storeRepository
    val current = viewModel.storeState.value
    // A blank name keeps the current one; the times and zone always overwrite the stored values.
    val store = current.copy(name = storeName.takeUnless(String::isBlank) ?: current.name, openTime = openTime, closeTime = closeTime, timeZone = timeZone)
    viewModel.mutableStatusMessage.value = viewModel.saveResultMessage(storeRepository.saveStoreProfile(store))
}
