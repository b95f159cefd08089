package app.dashboard

/**
 * What a dashboard notice is about. The notice click handler (ClickDispatcher kind 14) picks the
 * action by ordinal: 0 opens the server message's target, 1 retries the sync, 2 lists the
 * overnight orders, 3 opens the subscription page.
 */
enum class NoticeKind {
    SERVER,
    SYNC_FAILURE,
    OVERNIGHT,
    FREE_PLAN,
}
