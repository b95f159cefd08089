/*
 * Receives WeChat SDK callbacks. On creation and on each new intent it reuses the API object held
 * in WeChatApiHolder, or creates, registers and stores one, then has it dispatch the intent to
 * onReq or onResp. onResp forwards the error code of two response types to WeChatAuthResult and
 * closes the activity in every case.
 */
package bo.run.doudou.timer.wxapi

import app.wechat.WeChatAuthResult
import wechat.WeChatApi as WeChatApiHolder
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Receives WeChat SDK callbacks and publishes the response error code.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {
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
        // Keeps getIntent current, so later reads see this intent and not the one that started the
        // activity.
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

    /**
     * Requests are ignored, and the activity stays open until a response arrives.
     */
    override fun onReq(req: BaseReq) {}

    override fun onResp(resp: BaseResp) {
        // Only response types 19 and 25 are forwarded
        if (resp.type == 19 ||
            resp.type == 25
        ) {
            WeChatAuthResult.result.value = resp.errCode
        }
        // Finishing after any response, forwarded or not, ends each callback round.
        finish()
    }
}
