/*
 * Collects review events only while the fragment's view is STARTED, and restarts collection after
 * each stop and start.
 */
package app.credits.purchase

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import bo.run.doudou.timer.ui.discover.ReviewConfigEditFragment

/** 在视图生命周期内重复执行审核配置的收集块 */
suspend fun ReviewConfigEditFragment.repeatReviewOnLifecycle() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { collectReviewState() }
}
