/*
 * Stand-in for the subscription and licence service (not rebuilt): every store is on the free plan
 * (plan "free", status "active", no expiry, 10 tables and 1 device, the app's own fallbacks), no
 * package is on sale, and activation codes are always refused (preview and redeem alike).
 */
package server;

import static server.BackendStub.blank;
import static server.BackendStub.obj;
import static server.BackendStub.refuse;
import static server.BackendStub.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class Subscriptions {
  static final int MAX_TABLES = 10;
  static final int MAX_DEVICES = 1;

  /** The store's subscription (SubscriptionDto). */
  static JsonObject of(Shop shop) {
    return obj("id", "sub_" + shop.id, "storeId", shop.id, "plan", "free", "status", "active", "startedAt", shop.createdAt,
        "expiredAt", null, "maxDevices", MAX_DEVICES, "maxTables", MAX_TABLES);
  }

  void register(BackendStub stub) {
    stub.on("GET", "subscription/current", call -> of(call.shop()));
    stub.on("GET", "mall/store/{storeId}/package", call -> {
      Shop shop = call.shop();
      if (!shop.id.equals(call.path.get("storeId"))) throw new BackendStub.Failure(403, 40301, "无权查看该门店");
      return obj("storeId", shop.id, "plan", "free", "status", "active", "startedAt", shop.createdAt, "expiredAt", null,
          "maxTables", MAX_TABLES, "maxDevices", MAX_DEVICES, "active", true, "daysLeft", 0, "updatedAt", shop.createdAt);
    });
    stub.on("GET", "mall/subscription/packages", call -> {
      call.shop();
      return obj("wxpayEnabled", false, "entrustEnabled", false, "autoRenewChannel", null, "items", new JsonArray());
    });
    stub.on("POST", "mall/activation/preview", this::refuseCode);
    stub.on("POST", "mall/activation/redeem", this::refuseCode);
  }

  private Object refuseCode(BackendStub.Call call) {
    call.shop();
    if (blank(text(call.body, "code"))) throw refuse("请输入激活码");
    throw refuse("激活码无效或已被使用");
  }
}
