/*
 * Backend stand-in: what the backend keeps for one store, in memory. One store per account; it is
 * made at the first sign-in of a phone and dropped when the account is deleted.
 */
package server;

import com.google.gson.JsonObject;
import java.util.LinkedHashMap;
import java.util.Map;

final class Shop {
  final String id = BackendStub.newId("store");
  final String userId = BackendStub.newId("user");
  final String organizationId = BackendStub.newId("org");
  final String phone;
  final String createdAt = BackendStub.now();
  /** The store profile (StoreDto). */
  final JsonObject store = new JsonObject();
  /** TableDto, ChargeItemDto, OrderDto, OrderLogDto, EventDto and DashboardMessageDto by id. */
  final Map<String, JsonObject> tables = new LinkedHashMap<>();
  final Map<String, JsonObject> chargeItems = new LinkedHashMap<>();
  final Map<String, JsonObject> orders = new LinkedHashMap<>();
  final Map<String, JsonObject> orderLogs = new LinkedHashMap<>();
  final Map<String, JsonObject> events = new LinkedHashMap<>();
  final Map<String, JsonObject> messages = new LinkedHashMap<>();
  /** ReviewConfigDto, made on first read. */
  JsonObject reviewConfig;
  /** When the store, tables or charge items, and when the orders, last changed (SyncStateDto). */
  String configUpdatedAt;
  String ordersUpdatedAt;

  Shop(String phone) {
    this.phone = phone;
    store.addProperty("id", id);
    store.addProperty("name", "门店" + phone.substring(phone.length() - 4));
    store.addProperty("phone", phone);
    store.addProperty("createdAt", createdAt);
    store.addProperty("updatedAt", createdAt);
    configUpdatedAt = createdAt;
  }

  String name() {
    return BackendStub.text(store, "name");
  }

  void configChanged() {
    configUpdatedAt = BackendStub.now();
  }
}
