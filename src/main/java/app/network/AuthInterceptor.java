package app.network;

import chain.InterceptorChain;

import com.google.crypto.tink.shaded.protobuf.u0_2;

import http.ClickHandler;
import http.EventHolder;
import http.HeaderSet;
import http.HttpResponse;
import http.RequestInterceptor;

import app.common.Failure;

import app.store.PrefsStore;
import store.SessionEvents;
import store.TokenRequestType;

import text.StringUtils;

import java.util.LinkedHashSet;

import org.json.JSONObject;

/**
 * Kind 0 adds headers to outgoing requests. Any other kind only inspects responses and returns
 * them unchanged.
 */
public final class AuthInterceptor implements RequestInterceptor {
    public final int kind;

    public final PrefsStore tokenStore;

    public AuthInterceptor(PrefsStore prefsStore, int kind) {
        this.kind = kind;
        this.tokenStore = prefsStore;
    }

    @Override
    public final HttpResponse intercept(InterceptorChain chain) {
        Object bodyResult;
        int showBackNavButton = this.kind;
        PrefsStore context = this.tokenStore;
        switch (showBackNavButton) {
            case 0:
                EventHolder request = chain.request;
                ClickHandler newBuilder = request.newBuilder();
                newBuilder.addHeader("X-Platform", "android");
                newBuilder.addHeader("X-App-Version", "1.9.31");
                newBuilder.addHeader("X-App-Version-Code", "93");
                String string = context.getPrefs().getString("jwt_token", (String) null);
                HeaderSet defaultName = request.headers;
                // A caller-supplied Authorization header is kept. The stored JWT is added only
                // when none is present and the token is non-blank.
                if (string != null && !StringUtils.isBlank(string) && defaultName.get("Authorization") == null) {
                    newBuilder.addHeader("Authorization", "Bearer ".concat(string));
                }
                String resolve = context.getStoreId();
                if (resolve != null && !StringUtils.isBlank(resolve) && defaultName.get("X-Store-Id") == null) {
                    newBuilder.addHeader("X-Store-Id", resolve);
                }
                return chain.proceed(newBuilder.build());
            default:
                EventHolder request2 = chain.request;
                HttpResponse response = chain.proceed(request2);
                Integer errorCode;
                if (response.code == 401) {
                    try {
                        // The body is read only on 401 and is capped at 1048576 bytes (1 MiB).
                        bodyResult = response.peekBody(1048576L).string();
                    } catch (Throwable t) {
                        bodyResult = u0_2.m(t);
                    }
                    // A Failure result from the read is treated as no body.
                    String body = (String) (bodyResult instanceof Failure ? null : bodyResult);
                    errorCode = null;
                    if (body != null && !StringUtils.isBlank(body)) {
                        try {
                            // optInt yields 0 when "code" is missing or not numeric, so errorCode
                            // is then 0, not null. Unparseable JSON leaves it null.
                            errorCode = Integer.valueOf(new JSONObject(body).optInt("code"));
                        } catch (Throwable t2) {
                            u0_2.m(t2);
                        }
                    }
                } else {
                    errorCode = null;
                }
                String authorization = request2.headers.get("Authorization");
                boolean flag;
                if (authorization != null) {
                    // Only react when the request carried one of the currently stored tokens
                    String jwtToken = context.getPrefs().getString("jwt_token", (String) null);
                    String jwtBearer = jwtToken != null ? "Bearer ".concat(jwtToken) : null;
                    String refreshToken = context.getPrefs().getString("refresh_token", (String) null);
                    // The comparison is an exact string match that includes the "Bearer " prefix.
                    // The set drops a duplicate when both stored tokens are equal.
                    String[] candidates = {jwtBearer, refreshToken != null ? "Bearer ".concat(refreshToken) : null};
                    LinkedHashSet<String> knownTokens = new LinkedHashSet<>();
                    for (int index = 0; index < 2; index++) {
                        String candidate = candidates[index];
                        if (candidate != null) {
                            knownTokens.add(candidate);
                        }
                    }
                    flag = knownTokens.contains(authorization);
                } else {
                    flag = false;
                }
                // The event is published only when all of these hold: status 401, body code 40102,
                // and a header matching a stored token.
                if (response.code == 401 && errorCode != null && errorCode.intValue() == 40102 && flag) {
                    // The event type depends only on whether the request path ends with
                    // "/api/auth/refresh".
                    TokenRequestType requestType = StringUtils.endsWith(request2.url.path(), "/api/auth/refresh")
                            ? TokenRequestType.REFRESH_REQUEST
                            : TokenRequestType.ACCESS_REQUEST;
                    SessionEvents.INSTANCE.publish(requestType);
                }
                return response;
        }
    }
}
