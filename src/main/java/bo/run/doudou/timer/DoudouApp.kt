/*
 * Boots the app: onCreate builds the dependency container, starts running-order sync on a
 * background scope, and starts crash and usage reporting only when privacy consent is already
 * recorded. startReporting can also be called later, after consent, and runs its body at most once
 * per process because of the reportingStarted flag.
 */
package bo.run.doudou.timer

import android.app.Application
import com.tencent.bugly.crashreport.CrashReport
import app.di.AppModule
import app.ui.PrivacyConsentStore
import app.alarm.RunningOrderSync
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class DoudouApp : Application() {
    lateinit var container: AppModule
        private set

    private val appScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** 隐私合规：首次启动先不初始化 Bugly 等上报 SDK，用户同意政策后再调用。 */
    private var reportingStarted = false
    fun startReporting() {
        if (reportingStarted) return
        reportingStarted = true
        // 腾讯 Bugly 崩溃上报（须隐私声明后初始化）
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false)
        // 自行项目统计：app_open
        container.eventRepository.track(null, "app_open")
        // first_open：某设备生命周期内仅一次（SP 标记，非 install，重装可再触发）
        val eventRepo = container.eventRepository
        val sp = eventRepo.preferences.value
        if (!sp.getBoolean("first_open_done", false)) {
            // The flag is written before first_open is tracked, so the event is not sent again on
            // a later launch even if tracking fails.
            sp.edit().putBoolean("first_open_done", true).apply()
            eventRepo.track(null, "first_open")
        }
    }

    override fun onCreate() {
        super.onCreate()
        // The container must be set before startReporting runs, because startReporting reads
        // eventRepository from it.
        container = AppModule(this)
        val deps = container.dependencies.value
        // The sync runs alongside the rest of onCreate on the IO dispatcher, and the SupervisorJob
        // keeps its failure from cancelling other coroutines in appScope.
        appScope.launch { RunningOrderSync(deps).run(this) }
        // 若用户已同意政策，则立即启动上报
        if (PrivacyConsentStore(this).isPrivacyAgreed()) startReporting()
    }
}
