/*
 * Bundles the charge items on offer with the current package's name, subtitle, overtime periods
 * and free minutes.
 */
package app.order

import bo.run.doudou.timer.domain.model.ChargeItem

data class ChangePackageOptions(
  val items: List<ChargeItem> = emptyList(),
  val currentPackageName: String = "",
  val currentSubtitle: String? = null,
  val currentOvertimePeriods: Int = 0,
  val freeMinutes: Int = 0,
)
