/*
 * Looks up the five text views of an order list row once, by view id, so binding code can reuse
 * them. Because of the non-null assertions, a missing id fails when the holder is constructed.
 */
package app.order

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bo.run.doudou.timer.R

class OrderLineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val tableNameText: TextView = itemView.findViewById<TextView>(R.id.titleView)!!
    val packageNameText: TextView = itemView.findViewById<TextView>(R.id.subtitleView)!!
    val amountText: TextView = itemView.findViewById<TextView>(R.id.amountView)!!
    val statusText: TextView = itemView.findViewById<TextView>(R.id.labelView)!!
    val timeText: TextView = itemView.findViewById<TextView>(R.id.noteView)!!
}
