/*
 * Stand-in for payments and everything bought with them (WeChat Pay, Alipay, subscription purchase
 * and auto-renewal, review credits; not rebuilt). No merchant is bound (status "none"), so
 * payment-code collection is refused, unless the setting stub.merchants (e.g.
 * -Dstub.merchants=wxpay,alipay) names the channels whose merchant the store bound at the provider
 * (outside the app): those report "enabled" under the store's name, and their micropay takes a
 * well-formed code and amount into a trade that stays "paying" (the payer never pays here) until
 * reversed. Nothing can be paid, so no package or credit pack is offered, every prepay is refused,
 * no order exists, and the credit balance stays 0 (which the 8-credit pattern QR needs).
 */
package server;

import static server.BackendStub.blank;
import static server.BackendStub.obj;
import static server.BackendStub.refuse;
import static server.BackendStub.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

final class Payments {
  private static final int PATTERN_QR_COST = 8;
  /** Payment-code trades by store id and trade id. */
  private final Map<String, JsonObject> trades = new HashMap<>();

  /** Whether the setting stub.merchants names [channel] as bound. */
  private static boolean bound(String channel) {
    return Arrays.asList(System.getProperty("stub.merchants", "").split(",")).contains(channel);
  }

  void register(BackendStub stub) {
    stub.on("GET", "wxpay/merchant", call -> {
      Shop shop = call.shop();
      if (bound("wxpay")) return obj("status", "enabled", "subMchId", "mch_" + shop.id, "merchantName", shop.name());
      return obj("status", "none", "subMchId", "", "merchantName", "");
    });
    stub.on("GET", "alipay/merchant", call -> {
      Shop shop = call.shop();
      if (bound("alipay")) return obj("status", "enabled", "authAppId", "app_" + shop.id, "merchantName", shop.name(), "authorizedAt", shop.createdAt);
      return obj("status", "none", "authAppId", "", "merchantName", "", "authorizedAt", null);
    });
    stub.on("POST", "alipay/authorize-url", call -> {
      call.shop();
      throw refuse("本地替身没有支付宝开放平台，无法授权商户");
    });
    for (String channel : new String[] {"wxpay", "alipay"}) {
      String name = channel.equals("wxpay") ? "微信支付" : "支付宝";
      stub.on("POST", channel + "/micropay", call -> {
        Shop shop = call.shop();
        if (blank(text(call.body, "authCode")) || !call.body.has("amountCents") || call.body.get("amountCents").getAsLong() <= 0) {
          throw refuse("缺少付款码或金额");
        }
        if (!bound(channel)) throw refuse("门店未绑定" + name + "商户，无法收款");
        String code = text(call.body, "authCode");
        if (!code.matches(channel.equals("wxpay") ? "1[0-5][0-9]{16}" : "(2[5-9]|30)[0-9]{14,22}")) {
          throw refuse("付款码无效，请扫顾客" + name + "付款码");
        }
        JsonObject trade = obj("id", BackendStub.newId(channel), "orderId", text(call.body, "orderId"), "state", "paying",
            "totalFeeCents", call.body.get("amountCents").getAsLong(), "transactionId", "", "errCode", "USERPAYING",
            "errMessage", "需要用户输入支付密码", "paidAt", null, "reversedAt", null, "createdAt", BackendStub.now());
        trades.put(shop.id + "/" + text(trade, "id"), trade);
        return trade;
      });
      stub.on("GET", channel + "/micropay/{id}", call -> trade(call));
      stub.on("POST", channel + "/micropay/{id}/reverse", call -> {
        JsonObject trade = trade(call);
        if (text(trade, "state").equals("paying")) {
          trade.addProperty("state", "reversed");
          trade.addProperty("errCode", "");
          trade.addProperty("errMessage", "");
          trade.addProperty("reversedAt", BackendStub.now());
        }
        return trade;
      });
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

  private JsonObject trade(BackendStub.Call call) {
    JsonObject trade = trades.get(call.shop().id + "/" + call.path.get("id"));
    if (trade == null) throw BackendStub.notFound("交易不存在: " + call.path.get("id"));
    return trade;
  }

  /** Nothing is ever signed, so cancelling leaves the same unsigned state. */
  private static Object entrust(BackendStub.Call call) {
    call.shop();
    return obj("enabled", false, "signed", false, "status", "none", "packageCode", "", "packageName", "", "seats", 0,
        "amountCents", 0, "nextChargeAt", "", "charged", false, "failCount", 0, "lastErrCode", "", "stopped", false);
  }
}
