/*
 * Encodes commands into byte frames sent over BLE, and rebuilds received bytes into frames that
 * update a shared CarAirfilterEvent. On the way out, each public send method puts an op byte (1
 * SET, 2 GET) and values into a data array. buildFrame wraps that array with header, length,
 * checksum and trailer, and sendFrame hex-encodes it for BleScanner.writeData. On the way in,
 * receiveByte collects bytes into the ReceiveBuffer until the 253,254,255 trailer appears;
 * handleFrame then decodes them into the state object and publishes it through RequestBuilder, and
 * the buffer is cleared. setState must supply that state object before replies are decoded.
 */
package com.velnoria.ewin.carairfilter.protocol;

import android.util.Log;

import com.velnoria.ewin.carairfilter.app.App;
import com.velnoria.ewin.carairfilter.ble2.BleScanner;
import com.velnoria.ewin.carairfilter.event.CarAirfilterEvent;
import com.velnoria.ewin.carairfilter.base.RequestBuilder;
import com.velnoria.ewin.carairfilter.util.HexUtils;
import com.velnoria.ewin.carairfilter.widget.component.FlowSpeedModeComponent;
import com.velnoria.ewin.carairfilter.widget.component.ShutoffViewComponent;

import java.util.Arrays;

public class CommandHandler {
    /**
     * Created lazily by getInstance and then reused for the life of the process.
     */
    private static CommandHandler instance;
    /**
     * Wraps the same array as buffer, so handleFrame reads each frame in place and the clear that
     * follows zeroes it.
     */
    public ReceiveBuffer receiver;
    /**
     * Set true in the constructor; gates the verbose Log.d traces of raw and decoded frames.
     */
    private boolean debugLog;
    /**
     * Supplied through setState; handleFrame writes decoded fields into this one instance and
     * publishes it after each frame.
     */
    private CarAirfilterEvent state;
    /**
     * Counter behind nextSequence, whose values are stored in CommandFrame.timestamp.
     */
    private long sequence;
    /**
     * 21 slots: the longest frame here is 20 ints (13 data bytes), and buildFrame also writes a 0
     * after the last trailer byte.
     */
    private int bufferSize;
    private int[] buffer;

    private CommandHandler() {
        this.bufferSize = 21;
        this.buffer = new int[this.bufferSize];
        this.receiver = new ReceiveBuffer(this.buffer, this.bufferSize);
        this.debugLog = true;
        this.sequence = 0L;
    }

    /**
     * Returns the one shared handler, so every sender and the byte feed use the same receive
     * buffer, state and sequence counter.
     */
    public static CommandHandler getInstance() {
        if (instance == null) {
            instance = new CommandHandler();
        }
        return instance;
    }

    /**
     * Builds an APP to HARDWARE frame: header, command id, data length, data,
     * checksum and the 253/254/255 trailer.
     * @param targetBuffer buffer the frame is written into
     * @param cmdId command id
     * @param data command data
     * @return frame length, or -1 if a buffer is null
     */
    private int buildFrame(int[] targetBuffer, int cmdId, int[] data) {
        int totalLength = -1;
        // targetBuffer needs data.length + 8 slots (3 header, data, checksum, 3 trailer, the
        // trailing 0), so 13 data bytes is the most a 21-slot buffer holds.
        if (targetBuffer != null && data != null) {
            int dataLength = data.length;
            targetBuffer[0] = 170;
            targetBuffer[1] = cmdId;
            targetBuffer[2] = dataLength;
            int writeIndex = 3;
            // The checksum starts at the length byte and adds each data byte; the 170 header and
            // cmdId are left out. For data {1,1} it is 2+1+1 = 4.
            int checksum = dataLength;

            for (int i = 0; i < dataLength; ++i) {
                targetBuffer[writeIndex] = data[i];
                checksum += data[i];
                ++writeIndex;
            }

            // Only the low 8 bits are kept; a sum of 300, for example, goes out as 44.
            targetBuffer[writeIndex++] = checksum & 255;
            targetBuffer[writeIndex++] = 253;
            targetBuffer[writeIndex++] = 254;
            targetBuffer[writeIndex] = 255;
            // The length counts up to and including the last 255: cmdId 16 with {1,1} gives
            // 170,16,2,1,1,4,253,254,255 and returns 9.
            totalLength = writeIndex + 1;
            // A 0 is written just past the frame; it lies outside the returned length, so the
            // Arrays.copyOf calls in the send methods leave it out.
            targetBuffer[totalLength] = 0;
        }

        return totalLength;
    }

