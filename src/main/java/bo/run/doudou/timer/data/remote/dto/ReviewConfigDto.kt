/*
 * Holds a store's review settings, and every field has a default, so it can be built with no
 * arguments.
 */
package bo.run.doudou.timer.data.remote.dto

data class ReviewConfigDto(
    val storeId: String? = null,
    val enabled: Boolean = true,
    val publicToken: String? = null,
    val shopName: String = "",
    val projects: List<ReviewProjectDto> = emptyList(),
    val defaultTone: String = "casual",
    val minLength: Int = 30,
    val maxLength: Int = 80,
    val variantCount: Int = 3,
    val createdAt: String? = null,
    val updatedAt: String? = null,
)
