package com.velnoria.ewin.carairfilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velnoria.ewin.carairfilter.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BluetoothTest {
    @Test
    public void foundPurifierIsConnectedAndAskedForItsWholeState() {
        MainActivity main = AppRunner.launchMain();
        Purifier purifier = new Purifier("00:11:22:33:44:55", "U-OXYGEN-1");
        purifier.isFound();
        assertTrue(purifier.wasConnected());
        purifier.acceptConnection();
        assertEquals("AA170D02" + "00".repeat(12) + "0FFDFEFF", purifier.lastWritten());
    }
}
