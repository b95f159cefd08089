/*
 * Holds the app's shared services for the life of the process. Most members ask ServiceFactory for
 * the object behind a fixed index and cast the result, so a mismatched index or type fails with
 * ClassCastException at first access, not when the module is built. A few members are built here
 * directly from database, api and clock instead. Kotlin's lazy uses its default synchronized mode,
 * so concurrent first accesses still produce one instance.
 */
package app.di

import android.app.Application
import android.content.Context
import app.alarm.AlertScheduler
import app.alarm.Dependencies
import app.auth.AuthRepository
import app.auth.ChargeItemRepository
import app.auth.CreditPricingCache
import app.auth.CreditRepository
import app.auth.DashboardMessageRepository
import app.auth.DouyinVoucherRepository
import app.auth.EventRepository
import app.auth.MeituanVerifyRepository
import app.auth.OrderLogRepository
import app.auth.OrderService
import app.auth.PaymentRepository
import app.auth.PrinterConfigRepository
import app.auth.ReviewRepository
import app.auth.StoreRepository
import app.auth.SubscriptionRepository
import app.auth.SubscriptionRepository2
import app.auth.TableSyncRepository
import app.auth.WxpayRepository
import app.prefs.DashboardNoticeStore
import app.prefs.DouyinAuthStore
import app.prefs.MeituanAuthStore
import app.prefs.NotificationPrefs
import app.prefs.PaymentMethodPrefs
import app.store.InstallIdStore
import app.store.PrefsStore
import app.sync.OrderSyncer
import app.sync.SyncCursorStore
import bo.run.doudou.timer.data.local.AppDatabase
import bo.run.doudou.timer.data.remote.api.DoudouApi
import network.Clock
import network.NetworkStatus

/**
 * The app's container, made once in DoudouApp.onCreate. Members that ServiceFactory knows are
 * built through it by index; each is made on first use and then kept. Members that Java callers
 * read as fields (`container.x.getValue()`) are Lazy fields.
 */
class AppModule(application: Application) {
    /**
     * The application context outlives every activity, so long-lived members can keep it.
     */
    val appContext: Context = application.applicationContext

    /**
     * Built eagerly with the module, and shared with the table sync repository below.
     */
    @JvmField
    val clock = Clock()

    /**
     * The one preference store built directly here rather than through ServiceFactory.
     */
    val tokenStore by lazy { PrefsStore(appContext) }
    /**
     * Each ServiceFactory index appears once in this class, from 0 to 29 except 14; reusing an
     * index would build a second object of the other member's type, and the cast would then fail.
     */
    val installIdStore by lazy { ServiceFactory(this, 13)() as InstallIdStore }
    val database by lazy { ServiceFactory(this, 8)() as AppDatabase }
    val api by lazy { ServiceFactory(this, 1)() as DoudouApi }
    val syncCursorStore by lazy { ServiceFactory(this, 28)() as SyncCursorStore }
    val networkStatus by lazy { ServiceFactory(this, 17)() as NetworkStatus }

    val authRepository by lazy { ServiceFactory(this, 2)() as AuthRepository }
    val subscriptionRepository by lazy { ServiceFactory(this, 27)() as SubscriptionRepository }
    val storeRepository by lazy { ServiceFactory(this, 26)() as StoreRepository }
    /**
     * Built from the database's table and order DAOs plus api and clock, so its first access opens
     * database and api first if neither has been used yet.
     */
    val tableSyncRepository by lazy {
        TableSyncRepository(database.tableDao(), database.orderDao(), api, clock)
    }
    val orderService by lazy { ServiceFactory(this, 22)() as OrderService }
    val orderSyncer by lazy { ServiceFactory(this, 29)() as OrderSyncer }
    val eventRepository by lazy { ServiceFactory(this, 11)() as EventRepository }
    val reviewRepository by lazy { ServiceFactory(this, 25)() as ReviewRepository }
    val paymentMethodPrefs by lazy { ServiceFactory(this, 23)() as PaymentMethodPrefs }
    val notificationPrefs by lazy { ServiceFactory(this, 19)() as NotificationPrefs }
    val alertScheduler by lazy { ServiceFactory(this, 20)() as AlertScheduler }
    /**
     * A plain Lazy rather than a delegate, so Kotlin callers also get Lazy<Dependencies> and must
     * read value.
     */
    val dependencies = lazy { ServiceFactory(this, 18)() as Dependencies }
    val creditPricingCache by lazy { ServiceFactory(this, 5)() as CreditPricingCache }

    @JvmField
    val chargeItemRepository = lazy { ServiceFactory(this, 3)() as ChargeItemRepository }
    @JvmField
    val orderLogRepository = lazy { ServiceFactory(this, 21)() as OrderLogRepository }
    @JvmField
    val printerRepository = lazy { ServiceFactory(this, 24)() as PrinterConfigRepository }
    @JvmField
    val messageRepository = lazy { ServiceFactory(this, 6)() as DashboardMessageRepository }
    @JvmField
    val noticePrefs = lazy { ServiceFactory(this, 7)() as DashboardNoticeStore }
    /**
     * Even this String comes from ServiceFactory, through index 12.
     */
    @JvmField
    val installChannel = lazy { ServiceFactory(this, 12)() as String }
    @JvmField
    val creditRepository = lazy { ServiceFactory(this, 4)() as CreditRepository }
    @JvmField
    val paymentRepository = lazy { ServiceFactory(this, 0)() as PaymentRepository }
    @JvmField
    val douyinAuthStore = lazy { ServiceFactory(this, 9)() as DouyinAuthStore }
    @JvmField
    val douyinVoucherRepository = lazy { ServiceFactory(this, 10)() as DouyinVoucherRepository }
    @JvmField
    val meituanAuthStore = lazy { ServiceFactory(this, 15)() as MeituanAuthStore }
    @JvmField
    val meituanVerifyRepository = lazy { ServiceFactory(this, 16)() as MeituanVerifyRepository }
    /**
     * These three are built from api alone, without ServiceFactory.
     */
    @JvmField
    val subscriptionRepository2 = lazy { SubscriptionRepository2(api) }
    @JvmField
    val wxpayRepository = lazy { WxpayRepository(api) }
    @JvmField
    val customerServiceRepository = lazy { app.auth.CustomerServiceRepository(api) }

    /**
     * Created with the module, and deviceEvents returns this same instance on every call.
     */
    private val deviceEventStream = DeviceEvents()
    fun deviceEvents() = deviceEventStream
}