    /**
     * For a receive, builds a prefix such as RxCmd[GET]-> from the op byte; for a transmit it
     * returns the bare TxCmd tag.
     */
    private String logPrefix(int op, boolean isTx) {
        String prefix = "";
        String shortLabel = opName(op);
        if (isTx) {
            prefix = "TxCmd";
        } else {
            prefix = "RxCmd[" + shortLabel + "]-> ";
        }

        return prefix;
    }

    /**
     * Resolve command from hardware frame data(with response data)
     * @param commandBytes command bytes from hardware
     */
    private void handleFrame(int[] commandBytes) {
        if (commandBytes != null) {
            if (this.debugLog) {
                String hexString = HexUtils.toHexString(commandBytes);
                Log.d("AirFilterCmdHandler", "RxCmd[RAW]: " + hexString);
            }

            // Layout after the 170 header: [1] command id, [2] data length, [3] op, then values
            // from [4]. The length counts the op byte, so a reply carrying one value has length 2.
            int commandId = commandBytes[1];
            int dataLength = commandBytes[2];
            int op = commandBytes[3];
            // Any non-negative length reaches the switch. An unknown id, or a length that doesn't
            // match its case, leaves state unchanged, and the frame is still published below.
            if (dataLength >= 0) {
                switch (commandId) {
                    case 16:   //power on/off
                        // Power reply: op plus one byte, where 1 means on and any other value off.
                        if (dataLength == 2) {
                            int powerState = commandBytes[4];

                            if (this.debugLog) {
                                Log.d("AirFilterCmdHandler", this.logPrefix(op, false) +
                                        (powerState == 1? "Power On!" : "Power Off!"));
                            }

                            if (powerState == 1) {
                                state.airFilterState = CarAirfilterEvent.FilterState.STATE_ON;
                            } else {
                                state.airFilterState = CarAirfilterEvent.FilterState.STATE_OFF;
                            }

                            state.order = CarAirfilterEvent.OrderType.ORDER_FIRMWARE_STATE;
                        }
                        break;
                    case 17:    //air value
                        if (dataLength == 3) {
                            // 16-bit values arrive low byte first: [4]=0xF4 and [5]=0x01 give
                            // 0x01F4 = 500.
                            int pm25Value = commandBytes[5] << 8 | commandBytes[4];
                            if (this.debugLog) {
                                Log.d("AirFilterCmdHandler", this.logPrefix(op, false) +
                                        "PM2.5 = " + pm25Value);
                            }

                            // Readings of 0, or of 1000 and above, are dropped: neither airValue
                            // nor order changes, yet the frame is still published.
                            if (pm25Value > 0 && pm25Value < 1000) {
                                state.airValue = pm25Value;
                                state.order = CarAirfilterEvent.OrderType.ORDER_VALUE_FOR_PM25;
                            }
                        }
                        break;
                    case 18:    //run mode
                        // Mode reply codes: 0 is auto, 1 is manual, and anything else is unknown.
                        if (dataLength == 2) {
                            int runMode = commandBytes[4];
                            if (this.debugLog) {
                                if (runMode == 1) {
                                    Log.d("AirFilterCmdHandler", this.logPrefix(op, false) +
                                            "Manual Mode.");
                                    state.runMode = CarAirfilterEvent.RunMode.MODE_MANUAL;
                                } else if (runMode == 0) {
                                    Log.d("AirFilterCmdHandler", this.logPrefix(op, false) +
                                            "Auto Mode.");
                                    state.runMode = CarAirfilterEvent.RunMode.MODE_AUTO;
                                } else {
                                    Log.d("AirFilterCmdHandler", this.logPrefix(op, false) +
                                            "Unkown Mode.");
                                    state.runMode = CarAirfilterEvent.RunMode.MODE_UNKNOWN;
                                }

                                state.order = CarAirfilterEvent.OrderType.ORDER_RUN_MODE;
                            }
                        }
                        break;
                    case 19:   //speed flow
                        // Speed reply codes: 1, 2 and 3 are low, mid and high; other values are
                        // unknown.
                        if (dataLength == 2) {
                            int speedMode = commandBytes[4];
                            if (this.debugLog) {
                                if (speedMode == 1) {
                                    Log.d("AirFilterCmdHandler", this.logPrefix(op, false) +
                                            "Low Speed.");
                                    state.fanSpeed = FlowSpeedModeComponent.SpeedMode.MODE_LOW;
                                } else if (speedMode == 2) {
                                    Log.d("AirFilterCmdHandler", this.logPrefix(op, false) +
                                            "Middle Speed.");
                                    state.fanSpeed = FlowSpeedModeComponent.SpeedMode.MODE_MID;
                                } else if (speedMode == 3) {
                                    Log.d("AirFilterCmdHandler", this.logPrefix(op, false) +
                                            "High Speed.");
                                    state.fanSpeed = FlowSpeedModeComponent.SpeedMode.MODE_HIGH;
                                } else {
                                    Log.d("AirFilterCmdHandler", this.logPrefix(op, false) +
                                            "Unkown Speed.");
                                    state.fanSpeed = FlowSpeedModeComponent.SpeedMode.MODE_UNKNOWN;
                                }

                                state.order = CarAirfilterEvent.OrderType.ORDER_SPEED_FLOW;
                            }
                        }
                        break;
                    case 20:     //filter used days
                        if (dataLength == 3) {
                            // Days used, low byte first like PM2.5, with no range check.
                            int daysUsed = commandBytes[5] << 8 | commandBytes[4];
                            if (this.debugLog) {
                                Log.d("AirFilterCmdHandler", this.logPrefix(op, false) +
                                        "AirFilter life used days = " + daysUsed);
                            }

                            state.airFilterUseTime = daysUsed;
                            state.order = CarAirfilterEvent.OrderType.ORDER_REST_DAYS;
                        }
                        break;
                    case 21:    //reset filter
                        if (dataLength == 2) {
                            int resetResult = commandBytes[4];
                            // 0xE1 is the failure code; the error log for it is written whether or
                            // not debugLog is set.
                            if (resetResult == 0xE1) {
                                Log.e("AirFilterCmdHandler",
                                        this.logPrefix(op, false) + "AirFilter reset failed!");
                                state.resetResult = CarAirfilterEvent.ResetResult.RESULT_FAIL;
                            } else if (this.debugLog) {
                                Log.d("AirFilterCmdHandler", this.logPrefix(op, false) +
                                        "AirFilter reset success!");
                                state.resetResult = CarAirfilterEvent.ResetResult.RESULT_SUCCESS;
                            }

                            // The order is set for either result, so subscribers get
                            // ORDER_RESET_FILTER on failure as well.
                            state.order = CarAirfilterEvent.OrderType.ORDER_RESET_FILTER;
                        }
                        break;
                    case 22:   //shutoff time setting
                        if (dataLength == 3) {
                            int timeMinutes = commandBytes[5] << 8 | commandBytes[4];
                            if (this.debugLog) {
                                Log.d("AirFilterCmdHandler", this.logPrefix(op, false) +
                                        "shutdown time minutes = " + timeMinutes);
                            }

                            // Only the eight listed durations map to a mode. A reply of 90
                            // minutes, for example, keeps the previous timeLength while order
                            // still becomes ORDER_SHUTOFF.
                            switch (timeMinutes) {
                                case 0:
                                    this.state.timeLength = ShutoffViewComponent.ShutoffMode.NEVER;
                                    break;
                                case 30:
                                    this.state.timeLength = ShutoffViewComponent.ShutoffMode.HALF_HOUR;
                                    break;
                                case 60:
                                    this.state.timeLength = ShutoffViewComponent.ShutoffMode.ONE_HOUR;
                                    break;
                                case 120:
                                    this.state.timeLength = ShutoffViewComponent.ShutoffMode.TWO_HOUR;
                                    break;
                                case 180:
                                    this.state.timeLength = ShutoffViewComponent.ShutoffMode.THREE_HOUR;
                                    break;
                                case 240:
                                    this.state.timeLength = ShutoffViewComponent.ShutoffMode.FOUR_HOUR;
                                    break;
                                case 300:
                                    this.state.timeLength = ShutoffViewComponent.ShutoffMode.FIVE_HOUR;
                                    break;
                                case 360:
                                    this.state.timeLength = ShutoffViewComponent.ShutoffMode.SIX_HOUR;
                            }

                            this.state.order = CarAirfilterEvent.OrderType.ORDER_SHUTOFF;
                        }
                        break;
                    case 23: //all param
                        // 13 data bytes: [3] op, [4] power, [5-6] PM2.5, [7] mode, [8] speed,
                        // [9-10] used days, [11-12] shutoff minutes, each 16-bit value low byte
                        // first; [13]-[15] are not read.
                        if (dataLength == 13) {
                            int powerState = commandBytes[4];
                            int pm25Value = commandBytes[6] << 8 | commandBytes[5];
                            int runMode = commandBytes[7];
                            int speedFlow = commandBytes[8];
                            int totalUsedDays = commandBytes[10] << 8 | commandBytes[9];
                            int shutoffMinutes = commandBytes[12] << 8 | commandBytes[11];
                            if (this.debugLog) {
                                Log.d("AirFilterCmdHandler", this.logPrefix(op, false) +
                                        " Power = " + (powerState == 1? "Power On!" : "Power Off!") +
                                        " PM2.5 = " + pm25Value + " Run Mode = " + runMode +
                                        " Speed = " + speedFlow + " AirFilter used days = " +
                                        totalUsedDays + " Shutdown time in minutes = " + shutoffMinutes);
                                if (powerState == 1) {
                                    state.airFilterState = CarAirfilterEvent.FilterState.STATE_ON;
                                } else {
                                    state.airFilterState = CarAirfilterEvent.FilterState.STATE_OFF;
                                }

                                // Same 1..999 window as the single PM2.5 reply; an out-of-range
                                // reading keeps the old airValue while the other fields still
                                // update.
                                if (pm25Value > 0 && pm25Value < 1000) {
                                    state.airValue = pm25Value;
                                }

                                if (runMode == 1) {
                                    Log.d("AirFilterCmdHandler", this.logPrefix(op, false) +
                                            "Manual Mode.");
                                    state.runMode = CarAirfilterEvent.RunMode.MODE_MANUAL;
                                } else if (runMode == 0){
                                    Log.d("AirFilterCmdHandler", this.logPrefix(op, false) +
                                            "Auto Mode.");
                                    state.runMode = CarAirfilterEvent.RunMode.MODE_AUTO;
                                } else {
                                    Log.d("AirFilterCmdHandler", this.logPrefix(op, false) +
                                            "Unkown Mode.");
                                    state.runMode = CarAirfilterEvent.RunMode.MODE_UNKNOWN;
                                }

                                if (speedFlow == 1) {
                                    Log.d("AirFilterCmdHandler", this.logPrefix(op, false) +
                                            "Low Speed.");
                                    state.fanSpeed = FlowSpeedModeComponent.SpeedMode.MODE_LOW;
                                } else if (speedFlow == 2) {
                                    Log.d("AirFilterCmdHandler", this.logPrefix(op, false) +
                                            "Middle Speed.");
                                    state.fanSpeed = FlowSpeedModeComponent.SpeedMode.MODE_MID;
                                } else if (speedFlow == 3) {
                                    Log.d("AirFilterCmdHandler", this.logPrefix(op, false) +
                                            "High Speed.");
                                    state.fanSpeed = FlowSpeedModeComponent.SpeedMode.MODE_HIGH;
                                } else {
                                    Log.d("AirFilterCmdHandler", this.logPrefix(op, false) +
                                            "Unkown Speed.");
                                    state.fanSpeed = FlowSpeedModeComponent.SpeedMode.MODE_UNKNOWN;
                                }

                                state.airFilterUseTime = totalUsedDays;

                                // As in case 22, minute values that aren't listed keep the
                                // previous timeLength.
                                switch (shutoffMinutes) {
                                    case 0:
                                        this.state.timeLength = ShutoffViewComponent.ShutoffMode.NEVER;
                                        break;
                                    case 30:
                                        this.state.timeLength = ShutoffViewComponent.ShutoffMode.HALF_HOUR;
                                        break;
                                    case 60:
                                        this.state.timeLength = ShutoffViewComponent.ShutoffMode.ONE_HOUR;
                                        break;
                                    case 120:
                                        this.state.timeLength = ShutoffViewComponent.ShutoffMode.TWO_HOUR;
                                        break;
                                    case 180:
                                        this.state.timeLength = ShutoffViewComponent.ShutoffMode.THREE_HOUR;
                                        break;
                                    case 240:
                                        this.state.timeLength = ShutoffViewComponent.ShutoffMode.FOUR_HOUR;
                                        break;
                                    case 300:
                                        this.state.timeLength = ShutoffViewComponent.ShutoffMode.FIVE_HOUR;
                                        break;
                                    case 360:
                                        this.state.timeLength = ShutoffViewComponent.ShutoffMode.SIX_HOUR;
                                }

                                state.order = CarAirfilterEvent.OrderType.ORDER_QUERY_ALL_STATE;
                            }
                        }
                }

                // Runs for every frame with a non-negative length. When nothing above matched,
                // order still holds the value left by the previous frame.
                RequestBuilder.builder().publish(this.state);
            }
        }
    }

