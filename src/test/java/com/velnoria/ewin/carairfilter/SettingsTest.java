/*
 * Tests the settings screen and the device lock it controls. Settings is opened by clicking the
 * main screen's button, then built from the intent Robolectric recorded for that click. The lock
 * flag and saved name are read straight from the "framework_sp" preferences under "is_lock" and
 * "lock_name". Discovery is driven with Purifier.isFound, and each test checks which devices ended
 * up with a GATT connection.
 */
package com.velnoria.ewin.carairfilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.velnoria.ewin.carairfilter.storage.LockPreferences;
import com.velnoria.ewin.carairfilter.view.activity.AboutVersionActivity;
import com.velnoria.ewin.carairfilter.view.activity.MainActivity;
import com.velnoria.ewin.carairfilter.view.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private MainActivity main;

    /** Taps the main screen's settings button and starts the screen it asks for. */
    private SettingActivity openSettings() {
        main.findViewById(R.id.btn_setting).performClick();
        // Robolectric records the start instead of running it, so the recorded intent is used to
        // build the activity and bring it up to resumed.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    private static SharedPreferences preferences() {
        // Reads the same preferences file the app's lock settings are checked against, in private
        // mode.
        return RuntimeEnvironment.getApplication().getSharedPreferences("framework_sp", Context.MODE_PRIVATE);
    }

    @Test
    public void lockSwitchStoresTheFlagAndIsSetFromItOnReopening() {
        main = AppRunner.launchMain();
        SettingActivity settings = openSettings();
        Switch lock = settings.findViewById(R.id.switch_device_lock);
        assertFalse(lock.isChecked());

        // One click stores true, and the reopened screen must read that value back.
        lock.performClick();
        assertTrue(preferences().getBoolean("is_lock", false));
        settings.finish();
        // openSettings clicks the main button again and builds a fresh SettingActivity, so the
        // checked state must come from storage.
        Switch reopened = openSettings().findViewById(R.id.switch_device_lock);
        assertTrue(reopened.isChecked());

        reopened.performClick();
        assertFalse(preferences().getBoolean("is_lock", true));
    }

    @Test
    public void unlockedConnectsTheFirstDeviceCarryingTheScanName() {
        main = AppRunner.launchMain();
        Purifier phone = new Purifier("00:11:22:33:44:00", "PHONE");
        Purifier purifier = new Purifier("00:11:22:33:44:01", "U-OXYGEN-A");
        // The device without the matching name is found first and must be skipped.
        phone.isFound();
        purifier.isFound();
        assertFalse(phone.wasConnected());
        assertTrue(purifier.wasConnected());
    }

    @Test
    public void lockedWithNoSavedDeviceSavesAndConnectsTheFoundOneThenOnlyThatOne() {
        main = AppRunner.launchMain();
        ((Switch) openSettings().findViewById(R.id.switch_device_lock)).performClick();
        Purifier first = new Purifier("00:11:22:33:44:01", "U-OXYGEN-A");
        Purifier other = new Purifier("00:11:22:33:44:02", "U-OXYGEN-B");
        first.isFound();
        assertTrue(first.wasConnected());
        // Connecting saves the name of the first matching device.
        assertEquals("U-OXYGEN-A", preferences().getString("lock_name", null));
        other.isFound();
        // Once a name is saved, another matching device is not connected.
        assertFalse(other.wasConnected());
    }

    @Test
    public void lockedWithSavedNameConnectsOnlyThatNameIgnoringCase() {
        main = AppRunner.launchMain();
        LockPreferences lock = new LockPreferences();
        lock.setLocked(true);
        // The name is stored in lowercase. The found uppercase name still matches, and the stored
        // spelling stays as it was.
        lock.setLockName("u-oxygen-b");
        Purifier other = new Purifier("00:11:22:33:44:01", "U-OXYGEN-A");
        Purifier saved = new Purifier("00:11:22:33:44:02", "U-OXYGEN-B");
        other.isFound();
        saved.isFound();
        assertFalse(other.wasConnected());
        assertTrue(saved.wasConnected());
        assertEquals("u-oxygen-b", preferences().getString("lock_name", null));
    }

    @Test
    public void filterDaysShowTheReportedCountAndThePlaceholderWhenPoweredOff() {
        main = AppRunner.launchMain();
        // Settings is opened before any device is connected, so this text follows replies as they
        // arrive.
        TextView days = openSettings().findViewById(R.id.tv_filter_used_time);
        Purifier purifier = new Purifier("00:11:22:33:44:01", "U-OXYGEN-A");
        purifier.isFound();
        purifier.acceptConnection();
        // Command 0x10, length 2, op 02, value 01, checksum 2+2+1 = 05.
        purifier.notifies(0xAA, 0x10, 0x02, 0x02, 0x01, 0x05, 0xFD, 0xFE, 0xFF);        // power on
        // Command 0x14 with the value 0x012C; the checksum is 3+2+0x2C+1 = 0x32.
        purifier.notifies(0xAA, 0x14, 0x03, 0x02, 0x2C, 0x01, 0x32, 0xFD, 0xFE, 0xFF);  // 300 days
        assertEquals("300天", days.getText().toString());

        // With value 00 the checksum becomes 04, and the text falls back to the R.string.bar
        // placeholder.
        purifier.notifies(0xAA, 0x10, 0x02, 0x02, 0x00, 0x04, 0xFD, 0xFE, 0xFF);        // power off
        assertEquals(main.getString(R.string.bar), days.getText().toString());
    }

    @Test
    public void aboutRowAndButtonOpenTheVersionScreenAndBackFinishes() {
        main = AppRunner.launchMain();
        SettingActivity settings = openSettings();
        View row = settings.findViewById(R.id.ll_about_version);
        ComponentName about = new ComponentName(settings, AboutVersionActivity.class);

        // The down event must show the pressed background. The up event, 10 ms later, must restore
        // the normal background and start About.
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(R.drawable.r0cdcdcdc_be1cdcdcdc, shadowOf(row.getBackground()).getCreatedFromResId());
        row.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(R.drawable.r0cfff_be1cdcdcdc, shadowOf(row.getBackground()).getCreatedFromResId());
        assertEquals(about, shadowOf(settings).getNextStartedActivity().getComponent());

        settings.findViewById(R.id.btn_about_version).performClick();
        assertEquals(about, shadowOf(settings).getNextStartedActivity().getComponent());

        // Back must finish the settings screen.
        settings.findViewById(R.id.btn_back).performClick();
        assertTrue(settings.isFinishing());
    }
}
