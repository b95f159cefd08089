/*
 * Holds a list of mall packages with payment and renewal flags; every field has a default for when
 * it is absent.
 */
package bo.run.doudou.timer.data.remote.dto

data class MallPackagesDto(
    val wxpayEnabled: Boolean = false,
    val entrustEnabled: Boolean = false,
    val autoRenewChannel: String? = null,
    val items: List<MallPackageDto> = emptyList(),
)
