package app.douyin.state

import com.google.android.material.tabs.TabLayout

/**
 * Passes the position of each newly selected tab to onSelected. Unselecting and reselecting a tab
 * do nothing.
 */
class TabSelectionListener(private val onSelected: (Int) -> Unit) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        onSelected(tab.position)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
