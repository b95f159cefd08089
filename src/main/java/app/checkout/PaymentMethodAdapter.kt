/*
 * Shows payment methods as a list of buttons with at most one highlighted method. Binding picks
 * the icon, colors and label from the method and from whether it equals the selected one.
 * setSelectedMethod changes the selection and rebinds only the old and new rows. Clicks go to a
 * ClickDispatcher built with this adapter and the method.
 */
package app.checkout

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import app.bill.collect.ClickDispatcher
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import bo.run.doudou.timer.databinding.ItemQuickPaymentMethodBinding
import bo.run.doudou.timer.domain.model.PaymentMethod
import com.google.crypto.tink.shaded.protobuf.h0_2
import com.google.crypto.tink.shaded.protobuf.u0_2

class PaymentMethodAdapter(
    val methods: List<PaymentMethod>,
    val onMethodSelected: Function1<PaymentMethod, Any>,
    val onMethodInfo: Function1<PaymentMethod, Any>,
    val onMethodSettle: Function1<PaymentMethod, Any>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays null until setSelectedMethod is first called, so no row is highlighted at start.
     */
    private var selectedMethod: PaymentMethod? = null

    init {
        setHasStableIds(true)
    }

    override
    fun getItemCount(): Int {
        return methods.size
    }

    override
    fun getItemId(position: Int): Long {
        // The enum ordinal is the stable ID, so IDs are unique only while each method appears once
        // in methods.
        return methods[position].ordinal.toLong()
    }

    override
    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemQuickPaymentMethodBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PaymentMethodViewHolder(this, binding)
    }

    override
    fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as PaymentMethodViewHolder
        val method = methods[position]
        val adapter = viewHolder.adapter
        val isSelected = method == adapter.selectedMethod
        val itemBinding = holder.binding
        val context = itemBinding.payButton.context
        itemBinding.payButton.setText(method.entryDisplayName)
        val iconRes = h0_2.d(method)
        // When h0_2.d gives no icon, u0_2.O supplies one. Only that fallback icon is tinted below;
        // an icon from h0_2.d gets a null tint.
        itemBinding.payButton.setIconResource(iconRes ?: u0_2.O(method))
        itemBinding.payButton.setIconTint(
            if (iconRes != null) null else ColorStateList.valueOf(
                ContextCompat.getColor(
                    context,
                    if (isSelected) 2131034149 else 2131034928
                )
            )
        )
        itemBinding.payButton.setBackgroundTintList(
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    context,
                    if (isSelected) 2131034150 else 2131034921
                )
            )
        )
        itemBinding.payButton.setStrokeColor(
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    context,
                    if (isSelected) 2131034149 else 2131034225
                )
            )
        )
        // When selected, text, stroke and fallback icon share one color; when unselected, text and
        // icon share a color and the stroke uses another.
        itemBinding.payButton.setTextColor(ContextCompat.getColor(context, if (isSelected) 2131034149 else 2131034928))
        h0_2.b(itemBinding.labelText, method.settlementKind, true)
        val button = itemBinding.payButton
        // Screen readers hear the display name and the settlement kind, joined by a full-width
        // comma.
        button.setContentDescription(method.entryDisplayName + "\uFF0C" + method.settlementKind.displayName)
        itemBinding.payButton.setOnClickListener(ClickDispatcher(viewHolder.adapter, 3, method))
    }

    fun setSelectedMethod(method: PaymentMethod) {
        val previous = this.selectedMethod
        // Reselecting the current method returns before any redraw.
        if (previous == method) {
            return
        }
        // For example, moving from index 0 to 2 rebinds rows 0 and 2. A previous or new method
        // that is missing from the list (index -1) is skipped.
        val previousIndex = if (previous == null) -1 else methods.indexOf(previous)
        this.selectedMethod = method
        if (previousIndex >= 0) {
            notifyItemRangeChanged(previousIndex, 1)
        }
        val newIndex = methods.indexOf(method)
        if (newIndex >= 0) {
            notifyItemRangeChanged(newIndex, 1)
        }
    }
}
