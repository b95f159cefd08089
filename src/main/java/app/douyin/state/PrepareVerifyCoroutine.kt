/*
 * Prepares verification from a scanned QR code or typed code and moves the state to CONFIRM. On
 * failure the step stays, and a rescan is requested only when a QR code was given.
 */
package app.douyin.state

internal suspend fun VoucherVerifyViewModel.prepareVerify(
    qrCode: String?,
    voucherCode: String?,
) {
    val result = runCatching {
        repository.verifyPrepare(qrCode, voucherCode)
    }.getOrElse {
        _state.value = _state.value.copy(
            preparing = false,
            error = it.message ?: "验券失败",
            scanRetryRequired = qrCode != null,
        )
        return
    }
    // Only the first returned certificate is kept.
    val items = result.certificates.take(1).map { DouyinCertificateSelection(it) }
    _state.value = _state.value.copy(
        step = Dispatcher.CONFIRM,
        preparing = false,
        verifyToken = result.verifyToken,
        certificates = items,
        scanRetryRequired = false,
    )
}
