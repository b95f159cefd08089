/*
 * Pairs one manage-row binding with its adapter; the binding's root layout becomes the item view
 * RecyclerView recycles.
 */
package app.ui;

import bo.run.doudou.timer.databinding.ItemManageRowBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class ManageRowViewHolder extends RecyclerView.ViewHolder {
    public final ManageRowAdapter adapter;
    public final ItemManageRowBinding binding;

    public ManageRowViewHolder(ManageRowAdapter adapter, ItemManageRowBinding itemManageRowBinding) {
        // The root layout must already exist, since RecyclerView rejects a null item view.
        super(itemManageRowBinding.rootLayout);
        this.adapter = adapter;
        this.binding = itemManageRowBinding;
    }
}
