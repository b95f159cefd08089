/*
 * Wraps a BluetoothGatt so that connecting, discovering services and reading characteristics can
 * be awaited from coroutines. Each call stores a fresh CompletableDeferred in a public field and
 * suspends until that deferred is completed. A new call replaces the previous signal, so
 * operations must be issued one at a time. closeGatt releases the link and clears gatt.
 */
package app.printer.ble

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import kotlinx.coroutines.CompletableDeferred

class GattConnection(
    private val context: Context,
    val device: BluetoothDevice
) {

    var gatt: BluetoothGatt? = null

    var connectedSignal: CompletableDeferred<Boolean>? = null
    var servicesSignal: CompletableDeferred<Boolean>? = null
    var readSignal: CompletableDeferred<ByteArray?>? = null

    private val gattCallback = GattCallbackDispatcher(1, this)

    suspend fun connect(): Boolean {
        connectedSignal = CompletableDeferred<Boolean>()

        gatt = device.connectGatt(
            context,
            false,
            gattCallback,
            BluetoothDevice.TRANSPORT_LE
        )

        // connect has no timeout of its own; it waits until connectedSignal is completed.
        return connectedSignal?.await() ?: false
    }

    suspend fun discoverServices(): Boolean {
        val currentGatt = gatt ?: return false

        servicesSignal = CompletableDeferred<Boolean>()

        // A false return means the request never started, so the signal is completed with false
        // rather than left waiting.
        if (!currentGatt.discoverServices()) {
            servicesSignal?.complete(false)
        }

        return servicesSignal?.await() ?: false
    }

    suspend fun readCharacteristic(
        characteristic: BluetoothGattCharacteristic?
    ): String? {
        val currentGatt = gatt ?: return null

        characteristic ?: return null

        readSignal = CompletableDeferred<ByteArray?>()

        if (!currentGatt.readCharacteristic(characteristic)) {
            readSignal?.complete(null)
        }

        val bytes = readSignal?.await() ?: return null

        // Bytes are decoded as UTF-8 and trimmed, so " Model 58 " becomes "Model 58". A blank
        // result becomes null.
        return String(
            bytes,
            Charsets.UTF_8
        )
            .trim()
            .takeIf { it.isNotBlank() }
    }

    fun closeGatt() {
        // Separate runCatching blocks ensure a failing disconnect does not prevent close.
        runCatching { gatt?.disconnect() }
        runCatching { gatt?.close() }

        gatt = null
    }
}
