/*
 * Touch listener for the settings ScrollView that detects a downward pull from the top and then
 * reveals the diagnostics group. ACTION_DOWN stores the start y in fragment.scale, but only when
 * the view is at the top and the panel is not yet shown. ACTION_MOVE compares the drag distance
 * with FlagThreshold, and UP or CANCEL drop the stored start. fragment.flag latches the panel
 * open, so it expands only once. Every branch returns false, so the ScrollView still handles its
 * own scrolling.
 */
package app.printer

import android.view.MotionEvent
import android.view.View
import android.widget.ScrollView
import bo.run.doudou.timer.databinding.FragmentSettingsBinding
import bo.run.doudou.timer.ui.settings.SettingsFragment

class PullToRefreshListener(
    private val fragment: SettingsFragment,
    private val FlagThreshold: Float,
    private val binding: FragmentSettingsBinding
) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val scroll = v as ScrollView
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                fragment.scale = if (!fragment.flag && scroll.scrollY == 0) event.y else null
                return false
            }
            // With a threshold of 120 and a down at y=300, a move to y=420 expands the panel,
            // while a move to y=419 does not.
            MotionEvent.ACTION_MOVE -> {
                val s = fragment.scale
                // 在顶部下拉超过阈值时展开诊断信息
                if (!fragment.flag && scroll.scrollY == 0 && s != null && event.y - s >= FlagThreshold) {
                    fragment.flag = true
                    fragment.scale = null
                    val group = binding.diagnosticsGroup
                    group.rootView.visibility = View.VISIBLE
                    group.labelText.text = fragment.viewModel.packageName
                    group.statusText.text = fragment.viewModel.versionName
                    group.titleText.text = fragment.viewModel.apiBaseUrl
                    group.detailText.text = fragment.viewModel.getPhoneOrDefault()
                    fragment.viewModel.refreshSubscriptionIfNeeded()
                }
                return false
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                fragment.scale = null
                return false
            }
            else -> return false
        }
    }
}
