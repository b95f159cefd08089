/*
 * Keeps a row's view binding in a RecyclerView holder whose item view is that binding's root view.
 */
package app.printer;

import androidx.recyclerview.widget.RecyclerView;
import bo.run.doudou.timer.databinding.ItemBluetoothDeviceBinding;

public final class BluetoothDeviceViewHolder extends RecyclerView.ViewHolder {

    public final ItemBluetoothDeviceBinding binding;

    public BluetoothDeviceViewHolder(ItemBluetoothDeviceBinding binding) {
        super(binding.rootView);
        this.binding = binding;
    }
}
