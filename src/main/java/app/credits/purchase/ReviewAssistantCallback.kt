/*
 * Function object whose kind picks the result: 0 runs the view model's loadData, and any other
 * value returns AppUtils.createViewModelFactory(fragment).
 */
package app.credits.purchase

import com.google.crypto.tink.shaded.protobuf.AppUtils
import bo.run.doudou.timer.ui.discover.ReviewAssistantFragment

class ReviewAssistantCallback(private val fragment: ReviewAssistantFragment, private val kind: Int) : () -> Any {
  override fun invoke(): Any {
    return when (kind) {
      0 -> fragment.viewModel.loadData()
      else -> AppUtils.createViewModelFactory(fragment)
    }
  }
}
