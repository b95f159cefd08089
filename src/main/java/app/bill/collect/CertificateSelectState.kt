package app.bill.collect

/**
 * The ids of orders whose bill is being edited; the order detail hides its edit entry and checkout
 * for them and shows the edited banner instead.
 */
object CertificateSelectState {
    val editedIds: MutableSet<String> = mutableSetOf()
}
