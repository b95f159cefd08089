/*
 * Stand-in for payments and everything bought with them (WeChat Pay, Alipay, subscription purchase
 * and auto-renewal, review credits; not rebuilt). No merchant is bound (status "none"), so
 * payment-code collection is refused; nothing can be paid, so no package or credit pack is offered,
 * every prepay is refused, no order or trade exists, and the credit balance stays 0 (which the
 * 8-credit pattern QR needs).
 */
package server;

import static server.BackendStub.blank;
import static server.BackendStub.obj;
import static server.BackendStub.refuse;
import static server.BackendStub.text;

import com.google.gson.JsonArray;

final class Payments {
  private static final int PATTERN_QR_COST = 8;

  void register(BackendStub stub) {
    stub.on("GET", "wxpay/merchant", call -> {
      call.shop();
      return obj("status", "none", "subMchId", "", "merchantName", "");
    });
    stub.on("GET", "alipay/merchant", call -> {
      call.shop();
      return obj("status", "none", "authAppId", "", "merchantName", "", "authorizedAt", null);
    });
    stub.on("POST", "alipay/authorize-url", call -> {
      call.shop();
      throw refuse("本地替身没有支付宝开放平台，无法授权商户");
    });
    for (String channel : new String[] {"wxpay", "alipay"}) {
      String name = channel.equals("wxpay") ? "微信支付" : "支付宝";
      stub.on("POST", channel + "/micropay", call -> {
        call.shop();
        if (blank(text(call.body, "authCode")) || !call.body.has("amountCents") || call.body.get("amountCents").getAsLong() <= 0) {
          throw refuse("缺少付款码或金额");
        }
        throw refuse("门店未绑定" + name + "商户，无法收款");
      });
      stub.on("GET", channel + "/micropay/{id}", call -> noTrade(call));
      stub.on("POST", channel + "/micropay/{id}/reverse", call -> noTrade(call));
    }
    stub.on("POST", "mall/subscription/wxpay/prepay", call -> {
      call.shop();
      throw refuse("套餐不存在或未开放购买: " + text(call.body, "packageCode"));
    });
    stub.on("GET", "mall/subscription/order/{orderNo}", call -> {
      call.shop();
      throw BackendStub.notFound("订单不存在: " + call.path.get("orderNo"));
    });
    stub.on("GET", "mall/subscription/entrust", call -> entrust(call));
    stub.on("POST", "mall/subscription/entrust/cancel", call -> entrust(call));
    stub.on("POST", "mall/subscription/entrust/sign", call -> {
      call.shop();
      throw refuse("自动续费未开通");
    });
    stub.on("GET", "review/credits", call -> {
      call.shop();
      return obj("balance", 0, "expiringSoon", 0, "nextExpireAt", null, "monthlyGrant", 0,
          "justGrantedTrialBonus", false, "trialBonusCredits", 0);
    });
    stub.on("GET", "review/credits/products", call -> {
      call.shop();
      return obj("enabled", false, "products", new JsonArray());
    });
    stub.on("GET", "credit/pricing", call -> {
      call.shop();
      return obj("items", new JsonArray());
    });
    stub.on("POST", "review/credits/wxpay/prepay", call -> {
      call.shop();
      throw refuse("点数档位不存在或未开放购买: " + text(call.body, "productId"));
    });
    stub.on("GET", "review/credits/wxpay/order/{id}", call -> {
      call.shop();
      throw BackendStub.notFound("订单不存在: " + call.path.get("id"));
    });
    stub.on("POST", "pattern/qr", call -> {
      call.shop();
      throw refuse("点数不足：图案码需要 " + PATTERN_QR_COST + " 点，当前 0 点");
    });
  }

  private static Object noTrade(BackendStub.Call call) {
    call.shop();
    throw BackendStub.notFound("交易不存在: " + call.path.get("id"));
  }

  /** Nothing is ever signed, so cancelling leaves the same unsigned state. */
  private static Object entrust(BackendStub.Call call) {
    call.shop();
    return obj("enabled", false, "signed", false, "status", "none", "packageCode", "", "packageName", "", "seats", 0,
        "amountCents", 0, "nextChargeAt", "", "charged", false, "failCount", 0, "lastErrCode", "", "stopped", false);
  }
}
