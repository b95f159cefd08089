/*
 * Holds one table card row for TableCardAdapter: the inflated ItemTableCardBinding and the adapter
 * that owns the row.
 */
package app.dashboard;

import bo.run.doudou.timer.databinding.ItemTableCardBinding;
import com.google.crypto.tink.shaded.protobuf.t0_2;

import androidx.recyclerview.widget.RecyclerView;

public final class TableCardViewHolder extends RecyclerView.ViewHolder {

    public final TableCardAdapter adapter;

    public final ItemTableCardBinding binding;


    public TableCardViewHolder(TableCardAdapter spannableSequence, ItemTableCardBinding llayoutmanageritem) {
        // The binding's rootView becomes this holder's itemView, whose context onClickAlert uses.
        super(llayoutmanageritem.rootView);
        this.adapter = spannableSequence;
        this.binding = llayoutmanageritem;
    }

    /** A tap on the card's alert icon shows the alert text. */
    public void onClickAlert(String alertText) {
        t0_2.K(itemView.getContext(), alertText);
    }
}