    /**
     * Maps the op byte to a log label; 0 and any value above 3 fall through to the default.
     */
    private String opName(int op) {
        return op == 1 ? "SET" :
                (op == 2 ? "GET" :
                        (op == 3 ? "INC" : "UNKOWN"));
    }

    /**
     * Hex-encodes the ints with HexUtils and passes the string to the BleScanner singleton's
     * writeData. Returns true once the string is handed over, and false when the scanner or the
     * frame is null. It does not wait for any reply.
     */
    private boolean sendFrame(int[] frame) {
        boolean success = false;
        BleScanner bleScanner = BleScanner.getInstance(App.getInstance());
        if (bleScanner != null && frame != null) {
            String hexFrameString = HexUtils.toHexString(frame);
            if (this.debugLog) {
                Log.d("AirFilterCmdHandler", "TxCmd[RAW]: " + hexFrameString);
            }

            bleScanner.writeData(hexFrameString);
            success = true;
        }
        return success;
    }

    /**
     * Pre-increments, so the first value is 1. On reaching Long.MAX_VALUE it wraps and returns 0,
     * and counting then starts again from 1.
     */
    private long nextSequence() {
        ++this.sequence;
        if (this.sequence >= Long.MAX_VALUE) {
            this.sequence = 0L;
        }
        return this.sequence;
    }

