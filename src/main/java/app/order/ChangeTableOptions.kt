/*
 * The tables to offer for a table change, plus the ids already occupied.
 */
package app.order

import bo.run.doudou.timer.domain.model.Table

data class ChangeTableOptions(
  val tables: List<Table>,
  val occupiedTableIds: Set<String>,
)
