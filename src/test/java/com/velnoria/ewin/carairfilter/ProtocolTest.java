/*
 * Tests the app's protocol layer away from the views. CommandHandler's send methods are checked
 * against literal hex frames. Purifier notifications are turned into CarAirfilterEvents, which the
 * test collects by subscribing through RequestBuilder. Each frame is AA, the command id, the data
 * length, the data, a one-byte checksum of length plus data, then FD FE FF. In replies the first
 * data byte is the op, the value follows, and multi-byte values are little-endian. The last two
 * tests feed raw notifications to check where the app puts frame edges.
 */
package com.velnoria.ewin.carairfilter;

import static org.junit.Assert.assertEquals;

import com.velnoria.ewin.carairfilter.base.RequestBuilder;
import com.velnoria.ewin.carairfilter.event.CarAirfilterEvent;
import com.velnoria.ewin.carairfilter.event.CarAirfilterEvent.FilterState;
import com.velnoria.ewin.carairfilter.event.CarAirfilterEvent.OrderType;
import com.velnoria.ewin.carairfilter.event.CarAirfilterEvent.ResetResult;
import com.velnoria.ewin.carairfilter.event.CarAirfilterEvent.RunMode;
import com.velnoria.ewin.carairfilter.protocol.CommandHandler;
import com.velnoria.ewin.carairfilter.widget.component.FlowSpeedModeComponent.SpeedMode;
import com.velnoria.ewin.carairfilter.widget.component.ShutoffViewComponent.ShutoffMode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;