    /**
     * Feed bytes in arrival order. Bytes before a 170 are ignored; once a frame is open, every
     * byte is stored, including 170.
     */
    public void receiveByte(int value) {
        if (this.receiver != null) {
            // When writeIndex has reached 20 with no trailer, isFull clears the partial frame and
            // this byte is dropped; the next 170 starts a fresh frame.
            if (this.receiver.isFull()) {
                Log.d("AirFilterCmdHandler", "buffer is full!");
            } else {
                // A 170 opens a frame only when none is open; a 170 inside the data doesn't
                // restart the frame.
                if (value == 170 && !this.receiver.frameOpen) {
                    this.receiver.clear();
                    this.receiver.frameOpen = true;
                }

                if (this.receiver.frameOpen) {
                    this.receiver.data[this.receiver.writeIndex++] = value;
                    // Requires at least five bytes, a 170 at [0], and 253, 254, 255 as the newest
                    // three; such a run closes the frame even when it appears inside the data. For
                    // 170,16,2,1,1,4,253,254,255 the decode fires on the 9th byte.
                    if (this.receiver.writeIndex > 4 &&
                            this.receiver.data[0] == 170 &&
                            this.receiver.data[this.receiver.writeIndex - 1] == 255 &&
                            this.receiver.data[this.receiver.writeIndex - 2] == 254 &&
                            this.receiver.data[this.receiver.writeIndex - 3] == 253) {
                        // handleFrame reads the shared array in place, so clear has to run after
                        // it returns.
                        this.handleFrame(this.receiver.data);
                        this.receiver.clear();
                    }
                }
            }

        }
    }

