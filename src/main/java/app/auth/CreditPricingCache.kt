/*
 * Keeps credit pricing entries by key in memory, seeded from shared preferences at construction
 * and replaced by refreshIfStale from the api. A refresh replaces the map, records the time and
 * rewrites the stored JSON only when the api returns a non-empty list. Failures and empty results
 * keep the old entries.
 */
package app.auth

import android.content.Context
import bo.run.doudou.timer.data.remote.api.DoudouApi
import bo.run.doudou.timer.data.remote.dto.CreditPricingDto
import com.google.gson.Gson

class CreditPricingCache(
    context: Context,
    private val api: DoudouApi,
) {
    private val prefs = context.applicationContext.getSharedPreferences("credit_pricing_prefs", Context.MODE_PRIVATE)
    private val gson = Gson()

    @Volatile
    private var itemsByKey: Map<String, CreditPricingDto> = run {
        val json = prefs.getString("items", null)
        if (json == null) {
            emptyMap()
        } else {
            val type = CreditPricingListType().type
            val cached = try {
                gson.fromJson<List<CreditPricingDto>>(json, type)
            } catch (e: Exception) {
                null
            }
            cached.orEmpty().associateBy { it.key }
        }
    }

    /** The cached pricing by key, as last loaded or refreshed. */
    val prices: Map<String, CreditPricingDto>
        get() = itemsByKey

    @Volatile
    private var lastRefreshMillis: Long = 0L

    suspend fun refreshIfStale(nowMillis: Long) {
        // Cached pricing is reused for 15 minutes while it is not empty.
        val stale = itemsByKey.isEmpty() || nowMillis - lastRefreshMillis >= 15 * 60 * 1000L
        // Example: after a refresh at 0 that returned entries, a call at 899999 returns early and
        // a call at 900000 fetches.
        if (!stale) return
        val fresh = try {
            api.getCreditPricing().data?.items.orEmpty()
        } catch (e: Exception) {
            return
        }
        if (fresh.isEmpty()) return
        itemsByKey = fresh.associateBy { it.key }
        lastRefreshMillis = nowMillis
        prefs.edit().putString("items", gson.toJson(fresh)).apply()
    }
}
