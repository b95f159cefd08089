/*
 * Reads the stored printer row from PrinterConfigDao and copies each field one-to-one into a
 * receipt-engine PrinterConfig.
 */
package app.auth

import bo.run.doudou.timer.data.local.dao.PrinterConfigDao
import print.receipt.PrinterConfig

/**
 * 打印设置仓库：把 Room 中的打印配置映射成 receipt 引擎的 PrinterConfig，未配置时返回 null。
 */
class PrinterConfigRepository(val printerConfigDao: PrinterConfigDao) {
    suspend fun loadConfig(): PrinterConfig? {
        // Null here means no printer has been set up, so callers get null instead of a default
        // config.
        val entity = printerConfigDao.get() ?: return null
        return PrinterConfig(
            type = entity.type,
            paperWidth = entity.paperWidth,
            bluetoothMac = entity.bluetoothMac,
            usbVendorId = entity.usbVendorId,
            usbProductId = entity.usbProductId,
            host = entity.host,
            port = entity.port,
            density = entity.density,
            qrModuleSize = entity.qrModuleSize,
            bluetoothDeviceInfo = entity.bluetoothDeviceInfo,
        )
    }
}
