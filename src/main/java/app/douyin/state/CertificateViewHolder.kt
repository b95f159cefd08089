package app.douyin.state

import androidx.recyclerview.widget.RecyclerView
import bo.run.doudou.timer.databinding.ItemDouyinCertificateBinding

/** Row of a Douyin certificate. */
class CertificateViewHolder(val binding: ItemDouyinCertificateBinding) : RecyclerView.ViewHolder(binding.rootLayout)
