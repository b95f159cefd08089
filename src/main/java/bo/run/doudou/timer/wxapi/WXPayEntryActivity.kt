/*
 * Receives WeChat SDK payment callbacks. On creation and on each new intent it reuses the API
 * object stored in WeChatApiHolder, or creates, registers and stores one, then has it dispatch the
 * intent to onReq or onResp. A response of type 5 posts its error code to WeChatPayResult, and
 * every response then finishes the activity.
 */
package bo.run.doudou.timer.wxapi

import wechat.WeChatApi as WeChatApiHolder
import app.payment.PayResult as WeChatPayResult
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXPayEntryActivity : Activity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (WeChatApiHolder.api ?: WXAPIFactory.createWXAPI(
            applicationContext,
            "YOUR_WECHAT_APP_ID",
            true
        ).also {
            it.registerApp("YOUR_WECHAT_APP_ID")
            WeChatApiHolder.api = it
        }).handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Updates getIntent before handling, so both refer to the same intent.
        setIntent(intent)
        (WeChatApiHolder.api ?: WXAPIFactory.createWXAPI(
            applicationContext,
            "YOUR_WECHAT_APP_ID",
            true
        ).also {
            it.registerApp("YOUR_WECHAT_APP_ID")
            WeChatApiHolder.api = it
        }).handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {}

    override fun onResp(resp: BaseResp) {
        // Response type 5 carries the payment result
        if (resp.type == 5) {
            WeChatPayResult.post(resp.errCode)
        }
        // Also closes the activity for types other than 5, so no response leaves it open.
        finish()
    }
}
