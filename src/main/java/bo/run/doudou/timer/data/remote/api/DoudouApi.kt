/*
 * Declares the Retrofit interface for the cloud API. Each method is a suspend function that
 * Retrofit turns into one HTTP request: the annotation supplies the verb and a relative path that
 * resolves against the Retrofit base URL. `@Path`, `@Query`, `@Header` and `@Body` parameters fill
 * in the request, and the JSON response is decoded into an `ApiEnvelope` around the DTO. Because
 * these are suspend functions returning the body type, a non-2xx status reaches callers as an
 * `HttpException` instead of an envelope. Nullable `@Query` arguments are dropped from the URL
 * when null. The Alipay micropay calls reuse the WeChat request and trade DTOs, so one handler can
 * process both.
 */
package bo.run.doudou.timer.data.remote.api

import bo.run.doudou.timer.data.remote.dto.AlipayAuthorizeUrlDto
import bo.run.doudou.timer.data.remote.dto.AlipayMerchantDto
import bo.run.doudou.timer.data.remote.dto.ApiEnvelope
import bo.run.doudou.timer.data.remote.dto.AppVersionDto
import bo.run.doudou.timer.data.remote.dto.ChargeItemDto
import bo.run.doudou.timer.data.remote.dto.ConfigBundleDto
import bo.run.doudou.timer.data.remote.dto.CreditOrderStatusDto
import bo.run.doudou.timer.data.remote.dto.CreditPrepayDto
import bo.run.doudou.timer.data.remote.dto.CreditPrepayRequest
import bo.run.doudou.timer.data.remote.dto.CreditPricingListDto
import bo.run.doudou.timer.data.remote.dto.CreditProductsDto
import bo.run.doudou.timer.data.remote.dto.DashboardMessageDisplayRequest
import bo.run.doudou.timer.data.remote.dto.DashboardMessageDto
import bo.run.doudou.timer.data.remote.dto.DashboardMessageRecordResponse
import bo.run.doudou.timer.data.remote.dto.DeleteAccountResponse
import bo.run.doudou.timer.data.remote.dto.DouyinAuthLinkDto
import bo.run.doudou.timer.data.remote.dto.DouyinAuthStatusDto
import bo.run.doudou.timer.data.remote.dto.DouyinVerifyConfirmDto
import bo.run.doudou.timer.data.remote.dto.DouyinVerifyConfirmRequest
import bo.run.doudou.timer.data.remote.dto.DouyinVerifyLogPageDto
import bo.run.doudou.timer.data.remote.dto.DouyinVerifyPrepareDto
import bo.run.doudou.timer.data.remote.dto.DouyinVerifyPrepareRequest
import bo.run.doudou.timer.data.remote.dto.EntrustSignDto
import bo.run.doudou.timer.data.remote.dto.EntrustSignRequest
import bo.run.doudou.timer.data.remote.dto.EntrustStatusDto
import bo.run.doudou.timer.data.remote.dto.LoginRequest
import bo.run.doudou.timer.data.remote.dto.LoginResponse
import bo.run.doudou.timer.data.remote.dto.MallPackagesDto
import bo.run.doudou.timer.data.remote.dto.MeituanAuthLinkDto
import bo.run.doudou.timer.data.remote.dto.MeituanAuthStatusDto
import bo.run.doudou.timer.data.remote.dto.MeituanVerifyConfirmDto
import bo.run.doudou.timer.data.remote.dto.MeituanVerifyConfirmRequest
import bo.run.doudou.timer.data.remote.dto.MeituanVerifyLogPageDto
import bo.run.doudou.timer.data.remote.dto.MeituanVerifyPrepareDto
import bo.run.doudou.timer.data.remote.dto.MeituanVerifyPrepareRequest
import bo.run.doudou.timer.data.remote.dto.OrderDto
import bo.run.doudou.timer.data.remote.dto.OrderLogDto
import bo.run.doudou.timer.data.remote.dto.PatternQrDto
import bo.run.doudou.timer.data.remote.dto.PaymentMethodsUpdateDto
import bo.run.doudou.timer.data.remote.dto.RedeemActivationRequest
import bo.run.doudou.timer.data.remote.dto.RedeemActivationResponse
import bo.run.doudou.timer.data.remote.dto.RedeemPreviewDto
import bo.run.doudou.timer.data.remote.dto.RefreshResponse
import bo.run.doudou.timer.data.remote.dto.ReviewConfigDto
import bo.run.doudou.timer.data.remote.dto.ReviewCreditSummaryDto
import bo.run.doudou.timer.data.remote.dto.ReviewQrDto
import bo.run.doudou.timer.data.remote.dto.SendCodeRequest
import bo.run.doudou.timer.data.remote.dto.SendCodeResponse
import bo.run.doudou.timer.data.remote.dto.StartOrderRequest
import bo.run.doudou.timer.data.remote.dto.StoreDto
import bo.run.doudou.timer.data.remote.dto.StorePackageDto
import bo.run.doudou.timer.data.remote.dto.SubscriptionDto
import bo.run.doudou.timer.data.remote.dto.SubscriptionOrderStatusDto
import bo.run.doudou.timer.data.remote.dto.SubscriptionPrepayDto
import bo.run.doudou.timer.data.remote.dto.SubscriptionPrepayRequest
import bo.run.doudou.timer.data.remote.dto.SyncChargeItemsRequest
import bo.run.doudou.timer.data.remote.dto.SyncEventsRequest
import bo.run.doudou.timer.data.remote.dto.SyncEventsResponse
import bo.run.doudou.timer.data.remote.dto.SyncOrderLogsRequest
import bo.run.doudou.timer.data.remote.dto.SyncOrderLogsResponse
import bo.run.doudou.timer.data.remote.dto.SyncOrdersRequest
import bo.run.doudou.timer.data.remote.dto.SyncOrdersResponse
import bo.run.doudou.timer.data.remote.dto.SyncStateDto
import bo.run.doudou.timer.data.remote.dto.SyncTablesRequest
import bo.run.doudou.timer.data.remote.dto.TableDto
import bo.run.doudou.timer.data.remote.dto.UpdateOrderStartTimeRequest
import bo.run.doudou.timer.data.remote.dto.WxkfContactDto
import bo.run.doudou.timer.data.remote.dto.WxkfContactRequest
import bo.run.doudou.timer.data.remote.dto.WxpayMerchantDto
import bo.run.doudou.timer.data.remote.dto.WxpayMicropayRequest
import bo.run.doudou.timer.data.remote.dto.WxpayTradeDto
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/** 云端 API 接口定义。 */
interface DoudouApi {

