package com.velnoria.ewin.carairfilter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattDescriptor;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.velnoria.ewin.carairfilter.view.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BluetoothTest {
    private static final String QUERY_ALL = "AA170D02" + "00".repeat(12) + "0FFDFEFF";
    private MainActivity main;
    private Purifier purifier;

    @Before
    public void start() {
        main = AppRunner.launchMain();
        purifier = new Purifier("00:11:22:33:44:55", "U-OXYGEN-1");
    }

    private void connect() {
        purifier.isFound();
        purifier.acceptConnection();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private int textColor(int id) {
        return ((TextView) main.findViewById(id)).getCurrentTextColor();
    }

    private int color(int id) {
        return main.getResources().getColor(id);
    }

    private int powerImage() {
        return shadowOf(((ImageView) main.findViewById(R.id.tfb_power_source)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void foundPurifierIsConnectedAndAskedForItsWholeState() {
        new Purifier("00:11:22:33:44:66", "OTHER").isFound();
        purifier.isFound();
        assertTrue(purifier.wasConnected());
        // A page change asks for the state too, but before the services are known nothing is sent.
        main.findViewById(R.id.tfb_control_center).performClick();
        assertTrue(purifier.written.isEmpty());
        purifier.acceptConnection();
        assertEquals(QUERY_ALL, purifier.lastWritten());
    }

    @Test
    public void writesGoOutOneAtATimeAndOnlyToNotificationSwitches() {
        purifier.holdsAcknowledgements = true;
        connect();
        assertEquals(1, purifier.configured.size());
        purifier.acknowledges();
        assertEquals(2, purifier.configured.size());
        for (BluetoothGattDescriptor descriptor : purifier.configured) {
            assertEquals(Purifier.CLIENT_CONFIG, descriptor.getUuid());
            assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, descriptor.getValue());
        }
        assertTrue(purifier.written.isEmpty());
        purifier.acknowledges();
        assertEquals(List.of(QUERY_ALL), purifier.written);

        // A second command waits for the first to complete.
        main.findViewById(R.id.tfb_control_center).performClick();
        AppRunner.idle();
        assertEquals(List.of(QUERY_ALL), purifier.written);
        purifier.acknowledges();
        assertEquals(List.of(QUERY_ALL, QUERY_ALL), purifier.written);
    }

    @Test
    public void wholeStateShowsOnBothPagesAndThePowerImage() {
        connect();
        purifier.reportsState(true, 35, 1, 2, 45, 120);
        assertEquals("35", text(R.id.tv_air_rate));
        assertEquals(main.getString(R.string.best), text(R.id.tv_air_grade));
        assertEquals("50%", text(R.id.tv_filter_residue_rate));
        assertEquals(R.drawable.bql_dy_img_pre, powerImage());
        assertFalse(((Switch) main.findViewById(R.id.switch_auto_mode)).isChecked());
        assertEquals(color(R.color.c_00A0FF), textColor(R.id.tv_mid_speed));
        assertEquals(color(R.color.c_DCDCDC), textColor(R.id.tv_low_speed));
        assertEquals(main.getColor(R.color.white),
                ((TextView) main.findViewById(R.id.msv_two_hour).findViewById(R.id.tv_shutoff_time)).getCurrentTextColor());
    }

    @Test
    public void pm25MovesTheGradeBetweenItsBands() {
        connect();
        purifier.reportsState(true, 300, 0, 1, 0, 0);
        int[][] bands = {{49, R.string.best, R.color.c_00A0F5}, {50, R.string.good, R.color.c_FFAA64},
                {150, R.string.bad, R.color.c_FF3C78}};
        for (int[] band : bands) {
            purifier.reports(17, 2, band[0], 0);
            assertEquals(String.valueOf(band[0]), text(R.id.tv_air_rate));
            assertEquals(main.getString(band[1]), text(R.id.tv_air_grade));
            assertEquals(color(band[2]), textColor(R.id.tv_air_grade));
        }
    }

    @Test
    public void disconnectShowsTheConnectDialogAndReconnectHidesIt() {
        connect();
        purifier.disconnects();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.not_connected),
                ((TextView) dialog.findViewById(R.id.tv_dialog_content)).getText().toString());
        assertEquals(main.getString(R.string.bar), text(R.id.tv_air_grade));
        BluetoothGatt dropped = purifier.gatt;
        connect();
        assertFalse(dialog.isShowing());
        assertTrue(shadowOf(dropped).isClosed());
    }

    @Test
    public void resetCirclePressedBeforeAnyConnectionShowsTheConnectDialog() {
        ControlCenterTest.tap(main.findViewById(R.id.reset_circle));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.not_connected),
                ((TextView) dialog.findViewById(R.id.tv_dialog_content)).getText().toString());
    }

    @Test
    public void powerImageConnectsOrSwitchesThePurifier() {
        main.findViewById(R.id.tfb_power_source).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        connect();
        purifier.reportsState(false, 35, 0, 1, 10, 0);
        main.findViewById(R.id.tfb_power_source).performClick();
        assertEquals("AA1002010104FDFEFF", purifier.lastWritten());
        purifier.reports(16, 1, 1);
        assertEquals(R.drawable.bql_dy_img_pre, powerImage());
        main.findViewById(R.id.tfb_power_source).performClick();
        assertEquals("AA1002010003FDFEFF", purifier.lastWritten());
    }
}
