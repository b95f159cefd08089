/*
 * Holds a paged package grid view next to the linear layout that RecyclerView recycles as this
 * item's view, so binders reach the grid directly.
 */
package app.ui;

import android.widget.LinearLayout;

import bo.run.doudou.timer.ui.common.PagedPackageGridView;

import androidx.recyclerview.widget.RecyclerView;

public final class PackageGridViewHolder extends RecyclerView.ViewHolder {
    public final PagedPackageGridView gridView;
    public final LinearLayout container;

    public PackageGridViewHolder(PagedPackageGridView pagedPackageGridView, LinearLayout linearLayout) {
        super(linearLayout);
        this.gridView = pagedPackageGridView;
        this.container = linearLayout;
    }
}
