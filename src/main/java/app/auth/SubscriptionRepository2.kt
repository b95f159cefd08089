/*
 * Wraps DoudouApi subscription calls and unwraps each response envelope into its data payload. The
 * calls cover listing packages, reading a store's package, previewing and redeeming activation
 * codes, prepaying a package, reading an order, and reading, signing or cancelling auto-renew
 * (entrust). Each method either returns env.data or throws IllegalStateException carrying the
 * server message, or a fixed fallback text when that message is blank. The only state is the
 * injected api, so calls have no required order.
 */
package app.auth

import bo.run.doudou.timer.data.remote.api.DoudouApi
import bo.run.doudou.timer.data.remote.dto.EntrustSignDto
import bo.run.doudou.timer.data.remote.dto.EntrustSignRequest
import bo.run.doudou.timer.data.remote.dto.EntrustStatusDto
import bo.run.doudou.timer.data.remote.dto.MallPackagesDto
import bo.run.doudou.timer.data.remote.dto.RedeemActivationRequest
import bo.run.doudou.timer.data.remote.dto.RedeemActivationResponse
import bo.run.doudou.timer.data.remote.dto.RedeemPreviewDto
import bo.run.doudou.timer.data.remote.dto.StorePackageDto
import bo.run.doudou.timer.data.remote.dto.SubscriptionDto
import bo.run.doudou.timer.data.remote.dto.SubscriptionOrderStatusDto
import bo.run.doudou.timer.data.remote.dto.SubscriptionPrepayDto
import bo.run.doudou.timer.data.remote.dto.SubscriptionPrepayRequest
import retrofit2.HttpException
import errors.httpErrorMessage

class SubscriptionRepository2(
    private val api: DoudouApi,
) {
    /**
     * 从 [StorePackageDto] 抽精简 [SubscriptionDto]。
     * id 用 "store_package_<storeId>" 合成占位。
     */
    companion object {
        /**
         * For example, storeId "42" yields id "store_package_42"; plan, status, the start and
         * expiry times and the device and table limits are copied as they are.
         */
        @JvmStatic
        fun StorePackageDto.toSubscription(): SubscriptionDto = SubscriptionDto(
            id = "store_package_$storeId",
            storeId = storeId,
            plan = plan,
            status = status,
            startedAt = startedAt,
            expiredAt = expiredAt,
            maxDevices = maxDevices,
            maxTables = maxTables,
        )
    }

    /**
     * Delegates to the companion extension, so it gives the same result as
     * storePackage.toSubscription().
     */
    fun toSubscriptionDto(storePackage: StorePackageDto): SubscriptionDto = storePackage.toSubscription()

    suspend fun getSubscriptionPackages(): MallPackagesDto {
        val env = api.getSubscriptionPackages()
        // A null data field means failure: error() throws IllegalStateException, using the
        // fallback text when env.message is empty or only whitespace.
        return env.data ?: error(env.message.ifBlank { "读取套餐失败" })
    }

    suspend fun getStorePackage(storeId: String): StorePackageDto {
        val env = api.getStorePackage(storeId)
        return env.data ?: error(env.message.ifBlank { "未获取到套餐信息" })
    }

    suspend fun previewRedeem(code: String): RedeemPreviewDto {
        try {
            val env = api.previewActivation(RedeemActivationRequest(code = code))
            return env.data ?: error(env.message.ifBlank { "预览失败" })
        } catch (e: HttpException) {
            throw IllegalStateException(httpErrorMessage(e, "预览失败"))
        }
    }

    suspend fun redeemActivation(code: String): RedeemActivationResponse {
        try {
            val env = api.redeemActivation(RedeemActivationRequest(code = code))
            return env.data ?: error(env.message.ifBlank { "兑换失败" })
        } catch (e: HttpException) {
            throw IllegalStateException(httpErrorMessage(e, "兑换失败"))
        }
    }

    suspend fun prepaySubscription(packageId: String): SubscriptionPrepayDto {
        try {
            val env = api.prepaySubscriptionWxpay(SubscriptionPrepayRequest(packageId))
            return env.data ?: error(env.message.ifBlank { "发起支付失败" })
        } catch (e: HttpException) {
            throw IllegalStateException(httpErrorMessage(e, "发起支付失败"))
        }
    }

    /**
     * This call has no HttpException handler, so HTTP failures reach the caller as HttpException
     * rather than IllegalStateException.
     */
    suspend fun getSubscriptionOrder(orderNo: String): SubscriptionOrderStatusDto {
        val env = api.getSubscriptionOrder(orderNo)
        return env.data ?: error(env.message.ifBlank { "查询订单失败" })
    }

    suspend fun getEntrustStatus(): EntrustStatusDto {
        // As with the order lookup, HttpException is not converted here.
        val env = api.getEntrustStatus()
        return env.data ?: error(env.message.ifBlank { "读取自动续费状态失败" })
    }

    suspend fun signEntrust(packageId: String): EntrustSignDto {
        try {
            val env = api.signEntrust(EntrustSignRequest(packageId))
            return env.data ?: error(env.message.ifBlank { "开通自动续费失败" })
        } catch (e: HttpException) {
            throw IllegalStateException(httpErrorMessage(e, "开通自动续费失败"))
        }
    }

    suspend fun cancelEntrust(): EntrustStatusDto {
        try {
            // On success the server's entrust status comes back as the payload.
            val env = api.cancelEntrust()
            return env.data ?: error(env.message.ifBlank { "取消自动续费失败" })
        } catch (e: HttpException) {
            throw IllegalStateException(httpErrorMessage(e, "取消自动续费失败"))
        }
    }
}
