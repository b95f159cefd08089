package app.billing.mapping

// Returns its argument unchanged.
internal object IdentityFunction : (Any?) -> Any? {
    /**
     * Null input returns null; any other value comes back as the same reference.
     */
    override fun invoke(p1: Any?): Any? = p1
}
