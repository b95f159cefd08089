package app.bill.collect

/**
 * The ids of the orders picked for the merged bill, in board order. The selection screen fills it
 * before it opens the bill, because the bill screen gets no arguments.
 */
object MergedCheckoutSession {
    var orderIds: List<String> = emptyList()
}
