/*
 * On any fragment result carrying an orderId string, opens the order detail screen with that id;
 * the request key is ignored and a result without the id does nothing.
 */
package app.dashboard

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import bo.run.doudou.timer.R
import bo.run.doudou.timer.ui.dashboard.DashboardFragment
import androidx.fragment.app.FragmentResultListener

class OrderResultListener(
  val fragment: DashboardFragment
) : FragmentResultListener {

  override fun onFragmentResult(
    requestKey: String,
    result: Bundle
  ) {
    result.getString("orderId")?.let {
      fragment.findNavController().navigate(
        R.id.orderDetailFragment,
        bundleOf("orderId" to it),
        null
      )
    }
  }
}
