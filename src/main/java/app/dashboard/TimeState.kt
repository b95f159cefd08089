package app.dashboard

/**
 * Which long-running state a table card's label reports.
 */
enum class TimeState {
    PAUSED,
    OVERTIME,
}
