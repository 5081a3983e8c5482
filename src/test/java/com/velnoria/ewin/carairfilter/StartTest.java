/*
 * Robolectric tests of the app's start, each beginning from AppRunner.launchMain. The main
 * screen's pager must hold an AirQualityFragment and then a ControlCenterFragment, and its
 * control-centre tab must switch both the page and the title. Launching on a device without
 * Bluetooth must still reach the main screen, and Back there must ask before leaving.
 */
package com.velnoria.ewin.carairfilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.velnoria.ewin.carairfilter.view.activity.MainActivity;
import com.velnoria.ewin.carairfilter.view.fragment.AirQualityFragment;
import com.velnoria.ewin.carairfilter.view.fragment.ControlCenterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launchReachesMainWithBothPages() {
        MainActivity main = AppRunner.launchMain();
        ViewPager pager = main.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        // instantiateItem gives the fragment at each position, so these checks also fix the order:
        // air quality first, control centre second.
        assertTrue(pager.getAdapter().instantiateItem(pager, 0) instanceof AirQualityFragment);
        assertTrue(pager.getAdapter().instantiateItem(pager, 1) instanceof ControlCenterFragment);
        main.findViewById(R.id.tfb_control_center).performClick();
        // Runs queued main-looper work so the page change caused by the click has happened before
        // the asserts.
        AppRunner.idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(main.getString(R.string.control_center), ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void launchWithoutBluetoothReachesMain() {
        // With Bluetooth reported unsupported, BluetoothAdapter.getDefaultAdapter() gives null,
        // yet the screen must still open and show the my_air title.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        MainActivity main = AppRunner.launchMain();
        assertEquals(main.getString(R.string.my_air), ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void backOnTheMainScreenAsksFirst() {
        MainActivity main = AppRunner.launchMain();
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.exit_app),
                ((TextView) dialog.findViewById(R.id.tv_dialog_content)).getText().toString());
        // Cancel must close the dialog and keep the activity alive, so a mistaken Back costs
        // nothing.
        dialog.findViewById(R.id.tv_dialog_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
    }
}
