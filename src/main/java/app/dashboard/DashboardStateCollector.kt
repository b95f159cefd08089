/*
 * Applies values from the dashboard flows to the fragment's views, using one collector class with
 * kind picking the branch. The collection jobs pass 0 for uiState, 1 for currentNotice, 2 for
 * refreshing, 3 for planMutable and 4 for loadState, which reaches the else branch. Each branch
 * casts the value to its own type, so a kind paired with the wrong flow fails with
 * ClassCastException. The uiState and loadState branches both republish system notices, so the
 * notices follow a change in either flow.
 */
package app.dashboard

import android.content.res.ColorStateList
import android.view.View
import bo.run.doudou.timer.R
import bo.run.doudou.timer.ui.dashboard.DashboardFragment
import kotlinx.coroutines.flow.FlowCollector
import app.listeners.ClickDispatcher
import com.google.crypto.tink.shaded.protobuf.t0_2

class DashboardStateCollector(
  val fragment: DashboardFragment,
  val kind: Int
) : FlowCollector<Any?> {

  override suspend fun emit(
    p: Any?
  ) {
    when (kind) {
      0 -> {
        val s = p as DashboardUiState
        fragment.apply {
          adapter.submitList(s.cards)
          // Chips are rebuilt only when an option list differs from the one the fragment last
          // stored, so an unchanged list doesn't recreate the chip groups on every emission.
          binding?.let { binding ->
            s.statusOptions.takeIf { it != tables }?.let {
              tables = it
              populateChips(binding.leftPanel, it, viewModel::selectStatusFilter)
            }
            s.prefixOptions.takeIf { it != selectedTables }?.let {
              selectedTables = it
              populateChips(binding.rightPanel, it, viewModel::selectPrefixFilter)
            }
          }
          viewModel.publishSystemNotices(s.freeMaxTables, s.overnightOrders.size, s.isFreePlan, viewModel.loadState.value == LoadState.FAILED)
        }
      }

      1 -> {
        val n = p as DashboardNotice?
        fragment.binding?.apply {
          bannerContainer.apply {
            // A null notice hides the banner and skips all the styling below.
            visibility = if (n == null) View.GONE else View.VISIBLE
            n?.let {
              val (colorRes, bgRes, iconRes) = when (it.pillType) {
                "success" -> Triple(R.color.green, R.drawable.bg_service_status_available, R.drawable.ic_radio_box_marked)
                "error" -> Triple(R.color.accent, R.drawable.bg_service_status_error, R.drawable.ic_error_outline)
                else -> Triple(R.color.blue, R.drawable.bg_service_status_unavailable, R.drawable.ic_horn)
              }
              val color = fragment.resources.getColor(colorRes, null)
              setBackgroundResource(bgRes)
              avatarImage.apply {
                setImageResource(iconRes)
                // Error icons drop the tint so the drawable keeps its own colours; other pill
                // types tint the icon with the chosen colour.
                if (it.pillType == "error") {
                  imageTintList = null
                  clearColorFilter()
                } else {
                  clearColorFilter()
                  imageTintList = ColorStateList.valueOf(color)
                }
              }
              emptyText.apply {
                setTextColor(color)
                text = it.pillText
                // Selecting the text is what lets a marquee-ellipsized TextView scroll.
                isSelected = true
              }
              val actionText = it.actionLabel
              // A blank action label hides both the action text and its icon.
              val hasAction = !actionText.isBlank()
              iconImage.visibility = if (hasAction) View.VISIBLE else View.GONE
              countText.apply {
                visibility = if (hasAction) View.VISIBLE else View.GONE
                text = actionText
                setTextColor(color)
                iconImage.setColorFilter(color)
              }
              setOnClickListener(
                ClickDispatcher(14, fragment)
              )
            }
          }
        }
      }

      // Only a false value is acted on, ending the pull-to-refresh spinner.
      2 -> if (!(p as Boolean)) {
        fragment.binding?.refreshLayout?.isRefreshing = false
      }

      3 -> {
        val s = p as String?
        s?.let {
          t0_2.L(fragment, it)
          // Clearing the value after handling it means the next collected value is null, which the
          // let above skips.
          fragment.viewModel.planMutable.value = null
        }
      }

      else -> {
        val l = p as LoadState
        fragment.viewModel.apply {
          val s = uiState.value
          publishSystemNotices(s.freeMaxTables, s.overnightOrders.size, s.isFreePlan, l == LoadState.FAILED)
        }
      }
    }
  }
}
