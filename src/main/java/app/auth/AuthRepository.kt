/*
 * Handles sign-in for the app by calling the remote API for SMS codes, login, token refresh,
 * subscription refresh, account deletion and channel authorization status. It writes the results
 * into the token preferences, the Room database and the sync cursor preferences. Login and
 * deleteAccount both reach clearLocalData, which wipes every Room table and the cursor
 * preferences, so new store and subscription rows must be written after that wipe, as login does.
 * Entitlement and login checks read only local state: the jwt_token preference and the cached
 * subscription. Failures in login, sendSmsCode and deleteAccount become user-facing text through
 * describeError, while refreshSession returns RefreshResult values instead of throwing.
 */
package app.auth

import androidx.room.withTransaction
import bo.run.doudou.timer.data.local.AppDatabase
import bo.run.doudou.timer.data.local.dao.StoreDao
import bo.run.doudou.timer.data.remote.api.DoudouApi
import bo.run.doudou.timer.data.remote.dto.LoginRequest
import bo.run.doudou.timer.data.remote.dto.SendCodeRequest
import bo.run.doudou.timer.domain.model.PaymentMethod
import bo.run.doudou.timer.domain.model.SubscriptionPlan
import bo.run.doudou.timer.domain.model.SubscriptionStatus
import app.store.DeviceHasher
import app.store.Allowed
import app.store.EntitlementState
import app.store.Expired
import app.store.InstallIdStore
import app.store.LocalDataUnavailable
import app.store.LoginStateError
import app.store.PrefsStore
import app.store.Unverified
import app.prefs.PaymentMethodPrefs
import app.ui.AuthDecision
import app.sync.SyncCursorStore
import mapper.toEntity
import mapper.toSubscription
import network.Clock
import java.io.IOException
import java.time.Instant
import java.time.format.DateTimeParseException
import org.json.JSONObject
import retrofit2.HttpException

/**
 * 登录认证仓库（仅 suspend，不 Flow）。
 *
 * 职责：
 *   - [login]        登录（注册同一接口）→ 写 JWT / storeId / 过期时间 / Store / Subscription
 *   - [sendSmsCode]  发送短信验证码
 *   - [refreshSession] access_token 临期刷新，返回不抛（结果枚举）
 *   - [getEntitlementState] 授权状态判定
 *   - [refreshSubscription] 从服务端拉取订阅并写本地
 *   - [describeError] 错误文案映射
 *   - [deleteAccount] 注销服务端账户 → 清 JWT → [clearLocalData] 清本地
 */
