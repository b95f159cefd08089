package app.auth

/** Outcome of AuthRepository.refreshSession. */
enum class RefreshResult { NOT_NEEDED, REFRESHED, FAILED, AUTHENTICATION_EXPIRED }
