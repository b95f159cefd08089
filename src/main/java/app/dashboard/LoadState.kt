package app.dashboard

/**
 * Whether the last server check reached the server: UNKNOWN until the first check ends.
 */
enum class LoadState {
    UNKNOWN,
    CONNECTED,
    FAILED,
}
