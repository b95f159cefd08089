package app.checkout

import androidx.recyclerview.widget.RecyclerView
import bo.run.doudou.timer.databinding.ItemQuickPaymentMethodBinding

/** One payment-method button row; keeps its adapter so a tap can reach the adapter's callbacks. */
class PaymentMethodViewHolder(
    val adapter: PaymentMethodAdapter,
    val binding: ItemQuickPaymentMethodBinding
) : RecyclerView.ViewHolder(binding.rootLayout)