    /**
     * Supplies the event object that handleFrame fills and publishes. It must be set before the
     * first frame with a known command id arrives, because those cases write to it directly.
     */
    public void setState(CarAirfilterEvent state) {
        this.state = state;
    }

    /**
     * set picks the op: true sends SET with turnOn, false sends GET. turnOn is ignored for
     * GET, and the value byte stays 0.
     */
    public void sendPower(boolean set, boolean turnOn) {
        // Each send allocates its own 21-slot buffer, so building a frame never touches the
        // receive array.
        int[] cmdBuffer = new int[this.bufferSize];
        int[] data = new int[2];
        if (set) {
            data[0] = 1;    //set
            if (turnOn) {
                data[1] = 1;    //on
            } else {
                data[1] = 0;    //off
            }
        } else {
            data[0] = 2;    //get
        }

        // SET on gives 170,16,2,1,1,4,253,254,255; GET gives 170,16,2,2,0,4,253,254,255.
        int totalLength = this.buildFrame(cmdBuffer, 16, data);
        if (totalLength > 0) {
            // The record holds the sequence number, id, op and exact frame bytes; only the bytes
            // are passed on to sendFrame.
            CommandFrame powerFrame = new CommandFrame();
            powerFrame.timestamp = this.nextSequence();
            powerFrame.cmdId = 16;
            powerFrame.type = data[0];
            powerFrame.bytes = Arrays.copyOf(cmdBuffer, totalLength);
            powerFrame.expectReply = true;
            powerFrame.sent = false;
            powerFrame.retryCount = 0;
            powerFrame.sentCount = 0;
            this.sendFrame(powerFrame.bytes);
        }
    }

