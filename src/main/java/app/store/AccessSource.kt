package app.store

/**
 * What raised a session check: the app asking itself (ACCESS_REQUEST), or the server refusing a
 * token on a refresh call (REFRESH_REQUEST).
 */
enum class AccessSource { ACCESS_REQUEST, REFRESH_REQUEST }