    /**
     * Posts the `SendCodeRequest` as the request body, converted by the Retrofit converter. The
     * reply is a `SendCodeResponse` inside the envelope. Like `login` below, this method declares
     * no `Authorization` parameter.
     */
    @POST("auth/sms/send")
    suspend fun sendSmsCode(@Body request: SendCodeRequest): ApiEnvelope<SendCodeResponse>

    /**
     * Exchanges the `LoginRequest` body for a `LoginResponse`. The envelope still has to be
     * inspected, because a 2xx reply can carry an application-level failure that the HTTP layer
     * does not report.
     */
    @POST("auth/login")
    suspend fun login(@Body request: LoginRequest): ApiEnvelope<LoginResponse>

    /**
     * This is the only method that takes the `Authorization` header as an argument. Retrofit sends
     * the string exactly as given, so the caller supplies the full header value, including any
     * scheme prefix the server requires. The parameter is non-null, so the header is always sent.
     */
    @POST("auth/refresh")
    suspend fun refreshToken(@Header("Authorization") bearer: String): ApiEnvelope<RefreshResponse>

    /** 注销账号。 */
    @DELETE("account")
    suspend fun deleteAccount(): ApiEnvelope<DeleteAccountResponse>

    /**
     * Reads the store profile that the two `PUT` methods below write back. It returns the same
     * `StoreDto` shape they return.
     */
    @GET("store/profile")
    suspend fun getStoreProfile(): ApiEnvelope<StoreDto>

    /**
     * Sends the whole `StoreDto` as the body. The server's reply is returned, which lets the
     * caller replace its local copy with the stored version instead of trusting what it sent.
     */
    @PUT("store/profile")
    suspend fun updateStoreProfile(@Body store: StoreDto): ApiEnvelope<StoreDto>

    /**
     * Targets the same `PUT store/profile` endpoint as `updateStoreProfile` but with a narrower
     * body type. The server can only distinguish the two by the JSON fields present, so the body
     * shapes must stay compatible with that endpoint. The response is still the full `StoreDto`.
     */
    @PUT("store/profile")
    suspend fun updateStorePaymentMethods(@Body request: PaymentMethodsUpdateDto): ApiEnvelope<StoreDto>

    @GET("mall/store/{storeId}/package")
    suspend fun getStorePackage(@Path("storeId") storeId: String): ApiEnvelope<StorePackageDto>

    /**
     * Takes no parameters and returns a `MallPackagesDto`. Any store-specific selection therefore
     * has to come from the server side, unlike `getStorePackage`, which names the store in the
     * path.
     */
    @GET("mall/subscription/packages")
    suspend fun getSubscriptionPackages(): ApiEnvelope<MallPackagesDto>

