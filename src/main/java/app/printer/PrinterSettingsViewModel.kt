/*
 * Holds the printer settings state: the stored printer config and the store profile, both shared
 * from repository flows, plus a message flow and a status flow that the save and test helpers
 * write into. savePrinterSettings hands its arguments to SavePrinterConfigJob positionally in a
 * different order, so printerId becomes the job's Bluetooth address, printerName its device name,
 * textSizeColumns its copy count and printerAddress its charset name.
 */
package app.printer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.EventRepository
import app.auth.PrinterConfigRepository
import app.auth.StoreRepository
import bo.run.doudou.timer.data.local.entity.PrinterConfigEntity
import bo.run.doudou.timer.domain.model.PrinterType
import bo.run.doudou.timer.domain.model.Store
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.stateIn

class PrinterSettingsViewModel(
    val printerRepository: PrinterConfigRepository,
    val storeRepository: StoreRepository,
    val eventRepository: EventRepository
) : ViewModel() {
    /**
     * Stays active for 5 seconds after the last collector leaves, so a quick resubscribe reuses
     * the upstream; it reads null until the DAO first emits.
     */
    val printerState: StateFlow<PrinterConfigEntity?> = printerRepository.printerConfigDao.observe().stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5_000),
        null
    )

    /**
     * Null stores are dropped, so collectors see Store.empty() until a real store arrives, then
     * keep the last non-null one.
     */
    val storeState: StateFlow<Store> = storeRepository.observeStore().filterNotNull().stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5_000),
        Store.empty()
    )
    /**
     * Carries message text for the user, written by PrinterConnectionTester and
     * SavePrinterConfigJob.
     */
    val mutablePrinterConfig: MutableStateFlow<String?> = MutableStateFlow(null)
    val printerConfig: StateFlow<String?> = mutablePrinterConfig.asStateFlow()

    val mutableStatus: MutableStateFlow<PrinterStatus> = MutableStateFlow(PrinterStatus.IDLE)
    val status: StateFlow<PrinterStatus> = mutableStatus.asStateFlow()

    suspend fun savePrinterConfig(printerId: String, printerName: String, printerAddress: String?, paperWidth: Int, textSize: Int): Boolean {
        // Returns true only if both the upsert and the tracking call finish without throwing;
        // tracking is skipped when the upsert throws. The id is trimmed and uppercased, so " ab:cd
        // " is stored as "AB:CD".
        return runCatching {
            printerRepository.printerConfigDao.upsert(PrinterConfigEntity("local_printer", PrinterType.BLUETOOTH_ESC_POS, paperWidth, printerId.trim().uppercase(), printerName, null, null, null, null, 1, textSize, printerAddress))
            eventRepository.track(mapOf(Pair("printerType", PrinterType.BLUETOOTH_ESC_POS.apiValue)), "config_printer_edit")
        }.isSuccess
    }

    /**
     * The screen's save action: the print options go into the store, the chosen printer (if any)
     * into the printer config; the outcome comes back as the message.
     */
    suspend fun savePrinterSettings(printerId: String, printerName: String?, printerAddress: String?, paperWidth: Int, textSizeColumns: Int, autoPrintDishName: Boolean, autoPrintModifierName: Boolean, autoPrintTaste: Boolean, autoPrintWeightCondiments: Boolean, autoPrintDishQuantity: Boolean, autoPrintDishUnitPrice: Boolean, autoPrintDishWeight: Boolean, pagePrintRemark: Boolean, printerPrintRemark: Boolean) =
        SavePrinterConfigJob(this, paperWidth, autoPrintDishUnitPrice, autoPrintDishQuantity, autoPrintWeightCondiments, autoPrintDishWeight, pagePrintRemark, printerPrintRemark, autoPrintTaste, autoPrintModifierName, autoPrintDishName, printerId, printerName, textSizeColumns, printerAddress)()
}
