package app.network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * ServiceFactory adds kind 0 first and kind 1 last, around AuthInterceptor, which adds the platform,
 * version, token and store headers. Nothing in the app or its backend reads a further header, so
 * both hand the request on unchanged.
 */
class HeaderInterceptor(val kind: Int) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
