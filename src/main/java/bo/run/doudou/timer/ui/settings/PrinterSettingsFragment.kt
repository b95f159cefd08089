/*
 * Runs the printer settings screen. It fills the paper-width and text-size dropdowns, wires the
 * buttons to listener objects and runs a Bluetooth LE scan dialog for picking a printer. The
 * chosen printer's id, name and address live in fields that updateSelectedPrinterText shows and
 * collectSettings bundles with the form state. A scan always goes through ensureScanReady first,
 * which checks permissions, the Bluetooth switch and, below Android 12, location services before
 * showScanDialog runs. Inside the dialog, each scan's state sits in Ref boxes and maps shared by
 * the row handler, list updater, stop button and scan job, so each sees the others' changes.
 */
package bo.run.doudou.timer.ui.settings

import action.DialogButtonListener
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.printer.ble.BleScanner
import app.printer.ble.DeviceInfoReader
import app.printer.ble.ScanFinishTask
import app.printer.ble.ScanResultCallback
import bo.run.doudou.timer.R
import bo.run.doudou.timer.databinding.DialogBluetoothScanBinding
import bo.run.doudou.timer.databinding.FragmentPrinterSettingsBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.crypto.tink.shaded.protobuf.h0_2
import com.google.crypto.tink.shaded.protobuf.t0_2
import app.ui.main.DismissCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import app.printer.BleDeviceInfo
import app.printer.printerLifecycleJob
import app.printer.ble.ScannedDevice
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.printer.DeviceAdapter
import app.printer.PrinterListCallback
import app.printer.PrinterListUpdater
import app.printer.PrinterPermissionCallback
import app.printer.PrinterRowClickHandler
import app.printer.PrinterScanJob
import app.printer.PrinterSettingsClickListener
import app.printer.PrinterSettingsLambda
import app.printer.PrinterSettingsViewModel
import app.printer.PrinterStatus
import app.printer.ScanStopClickListener

class PrinterSettingsFragment : Fragment(R.layout.fragment_printer_settings) {

    /**
     * Cleared in onDestroyView. Every helper that reads it returns early or falls back to a
     * default when it is null.
     */
    @JvmField var binding: FragmentPrinterSettingsBinding? = null
    @JvmField var locationRequested = false
    @JvmField var bluetoothRequested = false
    @JvmField var savedSettingsSnapshot: List<Any?>? = null
    val viewModel: PrinterSettingsViewModel by viewModels(factoryProducer = PrinterSettingsLambda(this, 3) as () -> ViewModelProvider.Factory)
    /**
     * Built on first access and then reused for the fragment's life. It calls requireContext, so
     * it must first be touched while the fragment is attached.
     */
    val bluetoothHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { BleScanner(requireContext()) }

    var scanDialog: AlertDialog? = null
    /**
     * A non-blank id is what marks a printer as selected in updateSelectedPrinterText. The name
     * and address are optional extras.
     */
    @JvmField var selectedPrinterId: String? = null
    @JvmField var selectedPrinterName: String? = null
    @JvmField var selectedPrinterAddress: String? = null

    /**
     * Millimetre values, shown as "58mm" and "80mm". getPaperWidth reads them back from the text
     * by prefix.
     */
    val paperWidths = listOf(58, 80)

    // Text size label to its size value
    @JvmField val textSizeOptions = listOf("小" to 2, "中" to 4, "大" to 6, "巨大" to 12)

