/*
 * Display data for one manageable row; edit and delete buttons default to visible.
 */
package app.ui

data class ManageRow(
    val id: String,
    val title: String,
    val subtitle: String,
    val enabled: Boolean,
    val showEdit: Boolean = true,
    val showDelete: Boolean = true,
)