    /** 创建订阅微信预付单。 */
    @POST("mall/subscription/wxpay/prepay")
    suspend fun prepaySubscriptionWxpay(
        @Body request: SubscriptionPrepayRequest,
    ): ApiEnvelope<SubscriptionPrepayDto>

    /** 查询订阅订单状态。 */
    @GET("mall/subscription/order/{orderNo}")
    suspend fun getSubscriptionOrder(
        @Path("orderNo") orderNo: String,
    ): ApiEnvelope<SubscriptionOrderStatusDto>

    /** 激活码预览；真正兑换走 [redeemActivation]。 */
    @POST("mall/activation/preview")
    suspend fun previewActivation(@Body request: RedeemActivationRequest): ApiEnvelope<RedeemPreviewDto>

    /** 兑换激活码。 */
    @POST("mall/activation/redeem")
    suspend fun redeemActivation(@Body request: RedeemActivationRequest): ApiEnvelope<RedeemActivationResponse>

    /** 查询门店当前订阅。 */
    @GET("subscription/current")
    suspend fun getSubscription(): ApiEnvelope<SubscriptionDto>

    /** 评论模块 · 门店评论点数汇总 */
    @GET("review/credits")
    suspend fun getReviewCredits(): ApiEnvelope<ReviewCreditSummaryDto>

    /** 评论模块 · 当前配置 */
    @GET("review/config")
    suspend fun getReviewConfig(): ApiEnvelope<ReviewConfigDto>

    /** 评论模块 · 更新配置 */
    @PUT("review/config")
    suspend fun updateReviewConfig(@Body config: ReviewConfigDto): ApiEnvelope<ReviewConfigDto>

    /** 评论模块 · 拉取门店评论二维码。 */
    @POST("review/qr")
    suspend fun getReviewQr(): ApiEnvelope<ReviewQrDto>

    /** 拉取图案码。 */
    @POST("pattern/qr")
    suspend fun getPatternQr(): ApiEnvelope<PatternQrDto>

    /** 抖音 · 获取授权链接。 */
    @POST("douyin/auth-link")
    suspend fun getDouyinAuthLink(): ApiEnvelope<DouyinAuthLinkDto>

    /** 抖音 · 查询授权状态。 */
    @GET("douyin/auth-status")
    suspend fun getDouyinAuthStatus(): ApiEnvelope<DouyinAuthStatusDto>

    /** 抖音 · 授权调试入口（模拟授权）。 */
    @POST("douyin/auth-mock")
    suspend fun postDouyinAuthMock(): ApiEnvelope<DouyinAuthStatusDto>

    /** 抖音 · 核销预览；确认核销走 [confirmDouyinVerify]。 */
    @POST("douyin/verify/prepare")
    suspend fun prepareDouyinVerify(@Body request: DouyinVerifyPrepareRequest): ApiEnvelope<DouyinVerifyPrepareDto>

    /** 抖音 · 确认核销。 */
    @POST("douyin/verify/confirm")
    suspend fun confirmDouyinVerify(@Body request: DouyinVerifyConfirmRequest): ApiEnvelope<DouyinVerifyConfirmDto>

    /** 美团 · 获取授权链接。 */
    @POST("meituan/auth-link")
    suspend fun getMeituanAuthLink(): ApiEnvelope<MeituanAuthLinkDto>

    /** 美团 · 查询授权状态；[refresh] 为空时不带该参数。 */
    @GET("meituan/auth-status")
    suspend fun getMeituanAuthStatus(@Query("refresh") refresh: Int?): ApiEnvelope<MeituanAuthStatusDto>

    /** 美团 · 授权调试入口，对应抖音 [postDouyinAuthMock]。 */
    @POST("meituan/auth-mock")
    suspend fun postMeituanAuthMock(): ApiEnvelope<MeituanAuthStatusDto>

    /** 美团 · 核销预览。 */
    @POST("meituan/verify/prepare")
    suspend fun prepareMeituanVerify(@Body request: MeituanVerifyPrepareRequest): ApiEnvelope<MeituanVerifyPrepareDto>

    /** 美团 · 确认核销。 */
    @POST("meituan/verify/confirm")
    suspend fun confirmMeituanVerify(@Body request: MeituanVerifyConfirmRequest): ApiEnvelope<MeituanVerifyConfirmDto>

    /** 美团 · 门店核销记录（分页）。 */
    @GET("meituan/verify/log")
    suspend fun getMeituanVerifyLog(
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("orderId") orderId: String?,
    ): ApiEnvelope<MeituanVerifyLogPageDto>

