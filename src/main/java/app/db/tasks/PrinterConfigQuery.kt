/*
 * Runs a printer-config query on the holder's Room database and maps the first row to a
 * PrinterConfigEntity, or null when there are no rows. The mode field decides when the query is
 * released: non-zero modes release it at the end of call, and mode 0 leaves that to finalize.
 */
package app.db.tasks

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import app.db.dao.DatabaseHolder
import bo.run.doudou.timer.data.local.entity.PrinterConfigEntity
import bo.run.doudou.timer.domain.model.PrinterType
import java.util.concurrent.Callable

class PrinterConfigQuery(
    @JvmField val daoImpl: DatabaseHolder,
    @JvmField val query: RoomSQLiteQuery,
    @JvmField val mode: Int
) : Callable<PrinterConfigEntity?> {

    override fun call(): PrinterConfigEntity? {
        val cursor = androidx.room.util.query(
            daoImpl.database as RoomDatabase, query, false, null
        )
        try {
            // getColumnIndexOrThrow fails if any of the twelve columns is absent, so the query
            // must select them all; rows after the first are ignored.
            val cursor1 = getColumnIndexOrThrow(cursor, "id")
            val cursor2 = getColumnIndexOrThrow(cursor, "type")
            val cursor3 = getColumnIndexOrThrow(cursor, "paperWidth")
            val cursor4 = getColumnIndexOrThrow(cursor, "bluetoothMac")
            val cursor5 = getColumnIndexOrThrow(cursor, "bluetoothName")
            val cursor6 = getColumnIndexOrThrow(cursor, "usbVendorId")
            val cursor7 = getColumnIndexOrThrow(cursor, "usbProductId")
            val cursor8 = getColumnIndexOrThrow(cursor, "host")
            val cursor9 = getColumnIndexOrThrow(cursor, "port")
            val cursor10 = getColumnIndexOrThrow(cursor, "density")
            val cursor11 = getColumnIndexOrThrow(cursor, "qrModuleSize")
            val cursor12 = getColumnIndexOrThrow(cursor, "bluetoothDeviceInfo")
            val result = if (cursor.moveToFirst()) PrinterConfigEntity(
                cursor.getString(cursor1),
                PrinterType.valueOf(cursor.getString(cursor2)),
                cursor.getInt(cursor3),
                if (cursor.isNull(cursor4)) null else cursor.getString(cursor4),
                if (cursor.isNull(cursor5)) null else cursor.getString(cursor5),
                if (cursor.isNull(cursor6)) null else cursor.getInt(cursor6),
                if (cursor.isNull(cursor7)) null else cursor.getInt(cursor7),
                if (cursor.isNull(cursor8)) null else cursor.getString(cursor8),
                if (cursor.isNull(cursor9)) null else cursor.getInt(cursor9),
                cursor.getInt(cursor10),
                cursor.getInt(cursor11),
                if (cursor.isNull(cursor12)) null else cursor.getString(cursor12)
            ) else null
            return result
        } finally {
            cursor.close()
            // In mode 0 the query is released on finalization instead.
            if (mode != 0) {
                query.release()
            }
        }
    }

    protected fun finalize() {
        if (mode == 0) {
            query.release()
        }
    }
}
