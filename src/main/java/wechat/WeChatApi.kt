package wechat

import android.content.Context
import bo.run.doudou.timer.data.remote.dto.WxPrepayParamsDto
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * The one WeChat API instance of the app, created and registered on first use; [pay] opens
 * WeChat's payment page for a prepay order.
 */
object WeChatApi {
    var api: IWXAPI? = null

    /** False when WeChat could not be launched. */
    fun pay(context: Context, params: WxPrepayParamsDto): Boolean {
        val iwxapi = api ?: WXAPIFactory.createWXAPI(context.applicationContext, params.appId, true).also {
            it.registerApp(params.appId)
            api = it
        }
        val req = PayReq()
        req.appId = params.appId
        req.partnerId = params.partnerId
        req.prepayId = params.prepayId
        req.packageValue = params.packageValue
        req.nonceStr = params.nonceStr
        req.timeStamp = params.timeStamp
        req.sign = params.sign
        return iwxapi.sendReq(req)
    }
}
