/*
 * Prepare request with two nullable inputs, scanned text and a code, both null by default.
 */
package bo.run.doudou.timer.data.remote.dto

data class DouyinVerifyPrepareRequest(
    // 扫描到的原始文本
    val scannedText: String? = null,
    val code: String? = null
)
