package app.dashboard

/**
 * An alert about syncing or the network that the dashboard can hold next to its board state.
 */
class SyncAlert
