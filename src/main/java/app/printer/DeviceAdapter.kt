/*
 * Shows BLE scan rows with the device name, an RSSI signal icon and a status line built from the
 * probe state and optional info summary. Only PRINTER and NOT_PRINTER rows are selectable, and
 * none while busy. Disabled rows are drawn at half opacity, and RowClickListener ignores their
 * clicks. busy is read only in onBindViewHolder, so a change affects only rows bound afterwards.
 */
package app.printer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.DiffCallback
import bo.run.doudou.timer.R
import bo.run.doudou.timer.databinding.ItemBluetoothDeviceBinding

class DeviceAdapter(val onSelect: (BleScanRow) -> Unit) : ListAdapter<BleScanRow, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

	var busy: Boolean = false

	public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val b = ItemBluetoothDeviceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
		return BluetoothDeviceViewHolder(b)
	}

	public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		val b = (holder as BluetoothDeviceViewHolder).binding
		val row = getItem(position)
		b.addressText.text = row.device.name
		val rssi = row.device.rssi
		// Signal strength icon by RSSI
		b.imageView2.setImageResource(
			if (rssi >= -55) R.drawable.wave_3 else if (rssi >= -68) R.drawable.wave_2 else if (rssi >= -80) R.drawable.wave_1 else R.drawable.wave_0
		)
		// Empty when there is no info or its summary is blank, so the status line leaves out the
		// info part.
		val info = row.info?.summary() ?: ""
		val probe = row.probe
		when (probe) {
			PrinterStatus.PROBING -> {
				b.nameText.visibility = View.VISIBLE
				b.nameText.text = "信号 $rssi dBm · 探测中 · 暂不可选"
				b.imageView1.visibility = View.INVISIBLE
			}
			PrinterStatus.PRINTER -> {
				b.nameText.visibility = View.VISIBLE
				b.nameText.text = if (info.isBlank()) "信号 $rssi dBm · 可选择" else "信号 $rssi dBm · $info · 可选择"
				b.imageView1.visibility = View.VISIBLE
			}
			PrinterStatus.NOT_PRINTER -> {
				b.nameText.visibility = View.VISIBLE
				b.nameText.text = if (info.isBlank()) "信号 $rssi dBm · 未确认打印服务 · 可尝试选择" else "信号 $rssi dBm · $info · 可尝试选择"
				b.imageView1.visibility = View.INVISIBLE
			}
			else -> {
				b.nameText.visibility = View.VISIBLE
				b.nameText.text = "信号 $rssi dBm · 等待探测 · 暂不可选"
				b.imageView1.visibility = View.INVISIBLE
			}
		}
		val selectable = probe == PrinterStatus.PRINTER || probe == PrinterStatus.NOT_PRINTER
		val enabled = selectable && !busy
		val root = b.rootView
		root.isEnabled = enabled
		root.isClickable = enabled
		root.alpha = if (enabled) 1.0f else 0.5f
		// The listener captures enabled at bind time instead of reading the view state when
		// clicked.
		root.setOnClickListener(RowClickListener(enabled, this, row))
	}


	companion object {
		val DIFF_CALLBACK = DiffCallback<BleScanRow>(6)
	}
}
