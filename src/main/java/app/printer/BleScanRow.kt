package app.printer

import app.printer.ble.ScannedDevice

data class BleScanRow(
	val device: ScannedDevice,
	val probe: PrinterStatus,
	val info: BleDeviceInfo?
) {
	/**
	 * Rows end up ordered PRINTER, NOT_PRINTER, PROBING, PENDING. RSSI -50 sorts before -70
	 * because the key 50 is less than 70.
	 */
	companion object {
		// Printers first, then non-printers, then probing rows; stronger signal first within a group
		val ROW_ORDER =
			Comparator.comparing<BleScanRow, Int> { it: BleScanRow ->
				if (it.probe == PrinterStatus.PRINTER) 0 else 1
			}
				.thenComparing { it -> if (it.probe == PrinterStatus.NOT_PRINTER) 0 else 1 }
				.thenComparing { it -> if (it.probe == PrinterStatus.PROBING) 0 else 1 }
				.thenComparingInt { it -> -it.device.rssi }
	}
}
