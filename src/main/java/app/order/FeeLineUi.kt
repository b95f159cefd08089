/*
 * Holds one fee row's display text, adjustment id, line kind and deletability.
 */
package app.order

data class FeeLineUi(
    val title: String,
    val trailing: String,
    val adjustmentItemId: String?,
    val kind: ChargeLineKind,
    val cannotDelete: Boolean
)
