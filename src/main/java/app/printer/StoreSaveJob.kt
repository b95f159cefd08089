package app.printer

suspend fun storeSaveJob(viewModel: StoreViewModel, storeName: String, phone: String, address: String, receiptFooter: String) {
    val storeRepository = viewModel.storeRepository
    val current = viewModel.storeState.value
    // A blank name keeps the current one; phone, address and receipt footer always overwrite the
    // stored values.
    val store = current.copy(name = storeName.takeUnless(String::isBlank) ?: current.name, phone = phone, address = address, receiptFooter = receiptFooter)
    viewModel.mutableStatusMessage.value = viewModel.saveResultMessage(storeRepository.saveStoreProfile(store))
}
