package bo.run.doudou.timer.data.remote.dto

/**
 * store and subscription have no defaults, so they are required; the other optional fields may be
 * absent.
 */
data class LoginResponse(
    val accessToken: String,
    val refreshToken: String,
    val accessExpiresAt: String? = null,
    val user: UserSummaryDto? = null,
    val organizations: List<OrganizationSummaryDto>? = null,
    val defaultStoreId: String? = null,
    val store: StoreDto,
    val subscription: SubscriptionDto,
    // Whether this login created a new account; false when the field is omitted.
    val isNewlyRegistered: Boolean = false,
)
