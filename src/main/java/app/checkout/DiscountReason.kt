package app.checkout

/** Preset reasons offered in the discount sheet's reason field; free text is still allowed. */
enum class DiscountReason(val label: String) {
    GROUPBUY_GAP("团购差额"),
    MANUAL("手动调整"),
}
