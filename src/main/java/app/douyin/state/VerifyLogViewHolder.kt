package app.douyin.state

import androidx.recyclerview.widget.RecyclerView
import bo.run.doudou.timer.databinding.ItemVerifyLogBinding

/** Row of a Douyin or Meituan verify log. */
class VerifyLogViewHolder(val binding: ItemVerifyLogBinding) : RecyclerView.ViewHolder(binding.rootView)
