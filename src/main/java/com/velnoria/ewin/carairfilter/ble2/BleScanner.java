/*
 * Drives BLE scanning and connection on top of the BleCore singleton, and registers itself as
 * BleCore's callback when constructed. startScan records the mode, timeout and name prefix, then
 * starts a BleCore scan. onDeviceFound filters devices by that prefix and by the lock stored in
 * LockPreferences, stopping the scan before connecting. On disconnect a new scan starts with the
 * last timeout. Every state change and every notified byte array is forwarded to the
 * CarFilterSender singleton.
 */
package com.velnoria.ewin.carairfilter.ble2;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.velnoria.ewin.carairfilter.storage.LockPreferences;
import com.velnoria.ewin.carairfilter.storage.LockStore;
import com.velnoria.ewin.carairfilter.util.Logger;
import com.velnoria.ewin.carairfilter.view.activity.MainActivity;

public class BleScanner implements BleCore.BleCallback {
    /**
     * One shared instance; the Context passed to the first getInstance call is the one BleCore is
     * created with.
     */
    private static BleScanner instance = null;
    //扫描设备的类型，两种
    public enum ScanMode{
        BLE_SCAN_MODE_SINGLE,
        BLE_SCAN_MODE_LOOP,
    }
    private BleCore bleManager;
    private CarFilterSender sender;
    //用于存储是否锁定
    private LockStore storage;

    /**
     * Read only by onScanStopped in this class; startScan also passes the mode on to
     * BleCore.setScanMode.
     */
    private ScanMode scanMode = ScanMode.BLE_SCAN_MODE_LOOP;
    /**
     * Reused by the automatic rescan after a disconnect, so a later startScan timeout carries over
     * to reconnects.
     */
    private long scanTimeout = 10000;
    /**
     * Substring that a device name must contain before the device is considered; startScan
     * replaces it.
     */
    private String deviceNamePrefix = "PAB";

    //记录上一次连接的设备名
    public static String lastDeviceName;

    /**
     * Setting the callback here means a newer BleScanner would take over BleCore's callbacks from
     * an older one.
     */
    public BleScanner(Context context){
        bleManager = BleCore.getInstance(context);
        bleManager.setCallback(this);
        sender = CarFilterSender.getInstance();
        storage = new LockPreferences();
    }

    public static BleScanner getInstance(Context context){
        if(instance == null) {
            synchronized (BleCore.class) {
                instance = new BleScanner(context);
            }
        }

        return instance;
    }

    @Override
    public void onScanStopped() {
        // Neither mode takes any action when a scan stops.
        switch (scanMode){
            case BLE_SCAN_MODE_SINGLE:
                break;

            case BLE_SCAN_MODE_LOOP:
                break;
        }
    }

    /**
     * 首先检测到设备名字不为空，且包含我们设定的字段，才处理该设备
     *
     * 若未锁定，直接连接搜到的设备
     * 若已锁定，只连接保存的设备
     * @param device
     */
    @Override
    public void onDeviceFound(BluetoothDevice device) {
        Logger.log("扫描到的设备："+device.getName());
        // A null name fails this test, so unnamed devices are ignored even when the prefix would
        // match.
        if(device.getName()!=null && device.getName().contains(deviceNamePrefix)){

            if(storage.isLocked()){
                // When the stored lock name equals MainActivity.deviceName ignoring case, the
                // found device's name overwrites it, so the check below matches and this device is
                // connected.
                if(storage.getLockName().equalsIgnoreCase(MainActivity.deviceName)){
                    System.out.println("锁了,但是保存的为空，将其保存起来");
                    lastDeviceName = device.getName();
                    storage.setLockName(lastDeviceName);

                }

                // The comparison ignores case, so a stored "pab01" still matches a device named
                // "PAB01".
                if(device.getName().equalsIgnoreCase(storage.getLockName())){
                    System.out.println("锁了,已经保存了蓝牙设备"+storage.getLockName()+"，就连接保存的蓝牙设备");
                    // The scan is stopped before connecting, so no further onDeviceFound calls
                    // start a second connection.
                    stopScan();
                    bleManager.connect(device);
                }else {
                    System.out.println("锁了，搜到的设备对不上保存的，就不连接");
                }

            }else {
                System.out.println("没锁，直接连接包含U-OXYGEN的蓝牙"+device.getName());
                lastDeviceName = device.getName();
                stopScan();
                bleManager.connect(device);

            }
        }
    }


    @Override
    public void onStateChanged(BleCore.BleState state) {
        switch (state){
            case BLE_STATE_CONNECTED://连接
                Logger.log("连接到设备，停止扫描");
                // Once connected, BleCore is reset rather than left scanning.
                bleManager.reset();
                break;

            case BLE_STATE_DISCONNECTED:
                Logger.log("设备断连后，重新扫描");
                // Reconnecting is automatic: each disconnect starts a fresh scan with the last
                // timeout, and onDeviceFound then applies the lock rules again.
                bleManager.startScan(scanTimeout);
                break;
        }

        // Runs for every state, including any not handled by the switch above.
        sender.publishState(state);
    }

    public void startScan(ScanMode mode, long timeout, String namePrefix){
        scanMode = mode;
        scanTimeout = timeout;
        deviceNamePrefix = namePrefix;

        //开始扫描，
        bleManager.setScanMode(mode, timeout);
        bleManager.startScan(timeout);
    }


    public void writeData(String data){
        bleManager.writeData(data);
    }

    /**
     * 写数据成功回调
     * @param data
     */
    @Override
    public void onWriteSuccess(byte[] data) {
    }

    public void stopScan(){
        bleManager.stopDiscovery();
    }

    @Override
    public void onReadSuccess(byte[] readResponse) {
        Logger.log("readResponse="+readResponse.toString());
    }

    public void disconnect(){
        // Destroys the BleCore connection; whether a DISCONNECTED state follows depends on
        // BleCore.
        bleManager.destroy();
    }


    @Override
    public void onNotify(byte[] data) {
        // Raw notification bytes are handed on unchanged; CarFilterSender does the parsing.
        sender.receiveData(data);
    }
}
