/*
 * Drives the control-center page of a connected app with real touch events while a Purifier
 * answers as the device. Each test first sends a full-state reply through powerOn, because until
 * the purifier reports itself on a tap writes nothing. It then taps a view and compares the
 * purifier's last written hex text with a frame built by Purifier.frame. Replies go in through
 * Purifier.reports, and the page is checked through drawable resource ids, resolved text colours
 * and the circle's pressed flag, which is read by reflection.
 */
package com.velnoria.ewin.carairfilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.velnoria.ewin.carairfilter.view.activity.MainActivity;
import com.velnoria.ewin.carairfilter.widget.FilterCircleView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The control center and the filter reset, driven through the views while Purifier plays the
 * device: each tap must write its exact frame, and each reply must show on the page.
 */
@RunWith(RobolectricTestRunner.class)
public class ControlCenterTest {
    /**
     * Run-mode values as they travel in frame data: 0 for auto and 1 for manual. LOW is the speed
     * value 1; the speed frames below also use 2 for mid and 3 for high.
     */
    private static final int AUTO = 0, MANUAL = 1, LOW = 1;

    private MainActivity main;
    private Purifier purifier;
    private View control;
    private Switch autoSwitch;

    @Before
    public void connect() {
        // Each test starts from a freshly launched main screen. The purifier is found, so the app
        // opens a GATT connection, and that connection is then accepted before the control-center
        // tab is clicked.
        main = AppRunner.launchMain();
        purifier = new Purifier("00:11:22:33:44:55", "U-OXYGEN-1");
        purifier.isFound();
        purifier.acceptConnection();
        main.findViewById(R.id.tfb_control_center).performClick();
        // Idling lets the tab switch finish, so the pager's page exists before it is asked for.
        AppRunner.idle();
        ViewPager pager = main.findViewById(R.id.viewpager);
        // For position 1, instantiateItem returns the page fragment that the pager already holds,
        // so control is the live view hierarchy that the taps reach.
        control = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
        autoSwitch = control.findViewById(R.id.switch_auto_mode);
    }

    @Test
    public void autoSwitchSendsRunModeAndARunModeReplySetsIt() {
        powerOn(MANUAL);
        // The switch is tapped while in manual, so the first write asks for auto (value 0). The
        // second tap asks for manual (value 1).
        tap(autoSwitch);
        assertEquals(frame(18, 1, 0), purifier.lastWritten());

        tap(autoSwitch);
        assertEquals(frame(18, 1, 1), purifier.lastWritten());

        // The device changes to auto on its own: the page follows.
        purifier.reports(18, 1, 0);
        assertTrue(autoSwitch.isChecked());
        // In auto, the low speed item shows its disabled drawable with grey text.
        assertSpeedShown(R.id.iv_low_speed, R.drawable.kzzx_fs_ds_img_dis, R.id.tv_low_speed, R.color.c_DCDCDC);
    }

    @Test
    public void speedTapInManualSendsTheSpeedAndItsReplyHighlightsIt() {
        powerOn(MANUAL);
        tap(control.findViewById(R.id.ll_high_speed));
        // The frame for speed 3 is AA 13 02 01 03 06 FD FE FF. Its checksum 06 is the length 2
        // plus the data bytes 1 and 3.
        assertEquals(frame(19, 1, 3), purifier.lastWritten());

        purifier.reports(19, 1, 3);
        assertSpeedShown(R.id.iv_high_speed, R.drawable.kzzx_fs_gs_img_pre, R.id.tv_high_speed, R.color.c_00A0FF);
        // Only the reported speed is highlighted; low goes back to its normal drawable.
        assertSpeedShown(R.id.iv_low_speed, R.drawable.kzzx_fs_ds_img_nor, R.id.tv_low_speed, R.color.c_DCDCDC);
    }

    @Test
    public void speedTapInAutoLeavesAutoFirstAndSendsTheSpeedOnTheManualReply() {
        powerOn(AUTO);
        tap(control.findViewById(R.id.ll_mid_speed));
        // In auto, a speed tap does not send the speed. It first asks for manual mode.
        assertEquals(frame(18, 1, 1), purifier.lastWritten());

        // Index of the next write, so get(sent) is the first frame written after the manual reply.
        int sent = purifier.written.size();
        purifier.reports(18, 1, 1);
        assertEquals(frame(19, 1, 2), purifier.written.get(sent));
        assertFalse(autoSwitch.isChecked());
    }

    @Test
    public void shutoffTapSendsItsMinutesAndTheReplyShowsThatItemPressed() {
        powerOn(MANUAL); // with a 30 minute timer
        View halfHour = control.findViewById(R.id.msv_half_hour);
        View sixHours = control.findViewById(R.id.msv_six_hour);
        // powerOn reports a 30 minute timer, so the half-hour item starts pressed.
        assertShutoffShown(halfHour, true);

        tap(sixHours.findViewById(R.id.shutoff_circle_view));
        // 360 minutes is 0x0168, so the data goes little-endian as 1, 0x68, 0x01.
        assertEquals(frame(22, 1, 360 & 0xFF, 360 >> 8), purifier.lastWritten());

        purifier.reports(22, 1, 360 & 0xFF, 360 >> 8);
        assertShutoffShown(sixHours, true);
        assertShutoffShown(halfHour, false);
    }

