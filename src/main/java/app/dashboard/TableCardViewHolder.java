package app.dashboard;

import bo.run.doudou.timer.databinding.ItemTableCardBinding;

import app.compat.RecyclerHolder;

/**
 * Row holder for a table card. The binding's root view becomes the item view, and the adapter is
 * kept for callbacks.
 */
public final class TableCardViewHolder extends RecyclerHolder {

    public final TableCardAdapter adapter;

    public final ItemTableCardBinding binding;


    public TableCardViewHolder(TableCardAdapter spannableSequence, ItemTableCardBinding llayoutmanageritem) {
        super(llayoutmanageritem.rootView);
        this.adapter = spannableSequence;
        this.binding = llayoutmanageritem;
    }
}
