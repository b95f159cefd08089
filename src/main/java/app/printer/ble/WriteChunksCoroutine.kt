/*
 * Sends a byte array to the connected printer characteristic in MTU-sized chunks, one at a time.
 * Each chunk creates a new notifyJob, issues the write through the call that matches the API
 * level, and waits up to 6 s for the write callback before the next chunk. A refused or
 * unacknowledged chunk returns a Failure and leaves the rest unsent. It relies on connectGatt
 * having set gatt, writeCharacteristic and mtuSize.
 */
package app.printer.ble

import print.receipt.Failure
import print.receipt.PrintResult
import print.receipt.PrintSuccess
import android.annotation.SuppressLint
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.os.Build
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeoutOrNull

@SuppressLint("MissingPermission")
internal suspend fun BluetoothPrinter.writeChunks(data: ByteArray): PrintResult {
    val g = gatt
    val characteristic = writeCharacteristic
    if (g == null || characteristic == null || !connected) {
        return Failure("打印机未连接", null)
    }
    // Payload per write is the MTU minus the 3-byte ATT header.
    val chunkSize = (mtuSize - 3).coerceIn(20, 512)
    // Characteristics without PROPERTY_WRITE are written without response.
    val writeType = when {
        (characteristic.properties and BluetoothGattCharacteristic.PROPERTY_WRITE) == 0 ->
            BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
        else -> BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
    }
    // With mtuSize 247, chunks are 244 bytes, so 500 bytes go out as 244, 244 and 12. A default
    // MTU of 23 gives 20-byte chunks. Empty data skips the loop and returns PrintSuccess.
    var offset = 0
    while (offset < data.size) {
        val end = minOf(offset + chunkSize, data.size)
        val chunk = data.copyOfRange(offset, end)
        // A new deferred for each chunk, created before the write, so this chunk's callback cannot
        // complete an earlier one.
        notifyJob = CompletableDeferred()
        // From API 33 the write call takes the bytes and returns a status code. Older versions
        // carry the value and write type on the characteristic and return a Boolean.
        val ok = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            g.writeCharacteristic(characteristic, chunk, writeType) ==
                BluetoothGatt.GATT_SUCCESS
        } else {
            @Suppress("DEPRECATION")
            characteristic.writeType = writeType
            @Suppress("DEPRECATION")
            characteristic.value = chunk
            @Suppress("DEPRECATION")
            g.writeCharacteristic(characteristic)
        }
        if (!ok) return Failure("打印写入失败", null)
        // A false completion from a failed write or a disconnect counts as a timeout here.
        val writeOk = withTimeoutOrNull(6_000L) { writeWait() } == true
        if (!writeOk) return Failure("打印写入超时", null)
        offset = end
    }
    return PrintSuccess
}