class AuthRepository(
    private val api: DoudouApi,
    val tokenStore: PrefsStore,
    private val storeDao: StoreDao,
    private val subscriptionRepository: SubscriptionRepository,
    private val database: AppDatabase,
    private val cursorStore: SyncCursorStore,
    private val clock: Clock,
    private val installationId: InstallIdStore,
    // 可空：为空时登录不同步店铺启用的支付方式
    private val paymentListener: PaymentMethodPrefs? = null,
) {
    /**
     * 把异常映射为用户可读错误文本。
     * HTTP 错误时读错误体，若 body.code == 42600 → 提取 message（服务端文案）；否则按状态码给出文案。
     */
    fun describeError(defaultMsg: String, e: Throwable): String {
        if (e is HttpException) {
            // Reading the error body can itself throw; runCatching turns that into null, so the
            // status-code mapping below still runs.
            val bodyStr = runCatching { e.response()?.errorBody()?.string() }.getOrNull()
            if (!bodyStr.isNullOrBlank()) {
                val extracted = runCatching {
                    val obj = JSONObject(bodyStr)
                    // Only a body whose code field equals 42600 supplies server text; a blank
                    // message becomes null and falls through to the status-code mapping, as does
                    // malformed JSON.
                    if (obj.optInt("code") == 42600) {
                        obj.optString("message").ifBlank { null }
                    } else null
                }.getOrNull()
                if (extracted != null) return extracted
            }
            // Example: a 503 with no usable body lands in 500..599, while a 404 yields defaultMsg,
            // a space and 404.
            return when (e.code()) {
                401 -> "验证码错误或已过期"
                400 -> "请求有误，请检查手机号 / 验证码"
                in 500..599 -> "服务器繁忙，请稍后再试"
                else -> "$defaultMsg ${e.code()}"
            }
        }
        // IOException covers connection failures and timeouts; any other exception shows its own
        // message, and defaultMsg is used only when that message is null or blank.
        if (e is IOException) return "网络连接失败，请检查网络后重试"
        val msg = e.message
        if (!msg.isNullOrBlank()) return msg
        return defaultMsg
    }

    /**
     * 登录态授权状态判定。
     *
     * - [LoginStateError]：无 JWT。
     * - [LocalDataUnavailable]：读取本地订阅失败。
     * - [Unverified]：本地无订阅缓存，或缓存早于 [MAX_OFFLINE_MILLIS]。
     * - [Allowed]：缓存有效且非 EXPIRED/CANCELLED，付费计划未过期。
     * - [Expired]：缓存有效但已过期 / 取消。
     */
    suspend fun getEntitlementState(): EntitlementState {
        if (!isLoggedIn()) return LoginStateError

        // Any exception while reading the local subscription is reported as LocalDataUnavailable
        // rather than propagated.
        val sub = try {
            subscriptionRepository.loadSubscription()
        } catch (e: Throwable) {
            return LocalDataUnavailable
        }

        val now = System.currentTimeMillis()
        // A missing subscription returns Unverified here, before any status check.
        val cachedAt = sub?.cachedAtMillis ?: return Unverified
        // Example: a cache written 8 days ago exceeds the 7-day limit and gives Unverified; one
        // written 6 days ago goes on to the status checks.
        if (now - cachedAt > MAX_OFFLINE_MILLIS) return Unverified

        val isExpired = sub.status == SubscriptionStatus.EXPIRED || sub.status == SubscriptionStatus.CANCELLED
        // The range 1..(now - 1) matches only a positive timestamp strictly before now, so zero or
        // negative values never count as expired, and FREE plans are never time-expired.
        val isTimeExpired = sub.plan != SubscriptionPlan.FREE && sub.expiredAtMillis in 1..(now - 1)

        return if (isExpired || isTimeExpired) Expired else Allowed
    }

    /** 是否已登录（本地有非空 JWT 视为已登录）。 */
    fun isLoggedIn(): Boolean = !tokenStore.getPrefs().getString("jwt_token", null).isNullOrBlank()

    /** Signed in or not, from the stored token. */
    fun currentState(): auth.AuthState = if (isLoggedIn()) auth.Authenticated else auth.LoggedOut

    /** 登录（注册同一接口）。
     *  - 成功：写 jwt_token / storeId / 过期时间（缺省按 3 天兜底）+ 存 Store + 存 Subscription → LoginUiResult(isNewlyRegistered)
     *  - 失败：Result.failure(IllegalStateException(错误文案))
     */
    suspend fun login(phone: String, code: String): Result<LoginUiResult> = runCatching {
        // The trimmed phone is sent in the request and is also the value persisted later.
        val phoneTrimmed = phone.trim()
        val codeTrimmed = code.trim()

        val resp = api.login(LoginRequest(phoneTrimmed, codeTrimmed))
        val data = resp.data
        if (!resp.isSuccess || data == null) {
            error(resp.message.ifBlank { "登录失败" })
        }

        val nowMillis = System.currentTimeMillis()
        // A null or blank defaultStoreId falls back to the store id in the response; for example,
        // defaultStoreId "" with store.id "s1" gives s1.
        val newStoreId = data.defaultStoreId?.ifBlank { data.store.id } ?: data.store.id
        val previousStoreId = tokenStore.getStoreId()
        // 切换到其它店铺时先清本地数据
        if (previousStoreId != newStoreId) {
            // This runs before anything new is written because clearLocalData wipes every Room
            // table. It also runs when there was no previous id, since null differs from any
            // non-null new id.
            clearLocalData()
        }
        tokenStore.setJwtToken(data.accessToken)
        tokenStore.setRefreshToken(data.refreshToken)
        // accessExpiresAt：服务端已提供 → parse ISO 8601 → epochMillis；否则兜底 +3 天（解析失败同样兜底）。
        val accessExpiresAt = data.accessExpiresAt
        val parsedExpiresAt: Long? = if (!accessExpiresAt.isNullOrBlank()) {
            try {
                Instant.parse(accessExpiresAt).toEpochMilli()
            } catch (_: DateTimeParseException) {
                null
            }
        } else null
        // 3 * 24 * 60 * 60 * 1000L is 259,200,000 ms, so a missing or unparsable expiry is set to
        // three days after now.
        val expiresAt = parsedExpiresAt ?: (nowMillis + 3 * 24 * 60 * 60 * 1000L)
        tokenStore.getPrefs().edit().putLong("access_expires_at", expiresAt).apply()
        // 持久化登录手机号
        tokenStore.getPrefs().edit().putString("phone", phoneTrimmed).apply()
        // When no store id resolves, the key is removed so that a previous store's id does not
        // remain.
        if (newStoreId == null) {
            tokenStore.getPrefs().edit().remove("store_id").apply()
        } else {
            tokenStore.getPrefs().edit().putString("store_id", newStoreId).apply()
        }

        // 存本地：店铺 + 订阅
        storeDao.upsert(data.store.toEntity(nowMillis))
        // 同步店铺启用的支付方式（监听器为空时跳过）
        val enabledPaymentMethods = data.store.enabledPaymentMethods
        // enableOnly receives the full list from the response; this step is skipped when
        // paymentListener is null.
        paymentListener?.enableOnly(enabledPaymentMethods)
        subscriptionRepository.saveSubscription(
            data.subscription.toEntity(nowMillis).toSubscription(),
        )

        LoginUiResult(data.isNewlyRegistered)
    }.recoverCatching { e ->
        throw IllegalStateException(describeError("登录失败，请稍后再试", e))
    }

    /**
     * 临期刷新 access_token。
     *
     * - 非强制且 JWT 距过期 > 1 天 → [RefreshResult.NOT_NEEDED]，不走网络。
     * - 本地无 refresh_token，或服务端返回 40102 → [RefreshResult.AUTHENTICATION_EXPIRED]。
     * - 成功 → 覆盖 access_token / 过期时间（服务端返回非空 refreshToken 则同步覆盖）→ [RefreshResult.REFRESHED]。
     * - 其它失败 → [RefreshResult.FAILED]（不抛错）。
     */
    suspend fun refreshSession(force: Boolean): RefreshResult {
        val now = System.currentTimeMillis()
        val accessExpiresAt = tokenStore.getPrefs().getLong("access_expires_at", 0L)
        // 86400000 ms is one day. A missing expiry reads as 0, which makes the difference
        // negative, so a refresh is attempted even without force.
        val needsRefresh = force || (accessExpiresAt - now) <= 86400000L
        if (!needsRefresh) return RefreshResult.NOT_NEEDED

        val refreshToken = tokenStore.getPrefs().getString("refresh_token", null)
        // Only a null refresh token ends the call here, with no network request made.
        if (refreshToken == null) return RefreshResult.AUTHENTICATION_EXPIRED

        return try {
            val resp = api.refreshToken("Bearer $refreshToken")
            val data = resp.data
            if (!resp.isSuccess || data == null) {
                // refresh_token 过期/无效 → 通知业务层弹登录；其它业务错误统一算失败
                if (resp.code == 40102) RefreshResult.AUTHENTICATION_EXPIRED else RefreshResult.FAILED
            } else {
                tokenStore.setJwtToken(data.accessToken)
                val refreshTokenOpt = data.refreshToken
                // The stored refresh token is kept when the response leaves it null or blank.
                if (!refreshTokenOpt.isNullOrBlank()) tokenStore.setRefreshToken(refreshTokenOpt)
                // 服务端已提供 accessExpiresAt → 覆盖；否则兜底 +3 天
                val newExpiresAt = data.accessExpiresAt
                val parsed: Long? = if (!newExpiresAt.isNullOrBlank()) {
                    try { Instant.parse(newExpiresAt).toEpochMilli() } catch (_: DateTimeParseException) { null }
                } else null
                // This gives the same three-day fallback as login, measured from the now taken at
                // the start of this call.
                val finalExpiresAt = parsed ?: (now + 3L * 86400000L)
                tokenStore.getPrefs().edit().putLong("access_expires_at", finalExpiresAt).apply()
                RefreshResult.REFRESHED
            }
        } catch (e: Exception) {
            // HTTP 错误体 code == 40102 → 登录过期；其它错误一律算失败。
            if (e is HttpException) {
                // HTTP failures carry the same 40102 signal in the error body. An unreadable or
                // non-JSON body gives a null code, and optInt returns 0 for an absent field, so
                // both cases count as FAILED.
                val body = runCatching { e.response()?.errorBody()?.string() }.getOrNull()
                val code = if (!body.isNullOrBlank()) {
                    runCatching { JSONObject(body).optInt("code") }.getOrNull()
                } else null
                if (code == 40102) RefreshResult.AUTHENTICATION_EXPIRED else RefreshResult.FAILED
            } else {
                RefreshResult.FAILED
            }
        }
    }

    /**
     * 主动刷新订阅：拉取服务端订阅并写本地。
     * @return Result.success(Unit) 刷新成功（已写本地）；Result.failure 失败，由调用方处理。
     */
    suspend fun refreshSubscription(): Result<Unit> = runCatching {
        // Unlike login, failures here are returned as they are, without the describeError mapping.
        val resp = api.getSubscription()
        val data = resp.data
        if (!resp.isSuccess || data == null) {
            error(resp.message.ifBlank { "刷新订阅失败" })
        }
        // cachedAt is stamped with the current time, which getEntitlementState later measures
        // against MAX_OFFLINE_MILLIS.
        val entity = data.toEntity(System.currentTimeMillis())
        subscriptionRepository.saveSubscription(entity.toSubscription())
    }

    /** 发送验证码。
     *  - 成功：SendCodeUiResult(mock, resendInCd)
     *  - 失败：Result.failure(IllegalStateException(错误文案))
     */
    suspend fun sendSmsCode(phone: String): Result<SendCodeUiResult> = runCatching {
        val phoneTrimmed = phone.trim()
        // Validation is local: the phone must have exactly 11 characters and start with 1.
        // recoverCatching rewraps this exception, and describeError returns its message unchanged.
        if (phoneTrimmed.length != 11 || !phoneTrimmed.startsWith("1")) {
            throw IllegalArgumentException("请输入正确的 11 位手机号")
        }

        // The hash is computed from the same deviceId and appVersion values that are sent
        // alongside it in the request.
        val deviceId = installationId.getOrCreateInstallUuid()
        val appVersion = "1.9.31"
        val hash = DeviceHasher.hashDeviceId(deviceId, appVersion)
        val resp = api.sendSmsCode(
            SendCodeRequest(phoneTrimmed, deviceId, appVersion, hash),
        )
        val data = resp.data
        if (!resp.isSuccess || data == null) {
            error(resp.message.ifBlank { "验证码发送失败" })
        }

        SendCodeUiResult(data.mock, data.resendInCd)
    }.recoverCatching { e ->
        throw IllegalStateException(describeError("验证码发送失败", e))
    }

    /** 清本地数据：Room 全表 + 游标 SharedPreferences。 */
    suspend fun clearLocalData() {
        // 清 Room 表
        database.withTransaction { database.clearAllTables() }
        // 清 SharedPreferences 游标
        cursorStore.prefs.edit().clear().apply()
        // 清空后重新写回 config_push_all_done 标记
        cursorStore.prefs.edit().putBoolean("config_push_all_done", true).apply()
    }

    /**
     * 注销服务端账户 → 清 JWT 等登录信息 → [clearLocalData] 清本地。
     */
    suspend fun deleteAccount(): Result<Unit> = runCatching {
        // Server deletion comes first; if it fails, error() throws before any local state is
        // touched.
        val resp = api.deleteAccount()
        if (!resp.isSuccess) error(resp.message.ifBlank { "注销失败" })
        // Clearing the token preferences removes every key there, including jwt_token,
        // access_expires_at, phone and store_id, so isLoggedIn turns false before the Room wipe.
        tokenStore.getPrefs().edit().clear().apply()
        clearLocalData()
    }.recoverCatching { e ->
        throw IllegalStateException(describeError("注销失败，请稍后再试", e))
    }

    /**
     * 查询团购渠道（美团，否则抖音）的授权状态：authorized 可直接核销，none 为尚未开通，其余为授权尚未完成。
     * A failed response throws with the server message.
     */
    suspend fun queryAuthStatus(method: PaymentMethod): AuthDecision {
        // MEITUAN queries its own endpoint; every other PaymentMethod value goes to the second
        // channel's endpoint.
        val status = if (method == PaymentMethod.MEITUAN) {
            val resp = api.getMeituanAuthStatus(null)
            if (!resp.isSuccess) error(resp.message.ifBlank { "查询授权状态失败" })
            resp.data.status
        } else {
            val resp = api.getDouyinAuthStatus()
            if (!resp.isSuccess) error(resp.message.ifBlank { "查询授权状态失败" })
            resp.data.status
        }
        // Any status other than the two known strings, including an unexpected value, maps to
        // CONTINUE_AUTHORIZATION.
        return when (status) {
            "authorized" -> AuthDecision.VERIFY
            "none" -> AuthDecision.NOT_ENABLED
            else -> AuthDecision.CONTINUE_AUTHORIZATION
        }
    }

    /**
     * 7L * 24 * 60 * 60 * 1000 is 604,800,000 ms, which is seven days.
     */
    companion object {
        /**
         * 离线宽限上限（毫秒）。[Subscription.cachedAtMillis] 距当前 ≤ 此值才判定缓存有效。
         * 时钟回拨：now < cachedAt → 差为负 → 不会超上限。
         */
        const val MAX_OFFLINE_MILLIS: Long = 7L * 24 * 60 * 60 * 1000
    }
}
