package app.catalog

/** One row of a catalog list and the item it shows; the row comparators order rows by the item's name, code or count. */
class CatalogRow(val item: Item) {
    class Item(val name: String, val code: String, val count: Int)
}
