/*
 * Backend stand-in, rebuilt part: orders and their operation logs. Orders are kept as the app sent
 * them (OrderDto), keyed by id and matched by clientOrderId; GET orders?date=yyyy-MM-dd lists those
 * whose startTime falls on that day in this machine's time zone.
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
import com.google.gson.JsonObject;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

final class OrderRoutes {
  private OrderRoutes() {}

  static void register(BackendStub stub) {
    stub.on("GET", "orders", OrderRoutes::byDate);
    stub.on("GET", "orders/running", call -> orders(call.shop(), o -> "running".equals(text(o, "status"))));
    stub.on("GET", "orders/{id}", call -> find(call.shop(), call.path.get("id")));
    stub.on("GET", "orders/{id}/logs", OrderRoutes::logs);
    stub.on("POST", "orders/start", OrderRoutes::start);
    stub.on("PATCH", "orders/{id}/start-time", OrderRoutes::moveStart);
    stub.on("POST", "orders/sync", OrderRoutes::sync);
    stub.on("POST", "order-logs", call -> obj("results", ShopRoutes.keep(call.shop().orderLogs, call.list("logs"), "orderId")));
  }

  private static Object byDate(BackendStub.Call call) {
    String date = call.query.get("date");
    LocalDate day;
    try {
      day = LocalDate.parse(date == null ? "" : date);
    } catch (DateTimeParseException e) {
      throw refuse("date 应为 yyyy-MM-dd，收到: " + date);
    }
    return orders(call.shop(), o -> millis(text(o, "startTime")) > 0
        && Instant.ofEpochMilli(millis(text(o, "startTime"))).atZone(ZoneId.systemDefault()).toLocalDate().equals(day));
  }

  private static List<JsonObject> orders(Shop shop, Predicate<JsonObject> keep) {
    List<JsonObject> out = new ArrayList<>();
    for (JsonObject o : shop.orders.values()) if (keep.test(o)) out.add(o);
    out.sort(Comparator.comparingLong(o -> millis(text(o, "startTime"))));
    return out;
  }

  /** By server id or by clientOrderId. */
  private static JsonObject find(Shop shop, String id) {
    JsonObject order = lookup(shop, id);
    if (order == null) throw BackendStub.notFound("订单不存在: " + id);
    return order;
  }

  private static JsonObject lookup(Shop shop, String id) {
    if (shop.orders.containsKey(id)) return shop.orders.get(id);
    for (JsonObject o : shop.orders.values()) if (id.equals(text(o, "clientOrderId"))) return o;
    return null;
  }

  private static Object logs(BackendStub.Call call) {
    String id = call.path.get("id");
    JsonObject order = lookup(call.shop(), id);
    List<JsonObject> out = new ArrayList<>();
    for (JsonObject log : call.shop().orderLogs.values()) {
      String orderId = text(log, "orderId");
      if (id.equals(orderId) || order != null && (orderId.equals(text(order, "id")) || orderId.equals(text(order, "clientOrderId")))) out.add(log);
    }
    out.sort(Comparator.comparingLong(log -> millis(text(log, "eventTime"))));
    return out;
  }

  /** Opens a running order on a free table; the package's name and price come from the charge items. */
  private static Object start(BackendStub.Call call) {
    Shop shop = call.shop();
    JsonObject r = call.body;
    String clientOrderId = text(r, "clientOrderId");
    String tableId = text(r, "tableId");
    if (blank(clientOrderId) || blank(tableId) || millis(text(r, "startTime")) == 0) {
      throw refuse("缺少 clientOrderId、tableId 或 startTime");
    }
    JsonObject existing = lookup(shop, clientOrderId);
    if (existing != null) return existing;
    for (JsonObject o : shop.orders.values()) {
      if (tableId.equals(text(o, "tableId")) && "running".equals(text(o, "status"))) throw refuse("该桌已有进行中的订单");
    }
    String id = newId("order");
    String now = now();
    JsonObject table = shop.tables.get(tableId);
    JsonObject pack = blank(text(r, "packageItemId")) ? null : shop.chargeItems.get(text(r, "packageItemId"));
    long price = pack == null ? 0 : pack.get("priceCents").getAsLong();
    JsonArray items = new JsonArray();
    if (pack != null) {
      items.add(obj("id", newId("item"), "orderId", id, "name", text(pack, "name"), "type", text(pack, "type"), "quantity", 1,
          "unitPriceCents", price, "amountCents", price, "extendMinutes", null));
    }
    JsonObject order = obj("id", id, "orderNo", blank(text(r, "orderNo")) ? newId("N") : text(r, "orderNo"),
        "publicToken", blank(text(r, "publicToken")) ? newId("pt") : text(r, "publicToken"), "clientOrderId", clientOrderId,
        "storeId", shop.id, "tableId", tableId, "tableName", table == null ? null : text(table, "name"),
        "peopleCount", r.has("peopleCount") ? r.get("peopleCount").getAsInt() : 1, "packageItemId", text(r, "packageItemId"),
        "packageName", pack == null ? null : text(pack, "name"), "status", "running", "startTime", text(r, "startTime"),
        "expectedEndTime", text(r, "expectedEndTime"), "actualEndTime", null, "pausedAt", null, "pausedTotalMillis", 0,
        "baseAmountCents", price, "extraAmountCents", 0, "discountAmountCents", 0, "totalAmountCents", price,
        "remark", text(r, "remark"), "createdAt", now, "updatedAt", now, "items", items, "payments", new JsonArray());
    shop.orders.put(id, order);
    shop.ordersUpdatedAt = now;
    return order;
  }

  /** Moves the start time; the expected end moves by as much, so the booked length stays. */
  private static Object moveStart(BackendStub.Call call) {
    Shop shop = call.shop();
    JsonObject order = find(shop, call.path.get("id"));
    long start = millis(text(call.body, "startTime"));
    if (start == 0) throw refuse("startTime 应为 ISO-8601 时间");
    long shift = start - millis(text(order, "startTime"));
    long end = millis(text(order, "expectedEndTime"));
    order.addProperty("startTime", Instant.ofEpochMilli(start).toString());
    if (end > 0) order.addProperty("expectedEndTime", Instant.ofEpochMilli(end + shift).toString());
    order.addProperty("updatedAt", shop.ordersUpdatedAt = now());
    return order;
  }

  /** Stores each order (a newer updatedAt on the server is kept); one result per clientOrderId. */
  private static Object sync(BackendStub.Call call) {
    Shop shop = call.shop();
    JsonArray results = new JsonArray();
    for (JsonObject order : call.list("orders")) {
      String clientOrderId = text(order, "clientOrderId");
      if (blank(clientOrderId) || blank(text(order, "tableId")) || millis(text(order, "startTime")) == 0) {
        results.add(obj("clientOrderId", clientOrderId == null ? "" : clientOrderId, "status", "failed", "serverId", null,
            "message", "缺少 clientOrderId、tableId 或 startTime"));
        continue;
      }
      JsonObject old = lookup(shop, clientOrderId);
      String id = old != null ? text(old, "id") : blank(text(order, "id")) ? newId("order") : text(order, "id");
      if (old == null || millis(text(order, "updatedAt")) >= millis(text(old, "updatedAt"))) {
        order.addProperty("id", id);
        order.addProperty("storeId", shop.id);
        JsonObject table = shop.tables.get(text(order, "tableId"));
        if (text(order, "tableName") == null && table != null) order.addProperty("tableName", text(table, "name"));
        if (blank(text(order, "updatedAt"))) order.addProperty("updatedAt", now());
        shop.orders.put(id, order);
        shop.ordersUpdatedAt = now();
      }
      results.add(obj("clientOrderId", clientOrderId, "status", "synced", "serverId", id, "message", null));
    }
    return obj("results", results);
  }
}
