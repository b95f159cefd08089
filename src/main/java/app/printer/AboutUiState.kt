/*
 * Immutable snapshot of the about screen's version check, replaced by AboutViewModel through copy.
 */
package app.printer

data class AboutUiState(

    val currentVersionName: String,
    @JvmField val checking: Boolean,
    @JvmField val latestVersionName: String?,
    @JvmField val hasUpdate: Boolean,

    @JvmField val downloadUrl: String?,
    @JvmField val error: String?

)
