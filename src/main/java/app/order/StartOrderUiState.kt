package app.order

/**
 * UI state published after a start-order attempt; all fields default to empty.
 */
data class StartOrderUiState(
    val submitting: Boolean = false,
    val error: String? = null,
    val createdOrderId: String? = null,
    val printMessage: String? = null,
)