    /**
     * set true sends SET with mode as the value byte, which replies decode as 0 auto and 1 manual;
     * false sends GET and ignores mode. mode isn't range-checked. SET with mode 1 has checksum
     * 2+1+1 = 4.
     */
    public void sendRunMode(boolean set, int mode) {
        int[] cmdBuffer = new int[this.bufferSize];
        int[] data = new int[2];
        if (set) {
            data[0] = 1;
            data[1] = mode;
        } else {
            data[0] = 2;
        }

        int totalLength = this.buildFrame(cmdBuffer, 18, data);
        if (totalLength > 0) {
            CommandFrame modeFrame = new CommandFrame();
            modeFrame.timestamp = this.nextSequence();
            modeFrame.cmdId = 18;
            modeFrame.type = data[0];
            modeFrame.bytes = Arrays.copyOf(cmdBuffer, totalLength);
            modeFrame.expectReply = true;
            modeFrame.sent = false;
            modeFrame.retryCount = 0;
            modeFrame.sentCount = 0;
            this.sendFrame(modeFrame.bytes);
        }
    }

    /**
     * Always sends SET with value 1, giving 170,21,2,1,1,4,253,254,255. The outcome comes back as
     * a command 21 reply, where 0xE1 marks failure.
     */
    public void resetFilter() {
        int[] cmdBuffer = new int[this.bufferSize];
        int[] data = new int[]{1, 1};
        int totalLength = this.buildFrame(cmdBuffer, 21, data);
        if (totalLength > 0) {
            CommandFrame resetFrame = new CommandFrame();
            resetFrame.timestamp = this.nextSequence();
            resetFrame.cmdId = 21;
            resetFrame.type = data[0];
            resetFrame.bytes = Arrays.copyOf(cmdBuffer, totalLength);
            resetFrame.expectReply = true;
            resetFrame.sent = false;
            resetFrame.retryCount = 0;
            resetFrame.sentCount = 0;
            this.sendFrame(resetFrame.bytes);
        }
    }

