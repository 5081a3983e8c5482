/*
 * Wraps the Android Bluetooth adapter and one GATT connection, and reports every event to a single
 * BleCallback. getInstance keeps one shared instance. On construction it turns the adapter on,
 * listens for adapter-state and device-found broadcasts, and lets startScan run classic discovery
 * with a timed stop task that turns the adapter off. In loop mode the receiver then turns the
 * adapter back on and scans again. After connect and a successful service discovery, every
 * characteristic gets notifications enabled and becomes a target of writeData. All descriptor and
 * characteristic writes pass through one queue, so only one is outstanding at a time.
 */
package com.velnoria.ewin.carairfilter.ble2;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;

import com.velnoria.ewin.carairfilter.util.Logger;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

public class BleCore {
    private static BleCore instance = null;

    /**
     * Created with the looper of the thread that builds BleCore, so stopScanTask runs on that
     * thread.
     */
    private Handler handler = new Handler();
    private Context context;
    private BluetoothAdapter adapter;
    private BluetoothLeScanner leScanner;
    private BluetoothGatt gatt;
    private Runnable stopScanTask;
    private BleCallback callback;
    /**
     * Read only when the adapter reports STATE_ON, to decide whether to rescan and for how long;
     * setScanMode changes both values.
     */
    private BleScanner.ScanMode scanMode = BleScanner.ScanMode.BLE_SCAN_MODE_LOOP;
    private long scanPeriodMs = 10000;
    /**
     * Null until the first successful service discovery, and writeData does nothing while it is
     * null. Each later discovery replaces the list, and connect leaves the old list in place until
     * that happens.
     */
    List<BluetoothGattCharacteristic> characteristics;
    /**
     * The notification switch (Client Characteristic Configuration) descriptor.
     */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * GATT takes one write at a time. The others wait here in order, each as its target and value,
     * and go out as the write before them completes.
     */
    private final LinkedList<Object[]> pendingWrites = new LinkedList<>();
    /**
     * CONNECTING and DISCONNECTED are reported straight from the GATT state. CONNECTED is reported
     * only after service discovery succeeds. DISCONNECTED is also reported when the adapter turns
     * off.
     */
    public enum BleState {
       BLE_STATE_CONNECTED, BLE_STATE_DISCONNECTED,BLE_STATE_CONNECTING, BLE_STATE_CONNECT_FAIL
    }
    /**
     * The instance is built on the first call with that call's context; later calls return it and
     * ignore their context argument.
     */
    public static BleCore getInstance(Context context) {
        if (instance == null) {
            synchronized (BleCore.class) {
                instance = new BleCore(context);
            }
        }
        return instance;
    }

    public BleCore(Context context) {
        this.context = context;

        // Missing BLE support is only logged, and construction continues.
        if (!this.context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Logger.log("设备不支持BLE");
        }

        final BluetoothManager bluetoothManager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
        // The adapter is null on hardware without Bluetooth, and the checks below and in startScan
        // test for that. stopScanTask uses it without a check, which holds because only startScan
        // posts that task, after its own null check.
        adapter = bluetoothManager.getAdapter();

        if (Build.VERSION.SDK_INT >= 21 && adapter != null) {
            leScanner = adapter.getBluetoothLeScanner();
        }
        // The adapter is turned on if it is off; enable() works asynchronously, and its STATE_ON
        // broadcast starts a scan in loop mode once stateReceiver is registered.
        if (adapter != null && !adapter.isEnabled()) {
            Logger.log("未开启蓝牙");
            if (adapter != null) {
                adapter.enable();
                Logger.log("第一次打开蓝牙");
            }
        }

        // destroy() is the matching unregister. Calling it twice throws, because Android rejects
        // unregistering a receiver that is not registered.
        this.context.registerReceiver(stateReceiver, createIntentFilter());

        // 扫描超时后停止扫描并关闭蓝牙
        stopScanTask = new Runnable() {
            @Override
            public void run() {
                // If the adapter is already off, nothing happens, not even onScanStopped.
                // Otherwise disabling it starts the cycle in stateReceiver: STATE_OFF turns the
                // adapter back on, and STATE_ON in loop mode starts another scan lasting
                // scanPeriodMs.
                if (adapter.isEnabled()) {
                    adapter.cancelDiscovery();
                    if (callback != null) {
                        callback.onScanStopped();
                    }
                    if (adapter != null) {
                        adapter.disable();
                        Logger.log("扫描结束，关闭蓝牙");
                    }
                }
            }
        };

    }

