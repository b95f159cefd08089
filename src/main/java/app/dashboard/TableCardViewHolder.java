package app.dashboard;

import bo.run.doudou.timer.databinding.ItemTableCardBinding;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder for a table card. The binding's root view becomes the item view, and the adapter is
 * kept for callbacks.
 */
public final class TableCardViewHolder extends RecyclerView.ViewHolder {

    public final TableCardAdapter adapter;

    public final ItemTableCardBinding binding;


    public TableCardViewHolder(TableCardAdapter spannableSequence, ItemTableCardBinding llayoutmanageritem) {
        super(llayoutmanageritem.rootView);
        this.adapter = spannableSequence;
        this.binding = llayoutmanageritem;
    }
}
