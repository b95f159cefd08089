/*
 * Stand-in for the Douyin and Meituan voucher platforms (not rebuilt; no real platform is reached).
 * auth-link is refused; a store is "none" (not authorised) until douyin/auth-mock or
 * meituan/auth-mock is called, then "authorized" under its own store name. The vouchers the
 * platforms issued, with what each is worth in cents, come from the setting stub.vouchers (e.g.
 * -Dstub.vouchers=100100001:3000,200100001:2500, read on each call). Once authorised, verify prepare
 * turns the code sent (or the scanned text) into that voucher at its price (a code not issued is
 * refused as unknown), confirm redeems each code once and logs it, and the log pages back what was
 * confirmed.
 */
package server;

import static server.BackendStub.blank;
import static server.BackendStub.newId;
import static server.BackendStub.now;
import static server.BackendStub.obj;
import static server.BackendStub.refuse;
import static server.BackendStub.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Platforms {
  /** One platform's state for one store. */
  private static final class State {
    JsonObject auth;
    /** Codes prepared under each verify token / ticket, with their certificate ids. */
    final Map<String, Map<String, Long>> prepared = new HashMap<>();
    final Set<String> redeemed = new HashSet<>();
    final List<JsonObject> log = new ArrayList<>();
  }

  private final Map<String, State> douyin = new HashMap<>();
  private final Map<String, State> meituan = new HashMap<>();
  private long certificateIds = 1000;

  void register(BackendStub stub) {
    stub.on("POST", "douyin/auth-link", call -> noPlatform(call, "抖音来客", "douyin"));
    stub.on("GET", "douyin/auth-status", call -> douyinStatus(call.shop()));
    stub.on("POST", "douyin/auth-mock", call -> {
      Shop shop = call.shop();
      state(douyin, shop).auth = obj("status", "authorized", "poiId", newId("poi"), "shopName", shop.name(),
          "accountId", newId("acc"), "authorizedAt", now());
      return douyinStatus(shop);
    });
    stub.on("POST", "douyin/verify/prepare", this::douyinPrepare);
    stub.on("POST", "douyin/verify/confirm", this::douyinConfirm);
    stub.on("GET", "douyin/verify/log", call -> page(call, authorised(douyin, call, "抖音来客").log));

    stub.on("POST", "meituan/auth-link", call -> noPlatform(call, "美团", "meituan"));
    stub.on("GET", "meituan/auth-status", call -> meituanStatus(call.shop()));
    stub.on("POST", "meituan/auth-mock", call -> {
      Shop shop = call.shop();
      state(meituan, shop).auth = obj("status", "authorized", "elysShopId", BackendStub.RANDOM.nextInt(Integer.MAX_VALUE),
          "shopName", shop.name(), "authorizedAt", now());
      return meituanStatus(shop);
    });
    stub.on("POST", "meituan/verify/prepare", this::meituanPrepare);
    stub.on("POST", "meituan/verify/confirm", this::meituanConfirm);
    stub.on("GET", "meituan/verify/log", call -> page(call, authorised(meituan, call, "美团").log));
  }

  private static State state(Map<String, State> states, Shop shop) {
    return states.computeIfAbsent(shop.id, id -> new State());
  }

  private static Object noPlatform(BackendStub.Call call, String name, String path) {
    call.shop();
    throw refuse("本地替身没有" + name + "开放平台；授权请用 " + path + "/auth-mock");
  }

  private Object douyinStatus(Shop shop) {
    JsonObject auth = state(douyin, shop).auth;
    return auth != null ? auth : obj("status", "none", "poiId", "", "shopName", "", "accountId", "", "authorizedAt", null);
  }

  private Object meituanStatus(Shop shop) {
    JsonObject auth = state(meituan, shop).auth;
    return auth != null ? auth : obj("status", "none", "elysShopId", 0, "shopName", "", "authorizedAt", null);
  }

  private static State authorised(Map<String, State> states, BackendStub.Call call, String name) {
    State state = state(states, call.shop());
    if (state.auth == null) throw new BackendStub.Failure(200, 40302, "门店未授权" + name + "，请先授权");
    return state;
  }

  /** What the voucher [code] is worth in cents, as the setting stub.vouchers lists it; null if not issued. */
  private static Long price(String code) {
    for (String entry : System.getProperty("stub.vouchers", "").split(",")) {
      String[] parts = entry.trim().split(":");
      if (parts.length == 2 && parts[0].equals(code)) return Long.parseLong(parts[1].trim());
    }
    return null;
  }

  /** The code sent, else the scanned text as it is. */
  private static String code(BackendStub.Call call, State state) {
    String code = blank(text(call.body, "code")) ? text(call.body, "scannedText") : text(call.body, "code");
    if (blank(code)) throw refuse("请输入或扫描券码");
    code = code.trim();
    if (price(code) == null) throw refuse("券码不存在: " + code);
    if (state.redeemed.contains(code)) throw refuse("券码已核销: " + code);
    return code;
  }

  private Object douyinPrepare(BackendStub.Call call) {
    State state = authorised(douyin, call, "抖音来客");
    String code = code(call, state);
    String token = newId("vt");
    String encrypted = Base64.getEncoder().encodeToString(code.getBytes(StandardCharsets.UTF_8));
    state.prepared.put(token, Map.of(encrypted, ++certificateIds));
    long now = System.currentTimeMillis() / 1000;
    long price = price(code);
    JsonArray certificates = new JsonArray();
    certificates.add(obj("certificateId", certificateIds, "encryptedCode", encrypted, "title", "抖音团购券 " + code,
        "status", 1, "payAmountCents", price, "platformDiscountCents", 0, "originalAmountCents", price, "startTime", now, "expireTime", 0));
    return obj("verifyToken", token, "certificates", certificates);
  }

  private Object douyinConfirm(BackendStub.Call call) {
    State state = authorised(douyin, call, "抖音来客");
    Map<String, Long> prepared = state.prepared.remove(String.valueOf(text(call.body, "verifyToken")));
    if (prepared == null) throw refuse("验券已失效，请重新验券");
    JsonArray results = new JsonArray();
    List<String> ids = new ArrayList<>();
    boolean all = true;
    for (JsonElement e : call.body.has("encryptedCodes") ? call.body.getAsJsonArray("encryptedCodes") : new JsonArray()) {
      String encrypted = e.getAsString();
      String code = prepared.containsKey(encrypted) ? new String(Base64.getDecoder().decode(encrypted), StandardCharsets.UTF_8) : encrypted;
      boolean ok = prepared.containsKey(encrypted) && state.redeemed.add(code);
      all &= ok;
      ids.add(String.valueOf(prepared.getOrDefault(encrypted, 0L)));
      results.add(obj("certificateId", prepared.getOrDefault(encrypted, 0L), "success", ok, "message", ok ? "核销成功" : "券码不属于本次验券或已核销"));
    }
    if (ids.isEmpty()) throw refuse("缺少 encryptedCodes");
    long amount = call.body.has("amountCents") ? call.body.get("amountCents").getAsLong() : 0;
    state.log.add(0, obj("id", newId("dylog"), "createdAt", now(), "certificateIds", String.join(",", ids),
        "amountCents", amount, "success", all, "errorMessage", all ? "" : "部分券码核销失败", "orderId", orderId(call)));
    return obj("success", all, "results", results);
  }

  private Object meituanPrepare(BackendStub.Call call) {
    State state = authorised(meituan, call, "美团");
    String code = code(call, state);
    String ticket = newId("ticket");
    state.prepared.put(ticket, Map.of(code, 0L));
    return obj("code", code, "ticketName", "美团团购券 " + code, "payAmountCents", price(code), "ticketInfo", ticket);
  }

  private Object meituanConfirm(BackendStub.Call call) {
    State state = authorised(meituan, call, "美团");
    String code = String.valueOf(text(call.body, "code"));
    Map<String, Long> prepared = state.prepared.get(String.valueOf(text(call.body, "ticketInfo")));
    if (prepared == null || !prepared.containsKey(code)) throw refuse("验券已失效，请重新验券");
    int num = call.body.has("num") ? call.body.get("num").getAsInt() : 1;
    long amount = call.body.has("amountCents") ? call.body.get("amountCents").getAsLong() : 0;
    if (num < 1 || amount < 0) throw refuse("核销张数或金额不正确");
    boolean ok = state.redeemed.add(code);
    state.prepared.remove(text(call.body, "ticketInfo"));
    state.log.add(0, obj("id", newId("mtlog"), "createdAt", now(), "ticketName", "美团团购券 " + code, "num", num,
        "amountCents", amount, "success", ok, "errorMessage", ok ? "" : "券码已核销", "orderId", orderId(call)));
    if (!ok) throw refuse("券码已核销: " + code);
    JsonArray results = new JsonArray();
    for (int i = 0; i < num; i++) {
      results.add(obj("dealTitle", "美团团购券 " + code, "payAmountCents", amount / num + (i == 0 ? amount % num : 0),
          "receiptCode", code + "-" + (i + 1)));
    }
    return obj("success", true, "results", results);
  }

  private static String orderId(BackendStub.Call call) {
    String orderId = text(call.body, "orderId");
    return orderId == null ? "" : orderId;
  }

  /** page is 1-based; orderId, when given, keeps that order's entries only. */
  private static Object page(BackendStub.Call call, List<JsonObject> log) {
    String orderId = call.query.get("orderId");
    int page = Math.max(1, Integer.parseInt(call.query.getOrDefault("page", "1")));
    int size = Math.max(1, Integer.parseInt(call.query.getOrDefault("size", "20")));
    List<JsonObject> hits = new ArrayList<>();
    for (JsonObject entry : log) if (blank(orderId) || orderId.equals(text(entry, "orderId"))) hits.add(entry);
    int from = Math.min(hits.size(), (page - 1) * size);
    return obj("items", hits.subList(from, Math.min(hits.size(), from + size)), "total", hits.size());
  }
}
