package app.store

/**
 * Whether the signed-in store may open tables, as AuthRepository.getEntitlementState works it out
 * from the cached subscription. Only [Allowed] lets a table be opened.
 */
sealed interface EntitlementState

/** States in which the dashboard keeps polling, but more slowly. */
interface GraceState

/** States in which the dashboard stops polling until the user refreshes or signs in again. */
interface BlockedState

/** The cached subscription is fresh and neither expired nor cancelled. */
data object Allowed : EntitlementState

/** The cached subscription is fresh but expired or cancelled. */
data object Expired : EntitlementState, GraceState

/** No cached subscription, or the cache is older than the offline limit. */
data object Unverified : EntitlementState, BlockedState

/** The cached subscription could not be read. */
data object LocalDataUnavailable : EntitlementState, BlockedState

/** No sign-in token is stored. */
data object LoginStateError : EntitlementState, BlockedState
