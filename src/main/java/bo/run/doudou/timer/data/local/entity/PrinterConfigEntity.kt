/*
 * Defines the Room table printer_config, which holds the printer type, paper width and connection
 * details. The Bluetooth, USB and host/port fields are nullable, so a row may leave any of them
 * null. The defaultValue on density and qrModuleSize sets the SQL column defaults to 1 and 6.
 */
package bo.run.doudou.timer.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import bo.run.doudou.timer.domain.model.PrinterType

/** 单例打印机配置。 */
@Entity(tableName = "printer_config")
data class PrinterConfigEntity(
    @PrimaryKey val id: String, // 取固定值 SINGLETON_ID
    val type: PrinterType,
    val paperWidth: Int,
    val bluetoothMac: String?,
    val bluetoothName: String?,
    val usbVendorId: Int?,
    val usbProductId: Int?,
    val host: String?,
    val port: Int?,
    @ColumnInfo(defaultValue = "1") val density: Int = 1,   // 默认 1
    @ColumnInfo(defaultValue = "6") val qrModuleSize: Int = 6,  // 默认 6
    /** 蓝牙设备信息，可空。 */
    val bluetoothDeviceInfo: String? = null,
) {
    /**
     * Every row written with this id targets the same primary key, so the table holds at most one
     * such row.
     */
    companion object { const val SINGLETON_ID = "local_printer" }
}
