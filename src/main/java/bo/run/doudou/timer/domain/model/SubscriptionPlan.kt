/*
 * Pairs each subscription plan with the string the API uses and a label for display.
 */
package bo.run.doudou.timer.domain.model

enum class SubscriptionPlan(
    private val wireValue: String,
    val displayName: String
) {
    FREE("free", "免费版"),
    TRIAL("trial", "试用版"),
    BASIC("basic", "门店版"),
    STORE("store", "门店版");

    // BASIC is sent to the API as STORE
    val apiValue: String
        get() = if (this == BASIC) STORE.wireValue else wireValue

    companion object {
        /**
         * BASIC's wire value parses as STORE, so parsing never yields BASIC; a null or unknown
         * value falls back to TRIAL.
         */
        fun fromApi(value: String?): SubscriptionPlan =
            if (value == BASIC.wireValue) STORE else entries.firstOrNull { it.wireValue == value } ?: TRIAL
    }
}
