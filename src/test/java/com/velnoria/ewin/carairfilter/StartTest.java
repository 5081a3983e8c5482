package com.velnoria.ewin.carairfilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.velnoria.ewin.carairfilter.view.activity.MainActivity;
import com.velnoria.ewin.carairfilter.view.fragment.AirQualityFragment;
import com.velnoria.ewin.carairfilter.view.fragment.ControlCenterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launchReachesMainWithBothPages() {
        MainActivity main = AppRunner.launchMain();
        ViewPager pager = main.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(pager.getAdapter().instantiateItem(pager, 0) instanceof AirQualityFragment);
        assertTrue(pager.getAdapter().instantiateItem(pager, 1) instanceof ControlCenterFragment);
        assertEquals("我的空气", ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
    }
}
