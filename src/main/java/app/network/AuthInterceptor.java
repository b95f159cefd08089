/*
 * Acts as one of two OkHttp interceptors, picked by kind. Kind 0 adds platform and app version
 * headers to each request and, when the values are stored and the request lacks them, a bearer
 * token from the stored JWT and a store id header. Any other kind sends the request on and, for a
 * 401 whose JSON body carries code 40102 on a request that used a stored access or refresh token,
 * publishes a session event saying whether the refresh endpoint or another call was rejected. The
 * response is returned unchanged in both modes.
 */
package app.network;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import app.common.Failure;

import app.store.PrefsStore;
import app.store.AccessSource;
import store.SessionEvents;

import kotlin.text.StringsKt;

import java.io.IOException;
import java.util.LinkedHashSet;

import org.json.JSONObject;

public final class AuthInterceptor implements Interceptor {
    public final int kind;

    public final PrefsStore tokenStore;

    public AuthInterceptor(PrefsStore prefsStore, int kind) {
        this.kind = kind;
        this.tokenStore = prefsStore;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Object bodyResult;
        int showBackNavButton = this.kind;
        PrefsStore context = this.tokenStore;
        switch (showBackNavButton) {
            case 0:
                Request request = chain.request();
                Request.Builder newBuilder = request.newBuilder();
                newBuilder.addHeader("X-Platform", "android");
                newBuilder.addHeader("X-App-Version", "1.9.31");
                newBuilder.addHeader("X-App-Version-Code", "93");
                String string = context.getPrefs().getString("jwt_token", (String) null);
                Headers defaultName = request.headers();
                // Headers the caller already set win; a missing or blank token adds nothing.
                if (string != null && !StringsKt.isBlank(string) && defaultName.get("Authorization") == null) {
                    newBuilder.addHeader("Authorization", "Bearer ".concat(string));
                }
                String resolve = context.getStoreId();
                if (resolve != null && !StringsKt.isBlank(resolve) && defaultName.get("X-Store-Id") == null) {
                    newBuilder.addHeader("X-Store-Id", resolve);
                }
                return chain.proceed(newBuilder.build());
            default:
                Request request2 = chain.request();
                Response response = chain.proceed(request2);
                Integer errorCode;
                if (response.code() == 401) {
                    try {
                        // Peeks at most 1 MiB of the body so the caller can still read the
                        // response; a read failure is wrapped and treated as no body.
                        bodyResult = response.peekBody(1048576L).string();
                    } catch (Throwable t) {
                        bodyResult = new Failure(t);
                    }
                    String body = (String) (bodyResult instanceof Failure ? null : bodyResult);
                    errorCode = null;
                    if (body != null && !StringsKt.isBlank(body)) {
                        try {
                            // optInt yields 0 when the code field is absent, which never matches
                            // the checked code; a parse failure leaves errorCode null.
                            errorCode = Integer.valueOf(new JSONObject(body).optInt("code"));
                        } catch (Throwable t2) {
                            new Failure(t2);
                        }
                    }
                } else {
                    errorCode = null;
                }
                String authorization = request2.headers().get("Authorization");
                boolean flag;
                if (authorization != null) {
                    // Only react when the request carried one of the currently stored tokens
                    String jwtToken = context.getPrefs().getString("jwt_token", (String) null);
                    String jwtBearer = jwtToken != null ? "Bearer ".concat(jwtToken) : null;
                    String refreshToken = context.getPrefs().getString("refresh_token", (String) null);
                    String[] candidates = {jwtBearer, refreshToken != null ? "Bearer ".concat(refreshToken) : null};
                    LinkedHashSet<String> knownTokens = new LinkedHashSet<>();
                    // Missing tokens are skipped, so with nothing stored no header can match.
                    for (int index = 0; index < 2; index++) {
                        String candidate = candidates[index];
                        if (candidate != null) {
                            knownTokens.add(candidate);
                        }
                    }
                    // Matching is exact, including the "Bearer " prefix.
                    flag = knownTokens.contains(authorization);
                } else {
                    flag = false;
                }
                if (response.code() == 401 && errorCode != null && errorCode.intValue() == 40102 && flag) {
                    // For example, a path ending in /api/auth/refresh reports REFRESH_REQUEST and
                    // any other path reports ACCESS_REQUEST.
                    AccessSource requestType = request2.url().encodedPath().endsWith("/api/auth/refresh")
                            ? AccessSource.REFRESH_REQUEST
                            : AccessSource.ACCESS_REQUEST;
                    SessionEvents.INSTANCE.publish(requestType);
                }
                return response;
        }
    }
}
