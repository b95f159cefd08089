package app.network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Fixed request headers. ServiceFactory adds kind 0 first and kind 1 last, around AuthInterceptor,
 * which adds the platform, version, token and store headers. Kind 0 asks for JSON, which every
 * DoudouApi reply is; kind 1 asks for Chinese, the language of the server's messages.
 */
class HeaderInterceptor(val kind: Int) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        when (kind) {
            0 -> builder.header("Accept", "application/json")
            else -> builder.header("Accept-Language", "zh-CN")
        }
        return chain.proceed(builder.build())
    }
}
