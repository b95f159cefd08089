/*
 * Keeps payment settings in the payment_method_prefs SharedPreferences: the enabled methods as API
 * values, a last-used method, and merchant status and name for Alipay and WeChat Pay. The enabled
 * list is read back through selectableMethods, so only those methods can appear in it.
 * checkoutMethods then adds the micropay methods whose merchant status is enabled, and
 * defaultMethod picks one from a set it is given. Writes use apply.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import bo.run.doudou.timer.domain.model.PaymentMethod

class PaymentMethodPrefs(context: Context) {
    val prefs: SharedPreferences = context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Seven methods are excluded, so they can never be stored through enableOnly or returned by
     * enabledMethods.
     */
    val selectableMethods: List<PaymentMethod> = PaymentMethod.entries.filter {
        it != PaymentMethod.OTHER &&
            it != PaymentMethod.WECHAT &&
            it != PaymentMethod.ALIPAY &&
            it != PaymentMethod.MEITUAN &&
            it != PaymentMethod.DOUYIN &&
            it != PaymentMethod.WECHAT_MICROPAY &&
            it != PaymentMethod.ALIPAY_MICROPAY
    }

    val defaultMethods: List<PaymentMethod> =
        listOf(PaymentMethod.CASH, PaymentMethod.QR_CODE)

    /** 已启用的支付方式，商户状态为 enabled 时再加入对应的付款码支付 */
    fun checkoutMethods(): Set<PaymentMethod> = buildSet {
        addAll(enabledMethods())
        // Only the exact string enabled counts; a missing key or any other status leaves micropay
        // out.
        if ((prefs.getString(KEY_WXPAY_MERCHANT_STATUS, "none") ?: "none") == "enabled") {
            add(PaymentMethod.WECHAT_MICROPAY)
        }
        if ((prefs.getString(KEY_ALIPAY_MERCHANT_STATUS, "none") ?: "none") == "enabled") {
            add(PaymentMethod.ALIPAY_MICROPAY)
        }
    }

    /**
     * Fallback order: a valid stored method in the set, then CASH if present, then the set's first
     * element. An empty set yields CASH.
     */
    fun defaultMethod(enabledMethods: Set<PaymentMethod>): PaymentMethod {
        val stored = prefs.getString(KEY_LAST_METHOD, null)
        val method = stored?.let { PaymentMethod.fromApi(it) }
        if (method != null && method in enabledMethods) return method
        if (PaymentMethod.CASH in enabledMethods) return PaymentMethod.CASH
        return enabledMethods.firstOrNull() ?: PaymentMethod.CASH
    }

    fun enabledMethods(): List<PaymentMethod> {
        // Both a missing key and a stored set with no selectable match give the defaults, while
        // loadEnabledMethods returns an empty list in the second case.
        val values = prefs.getStringSet(KEY_ENABLED_METHODS, null) ?: return defaultMethods
        return selectableMethods
            .filter { it.apiValue in values }
            .ifEmpty { defaultMethods }
    }

    /** The enabled methods last saved, or null when none were ever saved. */
    fun loadEnabledMethods(): List<PaymentMethod>? =
        prefs.getStringSet(KEY_ENABLED_METHODS, null)?.let { values -> selectableMethods.filter { it.apiValue in values } }

    fun saveEnabledMethods(methods: Collection<PaymentMethod>) {
        // An empty collection is ignored, so this method never stores an empty set.
        if (methods.isEmpty()) return
        prefs.edit()
            .putStringSet(KEY_ENABLED_METHODS, methods.map { it.apiValue }.toSet())
            .apply()
    }

    /**
     * 仅启用 apiValue 在给定列表中的可选支付方式；列表为空或无匹配时不变。
     */
    fun enableOnly(methods: List<String>?) {
        if (methods == null) return
        val allowed = selectableMethods.filter { it.apiValue in methods }
        if (allowed.isEmpty()) return
        saveEnabledMethods(allowed)
    }

    fun setAlipayMerchantStatus(status: String, merchantName: String) {
        prefs.edit()
            .putString(KEY_ALIPAY_MERCHANT_STATUS, status)
            .putString(KEY_ALIPAY_MERCHANT_NAME, merchantName)
            .apply()
    }

    fun setWxpayMerchantStatus(status: String, merchantName: String, subMchId: String) {
        prefs.edit()
            .putString(KEY_WXPAY_MERCHANT_STATUS, status)
            .putString(KEY_WXPAY_MERCHANT_NAME, merchantName)
            .putString(KEY_WXPAY_SUB_MCH_ID, subMchId)
            .apply()
    }

    private companion object {
        const val PREFS_NAME = "payment_method_prefs"
        const val KEY_ENABLED_METHODS = "enabled_methods"
        const val KEY_LAST_METHOD = "last_checkout_method"
        const val KEY_ALIPAY_MERCHANT_STATUS = "alipay_merchant_status"
        const val KEY_ALIPAY_MERCHANT_NAME = "alipay_merchant_name"
        const val KEY_WXPAY_MERCHANT_STATUS = "wxpay_merchant_status"
        const val KEY_WXPAY_MERCHANT_NAME = "wxpay_merchant_name"
        const val KEY_WXPAY_SUB_MCH_ID = "wxpay_sub_mch_id"
    }
}
