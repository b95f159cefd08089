/*
 * Holds one table card's title and status views, looked up once when the holder is created; a
 * missing id throws at once.
 */
package app.order

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bo.run.doudou.timer.R

class TableViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val titleView: TextView = view.findViewById(R.id.title_textView)!!
    val statusView: TextView = view.findViewById(R.id.status_textView)!!
}
