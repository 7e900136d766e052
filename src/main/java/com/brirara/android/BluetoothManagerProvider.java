/*
 * Gets the Bluetooth system service from a Context and casts it to BluetoothManager.
 */
package com.brirara.android;

import android.bluetooth.BluetoothManager;
import android.content.Context;

final class BluetoothManagerProvider {

    static BluetoothManager getBluetoothManager(Context context) {

        return (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
    }
}