    /** 抖音 · 门店核销记录（分页）。 */
    @GET("douyin/verify/log")
    suspend fun getDouyinVerifyLog(
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("orderId") orderId: String?,
    ): ApiEnvelope<DouyinVerifyLogPageDto>

    /** 企业微信客服 · 创建联系方式。 */
    @POST("wxkf/contact")
    suspend fun createWxkfContact(@Body request: WxkfContactRequest): ApiEnvelope<WxkfContactDto>

    /**
     * 按渠道查询最新版本。
     * @param channel 渠道标识。
     */
    @GET("app/version")
    suspend fun getAppVersion(@Query("channel") channel: String): ApiEnvelope<AppVersionDto>

    /**
     * Returns the bare list of charge items. `syncChargeItems` returns the same
     * `List<ChargeItemDto>` shape, so both replies can be handled by the same code.
     */
    @GET("charge-items")
    suspend fun getChargeItems(): ApiEnvelope<List<ChargeItemDto>>

    /**
     * `date` is sent verbatim as a URL-encoded query value. This interface applies no formatting
     * or validation, so the caller must produce whatever date format the server expects. The
     * parameter is non-null, so the `date` query is always present.
     */
    @GET("orders")
    suspend fun getOrders(@Query("date") date: String): ApiEnvelope<List<OrderDto>>

    /**
     * Fetches a single order by id. The id is percent-encoded into the path, as with the other
     * `{id}` routes in this interface.
     */
    @GET("orders/{id}")
    suspend fun getOrder(@Path("id") id: String): ApiEnvelope<OrderDto>

    /** 查询进行中的订单 */
    @GET("orders/running")
    suspend fun getRunningOrders(): ApiEnvelope<List<OrderDto>>

    /** 开始计费，成功返回新建的订单。 */
    @POST("orders/start")
    suspend fun startOrder(@Body request: StartOrderRequest): ApiEnvelope<OrderDto>

    /** 修正订单开始时间 */
    @PATCH("orders/{id}/start-time")
    suspend fun updateOrderStartTime(
        @Path("id") id: String,
        @Body request: UpdateOrderStartTimeRequest,
    ): ApiEnvelope<OrderDto>

    /**
     * Pushes local order changes in `SyncOrdersRequest`. The reply is a dedicated
     * `SyncOrdersResponse` rather than the orders themselves, unlike the table and charge-item
     * syncs below.
     */
    @POST("orders/sync")
    suspend fun syncOrders(@Body request: SyncOrdersRequest): ApiEnvelope<SyncOrdersResponse>

    /**
     * The path is `order-logs`, without the `/sync` suffix used by the other sync routes. The read
     * side for one order is `GET orders/{id}/logs` in `getOrderLogs`.
     */
    @POST("order-logs")
    suspend fun syncOrderLogs(@Body request: SyncOrderLogsRequest): ApiEnvelope<SyncOrderLogsResponse>

    /**
     * Table sync answers with the resulting `List<TableDto>`. That is the same shape as
     * `getTables`, so the reply can overwrite local tables directly.
     */
    @POST("tables/sync")
    suspend fun syncTables(@Body request: SyncTablesRequest): ApiEnvelope<List<TableDto>>

    /**
     * Like `syncTables`, this returns the full item list rather than a separate response object.
     * The caller can therefore apply it the same way as a `getChargeItems` result.
     */
    @POST("charge-items/sync")
    suspend fun syncChargeItems(@Body request: SyncChargeItemsRequest): ApiEnvelope<List<ChargeItemDto>>

    /**
     * Plain read of all tables. It has no query or body, so any store scoping comes from the
     * server side.
     */
    @GET("tables")
    suspend fun getTables(): ApiEnvelope<List<TableDto>>

    /**
     * Returns a `SyncStateDto` with no parameters. It pairs with the sync routes above, which push
     * data without returning this state.
     */
    @GET("sync/state")
    suspend fun getSyncState(): ApiEnvelope<SyncStateDto>

    /** 拉取门店配置包；[since] 为空时不带该参数。 */
    @GET("config")
    suspend fun getConfig(@Query("since") since: String?): ApiEnvelope<ConfigBundleDto>

    /**
     * Posts a batch of tracking events in one request. The outcome comes back as
     * `SyncEventsResponse`, so the caller can act on it instead of assuming every event was
     * accepted.
     */
    @POST("track/batch")
    suspend fun syncEvents(@Body request: SyncEventsRequest): ApiEnvelope<SyncEventsResponse>

