package app.printer

/**
 * 二维码卡片内容。
 */
data class QrCard(
    val storeName: String,
    val tableName: String,
    val scanUrl: String,
    val logoBase64: String,
    val captionLine1: String,
    val captionLine2: String
)
