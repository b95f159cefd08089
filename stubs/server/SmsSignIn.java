/*
 * Stand-in for SMS sign-in and the account service (not rebuilt; no SMS is sent). auth/sms/send
 * keeps a 6-digit code per phone for 5 minutes and PRINTS it to stdout ("SMS code for PHONE: CODE");
 * auth/login checks it (once) and answers tokens, the caller's store and its subscription, making
 * the account and its store at a phone's first sign-in. Also the session check every other call goes
 * through (Authorization: Bearer <access token>, valid 3 days), token refresh (Bearer <refresh
 * token>, valid 30 days, rotated) and account deletion.
 */
package server;

import static server.BackendStub.blank;
import static server.BackendStub.obj;
import static server.BackendStub.refuse;
import static server.BackendStub.text;

import com.google.gson.JsonArray;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Map;

final class SmsSignIn {
  private static final long CODE_TTL_MS = 5 * 60_000L;
  private static final long RESEND_MS = 60_000L;
  private static final long ACCESS_TTL_MS = 3 * 86_400_000L;
  private static final long REFRESH_TTL_MS = 30 * 86_400_000L;

  private record Code(String code, long sentAt) {}

  private record Token(String shopId, long expiresAt) {}

  private final Map<String, Code> codes = new HashMap<>();
  private final Map<String, Shop> shopsByPhone = new HashMap<>();
  private final Map<String, Shop> shops = new HashMap<>();
  private final Map<String, Token> accessTokens = new HashMap<>();
  private final Map<String, Token> refreshTokens = new HashMap<>();

  void register(BackendStub stub) {
    stub.on("POST", "auth/sms/send", this::send);
    stub.on("POST", "auth/login", this::login);
    stub.on("POST", "auth/refresh", this::refresh);
    stub.on("DELETE", "account", this::deleteAccount);
  }

  private Object send(BackendStub.Call call) {
    String phone = phone(call);
    long now = System.currentTimeMillis();
    Code last = codes.get(phone);
    if (last != null && now - last.sentAt < RESEND_MS) {
      throw new BackendStub.Failure(200, 42900, "发送太频繁，请 " + ((RESEND_MS - (now - last.sentAt)) / 1000 + 1) + " 秒后再试");
    }
    String code = String.format("%06d", BackendStub.RANDOM.nextInt(1_000_000));
    codes.put(phone, new Code(code, now));
    System.out.println("SMS code for " + phone + ": " + code);
    return obj("mock", true, "resendInCd", RESEND_MS / 1000);
  }

  private Object login(BackendStub.Call call) {
    String phone = phone(call);
    String code = text(call.body, "code");
    if (blank(code)) throw refuse("请输入验证码");
    Code sent = codes.get(phone);
    if (sent == null || System.currentTimeMillis() - sent.sentAt > CODE_TTL_MS) {
      throw new BackendStub.Failure(200, 40101, "验证码已过期，请重新获取");
    }
    if (!sent.code.equals(code.trim())) throw new BackendStub.Failure(200, 40101, "验证码错误");
    codes.remove(phone);
    Shop shop = shopsByPhone.get(phone);
    boolean created = shop == null;
    if (created) {
      shop = new Shop(phone);
      shopsByPhone.put(phone, shop);
      shops.put(shop.id, shop);
    }
    JsonArray stores = new JsonArray();
    stores.add(obj("id", shop.id, "name", shop.name()));
    JsonArray organizations = new JsonArray();
    organizations.add(obj("id", shop.organizationId, "name", shop.name(), "role", "owner", "stores", stores));
    Issued tokens = issue(shop);
    return obj(
        "accessToken", tokens.access, "refreshToken", tokens.refresh, "accessExpiresAt", tokens.accessExpiresAt,
        "user", obj("id", shop.userId, "phone", phone, "name", null),
        "organizations", organizations, "defaultStoreId", shop.id, "store", shop.store,
        "subscription", Subscriptions.of(shop), "isNewlyRegistered", created);
  }

  private Object refresh(BackendStub.Call call) {
    String token = bearer(call);
    Token found = token == null ? null : refreshTokens.remove(token);
    Shop shop = found == null || found.expiresAt < System.currentTimeMillis() ? null : shops.get(found.shopId);
    if (shop == null) throw expired();
    Issued tokens = issue(shop);
    return obj("accessToken", tokens.access, "accessExpiresAt", tokens.accessExpiresAt,
        "refreshToken", tokens.refresh, "refreshExpiresAt", tokens.refreshExpiresAt);
  }

  private Object deleteAccount(BackendStub.Call call) {
    Shop shop = call.shop();
    shops.remove(shop.id);
    shopsByPhone.remove(shop.phone);
    accessTokens.values().removeIf(t -> t.shopId.equals(shop.id));
    refreshTokens.values().removeIf(t -> t.shopId.equals(shop.id));
    return obj("deleted", true);
  }

  /** The session check: the store behind the caller's access token. */
  Shop check(BackendStub.Call call) {
    String token = bearer(call);
    Token found = token == null ? null : accessTokens.get(token);
    Shop shop = found == null || found.expiresAt < System.currentTimeMillis() ? null : shops.get(found.shopId);
    if (shop == null) throw expired();
    String storeId = call.header("X-Store-Id");
    if (!blank(storeId) && !storeId.equals(shop.id)) throw new BackendStub.Failure(403, 40301, "无权访问该门店");
    return shop;
  }

  private static String phone(BackendStub.Call call) {
    String phone = text(call.body, "phone");
    if (blank(phone)) throw refuse("请输入手机号");
    phone = phone.trim();
    if (!phone.matches("1\\d{10}")) throw refuse("请输入正确的 11 位手机号");
    return phone;
  }

  private static String bearer(BackendStub.Call call) {
    String header = call.header("Authorization");
    return header != null && header.startsWith("Bearer ") ? header.substring(7).trim() : null;
  }

  private static BackendStub.Failure expired() {
    return new BackendStub.Failure(401, 40102, "登录已过期，请重新登录");
  }

  private record Issued(String access, String accessExpiresAt, String refresh, String refreshExpiresAt) {}

  private Issued issue(Shop shop) {
    long now = System.currentTimeMillis();
    String access = token();
    String refresh = token();
    accessTokens.put(access, new Token(shop.id, now + ACCESS_TTL_MS));
    refreshTokens.put(refresh, new Token(shop.id, now + REFRESH_TTL_MS));
    return new Issued(access, iso(now + ACCESS_TTL_MS), refresh, iso(now + REFRESH_TTL_MS));
  }

  private static String token() {
    return Long.toHexString(BackendStub.RANDOM.nextLong()) + Long.toHexString(BackendStub.RANDOM.nextLong());
  }

  private static String iso(long millis) {
    return Instant.ofEpochMilli(millis).truncatedTo(ChronoUnit.SECONDS).toString();
  }
}
