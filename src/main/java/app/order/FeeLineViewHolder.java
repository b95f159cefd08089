/*
 * Row holder for a fee line list: the binding's root layout becomes the item view, and the owning
 * adapter and the binding are kept in final fields.
 */
package app.order;

import bo.run.doudou.timer.databinding.ItemFeeLineBinding;

public final class FeeLineViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final FeeLineAdapter adapter;
    public final ItemFeeLineBinding binding;

    public FeeLineViewHolder(FeeLineAdapter feeLineAdapter, ItemFeeLineBinding itemFeeLineBinding) {
        super(itemFeeLineBinding.rootLayout);
        this.adapter = feeLineAdapter;
        this.binding = itemFeeLineBinding;
    }
}
