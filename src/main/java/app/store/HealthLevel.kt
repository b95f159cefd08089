package app.store

/** How close an active subscription is to its end: over 7 days, within 7 days, within 3 days. */
enum class HealthLevel { Healthy, Warning7, Critical3 }