/** The purifier protocol as the connected app runs it: frames it writes, replies it publishes. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {
    private Purifier purifier;
    /**
     * Every published event in order. lastEvent reads the newest one and throws when none has
     * arrived.
     */
    private final List<CarAirfilterEvent> events = new ArrayList<>();

    @Before
    public void connect() {
        AppRunner.launchMain();
        purifier = new Purifier("00:11:22:33:44:55", "U-OXYGEN-1");
        purifier.isFound();
        purifier.acceptConnection();
        // The subscription is made after connecting, so only events from each test's own replies
        // are collected.
        RequestBuilder.builder().ofType(CarAirfilterEvent.class).subscribe(events::add);
    }

    private CarAirfilterEvent lastEvent() {
        return events.get(events.size() - 1);
    }

    @Test
    public void eachCommandGoesOutAsItsFrame() {
        CommandHandler handler = CommandHandler.getInstance();
        // Power on: length 2, data 01 01, checksum 2+1+1 = 04.
        handler.sendPower(true, true);
        assertEquals("AA1002010104FDFEFF", purifier.lastWritten());
        handler.sendPower(true, false);
        assertEquals("AA1002010003FDFEFF", purifier.lastWritten());
        // With false as the first argument the op byte is 02 and the value byte is 00, even though
        // the second argument is true.
        handler.sendPower(false, true);
        assertEquals("AA1002020004FDFEFF", purifier.lastWritten());
        handler.sendRunMode(true, 1);
        assertEquals("AA1202010104FDFEFF", purifier.lastWritten());
        handler.sendSpeed(true, 3);
        assertEquals("AA1302010306FDFEFF", purifier.lastWritten());
        handler.sendShutoff(true, 300);
        // 300 minutes: data 01 2C 01 with length 3, so the checksum is 3+1+0x2C+1 = 0x31.
        assertEquals("AA1603012C0131FDFEFF", purifier.lastWritten());
        handler.resetFilter();
        assertEquals("AA1502010104FDFEFF", purifier.lastWritten());
        handler.refreshState();
        // The query frame has length 0x0D: op 02, then twelve zero bytes. Its checksum is 13+2 =
        // 0x0F.
        assertEquals("AA170D02" + "00".repeat(12) + "0FFDFEFF", purifier.lastWritten());
    }

    @Test
    public void singleValueRepliesSetTheirFields() {
        purifier.reports(16, 1, 1);
        assertEquals(FilterState.STATE_ON, lastEvent().airFilterState);
        assertEquals(OrderType.ORDER_FIRMWARE_STATE, lastEvent().order);
        purifier.reports(18, 1, 1);
        assertEquals(RunMode.MODE_MANUAL, lastEvent().runMode);
        assertEquals(OrderType.ORDER_RUN_MODE, lastEvent().order);
        purifier.reports(19, 1, 2);
        assertEquals(SpeedMode.MODE_MID, lastEvent().fanSpeed);
        assertEquals(OrderType.ORDER_SPEED_FLOW, lastEvent().order);
        // Op 2, then the value 0x0102, which is 258 days.
        purifier.reports(20, 2, 0x02, 0x01);
        assertEquals(258, lastEvent().airFilterUseTime);
        assertEquals(OrderType.ORDER_REST_DAYS, lastEvent().order);
    }

    @Test
    public void pm25IsKeptOnlyWithin1To999() {
        purifier.reports(17, 2, 0x2C, 0x01);
        assertEquals(300, lastEvent().airValue);
        assertEquals(OrderType.ORDER_VALUE_FOR_PM25, lastEvent().order);
        // Both 0 and 1000 (0xE8 0x03) are outside the range, so the event keeps the earlier 300.
        purifier.reports(17, 2, 0x00, 0x00);
        assertEquals(300, lastEvent().airValue);
        purifier.reports(17, 2, 0xE8, 0x03);
        assertEquals(300, lastEvent().airValue);
    }

    @Test
    public void resetFailsOnlyOnE1() {
        // Only 0xE1 fails; 0x01 here and 0x00 in ControlCenterTest both succeed.
        purifier.reports(21, 1, 0xE1);
        assertEquals(ResetResult.RESULT_FAIL, lastEvent().resetResult);
        assertEquals(OrderType.ORDER_RESET_FILTER, lastEvent().order);
        purifier.reports(21, 1, 0x01);
        assertEquals(ResetResult.RESULT_SUCCESS, lastEvent().resetResult);
    }

    @Test
    public void shutoffMinutesMapToTheirModeAndUnlistedOnesKeepTheOld() {
        purifier.reports(22, 1, 0x2C, 0x01);
        assertEquals(ShutoffMode.FIVE_HOUR, lastEvent().timeLength);
        assertEquals(OrderType.ORDER_SHUTOFF, lastEvent().order);
        // 45 minutes maps to no mode, so the event still holds five hours.
        purifier.reports(22, 1, 45, 0);
        assertEquals(ShutoffMode.FIVE_HOUR, lastEvent().timeLength);
    }

    @Test
    public void queryAllReplySetsEveryField() {
        // op GET, power off, PM2.5 500, auto, low, 258 days used, 120 minutes, three unread bytes
        purifier.reports(23, 2, 0, 0xF4, 0x01, 0, 1, 0x02, 0x01, 0x78, 0x00, 0, 0, 0);
        CarAirfilterEvent event = lastEvent();
        assertEquals(FilterState.STATE_OFF, event.airFilterState);
        assertEquals(500, event.airValue);
        assertEquals(RunMode.MODE_AUTO, event.runMode);
        assertEquals(SpeedMode.MODE_LOW, event.fanSpeed);
        assertEquals(258, event.airFilterUseTime);
        assertEquals(ShutoffMode.TWO_HOUR, event.timeLength);
        assertEquals(OrderType.ORDER_QUERY_ALL_STATE, event.order);
    }

    @Test
    public void frameEndsAtTrailerAcrossNotificationsAndTakes170AsData() {
        // PM2.5 170 = AA 00, split so the second notification starts with the AA data byte.
        purifier.notifies(0xAA, 17, 3, 2);
        assertEquals(0, events.size());
        // The leading AA here must be read as the PM2.5 low byte, not as the start of a new frame.
        purifier.notifies(0xAA, 0x00, 0xAF, 0xFD, 0xFE, 0xFF);
        assertEquals(1, events.size());
        assertEquals(170, lastEvent().airValue);
    }

    @Test
    public void frameLongerThan20BytesIsDroppedAndTheNextOneParses() {
        // PM2.5 300 padded with 11 zero bytes: its trailer ends at byte 21, one past the buffer.
        purifier.reports(17, 2, 0x2C, 0x01, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // The oversized frame publishes nothing, and the normal frame after it must still parse.
        assertEquals(0, events.size());
        purifier.reports(17, 2, 0x2C, 0x01);
        assertEquals(300, lastEvent().airValue);
    }
}
