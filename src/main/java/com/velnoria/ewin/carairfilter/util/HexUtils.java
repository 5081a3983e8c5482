package com.velnoria.ewin.carairfilter.util;

import com.velnoria.ewin.carairfilter.ble.impl.BleHelperImpl;

/**
 * Two upper-case hex digits a byte, no separator: {0xAA, 0x02} gives "AA02".
 */
public class HexUtils {
    public static String toHexString(byte[] data) {
        int[] values = new int[data.length];
        for (int i = 0; i < data.length; i++) {
            values[i] = data[i];
        }
        return toHexString(values);
    }

    /**
     * The text that goes to the purifier, so it is BleHelperImpl's own conversion.
     */
    public static String toHexString(int[] data) {
        return BleHelperImpl.bytesToHex(data);
    }
}
