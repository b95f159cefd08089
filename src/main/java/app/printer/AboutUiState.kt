package app.printer

/**
 * Immutable; AboutViewModel changes it only with copy().
 */
data class AboutUiState(

    val currentVersionName: String,
    val checking: Boolean,
    val latestVersionName: String?,
    val hasUpdate: Boolean,

    val downloadUrl: String?,
    val error: String?

)
