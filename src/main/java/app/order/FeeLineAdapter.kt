/*
 * Binds fee lines into rows that show a title, trailing text and two optional action icons. Each
 * holder keeps a reference to this adapter, so its click listeners can reach the two handlers.
 */
package app.order

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.DiffCallback
import bo.run.doudou.timer.databinding.ItemFeeLineBinding

class FeeLineAdapter(
    val onAdjust: OrderDetailClickHandler?,
    val onOvertimeClick: OrderDetailClickHandler?,
) : ListAdapter<FeeLineUi, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        val DIFF_CALLBACK = DiffCallback<FeeLineUi>(4)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemFeeLineBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return FeeLineViewHolder(this, binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates FeeLineViewHolder.
        val vh = holder as FeeLineViewHolder
        val item = getItem(position)
        val b = vh.binding
        b.secondText.text = item.title
        b.firstText.text = item.trailing
        val adapter = vh.adapter
        // The adjust icon needs both an adjust handler and an item id; if either is null, the icon
        // is hidden.
        b.secondIcon.visibility = if (adapter.onAdjust != null && item.adjustmentItemId != null) View.VISIBLE else View.GONE
        b.secondIcon.setOnClickListener(ItemClickListener(adapter, item, 0))
        // The overtime icon needs three things: a non-deletable line, an overtime handler and the
        // OVERTIME kind.
        b.firstIcon.visibility = if (item.cannotDelete && adapter.onOvertimeClick != null && item.kind == ChargeLineKind.OVERTIME) View.VISIBLE else View.GONE
        b.firstIcon.setOnClickListener(ItemClickListener(adapter, item, 1))
    }
}
