package app.dashboard

// Id predicate shared by three lambdas: notices (0), plain ids (1) and pairs keyed by id (any other).
class NoticeIdMatcher(
    private val id: String,
    private val kind: Int,
) : (Any?) -> Boolean {
    /**
     * kind selects the cast. A value of another type throws ClassCastException.
     */
    override fun invoke(value: Any?): Boolean = when (kind) {
        0 -> (value as DashboardNotice).noticeId == id
        1 -> (value as String?) == id
        else -> (value as Pair<*, *>).first == id
    }
}
