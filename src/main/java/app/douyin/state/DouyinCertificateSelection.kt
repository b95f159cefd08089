/*
 * Pairs one certificate with a flag marking it chosen, selected by default.
 */
package app.douyin.state

import bo.run.doudou.timer.data.remote.dto.DouyinCertificateDto

data class DouyinCertificateSelection(
    val certificate: DouyinCertificateDto,
    val selected: Boolean = true
)
