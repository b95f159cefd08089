package app.billing.mapping

/** Function that always returns null. */
internal object NullProvider : () -> Any? {
    /**
     * Holds no state, so every call returns null.
     */
    override fun invoke(): Any? = null
}
