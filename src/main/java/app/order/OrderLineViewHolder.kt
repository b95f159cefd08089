package app.order

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bo.run.doudou.timer.R

/**
 * Looks up each child view once, so binding does not search the tree again. The layout must
 * provide all five ids.
 */
class OrderLineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val titleView: TextView = itemView.findViewById(R.id.titleView)
    val subtitleView: TextView = itemView.findViewById(R.id.subtitleView)
    val amountView: TextView = itemView.findViewById(R.id.amountView)
    val labelView: TextView = itemView.findViewById(R.id.labelView)
    val noteView: TextView = itemView.findViewById(R.id.noteView)
}
