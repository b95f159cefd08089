/*
 * Sends the encrypted codes to the repository for confirmation and writes the outcome into the
 * view model's shared state flow. If the call throws, or the reply has no successful certificate
 * among those selected, the step stays unchanged and an error is set. Otherwise the state moves to
 * DONE, with amount, name and count taken from all selected certificates or only the successful
 * ones. Every path clears confirming.
 */
package app.douyin.state

internal suspend fun VoucherVerifyViewModel.confirmVerify(
    token: String,
    encryptedCodes: List<String>,
    amountCents: Long,
    orderId: String,
    selectedCertificates: List<DouyinCertificateSelection>,
) {
    val result = runCatching {
        repository.confirm(
            verifyToken = token,
            encryptedCodes = encryptedCodes,
            amountCents = amountCents,
            orderId = orderId,
        )
    }.getOrElse {
        _state.value = _state.value.copy(
            confirming = false,
            error = it.message ?: "核销失败",
        )
        return
    }

    val successIds = result.results
        .filter { it.success }
        .map { it.certificateId }
        .toSet()
    val successCertificates = selectedCertificates.filter { it.certificate.certificateId in successIds }

    // Only a full failure stops here; an unsuccessful reply with at least one matching successful
    // certificate continues as a partial success.
    if (!result.success && successCertificates.isEmpty()) {
        _state.value = _state.value.copy(
            confirming = false,
            error = result.results.filterNot { it.success }
                .joinToString("；", transform = ResultMessageFunction)
                .ifBlank { "核销失败" },
        )
        return
    }

    // On partial success only the certificates that went through count towards amount and name.
    val actualAmountForServer = if (result.success) amountCents else successCertificates.sumOf { it.certificate.settlementCents }
    val actualCertificates = if (result.success) selectedCertificates else successCertificates
    // Blank titles are dropped and duplicate titles merged, so two certificates with the same
    // title give one name; if none remain, the default name is used.
    val actualVouchers = actualCertificates.map { it.certificate.title.trim() }
        .filter { it.isNotBlank() }
        .distinct()
        .joinToString("、")
        .ifBlank { "抖音团购券" }
    // Failure messages are de-duplicated and appear only in the partial-success completion
    // message.
    val failures = result.results
        .filterNot { it.success }
        .map { it.message.ifBlank { "核销失败" } }
        .distinct()
    _state.value = _state.value.copy(
        step = Dispatcher.DONE,
        confirming = false,
        confirmedAmountCents = actualAmountForServer,
        confirmedVoucherName = actualVouchers,
        confirmedVoucherCount = actualCertificates.size,
        completionMessage = if (result.success) {
            "核销成功"
        } else {
            "部分核销成功，已按成功券回填金额；${failures.joinToString("；")}。请让顾客刷新二维码后重扫"
        },
    )
}