    @Test
    public void resetCircleOpensTheDialogWhoseConfirmSendsTheResetAndSuccessFillsTheCircle() {
        powerOn(MANUAL); // with 45 of 90 days used
        TextView percent = main.findViewById(R.id.tv_filter_residue_rate);
        // The 45 used days from powerOn show here as 50%.
        assertEquals("50%", percent.getText().toString());

        // A press whose gesture is taken over ends unpressed, with no dialog.
        View circle = main.findViewById(R.id.reset_circle);
        // DOWN followed by CANCEL is a gesture taken over by a parent. The circle must drop its
        // pressed look and open no dialog.
        touch(circle, MotionEvent.ACTION_DOWN);
        touch(circle, MotionEvent.ACTION_CANCEL);
        assertFalse(pressed(circle));
        // Either no dialog was ever created or the latest one is not showing.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        tap(circle);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Clicking the dialog's confirm view sends the reset frame, and idling lets that write
        // reach the purifier.
        dialog.findViewById(R.id.tv_dialog_reset).performClick();
        AppRunner.idle();
        assertEquals(frame(21, 1, 1), purifier.lastWritten());

        // Value 0 counts as success, because only 0xE1 fails (see ProtocolTest).
        purifier.reports(21, 1, 0);
        // Moves the main looper's clock forward two seconds, so work posted with a delay after the
        // reply runs before the percent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("100%", percent.getText().toString());
    }

    @Test
    public void controlsStayInertUntilThePurifierIsOnAndGoBackWhenItIsOffOrGone() {
        assertInert();

        powerOn(MANUAL);
        assertTrue(autoSwitch.isClickable());

        // A power reply with value 0 turns the purifier off.
        purifier.reports(16, 1, 0);
        assertInert();

        powerOn(MANUAL);
        // Powered on again, then the connection drops.
        purifier.disconnects();
        assertInert();
    }

    /** Taps every control and checks that nothing went out. */
    private void assertInert() {
        // This is null while nothing has been written, and assertEquals then compares null with
        // null.
        String before = purifier.lastWritten();
        tap(autoSwitch);
        tap(control.findViewById(R.id.ll_high_speed));
        tap(control.findViewById(R.id.msv_one_hour).findViewById(R.id.shutoff_circle_view));
        assertEquals(before, purifier.lastWritten());
        // An inert switch must also stay unchecked after being tapped.
        assertFalse(autoSwitch.isChecked());
    }

    /** The full-state reply of a purifier that is on: PM2.5 35, low speed, 45 days used, 30 minute timer. */
    private void powerOn(int runMode) {
        // The data follows Purifier.reportsState: power, PM2.5, run mode, speed, used days and
        // timer minutes.
        purifier.reportsState(true, 35, runMode, LOW, 45, 30);
    }

    private void assertSpeedShown(int icon, int drawable, int text, int color) {
        // Compares the resource id the icon's drawable was created from, which tells the pressed,
        // normal and disabled images apart.
        assertEquals(drawable, shadowOf(((ImageView) control.findViewById(icon)).getDrawable()).getCreatedFromResId());
        assertEquals(color(color), ((TextView) control.findViewById(text)).getCurrentTextColor());
    }

    /** Pressed: white text on a pressed circle; released: grey text on a released circle. */
    private void assertShutoffShown(View item, boolean pressed) {
        int text = ((TextView) item.findViewById(R.id.tv_shutoff_time)).getCurrentTextColor();
        assertEquals(color(pressed ? R.color.white : R.color.c_646464), text);
        assertEquals(pressed, pressed(item.findViewById(R.id.shutoff_circle_view)));
    }

    /** Whether the circle is drawn pressed. */
    private static boolean pressed(View circle) {
        try {
            // Reads the private field directly. A missing field fails the test as an
            // AssertionError that carries the cause.
            Field circlePressed = FilterCircleView.class.getDeclaredField("pressed");
            circlePressed.setAccessible(true);
            return circlePressed.getBoolean(circle);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private int color(int id) {
        return main.getResources().getColor(id);
    }

    /** A finger put down and lifted on the view. */
    static void tap(View view) {
        touch(view, MotionEvent.ACTION_DOWN);
        touch(view, MotionEvent.ACTION_UP);
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant, and the point (1, 1) lies inside any
        // laid-out view.
        MotionEvent event = MotionEvent.obtain(now, now, action, 1, 1, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        // Recycling returns the event to the pool. Idling runs any posted handlers before the next
        // step.
        AppRunner.idle();
    }

    /** A frame as the protocol builds it, in the hex text the app writes. */
    private static String frame(int cmdId, int... data) {
        StringBuilder hex = new StringBuilder();
        for (int value : Purifier.frame(cmdId, data)) {
            // Each value becomes two uppercase hex digits, so frame(19, 1, 3) gives
            // "AA1302010306FDFEFF", the text form the app writes.
            hex.append(String.format("%02X", value));
        }
        return hex.toString();
    }
}
