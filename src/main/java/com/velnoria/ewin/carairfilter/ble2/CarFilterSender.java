/*
 * Bridges BLE traffic to the air-filter protocol layer. One shared CarAirfilterEvent is handed to
 * CommandHandler when the singleton is built, so protocol parsing and connection-state updates
 * both write into that same object. publishState stores the BLE state into it and publishes the
 * whole event through RequestBuilder. receiveData feeds incoming bytes one at a time into
 * CommandHandler. The class also keeps a set of fixed command frames as fields.
 */
package com.velnoria.ewin.carairfilter.ble2;

import com.velnoria.ewin.carairfilter.event.CarAirfilterEvent;
import com.velnoria.ewin.carairfilter.protocol.CommandHandler;
import com.velnoria.ewin.carairfilter.base.RequestBuilder;
import com.velnoria.ewin.carairfilter.util.HexUtils;
import com.velnoria.ewin.carairfilter.util.Logger;

/**
 * 车载空气净化器控制
 */

public class CarFilterSender {
    /**
     * Field initializers run before this body, so state is already built here; the handler gets
     * the same object that publishState later updates.
     */
    public CarFilterSender() {
        CommandHandler.getInstance().setState(state);
    }

    private static CarFilterSender instance;
    /**
     * The method is synchronized, so concurrent first calls still create only one sender, and
     * CommandHandler receives the state object only once.
     */
    public synchronized static CarFilterSender getInstance(){
        if(instance == null)
            instance = new CarFilterSender();

        return instance;
    }



    //查询固件
    int[] cmdQueryVersion = new int[]{0xAA, 0x10,0x02,0x02,0x00,0x04,
            0xFD, 0xFE, 0xFF};

    //开启
    int[] cmdStartFilter = new int[]{0xAA, 0x10,0x02,0x01,0x01,0x04,
            0xFD, 0xFE, 0xFF};

    //关闭
    int[] cmdStopFilter = new int[]{0xAA, 0x10,0x02,0x01,0x00,0x03,
            0xFD, 0xFE, 0xFF};

    //设置定时
    int[] cmdSetTimer = new int[]{0xAA, 0x11,0x03,0x02,0x00,0x00,
            0x05, 0xFD, 0xFE, 0xFF};

    // 设置等级
    int[] cmdSetFanSpeed = new int[]{0xAA, 0x15,0x02,0x01,0x01,0x04,
            0xFD, 0xFE, 0xFF};

    //设置模式 AUTO
    int[] cmdSetModeAuto = new int[]{0xAA, 0x12,0x02,0x02,0x00,0x04,
            0xFD, 0xFE, 0xFF};

    //设置模式 OFF
    int[] cmdSetModeOff = new int[]{0xAA, 0x12,0x02,0x01,0x00,0x03,
            0xFD, 0xFE, 0xFF};

    //设置模式 ON
    int[] cmdSetModeOn = new int[]{0xAA, 0x12,0x02,0x01,0x01,0x04,
            0xFD, 0xFE, 0xFF};

    //设置手动等级 低
    int[] cmdSetLevelLow = new int[]{0xAA, 0x13,0x02,0x02,0x00,0x04,
            0xFD, 0xFE, 0xFF};

    //设置手动等级 高
    int[] cmdSetLevelHigh = new int[]{0xAA, 0x13,0x02,0x01,0x02,0x05,
            0xFD, 0xFE, 0xFF};

    //设置定时     停止
    int[] cmdSetTimerLong = new int[]{0xAA, 0x16,0x03,0x02,0x00,0x00,
            0x05, 0xFD, 0xFE, 0xFF};

    //设置定时     开始
    int[] cmdSetTimerShort = new int[]{0xAA, 0x16,0x03,0x01,0x01,0x00,
            0x05, 0xFD, 0xFE, 0xFF};

    //预约时长
    int[] cmdSetSchedule = new int[]{0xAA, 0x14,0x03,0x02,0x00,0x00,
            0x05, 0xFD, 0xFE, 0xFF};

    /**
     * Shared mutable event: publishState fills in bleConnectState, while CommandHandler updates
     * the same instance from parsed data.
     */
    private CarAirfilterEvent state = new CarAirfilterEvent();

    public void publishState(BleCore.BleState bleState){
        // Only the connection field changes here; any values CommandHandler has already written
        // are published along with it.
        this.state.bleConnectState = bleState;

        //蓝牙连接状态
        RequestBuilder.builder().publish(this.state);
    }


    /**
     * 将蓝牙收到的数据逐字节交给协议解析
     * @param data
     */
    public void receiveData(byte[] data){
        Logger.log("sendCarfilterInfo:"+ HexUtils.toHexString(data));
        // An empty array logs and then feeds nothing.
        for(int i=0; i<data.length; i++){
            // Masking with 0xFF turns Java's signed byte into 0..255, for example byte -86 becomes
            // 170, before it reaches the parser.
            CommandHandler.getInstance().receiveByte(data[i] & 0xFF);
        }
    }

}