    /**
     * Both launchers are registered while the fragment is being constructed, because the Activity
     * Result API rejects registration after the fragment has started.
     */
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), PrinterPermissionCallback(this, 0))

    val enableBluetoothLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), PrinterPermissionCallback(this, 1))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentPrinterSettingsBinding.bind(view)
        this.binding = binding
        binding.marginsGrid.columnCount = t0_2.e(this)
        binding.optionsGrid.columnCount = t0_2.e(this)

        val sizeItems = paperWidths.map { "${it}mm" }
        binding.paperSizeField.setAdapter(
            ArrayAdapter(
                requireContext(),
                android.R.layout.simple_list_item_1,
                sizeItems
            )
        )
        // Passing false stops the dropdown from filtering its list down to the preset text. 58mm
        // matches the fallback in getPaperWidth.
        binding.paperSizeField.setText("58mm", false)

        val textItems = textSizeOptions.map { it.first }
        binding.printerNameField.setAdapter(
            ArrayAdapter(
                requireContext(),
                android.R.layout.simple_list_item_1,
                textItems
            )
        )
        // "大" maps to 6, the same value getTextSizeColumns falls back to, so the preset and the
        // fallback agree.
        binding.printerNameField.setText("大", false)

        updateSelectedPrinterText()

        binding.applyButton.setOnClickListener(PrinterSettingsClickListener(this, 0))

        binding.testPrintButton.setOnClickListener(PrinterSettingsClickListener(this, 1))

        h0_2.v(this, PrinterSettingsLambda(this, 0))

        h0_2.w(this, PrinterSettingsLambda(this, 1))

        binding.resetButton.setOnClickListener(PrinterSettingsClickListener(this, 2))

        binding.printButton.setOnClickListener(PrinterSettingsClickListener(this, 3))

        // Bound to the view lifecycle, so this job is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { printerLifecycleJob(this@PrinterSettingsFragment) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismissing here runs the dismiss listener installed in showScanDialog before the binding
        // is dropped.
        scanDialog?.dismiss()
        scanDialog = null
        binding = null
    }

    /**
     * Picks one of five messages, testing in this order: scanning with probes pending, scanning,
     * probes pending, printers found, nothing found. For example, if scanning is false and the
     * statuses are PRINTER, NOT_PRINTER and PROBING, then probedCount is 2 and the third message
     * reports 2 finished.
     */
    fun updateScanStatus(
        dialogBinding: DialogBluetoothScanBinding,
        scanning: Boolean,
        statuses: LinkedHashMap<String, PrinterStatus>
    ) {
        // Only finished probes count; PROBING and any other state are left out.
        val probedCount = statuses.values.count { it == PrinterStatus.PRINTER || it == PrinterStatus.NOT_PRINTER }
        val printerCount = statuses.values.count { it == PrinterStatus.PRINTER }
        val text = if (scanning && statuses.values.any { it == PrinterStatus.PROBING }) {
            "正在扫描，同时探测强信号设备；已完成 $probedCount 台。标记可选择的设备现在即可操作。"
        } else if (scanning) {
            "正在扫描；发现强信号设备后会同时自动探测"
        } else if (statuses.values.any { it == PrinterStatus.PROBING }) {
            "扫描已完成，正在继续探测；已完成 $probedCount 台"
        } else if (printerCount > 0) {
            "探测完成：识别到 $printerCount 台热敏打印机，请点击设备后确认"
        } else {
            "探测完成：未确认打印服务，仍可手动选择设备尝试"
        }
        dialogBinding.statusTextView.text = text
    }

    /**
     * Returns null once the view is gone. Otherwise it returns 14 entries in a fixed order: the
     * three printer fields, the two dropdown texts, then nine checkbox states. Position is the
     * only key, so reordering changes the meaning of each entry.
     */
    fun collectSettings(): List<Any?>? {
        val b = binding ?: return null
        return listOf(
            selectedPrinterId,
            selectedPrinterName,
            selectedPrinterAddress,
            b.paperSizeField.text?.toString(),
            b.printerNameField.text?.toString(),
            b.collateCheckBox.isChecked,
            b.borderCheckBox.isChecked,
            b.headerCheckBox.isChecked,
            b.fitToPageCheckBox.isChecked,
            b.duplexCheckBox.isChecked,
            b.colorCheckBox.isChecked,
            b.autoPrintCheckBox.isChecked,
            b.landscapeCheckBox.isChecked,
            b.grayscaleCheckBox.isChecked
        )
    }

    fun getPaperWidth(): Int {
        val binding = binding
        val pw = binding?.paperSizeField?.text?.toString()
        // Any text that starts with "80" gives 80. Everything else, including a null binding or
        // empty text, gives 58.
        return if (pw != null && pw.startsWith("80")) 80 else 58
    }

    fun getTextSizeColumns(): Int {
        val binding = binding
        val fs = binding?.printerNameField?.text?.toString()
        // Needs an exact label match: "中" gives 4, while unknown text or a null binding gives 6.
        return textSizeOptions.firstOrNull { it.first == fs }?.second ?: 6
    }

    fun updateSelectedPrinterText() {
        val binding = binding ?: return
        val printerId = selectedPrinterId
        // A blank id counts as no selection. A blank name falls back to a generic printer label,
        // and the address is appended in full-width parentheses only when it is not blank.
        val text = if (printerId != null && !printerId.isBlank()) {
            val name = selectedPrinterName?.takeIf { !it.isBlank() } ?: "蓝牙热敏打印机"
            val address = selectedPrinterAddress?.takeIf { !it.isBlank() }
            if (address != null) "已选择：$name（$address）" else "已选择：$name"
        } else {
            getString(2131886407)
        }
        binding.statusText.text = text
    }

    /**
     * Runs the gates in order, and each failed gate returns early, so showScanDialog runs only
     * when all of them pass.
     */
    fun ensureScanReady() {
        // Android 12 and later needs BLUETOOTH_SCAN and BLUETOOTH_CONNECT; earlier versions need
        // fine location for BLE scanning.
        val requiredPermissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            arrayOf(
                android.Manifest.permission.BLUETOOTH_SCAN,
                android.Manifest.permission.BLUETOOTH_CONNECT
            )
        } else {
            arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION)
        }

        val missingPermission = requiredPermissions.any { permission ->
            ContextCompat.checkSelfPermission(
                requireContext(),
                permission
            ) != PackageManager.PERMISSION_GRANTED
        }
        // No permission request is launched from here; after the message call the method simply
        // returns.
        if (missingPermission) {
            t0_2.L(this, "需要蓝牙权限才能扫描打印机")
            return
        }

        // A null adapter counts as disabled, so it also leads to the enable request.
        val bluetoothEnabled = bluetoothHelper.adapter?.isEnabled == true
        if (!bluetoothEnabled) {
            val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            // The scan is not started here; the launcher's result callback receives the outcome.
            enableBluetoothLauncher.launch(intent)
            return
        }

        // Before Android 12, BLE scans return no results while location services are off, so that
        // switch is checked as well.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            val locationManager = requireContext().getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            // Without a location manager the check is skipped
            val locationEnabled = if (locationManager != null) {
                // isLocationEnabled exists only from API 28. On earlier versions, either the GPS
                // or the network provider being on counts as enabled.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    locationManager.isLocationEnabled
                } else {
                    locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                }
            } else true

            if (!locationEnabled) {
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle("需要打开定位服务")
                    .setMessage("当前系统版本下，蓝牙扫描需要系统「定位服务」处于开启状态（仅用于发现附近蓝牙设备，本 App 不会获取你的位置）。")
                    .setNegativeButton(2131886117, null)
                    .setPositiveButton("去开启", DialogButtonListener(5, this))
                    .show()
                return
            }
        }

        showScanDialog()
    }

    /**
     * Each call creates fresh state for one scan. The Ref boxes let the separate listener objects
     * read and write the same values, such as the scanning flag and the current job.
     */
    fun showScanDialog() {
        val dialogBinding = DialogBluetoothScanBinding.inflate(layoutInflater)
        val statuses = LinkedHashMap<String, PrinterStatus>()
        val probeResults = LinkedHashMap<String, BleDeviceInfo>()
        val probedAddresses = LinkedHashSet<String>()
        val devices = Ref.ObjectRef<List<ScannedDevice>>()
        devices.element = emptyList()
        val scanning = Ref.BooleanRef()
        scanning.element = true
        val scanJob = Ref.ObjectRef<Job?>()
        val refreshList = Ref.ObjectRef<() -> Unit>()
        val listAdapter = Ref.ObjectRef<DeviceAdapter?>()

        val dialog = MaterialAlertDialogBuilder(requireContext())
            .setTitle("选择蓝牙打印机")
            .setView(dialogBinding.rootView)
            .setNeutralButton("停止扫描", null)
            .setNegativeButton(2131886117, null)
            .create()

        scanDialog = dialog
        // The row handler gets the refreshList box before it is filled at the PrinterListUpdater
        // line, so the handler must not run it before that line has executed.
        listAdapter.element = DeviceAdapter(
            PrinterRowClickHandler(this, scanning, scanJob, statuses, refreshList, dialogBinding, dialog, listAdapter)
        )
        dialogBinding.deviceRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        dialogBinding.deviceRecyclerView.adapter = listAdapter.element
        // The scanJob box is still empty here; it receives the Job only when the scan coroutine is
        // launched below.
        dialog.setOnDismissListener(DismissCallback(this, 2, scanJob))
        refreshList.element = PrinterListUpdater(devices, listAdapter, dialogBinding, statuses, probeResults)
        // getButton returns the neutral button only after show(), which is why the stop listener
        // is attached afterwards.
        dialog.show()
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(
            ScanStopClickListener(dialogBinding, this, statuses, scanning, scanJob, refreshList)
        )

        // The application context keeps the reader independent of this fragment's lifetime.
        val deviceInfoReader = DeviceInfoReader(requireContext().applicationContext)
        scanJob.element = viewLifecycleOwner.lifecycleScope.launch(
            block = PrinterScanJob(
                devices, scanning, probedAddresses, statuses, refreshList,
                this, dialogBinding, probeResults, deviceInfoReader
            )
        )

        val scanner = bluetoothHelper
        val onDevicesUpdated = PrinterListCallback(dialogBinding, this, statuses, scanning, devices, refreshList)
        val onScanFinished = PrinterListUpdater(scanning, devices, dialogBinding, this, statuses)

        // Start a low-latency BLE scan that is stopped after 10 seconds
        val leScanner = scanner.adapter?.bluetoothLeScanner
        val started: Boolean
        // With no LE scanner, the finish callback runs at once and the method falls through to the
        // failure text.
        if (leScanner == null) {
            onScanFinished.invoke()
            started = false
        } else {
            // Results from an earlier scan are cleared, and the callbacks are set before startScan
            // so that the first results reach them.
            scanner.discovered.clear()
            scanner.onFinished = onDevicesUpdated
            scanner.onError = onScanFinished
            // An empty list is passed so the dialog shows its initial empty state before any
            // device is found.
            onDevicesUpdated.invoke(emptyList())
            val callback = ScanResultCallback(scanner)
            scanner.scanCallback = callback
            val settings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build()
            // If startScan throws, for example a SecurityException, then started is false and the
            // 10000 ms timeout is never posted.
            started = runCatching {
                leScanner.startScan(null, settings, callback)
                val timeoutTask = ScanFinishTask(scanner, 0)
                scanner.handler.postDelayed(timeoutTask, 10000L)
                scanner.timeoutRunnable = timeoutTask
                true
            }.getOrDefault(false)
        }

        // Both failure paths end here: scanning is set to false, the progress bar is hidden and
        // the retry message replaces the status text.
        if (!started) {
            scanning.element = false
            dialogBinding.scanProgressBar.visibility = View.GONE
            dialogBinding.statusTextView.text = "无法启动蓝牙扫描，请检查蓝牙权限与蓝牙开关后重试。"
        }
    }
}
