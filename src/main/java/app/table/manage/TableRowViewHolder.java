package app.table.manage;

import app.ui.ManageRowAdapter;
import bo.run.doudou.timer.databinding.ItemManageRowBinding;

import androidx.recyclerview.widget.RecyclerView;

/** Holder for a table row of ManageRowAdapter (mode 1); same row layout as ManageRowViewHolder. */
public final class TableRowViewHolder extends RecyclerView.ViewHolder {
    public final ManageRowAdapter adapter;
    public final ItemManageRowBinding binding;

    public TableRowViewHolder(ManageRowAdapter adapter, ItemManageRowBinding itemManageRowBinding) {
        super(itemManageRowBinding.rootLayout);
        this.adapter = adapter;
        this.binding = itemManageRowBinding;
    }
}
