/*
 * Backend stand-in, rebuilt part: the store profile, tables, charge items, the config bundle and
 * sync state, tracked events, dashboard messages and the review config, all from what the app sent.
 * Tables and charge items carrying deletedAt are kept as tombstones: left out of GET tables /
 * charge-items, handed out by GET config?since= so other devices drop them.
 */
package server;

import static server.BackendStub.blank;
import static server.BackendStub.millis;
import static server.BackendStub.newId;
import static server.BackendStub.now;
import static server.BackendStub.obj;
import static server.BackendStub.refuse;
import static server.BackendStub.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class ShopRoutes {
  private ShopRoutes() {}

  static void register(BackendStub stub) {
    stub.on("GET", "store/profile", call -> call.shop().store);
    stub.on("PUT", "store/profile", ShopRoutes::updateProfile);
    stub.on("GET", "tables", call -> live(call.shop().tables));
    stub.on("POST", "tables/sync", call -> sync(call.shop(), call.shop().tables, call.list("tables"), "table", "桌位名称不能为空"));
    stub.on("GET", "charge-items", call -> live(call.shop().chargeItems));
    stub.on("POST", "charge-items/sync", call -> syncChargeItems(call));
    stub.on("GET", "config", ShopRoutes::config);
    stub.on("GET", "sync/state", call -> obj(
        "configUpdatedAt", call.shop().configUpdatedAt, "ordersUpdatedAt", call.shop().ordersUpdatedAt));
    stub.on("POST", "track/batch", call -> obj("results", keep(call.shop().events, call.list("events"), "name")));
    stub.on("GET", "dashboard-messages", ShopRoutes::messages);
    stub.on("POST", "dashboard-messages", ShopRoutes::postMessage);
    stub.on("POST", "dashboard-messages/{id}/display", call -> record(call, true));
    stub.on("POST", "dashboard-messages/{id}/click", call -> record(call, false));
    stub.on("GET", "review/config", call -> reviewConfig(call.shop()));
    stub.on("PUT", "review/config", ShopRoutes::updateReviewConfig);
    stub.on("POST", "review/qr", ShopRoutes::reviewQr);
  }

  /** Both PUT store/profile bodies (a whole StoreDto, or PaymentMethodsUpdateDto): the fields sent replace the stored ones. */
  private static Object updateProfile(BackendStub.Call call) {
    Shop shop = call.shop();
    if (call.body.has("name") && blank(text(call.body, "name"))) throw refuse("门店名称不能为空");
    JsonElement methods = call.body.get("enabledPaymentMethods");
    if (methods != null && !methods.isJsonNull() && !methods.isJsonArray()) throw refuse("enabledPaymentMethods 应为列表");
    for (Map.Entry<String, JsonElement> field : call.body.entrySet()) {
      if (!List.of("id", "createdAt", "updatedAt").contains(field.getKey())) shop.store.add(field.getKey(), field.getValue());
    }
    shop.store.addProperty("updatedAt", now());
    shop.configChanged();
    return shop.store;
  }

  private static Object syncChargeItems(BackendStub.Call call) {
    List<JsonObject> items = call.list("items");
    for (JsonObject item : items) {
      if (text(item, "deletedAt") == null && (blank(text(item, "type")) || !item.has("priceCents"))) {
        throw refuse("收费项缺少类型或价格");
      }
    }
    return sync(call.shop(), call.shop().chargeItems, items, "item", "收费项名称不能为空");
  }

  /** Upserts by id (made when missing) and answers the rows as stored. */
  private static List<JsonObject> sync(Shop shop, Map<String, JsonObject> rows, List<JsonObject> sent, String idPrefix, String nameMissing) {
    for (JsonObject row : sent) {
      if (text(row, "deletedAt") == null && blank(text(row, "name"))) throw refuse(nameMissing);
    }
    List<JsonObject> stored = new ArrayList<>();
    for (JsonObject row : sent) {
      String id = text(row, "id");
      if (blank(id)) row.addProperty("id", id = newId(idPrefix));
      row.addProperty("storeId", shop.id);
      if (blank(text(row, "updatedAt"))) row.addProperty("updatedAt", now());
      JsonObject old = rows.get(id);
      if (rows == shop.tables && blank(text(row, "scanToken"))) {
        row.addProperty("scanToken", old != null && text(old, "scanToken") != null ? text(old, "scanToken") : newId("scan"));
      }
      rows.put(id, row);
      stored.add(row);
    }
    shop.configChanged();
    return stored;
  }

  private static List<JsonObject> live(Map<String, JsonObject> rows) {
    return select(rows, row -> text(row, "deletedAt") == null);
  }

  private static List<JsonObject> select(Map<String, JsonObject> rows, Predicate<JsonObject> keep) {
    List<JsonObject> out = new ArrayList<>();
    for (JsonObject row : rows.values()) if (keep.test(row)) out.add(row);
    return out;
  }

  /** The whole config, or with since= only what changed after it (tombstones included). */
  private static Object config(BackendStub.Call call) {
    Shop shop = call.shop();
    String since = call.query.get("since");
    if (blank(since)) {
      return obj("store", shop.store, "tables", live(shop.tables), "chargeItems", live(shop.chargeItems), "serverTime", now());
    }
    long after = millis(since);
    if (after == 0) throw refuse("since 应为 ISO-8601 时间，如 2025-01-01T00:00:00Z");
    Predicate<JsonObject> changed = row -> Math.max(millis(text(row, "updatedAt")), millis(text(row, "deletedAt"))) > after;
    return obj("store", changed.test(shop.store) ? shop.store : null, "tables", select(shop.tables, changed),
        "chargeItems", select(shop.chargeItems, changed), "serverTime", now());
  }

  /** Keeps each new record once by id; answers synced / skipped (seen before) / failed per record. */
  static JsonArray keep(Map<String, JsonObject> rows, List<JsonObject> sent, String required) {
    JsonArray results = new JsonArray();
    for (JsonObject row : sent) {
      String id = text(row, "id");
      if (blank(id) || blank(text(row, required))) {
        results.add(obj("id", id == null ? "" : id, "status", "failed", "message", "缺少 id 或 " + required));
      } else if (rows.containsKey(id)) {
        results.add(obj("id", id, "status", "skipped", "message", null));
      } else {
        rows.put(id, row);
        results.add(obj("id", id, "status", "synced", "message", null));
      }
    }
    return results;
  }

  // ---- dashboard messages ----

  private static Object messages(BackendStub.Call call) {
    if (blank(call.query.get("sessionId"))) throw refuse("缺少 sessionId");
    long now = System.currentTimeMillis();
    return select(call.shop().messages, m -> {
      long from = millis(text(m, "validFrom"));
      long until = millis(text(m, "validUntil"));
      return from <= now && (until == 0 || now <= until);
    });
  }

  /** Not called by the app: how a message gets onto the dashboard here (a DashboardMessageDto without id). */
  private static Object postMessage(BackendStub.Call call) {
    JsonObject m = call.body.deepCopy();
    if (blank(text(m, "text"))) throw refuse("消息内容不能为空");
    m.addProperty("id", newId("msg"));
    for (String key : List.of("level", "actionText", "actionTarget")) if (text(m, key) == null) m.addProperty(key, key.equals("level") ? "info" : "");
    if (!m.has("displayDurationSeconds")) m.addProperty("displayDurationSeconds", 0);
    m.addProperty("displayCount", 0);
    for (String key : List.of("firstDisplayedAt", "lastDisplayedAt", "clickedAt")) m.add(key, null);
    call.shop().messages.put(text(m, "id"), m);
    return m;
  }

  private static Object record(BackendStub.Call call, boolean display) {
    JsonObject m = call.shop().messages.get(call.path.get("id"));
    if (m == null) throw BackendStub.notFound("消息不存在: " + call.path.get("id"));
    String now = now();
    if (display) {
      if (blank(text(call.body, "sessionId"))) throw refuse("缺少 sessionId");
      if (text(m, "firstDisplayedAt") == null) m.addProperty("firstDisplayedAt", now);
      m.addProperty("lastDisplayedAt", now);
      m.addProperty("displayCount", m.get("displayCount").getAsInt() + 1);
    } else if (text(m, "clickedAt") == null) {
      m.addProperty("clickedAt", now);
    }
    return obj("recorded", true);
  }

  // ---- review config ----

  private static JsonObject reviewConfig(Shop shop) {
    if (shop.reviewConfig == null) {
      String now = now();
      shop.reviewConfig = obj("storeId", shop.id, "enabled", true, "publicToken", newId("rv"), "shopName", shop.name(),
          "projects", new JsonArray(), "defaultTone", "casual", "minLength", 30, "maxLength", 80, "variantCount", 3,
          "createdAt", now, "updatedAt", now);
    }
    return shop.reviewConfig;
  }

  private static Object updateReviewConfig(BackendStub.Call call) {
    JsonObject config = reviewConfig(call.shop()).deepCopy();
    for (Map.Entry<String, JsonElement> field : call.body.entrySet()) {
      if (!List.of("storeId", "publicToken", "createdAt", "updatedAt").contains(field.getKey())) config.add(field.getKey(), field.getValue());
    }
    int min = config.get("minLength").getAsInt();
    int max = config.get("maxLength").getAsInt();
    if (min < 1 || min > max) throw refuse("字数范围不正确: " + min + "-" + max);
    if (config.get("variantCount").getAsInt() < 1) throw refuse("生成条数至少为 1");
    for (JsonElement project : config.getAsJsonArray("projects")) {
      if (blank(text(project.getAsJsonObject(), "name"))) throw refuse("项目名称不能为空");
    }
    config.addProperty("updatedAt", now());
    call.shop().reviewConfig = config;
    return config;
  }

  /** The store's fixed review link (by its public token) and a fresh one-time link. */
  private static Object reviewQr(BackendStub.Call call) {
    JsonObject config = reviewConfig(call.shop());
    String fixed = call.origin() + "review/" + text(config, "publicToken");
    // Review switched off (the assistant's 停止 or the editor's switch): the fixed link stays, no one-time link.
    if (!config.get("enabled").getAsBoolean()) return obj("fixedScanUrl", fixed, "oneTimeUrl", "", "oneTimeToken", "");
    String once = newId("once");
    return obj("fixedScanUrl", fixed, "oneTimeUrl", fixed + "?t=" + once, "oneTimeToken", once);
  }
}
