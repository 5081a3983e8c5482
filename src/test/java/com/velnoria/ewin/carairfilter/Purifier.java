/*
 * Stands in for the purifier over Robolectric's Bluetooth shadows. A test constructs it, calls
 * isFound so the app's discovery sees it and opens a GATT connection, then calls acceptConnection.
 * notifies, reports and disconnects use the gatt and characteristic that acceptConnection sets, so
 * they work only after it. acceptConnection puts a wrapper between the shadow and the app's
 * callback, which records every characteristic and descriptor write before the app hears of its
 * completion. With holdsAcknowledgements set, those completions wait in a queue until acknowledges
 * releases them, oldest first.
 */
package com.velnoria.ewin.carairfilter;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Plays the purifier over Robolectric's Bluetooth shadows, as the device would: it is found by the
 * app's discovery, accepts the app's GATT connection, hears what the app writes, and sends
 * notifications.
 */
public class Purifier {
    private static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    private static final UUID CHARACTERISTIC = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    private static final UUID STATUS = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    public static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final UUID DESCRIPTION = UUID.fromString("00002901-0000-1000-8000-00805f9b34fb");

    public final BluetoothDevice device;
    /** Every frame the app wrote on the accepted connection, as hex text. */
    public final List<String> written = new ArrayList<>();
    /** Every descriptor the app wrote, in order. */
    public final List<BluetoothGattDescriptor> configured = new ArrayList<>();
    /** Set before the connection: each write's completion then waits for acknowledges(). */
    public boolean holdsAcknowledgements;
    /**
     * Completions held back while holdsAcknowledgements is set, oldest first.
     */
    private final List<Runnable> unacknowledged = new ArrayList<>();
    /**
     * The app connection picked by acceptConnection; it stays null until then.
     */
    public BluetoothGatt gatt;
    private BluetoothGattCharacteristic characteristic;

    public Purifier(String address, String name) {
        Context app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        device = adapter.getRemoteDevice(address);
        // The name is set on the shadow, so the app's name check sees it when the device is found.
        shadowOf(device).setName(name);
    }

    /** The found-device broadcast that discovery delivers. */
    public void isFound() {
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        // Idling delivers the broadcast to the app's receiver before this returns.
        AppRunner.idle();
    }

    /** Whether the app opened a GATT connection to this device. */
    public boolean wasConnected() {
        return !shadowOf(device).getBluetoothGatts().isEmpty();
    }

    /**
     * Accepts the app's latest connection: a writable, notifying characteristic with a notification
     * switch and a description, and a notify-only one with a notification switch.
     */
    public void acceptConnection() {
        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        // Takes the last GATT the app opened, so after a reconnect the newest one is accepted.
        gatt = gatts.get(gatts.size() - 1);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        characteristic = new BluetoothGattCharacteristic(CHARACTERISTIC,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        characteristic.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        characteristic.addDescriptor(new BluetoothGattDescriptor(DESCRIPTION, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(characteristic);
        BluetoothGattCharacteristic status = new BluetoothGattCharacteristic(STATUS,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        status.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(status);
        // The service is registered before the connection is reported, so the app's service
        // discovery finds both characteristics.
        shadowOf(gatt).addDiscoverableService(service);
        // The app's own callback is captured first, and every override forwards to it. The app
        // therefore sees the same calls, apart from completions that are held.
        final BluetoothGattCallback app = shadowOf(gatt).getGattCallback();
        shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                app.onConnectionStateChange(gatt, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                app.onServicesDiscovered(gatt, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic written, int status) {
                // The parameter shadows the list, hence Purifier.this. The app writes hex text, so
                // its bytes are decoded into the string that tests compare.
                Purifier.this.written.add(new String(written.getValue()));
                // The write is recorded at once, even when its completion is held.
                completes(() -> app.onCharacteristicWrite(gatt, written, status));
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                configured.add(descriptor);
                completes(() -> app.onDescriptorWrite(gatt, descriptor, status));
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic changed) {
                app.onCharacteristicChanged(gatt, changed);
            }
        });
        // The connection is reported only after the wrapper is in place, so the app's first writes
        // are recorded too.
        shadowOf(gatt).notifyConnection(device.getAddress());
        AppRunner.idle();
    }

    private void completes(Runnable completion) {
        if (holdsAcknowledgements) {
            unacknowledged.add(completion);
        } else {
            completion.run();
        }
    }

    /** Completes the oldest write still waiting. */
    public void acknowledges() {
        // Throws IndexOutOfBoundsException when no completion is waiting.
        unacknowledged.remove(0).run();
        AppRunner.idle();
    }

    /** The app's latest write: the frame as hex text. */
    public String lastWritten() {
        // Returns null rather than throwing when nothing has been written.
        return written.isEmpty() ? null : written.get(written.size() - 1);
    }

    /** A notification carrying the given bytes. */
    public void notifies(int... frame) {
        byte[] bytes = new byte[frame.length];
        for (int i = 0; i < frame.length; i++) {
            // The cast keeps the low 8 bits, so 0xAA becomes byte -86 and still goes out as AA.
            bytes[i] = (byte) frame[i];
        }
        characteristic.setValue(bytes);
        // Calls the installed callback, which is the wrapper, and the wrapper forwards to the app
        // as a real notification would.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, characteristic);
        AppRunner.idle();
    }

    /** A reply frame: AA, command id, data length, data, checksum, FD FE FF. */
    public void reports(int cmdId, int... data) {
        notifies(frame(cmdId, data));
    }

    /** A frame as the protocol builds it, in either direction. */
    public static int[] frame(int cmdId, int... data) {
        int[] frame = new int[data.length + 7];
        // The checksum starts at the length and adds each data value, but not the id. For example,
        // frame(19, 1, 3) gives AA 13 02 01 03 06 FD FE FF.
        int checksum = data.length;
        frame[0] = 0xAA;
        frame[1] = cmdId;
        frame[2] = data.length;
        for (int i = 0; i < data.length; i++) {
            frame[3 + i] = data[i];
            checksum += data[i];
        }
        // Only the low byte is kept, so sums above 255 wrap around.
        frame[3 + data.length] = checksum & 0xFF;
        frame[4 + data.length] = 0xFD;
        frame[5 + data.length] = 0xFE;
        frame[6 + data.length] = 0xFF;
        return frame;
    }

    /** The whole-state reply (id 23), values little-endian. */
    public void reportsState(boolean on, int pm25, int runMode, int speed, int usedDays, int shutoffMinutes) {
        // Op 2, then power, PM2.5 low and high, run mode, speed, used days low and high, minutes
        // low and high, and three zero bytes: twelve data bytes in all. The high bytes are not
        // masked here, but notifies keeps only their low 8 bits.
        reports(23, 2, on ? 1 : 0, pm25 & 0xFF, pm25 >> 8, runMode, speed, usedDays & 0xFF, usedDays >> 8,
                shutoffMinutes & 0xFF, shutoffMinutes >> 8, 0, 0, 0);
    }

    public void disconnects() {
        // Reports the connection as dropped through the shadow to the installed callback, then
        // idles so the app reacts.
        shadowOf(gatt).notifyDisconnection(device.getAddress());
        AppRunner.idle();
    }
}
