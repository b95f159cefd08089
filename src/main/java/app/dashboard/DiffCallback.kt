/*
 * One DiffUtil item callback serves seven list item types chosen by kind; contents compare by full
 * equality and identity compares by each type's key.
 */
package app.dashboard

import bo.run.doudou.timer.data.remote.dto.DouyinVerifyLogDto
import bo.run.doudou.timer.data.remote.dto.MeituanVerifyLogDto
import bo.run.doudou.timer.domain.model.Order
import androidx.recyclerview.widget.DiffUtil
import app.douyin.state.DouyinCertificateSelection as CertificateSelection
import app.order.FeeLineUi
import app.printer.BleScanRow

// kind selects which item type this callback compares.
class DiffCallback<T : Any>(val kind: Int) :
  DiffUtil.ItemCallback<T>() {
  /**
   * A kind that doesn't match the real item type throws ClassCastException from the cast.
   */
  override fun areContentsTheSame(
    oldItem: T,
    newItem: T,
  ): Boolean = when (kind) {
    0 -> oldItem as TableCard == newItem as TableCard
    1 -> oldItem as CertificateSelection == newItem as CertificateSelection
    2 -> oldItem as DouyinVerifyLogDto == newItem as DouyinVerifyLogDto
    3 -> oldItem as MeituanVerifyLogDto == newItem as MeituanVerifyLogDto
    4 -> oldItem as FeeLineUi == newItem as FeeLineUi
    5 -> oldItem as Order == newItem as Order
    else -> oldItem as BleScanRow == newItem as BleScanRow
  }

  override fun areItemsTheSame(
    oldItem: T,
    newItem: T,
  ): Boolean = when (kind) {
    0 -> (oldItem as TableCard).tableId == (newItem as TableCard).tableId
    // Certificate selections are keyed by the nested certificate's id, so a changed selection
    // still counts as the same item.
    1 -> (oldItem as CertificateSelection).certificate.certificateId ==
      (newItem as CertificateSelection).certificate.certificateId
    2 -> (oldItem as DouyinVerifyLogDto).id == (newItem as DouyinVerifyLogDto).id
    3 -> (oldItem as MeituanVerifyLogDto).id == (newItem as MeituanVerifyLogDto).id
    // Fee lines have no key, so any changed field makes DiffUtil treat the line as removed and
    // reinserted rather than updated.
    4 -> oldItem as FeeLineUi == newItem as FeeLineUi
    5 -> (oldItem as Order).id == (newItem as Order).id
    else -> (oldItem as BleScanRow).device.address == (newItem as BleScanRow).device.address
  }
}
