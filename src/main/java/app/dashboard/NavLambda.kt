/*
 * Supplies navigation option lambdas: NAV_OPTIONS makes the destination single-top and pops the
 * back stack down to the dashboard, keeping the dashboard itself because POP_UP_TO leaves
 * inclusive false.
 */
package app.dashboard

import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import bo.run.doudou.timer.R
import kotlin.jvm.internal.Lambda

class NavLambda(
  i: Int,
  val kind: Int
) : Lambda<Unit>(i), (Any?) -> Unit {

  override fun invoke(p1: Any?) {
    when (kind) {
      0 -> {
        val p = p1 as PopUpToBuilder
        p.inclusive = false
      }

      else -> {
        val p = p1 as NavOptionsBuilder
        p.apply {
          launchSingleTop = true
          p.popUpTo(R.id.dashboardFragment, POP_UP_TO)
        }
      }
    }
  }

  companion object {
    val POP_UP_TO = NavLambda(1, 0)
    val NAV_OPTIONS = NavLambda(1, 1)
  }
}
