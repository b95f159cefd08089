package upgrade

import bo.run.doudou.timer.data.remote.api.DoudouApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** Upgrade requests for the main window's "需要升级" dialog (CollectUpgradeCoroutine). */
object UpgradeEvents {
    private val mutableMessages = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val messages: SharedFlow<String> = mutableMessages

    /** Asks app/version for the channel's latest build; one newer than this build (93) asks for an upgrade. */
    suspend fun checkVersion(api: DoudouApi, channel: String) {
        val latest = runCatching { api.getAppVersion(channel) }.getOrNull()?.data ?: return
        if (latest.versionCode > 93) mutableMessages.emit("发现新版本 ${latest.versionName}，请升级后继续使用。")
    }
}