    /**
     * Works like sendRunMode, but for command 19, whose replies decode 1, 2 and 3 as low, mid and
     * high. SET with speed 3 has checksum 2+1+3 = 6.
     */
    public void sendSpeed(boolean set, int speedMode) {
        int[] cmdBuffer = new int[this.bufferSize];
        int[] data = new int[2];
        if (set) {
            data[0] = 1;
            data[1] = speedMode;
        } else {
            data[0] = 2;
        }

        int totalLength = this.buildFrame(cmdBuffer, 19, data);
        if (totalLength > 0) {
            CommandFrame speedFrame = new CommandFrame();
            speedFrame.timestamp = this.nextSequence();
            speedFrame.cmdId = 19;
            speedFrame.type = data[0];
            speedFrame.bytes = Arrays.copyOf(cmdBuffer, totalLength);
            speedFrame.expectReply = true;
            speedFrame.sent = false;
            speedFrame.retryCount = 0;
            speedFrame.sentCount = 0;
            this.sendFrame(speedFrame.bytes);
        }
    }

    /**
     * Sends a GET for command 23, padded with zeros to the 13 data bytes that handleFrame requires
     * of the reply. The frame is 20 ints with checksum 13+2 = 15, and buildFrame's trailing 0
     * lands in the buffer's last slot.
     */
    public void queryAllState() {
        int[] cmdBuffer = new int[this.bufferSize];
        int[] data = new int[13];

        data[0] = 0x02;
        int totalLength = this.buildFrame(cmdBuffer, 23, data);
        if (totalLength > 0) {
            CommandFrame allFrame = new CommandFrame();
            allFrame.timestamp = this.nextSequence();
            allFrame.cmdId = 23;
            allFrame.type = data[0];
            allFrame.bytes = Arrays.copyOf(cmdBuffer, totalLength);
            allFrame.expectReply = true;
            allFrame.sent = false;
            allFrame.retryCount = 0;
            allFrame.sentCount = 0;
            this.sendFrame(allFrame.bytes);
        }
    }

    /**
     * Minutes go out low byte first in two bytes: 300 becomes 44 then 1, with checksum 3+1+44+1 =
     * 49; bits above the 16th are dropped. GET sends 2,0,0. Replies map only 0, 30, 60, 120, 180,
     * 240, 300 and 360 to a mode.
     */
    public void sendShutoff(boolean set, int minutes) {
        int[] cmdBuffer = new int[this.bufferSize];
        int[] data = new int[3];
        if (set) {
            data[0] = 1;
            data[1] = minutes & 255;
            data[2] = minutes >> 8 & 255;
        } else {
            data[0] = 2;
        }

        int totalLength = this.buildFrame(cmdBuffer, 22, data);
        if (totalLength > 0) {
            CommandFrame shutoffFrame = new CommandFrame();
            shutoffFrame.timestamp = this.nextSequence();
            shutoffFrame.cmdId = 22;
            shutoffFrame.type = data[0];
            shutoffFrame.bytes = Arrays.copyOf(cmdBuffer, totalLength);
            shutoffFrame.expectReply = true;
            shutoffFrame.sent = false;
            shutoffFrame.retryCount = 0;
            shutoffFrame.sentCount = 0;
            this.sendFrame(shutoffFrame.bytes);
        }
    }

    /**
     * Delegates to queryAllState; the command 23 reply then updates every field in one frame.
     */
    public void refreshState() {
        this.queryAllState();
    }
}