    // ==========================================================================
    // 评论点数 API
    // ==========================================================================

    /** 评论点数商品列表 */
    @GET("review/credits/products")
    suspend fun getCreditProducts(): ApiEnvelope<CreditProductsDto>

    /** 评论点数价格 */
    @GET("credit/pricing")
    suspend fun getCreditPricing(): ApiEnvelope<CreditPricingListDto>

    /** 创建评论点数微信预付单。 */
    @POST("review/credits/wxpay/prepay")
    suspend fun prepayCreditWxpay(@Body request: CreditPrepayRequest): ApiEnvelope<CreditPrepayDto>

    /** 查询评论点数订单状态 */
    @GET("review/credits/wxpay/order/{id}")
    suspend fun getCreditWxpayOrder(@Path("id") id: String): ApiEnvelope<CreditOrderStatusDto>

    // ==========================================================================
    // 消息告知模块
    // ==========================================================================

    /** 消息告知 · 按会话拉取待展示的消息 */
    @GET("dashboard-messages")
    suspend fun getDashboardMessages(@Query("sessionId") sessionId: String): ApiEnvelope<List<DashboardMessageDto>>

    /** 消息告知 · 上报展示事件 */
    @POST("dashboard-messages/{id}/display")
    suspend fun recordDashboardMessageDisplay(
        @Path("id") id: String,
        @Body request: DashboardMessageDisplayRequest,
    ): ApiEnvelope<DashboardMessageRecordResponse>

    /** 消息告知 · 上报点击事件 */
    @POST("dashboard-messages/{id}/click")
    suspend fun recordDashboardMessageClick(@Path("id") id: String): ApiEnvelope<DashboardMessageRecordResponse>

    /** 门店绑定的微信商户信息 */
    @GET("wxpay/merchant")
    suspend fun getWxpayMerchant(): ApiEnvelope<WxpayMerchantDto>

    /** 微信付款码收款。 */
    @POST("wxpay/micropay")
    suspend fun postWxpayMicropay(@Body request: WxpayMicropayRequest): ApiEnvelope<WxpayTradeDto>

    /** 查询微信付款码交易状态。 */
    @GET("wxpay/micropay/{id}")
    suspend fun getWxpayTrade(@Path("id") id: String): ApiEnvelope<WxpayTradeDto>

    /** 撤销微信付款码交易。 */
    @POST("wxpay/micropay/{id}/reverse")
    suspend fun reverseWxpayTrade(@Path("id") id: String): ApiEnvelope<WxpayTradeDto>

    /** 取消订阅委托代扣。 */
    @POST("mall/subscription/entrust/cancel")
    suspend fun cancelEntrust(): ApiEnvelope<EntrustStatusDto>

    /**
     * Returns the same `EntrustStatusDto` as `cancelEntrust`. The caller can render the result of
     * a cancel and of a status query with the same code. `signEntrust` returns a different DTO.
     */
    @GET("mall/subscription/entrust")
    suspend fun getEntrustStatus(): ApiEnvelope<EntrustStatusDto>

    /** 签约订阅委托代扣。 */
    @POST("mall/subscription/entrust/sign")
    suspend fun signEntrust(@Body request: EntrustSignRequest): ApiEnvelope<EntrustSignDto>

    /** 支付宝付款码收款。 */
    @POST("alipay/micropay")
    suspend fun postAlipayMicropay(@Body request: WxpayMicropayRequest): ApiEnvelope<WxpayTradeDto>

    /** 查询支付宝付款码交易状态。 */
    @GET("alipay/micropay/{id}")
    suspend fun getAlipayTrade(@Path("id") id: String): ApiEnvelope<WxpayTradeDto>

    /** 撤销支付宝付款码交易。 */
    @POST("alipay/micropay/{id}/reverse")
    suspend fun reverseAlipayTrade(@Path("id") id: String): ApiEnvelope<WxpayTradeDto>

    /** 获取支付宝授权链接。 */
    @POST("alipay/authorize-url")
    suspend fun postAlipayAuthorizeUrl(): ApiEnvelope<AlipayAuthorizeUrlDto>

    /**
     * Reads the logs of one order. The id goes into the path and the reply is a bare
     * `List<OrderLogDto>`, whereas writing logs goes through `syncOrderLogs` with a batched
     * request body.
     */
    @GET("orders/{id}/logs")
    suspend fun getOrderLogs(@Path("id") id: String): ApiEnvelope<List<OrderLogDto>>

    /** 门店绑定的支付宝商户信息。 */
    @GET("alipay/merchant")
    suspend fun getAlipayMerchant(): ApiEnvelope<AlipayMerchantDto>
}
