/*
 * Turns an integer index into one constructed service object, taking each object's collaborators
 * from properties of the AppModule container. Invoking a factory builds a new instance each time,
 * except for the database branch, which hands back the shared AppDatabase instance once it exists.
 * Callers get the result as Any and must know which type each index yields.
 */
package app.di

import app.alarm.AlertScheduler
import app.alarm.Dependencies
import app.auth.AuthRepository
import app.auth.ChargeItemRepository
import app.auth.CreditPricingCache
import app.auth.CreditRepository
import app.auth.DashboardMessageRepository
import app.auth.DouyinVoucherRepository
import app.auth.EventRepository
import app.auth.LicenseRepository
import app.auth.MeituanVerifyRepository
import app.auth.OrderLogRepository
import app.auth.OrderService
import app.auth.PaymentRepository
import app.auth.PrinterConfigRepository
import app.auth.ReviewRepository
import app.auth.StoreRepository
import app.auth.SubscriptionRepository
import app.network.AuthInterceptor
import app.network.HeaderInterceptor
import app.prefs.DashboardNoticeStore
import app.prefs.DouyinAuthStore
import app.prefs.MeituanAuthStore
import app.prefs.NotificationPrefs
import app.prefs.PaymentMethodPrefs
import app.store.InstallIdStore
import app.sync.SyncCursorStore
import app.sync.OrderSyncer
import network.NetworkStatus
import appmarket.AppMarketHelper
import bo.run.doudou.timer.data.local.AppDatabase
import bo.run.doudou.timer.data.remote.api.DoudouApi
import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

// Builds the container dependency selected by index.
class ServiceFactory(val container: AppModule, val index: Int) : () -> Any {
    /**
     * Each index maps to exactly one type; for example, index 4 yields a CreditRepository and
     * index 9 a DouyinAuthStore, so renumbering branches silently changes what callers receive and
     * breaks their casts.
     */
    override fun invoke(): Any = when (index) {
        0 -> PaymentRepository(container.api)
        // The base URL comes from the doudou.api.baseUrl system property, with a fixed fallback.
        // OkHttp runs application interceptors in the order they are added on the way out and in
        // reverse on responses, so the two header and two auth interceptors wrap each other in
        // this exact sequence. Logging is set to NONE, so nothing is logged. Connecting times out
        // after 15 seconds, and reads and writes after 20.
        1 -> Retrofit.Builder()
            .baseUrl(System.getProperty("doudou.api.baseUrl", "https://service.example/api/"))
            .client(
                OkHttpClient.Builder()
                    .addInterceptor(HeaderInterceptor(0))
                    .addInterceptor(AuthInterceptor(container.tokenStore, 0))
                    .addInterceptor(AuthInterceptor(container.tokenStore, 1))
                    .addInterceptor(HeaderInterceptor(1))
                    .addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE })
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .build()
            )
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
            .build()
            .create(DoudouApi::class.java)
        // AuthRepository receives the store DAO and the whole database object, plus the
        // subscription repository, sync cursor and install-id stores.
        2 -> AuthRepository(
            container.api,
            container.tokenStore,
            container.database.storeDao(),
            container.subscriptionRepository,
            container.database,
            container.syncCursorStore,
            container.clock,
            container.installIdStore,
            container.paymentMethodPrefs,
        )
        3 -> ChargeItemRepository(
            container.database.chargeItemDao(),
            container.api,
            container.clock,
        )
        4 -> CreditRepository(container.api)
        5 -> CreditPricingCache(container.appContext, container.api)
        6 -> DashboardMessageRepository(container.api, container.eventRepository)
        7 -> DashboardNoticeStore(container.appContext)
        // Reads the context before locking so that only the database build runs inside the
        // synchronized block.
        8 -> {
            val context = container.appContext
            // Double-checked lazy singleton.
            AppDatabase.instance ?: synchronized(AppDatabase.Companion) {
                // The second null check matters because another thread may have built and stored
                // the database between the first read and taking the lock; without it, two
                // databases could be built.
                AppDatabase.instance ?: AppDatabase.databaseProvider.buildDatabase(context).also { AppDatabase.instance = it }
            }
        }
        9 -> DouyinAuthStore(container.appContext)
        10 -> DouyinVoucherRepository(container.api)
        11 -> EventRepository(
            container.database.eventDao(),
            container.api,
            container.clock,
            container.tokenStore,
            container.installIdStore,
            container.appContext,
        )
        // Maps the installer package to a channel name, defaulting to "official".
        12 -> AppMarketHelper.getInstallerPackageName(container.appContext).let { pkg ->
            AppMarketHelper.marketInstallers[pkg] ?: "official"
        }
        13 -> InstallIdStore(container.appContext)
        14 -> LicenseRepository(container.api)
        15 -> MeituanAuthStore(container.appContext)
        16 -> MeituanVerifyRepository(container.api)
        17 -> NetworkStatus(container.appContext)
        // Bundles the order service, store repository, notification prefs and alert scheduler into
        // one Dependencies object.
        18 -> Dependencies(
            container.orderService,
            container.storeRepository,
            container.notificationPrefs,
            container.alertScheduler,
        )
        19 -> NotificationPrefs(container.appContext)
        20 -> AlertScheduler(
            container.appContext,
            container.notificationPrefs,
            container.clock,
        )
        // OrderLogRepository uses the same DAO, api, clock, token and install-id arguments that
        // EventRepository gets, but without the app context.
        21 -> OrderLogRepository(
            container.database.orderLogDao(),
            container.api,
            container.clock,
            container.tokenStore,
            container.installIdStore,
        )
        // The order log repository is unwrapped with .value here, so it is resolved when
        // OrderService is built, while eventRepository is passed straight through.
        22 -> OrderService(
            container.database.orderDao(),
            container.clock,
            container.orderLogRepository.value,
            container.eventRepository,
            container.api,
        )
        23 -> PaymentMethodPrefs(container.appContext)
        24 -> PrinterConfigRepository(container.database.printerConfigDao())
        25 -> ReviewRepository(container.api)
        26 -> StoreRepository(
            container.database.storeDao(),
            container.api,
            container.clock,
            container.paymentMethodPrefs,
            container.tokenStore,
        )
        27 -> SubscriptionRepository(container.database.subscriptionDao())
        28 -> SyncCursorStore(container.appContext)
        else -> OrderSyncer(
            container.api,
            container.orderService,
            container.orderLogRepository.value,
            container.eventRepository,
            container.storeRepository,
            container.tableSyncRepository,
            container.chargeItemRepository.value,
            container.networkStatus,
            container.syncCursorStore,
        )
    }
}
