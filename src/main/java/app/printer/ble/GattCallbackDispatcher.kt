/*
 * Turns GATT callbacks into completions of the deferred fields held by the target object, and kind
 * selects whether the target is cast to BluetoothPrinter or GattConnection. Suspended callers wake
 * when their deferred completes. A disconnect completes the target's pending waits with a failure
 * value, so those callers resume without running into their timeouts. Callbacks that a kind does
 * not handle fall through to the base BluetoothGattCallback.
 */
package app.printer.ble

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothProfile

/**
 * One instance per callback kind, routing GATT callbacks to [BluetoothPrinter] or [GattConnection].
 */
internal class GattCallbackDispatcher(
    private val kind: Int,
    private val target: Any,
) : BluetoothGattCallback() {

    override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
        // Every kind other than KIND_PRINTER is cast to GattConnection, and a target of another
        // type throws ClassCastException.
        when (kind) {
            KIND_PRINTER -> {
                target as BluetoothPrinter
                when (newState) {
                    BluetoothProfile.STATE_CONNECTED -> {
                        target.connected = true
                        // complete only takes effect on the first call for a deferred, so repeated
                        // callbacks are ignored until a new deferred is assigned.
                        target.pendingJob?.complete(true)
                    }
                    BluetoothProfile.STATE_DISCONNECTED -> {
                        target.connected = false
                        // Completes the connect, service-discovery and chunk-write waits with
                        // false, so connectGatt and writeChunks fail right away.
                        target.pendingJob?.complete(false)
                        target.timeoutJob?.complete(false)
                        target.notifyJob?.complete(false)
                    }
                }
            }
            else -> {
                target as GattConnection
                when (newState) {
                    BluetoothProfile.STATE_CONNECTED -> target.connectedSignal?.complete(true)
                    BluetoothProfile.STATE_DISCONNECTED -> {
                        target.connectedSignal?.complete(false)
                        target.servicesSignal?.complete(false)
                        // A disconnect looks the same to the reader as a failed read, since both
                        // yield null.
                        target.readSignal?.complete(null)
                    }
                }
            }
        }
    }

    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        when (kind) {
            KIND_PRINTER -> (target as BluetoothPrinter).timeoutJob?.complete(status == BluetoothGatt.GATT_SUCCESS)
            else -> (target as GattConnection).servicesSignal?.complete(status == BluetoothGatt.GATT_SUCCESS)
        }
    }

    override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
        when (kind) {
            KIND_PRINTER -> {
                val printer = target as BluetoothPrinter
                // writeJob completes even when the MTU change fails, so the MTU wait ends and
                // mtuSize stays as it was.
                if (status == BluetoothGatt.GATT_SUCCESS) printer.mtuSize = mtu
                printer.writeJob?.complete(Unit)
            }
            else -> super.onMtuChanged(gatt, mtu, status)
        }
    }

    override fun onCharacteristicWrite(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        status: Int,
    ) {
        when (kind) {
            // Each chunk write acknowledges through notifyJob, true only for GATT_SUCCESS.
            KIND_PRINTER -> (target as BluetoothPrinter).notifyJob?.complete(status == BluetoothGatt.GATT_SUCCESS)
            else -> super.onCharacteristicWrite(gatt, characteristic, status)
        }
    }

    @Deprecated("Deprecated in java")
    override fun onCharacteristicRead(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        status: Int,
    ) {
        when (kind) {
            KIND_GATT_CONNECTION -> {
                // The value is taken from the characteristic object through the deprecated read
                // path, and null is passed on failure.
                val data = if (status == BluetoothGatt.GATT_SUCCESS) characteristic.value else null
                (target as GattConnection).readSignal?.complete(data)
            }
            else -> super.onCharacteristicRead(gatt, characteristic, status)
        }
    }

    companion object {
        private const val KIND_PRINTER = 0
        private const val KIND_GATT_CONNECTION = 1
    }
}