    /**
     * stateReceiver handles exactly these two actions.
     */
    private IntentFilter createIntentFilter() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        return filter;
    }

    private BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.log("BleCore","onReceive---------");
            switch (intent.getAction()) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // A missing extra reads as 0, which matches none of the four states, so the
                    // broadcast is ignored.
                    switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)) {
                        // The adapter is turned back on whenever it goes off, whether the stop
                        // task or the user switched it off.
                        case BluetoothAdapter.STATE_OFF:
                            Logger.log("onReceive---------STATE_OFF");
                            if(callback!= null){
                                callback.onStateChanged(BleState.BLE_STATE_DISCONNECTED);
                            }
                            Logger.log("手机蓝牙关闭");
                            if (adapter != null) {
                                adapter.enable();
                                Logger.log("重启蓝牙");
                            }
                            break;
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            Logger.log( "onReceive---------STATE_TURNING_OFF");
                            break;
                        case BluetoothAdapter.STATE_ON:
                            Logger.log( "onReceive---------STATE_ON");
                            // Only loop mode rescans. It uses scanPeriodMs, not the duration given
                            // to the earlier startScan call.
                            switch (scanMode) {
                                case BLE_SCAN_MODE_LOOP:
                                    startScan(scanPeriodMs);
                                    break;
                            }
                            break;
                        case BluetoothAdapter.STATE_TURNING_ON:
                            Logger.log( "onReceive---------STATE_TURNING_ON");
                            break;
                    }
                    break;
                case BluetoothDevice.ACTION_FOUND:
                    Logger.log("发现蓝牙设备");
                    // Every device found by discovery is passed on without filtering; choosing the
                    // device is up to the callback.
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if(callback != null){
                        callback.onDeviceFound(device);
                    }
                    break;
            }
        }
    };

    /**
     * Stops discovery but leaves stopScanTask posted; reset() removes that task as well.
     */
    public void stopDiscovery() {
        adapter.cancelDiscovery();
    }

    /**
     * Removing the pending stop task first keeps a single timer, so a new call pushes the stop
     * back. For example, startScan(10000) at 0 ms and again at 4000 ms stops the scan at 14000 ms.
     * Without an adapter the call does nothing.
     */
    public void startScan(final long duration) {
        if (adapter != null) {
            handler.removeCallbacks(stopScanTask);
            handler.postDelayed(stopScanTask, duration);
            adapter.startDiscovery();
        }
    }

    public void connect(final BluetoothDevice device) {
        // autoConnect is false, so this is a direct connection. The previous connection is closed
        // first, along with the writes still waiting on it.
        if (gatt != null) {
            gatt.close();
            pendingWrites.clear();
        }
        // Results arrive in gattCallback; the new connection's characteristics and notifications
        // are set up only in onServicesDiscovered.
        gatt = device.connectGatt(context, false, gattCallback);
        gatt.connect();
    }

    // 蓝牙连接成功后的服务回调接口
    private BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // A connection only starts service discovery here; the callback hears CONNECTED
                // from onServicesDiscovered.
                if (BleCore.this.gatt.discoverServices()) {
                    Logger.log("连接成功,启动发现服务");
                }
            } else if (newState == BluetoothProfile.STATE_CONNECTING) {
                if(callback != null){
                    callback.onStateChanged(BleState.BLE_STATE_CONNECTING);
                }
                Logger.log("正在连接......");
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // The gatt object is not closed here; it stays until the next connect() closes it.
                if(callback != null){
                    callback.onStateChanged(BleState.BLE_STATE_DISCONNECTED);
                }
                Logger.log("未连接，或者连接失败");
            } else if (newState == BluetoothProfile.STATE_DISCONNECTING) {
                Logger.log("正在断开连接......");
            }
        }

        // 蓝牙服务发现回调
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Logger.log("成功发现服务");
                // A fresh list is created for each discovery, so characteristics from an earlier
                // connection are dropped.
                characteristics = new ArrayList<>();
                // Every characteristic of every service is added to the write list and gets
                // notifications enabled through its notification switch descriptor.
                for (BluetoothGattService service : gatt.getServices()) {
                    for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                        // Looked up again by UUID, so when a UUID repeats, the first match is
                        // added once for each repetition.
                        BluetoothGattCharacteristic ch = gatt.getService(service.getUuid()).getCharacteristic(characteristic.getUuid());
                        if (ch != null) {
                            characteristics.add(ch);
                            gatt.setCharacteristicNotification(ch, true);
                            for (BluetoothGattDescriptor descriptor : ch.getDescriptors()) {
                                if (descriptor != null && CLIENT_CONFIG.equals(descriptor.getUuid())) {
                                    // Notify is preferred when both properties are set. When
                                    // neither is set, the descriptor keeps its current value and
                                    // is still queued with it.
                                    if ((ch.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                                        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                    } else if ((ch.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
                                        descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                                    }
                                    // The first queued descriptor write starts at once; the others
                                    // follow one by one through onDescriptorWrite.
                                    queueWrite(descriptor, descriptor.getValue());
                                }
                            }

                        }
                    }
                }

                // CONNECTED is reported as soon as the descriptor writes are queued, before they
                // finish, so a writeData call made in response waits behind them.
                if(callback != null){
                    callback.onStateChanged(BleState.BLE_STATE_CONNECTED);
                }
                Logger.log("连接成功,并查询了所有服务");
            } else {
                Logger.log("服务发现失败，错误码为:" + status);
            }
        }

        // 读取数据回调
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Only successful reads reach the callback; failed reads are dropped without a report.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Logger.log("读取成功" + characteristic.getValue());
                if(callback != null){
                    callback.onReadSuccess(characteristic.getValue());
                }
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // The queue moves on whatever the status, so a failed descriptor write does not stall
            // later writes.
            nextWrite();
        }

        // 写入数据回调
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Advancing the queue comes first and ignores status, so a failed write never blocks
            // the queue; only a successful write reaches onWriteSuccess.
            nextWrite();
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Logger.log("写入成功" + characteristic.getValue());
                if(callback != null){
                    callback.onWriteSuccess(characteristic.getValue());
                }
            }
        }

        // 通知回调
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Notifications from any enabled characteristic are passed on as raw bytes, with no
            // filtering by UUID.
            Logger.log("收到通知" + characteristic.getValue());
            if(callback != null){
                callback.onNotify(characteristic.getValue());
            }
        }
    };

    /**
     * There is a single listener, so setting a new one replaces the old one, and null silences all
     * events, since every call site checks for null.
     */
    public void setCallback(BleCallback callback){
        this.callback = callback;
    }

    /**
     * Takes effect at the next STATE_ON broadcast; a duration passed directly to startScan is not
     * affected.
     */
    public void setScanMode(BleScanner.ScanMode mode, long scanPeriod){
        this.scanMode = mode;
        this.scanPeriodMs = scanPeriod;
    }

    /**
     * Writes the same string to every collected characteristic, one write each, in turn. The
     * string's characters are sent, so a hex command travels as text. Does nothing until the
     * services of a connection are discovered.
     */
    public void writeData(String data){
        // getBytes() uses the platform charset, and hex text is one byte per character, so
        // "AA1302020004FDFEFF" goes out as 18 bytes. With three characteristics, three writes are
        // queued.
        if(this.gatt != null && characteristics != null){
            for(BluetoothGattCharacteristic ch:characteristics){
                queueWrite(ch, data.getBytes());
            }
        }
    }

    /**
     * Queues a write of value to a descriptor or characteristic; it starts at once when no other
     * write is under way.
     */
    private synchronized void queueWrite(Object target, byte[] value) {
        // A size of 1 after adding means the queue was empty and no write was in flight. While the
        // queue is not empty, its head is the write in progress.
        pendingWrites.add(new Object[]{target, value});
        if (pendingWrites.size() == 1) {
            startWrite();
        }
    }

    /**
     * The head write has completed, or failed to start: the next one goes out.
     */
    private synchronized void nextWrite() {
        // Removes the write that just finished. Called on an empty queue, poll returns null and
        // nothing starts.
        pendingWrites.poll();
        if (!pendingWrites.isEmpty()) {
            startWrite();
        }
    }

    /**
     * Runs only from queueWrite or nextWrite, which hold the lock. A write that fails to start is
     * dropped and the next one is tried within the same call, so a run of failures empties the
     * queue without waiting for any callback.
     */
    private void startWrite() {
        Object target = pendingWrites.peek()[0];
        byte[] value = (byte[]) pendingWrites.peek()[1];
        boolean started;
        if (target instanceof BluetoothGattDescriptor) {
            ((BluetoothGattDescriptor) target).setValue(value);
            started = gatt.writeDescriptor((BluetoothGattDescriptor) target);
        } else {
            BluetoothGattCharacteristic ch = (BluetoothGattCharacteristic) target;
            ch.setValue(value);
            // Requests a write with response from the peer.
            ch.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            started = gatt.writeCharacteristic(ch);
        }
        // No completion comes for a write that did not start.
        if (!started) {
            nextWrite();
        }
    }

    /**
     * Cancelling the stop task means the adapter is not turned off and onScanStopped is not
     * called; the GATT connection and write queue are left as they are.
     */
    public void reset(){
        stopDiscovery();
        handler.removeCallbacks(stopScanTask);
    }

    /**
     * Only unregisters the broadcast receiver; the GATT connection, any posted stop task and the
     * shared instance remain.
     */
    public void destroy(){
        this.context.unregisterReceiver(this.stateReceiver);
    }

    /**
     * onStateChanged can come from both the GATT callback and the adapter broadcast, while
     * onScanStopped comes only from stopScanTask.
     */
    public interface BleCallback{
        void onStateChanged(BleState state);
        void onDeviceFound(BluetoothDevice device);
        void onWriteSuccess(byte[] data);
        void onReadSuccess(byte[] data);
        void onNotify(byte[] data);
        void onScanStopped();
    }
}
