/*
 * Checks the playback screen against the simulated P2P camera, whose recording ranges and alarm
 * times are set through system properties before the camera connects. The test opens the screen
 * and switches days. It reads the timeline by drawing it into a bitmap and sampling pixel colours
 * in each hour's column. It wraps the timeline dispatcher's listener so it can count the bitmaps
 * that arrive for each day, and waits on that count before sampling. The static helpers waitFor
 * and online are shared with the picture-screen test, and tearDown undoes the properties, the
 * listener and the camera session after every test.
 */
package com.gallerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylato.homecloud.bean.BitMapTimeData;
import com.sylato.homecloud.bean.DeviceInfo;
import com.sylato.vr.GLView;
import com.tutk.IOTC.CameraDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import app.camera.callback.IotcManager;
import app.device.control.ConnectionManager;
import app.timeline.TimeDataDispatcher;
import app.timeline.TimeDataListener;
import res.IdRes;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GALLEREL_ACT_PlaybackActivityTest {

    /**
     * The same UID is used to connect in the test and to disconnect in tearDown, so the session
     * opened by online is always the one closed.
     */
    private static final String UID = "UID-PLAYBACK-SCREEN";

    @After
    public void tearDown() {
        // The properties are JVM-wide, so clearing them keeps a later test in the same run from
        // seeing this test's recordings and alarms.
        System.clearProperty("gallerel.camera.recordings");
        System.clearProperty("gallerel.camera.events");
        // Dropping the listener releases the lambda that online registered, which still holds its
        // list of states.
        IotcManager.getInstance().setListener(null);
        // the camera stops sending once its session is closed
        ConnectionManager.getInstance().disconnect(UID);
        CameraDevice.closeAll();
    }

    /**
     * Polls the condition and, on each round, advances the main looper by 20 ms of Robolectric
     * time and sleeps 20 ms of real time, so that both posted tasks and background threads make
     * progress. The deadline is 8 s of wall-clock time, so a condition that turns true after about
     * 1 s takes roughly 50 rounds.
     */
    static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (!done.getAsBoolean()) {
            // The assertion fails only when the deadline has passed and the condition is still
            // false.
            assertTrue("timed out: " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** Connects the camera as the hub does and lists it as the hub's only device. */
    static void online(String uid) throws InterruptedException {
        // A copy-on-write list, because states may be added by the connection's thread while
        // waitFor reads the list on the test thread.
        List<Integer> states = new CopyOnWriteArrayList<>();
        IotcManager.getInstance().setListener((state, id, ok, result) -> states.add(state));
        ConnectionManager.getInstance().connectDevice("Test", uid, "admin", "admin", "", false);
        // Blocks until the manager's listener has reported state 2 for any call.
        waitFor("online", () -> states.contains(2));
        // deviceList is a static list, so it is cleared first; this replaces whatever an earlier
        // test left there with this single device.
        GALLEREL_ACT_MainActivity.deviceList.clear();
        GALLEREL_ACT_MainActivity.deviceList.add(new DeviceInfo("Test", uid, "admin", "admin", false));
    }

    /** What the timeline shows in the hour's column, half way up: "b" recordings (blue), "r" alarms (red). */
    private static String shown(View line, int hour) {
        // Draws the view off screen at its laid-out size, so the view must already have a non-zero
        // width and height or createBitmap throws.
        Bitmap picture = Bitmap.createBitmap(line.getWidth(), line.getHeight(), Bitmap.Config.ARGB_8888);
        line.draw(new Canvas(picture));
        // the 1 hour scale: 30 ticks from 21:00 of the day before
        float tick = line.getWidth() / 30f;
        boolean blue = false;
        boolean red = false;
        // Hour h is scanned from tick 3+h to tick 4+h, because the scale starts three ticks before
        // midnight. For example, with a width of 600 a tick is 20 px, and hour 9 scans x = 240 to
        // 259.
        for (int x = (int) ((3 + hour) * tick); x < (int) ((4 + hour) * tick); x++) {
            // Only one pixel row is read, at half the view's height.
            int c = picture.getPixel(x, line.getHeight() / 2);
            // A fully transparent pixel counts as neither colour. A column can set both flags,
            // which gives "br".
            blue |= Color.alpha(c) != 0 && Color.blue(c) > Color.red(c);
            red |= Color.alpha(c) != 0 && Color.red(c) > Color.blue(c);
        }
        return (blue ? "b" : "") + (red ? "r" : "");
    }

    /**
     * Returns local midnight, moved by the given number of days, in epoch seconds, the unit that
     * BitMapTimeData.starttime is compared in. The time fields are zeroed before the days are
     * added.
     */
    private static int dayStart(int daysFromToday) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, daysFromToday);
        return (int) (c.getTimeInMillis() / 1000);
    }

    /**
     * Sends a synthetic horizontal drag at half the view's height: a down at fromX, then ten moves
     * 50 ms apart that all share the down time t.
     */
    private static void drag(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Each step covers a tenth of the distance. For example, from 750 to 250 the steps go
            // 700, 650, and so on down to 250.
            float x = fromX + (toX - fromX) * i / 10;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // held still before lifting: no fling
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, toX, y, 0));
    }

    @Test
    public void theDaysRecordingsShowOnTheTimelineAndAScrollPlaysFromThere() throws Exception {
        // Two recorded ranges and three alarms a few minutes apart inside the second range. They
        // are set before the camera connects, and the checks below expect hour 6 recorded, hour 9
        // recorded with alarms, and hour 18 empty.
        System.setProperty("gallerel.camera.recordings", "00:00-06:59,09:00-11:59");
        System.setProperty("gallerel.camera.events", "09:00,09:02,09:04");
        online(UID);
        ActivityController<GALLEREL_ACT_PlaybackActivity> controller =
                Robolectric.buildActivity(GALLEREL_ACT_PlaybackActivity.class).setup();
        GALLEREL_ACT_PlaybackActivity activity = controller.get();
        // the screen's own listener stays; the test also counts the bitmaps of each day
        List<BitMapTimeData> bitmaps = new CopyOnWriteArrayList<>();
        // The screen's listener is kept and called first, so the timeline is still drawn while the
        // test records each bitmap.
        TimeDataListener screen = TimeDataDispatcher.getInstance().getListener();
        TimeDataDispatcher.getInstance().setListener((btd, all) -> {
            screen.dispatchTimeData(btd, all);
            bitmaps.add(btd);
        });
        ViewGroup timeLine = activity.findViewById(IdRes.timeLine);
        // The first child of the scroll view is the drawn line that shown samples.
        View line = timeLine.getChildAt(0);

        // yesterday: recorded in the morning, alarms at nine, nothing in the evening
        activity.findViewById(IdRes.prevDay).performClick();
        // The day counts as loaded when two bitmaps carrying yesterday's midnight as their start
        // time have arrived.
        waitFor("yesterday's bitmaps", () -> bitmaps.stream().filter(b -> b.starttime == dayStart(-1)).count() == 2);
        // Hour 6 falls inside 00:00-06:59; hour 9 is inside 09:00-11:59 and holds the 09:00-09:04
        // alarms; hour 18 is outside both ranges.
        assertEquals("b", shown(line, 6));
        assertEquals("br", shown(line, 9));
        assertEquals("", shown(line, 18));

        // the filter: recordings only, then alarms only
        activity.findViewById(IdRes.eventFilter).performClick();
        assertEquals("b", shown(line, 6));
        assertEquals("b", shown(line, 9));
        activity.findViewById(IdRes.eventFilter).performClick();
        assertEquals("", shown(line, 6));
        assertEquals("r", shown(line, 9));
        activity.findViewById(IdRes.eventFilter).performClick();

        // tomorrow has no recordings: an empty timeline
        bitmaps.clear();
        // Two clicks move from yesterday to tomorrow by way of today.
        activity.findViewById(IdRes.nextDay).performClick();
        activity.findViewById(IdRes.nextDay).performClick();
        waitFor("tomorrow's bitmaps", () -> bitmaps.stream().filter(b -> b.starttime == dayStart(1)).count() == 2);
        // All 24 hour columns must be empty.
        for (int hour = 0; hour < 24; hour++) {
            assertEquals("hour " + hour, "", shown(line, hour));
        }

        // back to yesterday; a scroll from six o'clock into the unrecorded hours plays from nine on
        activity.findViewById(IdRes.prevDay).performClick();
        activity.findViewById(IdRes.prevDay).performClick();
        ((com.view.timeline.MyHorizontalScrollView) timeLine).setCurrentTime(6 * 3600);
        // Runs the posted scroll before the drag starts from it.
        shadowOf(Looper.getMainLooper()).idle();
        // Drags right to left across half the width, moving the timeline later in the day, past
        // the recorded morning, into the empty 07:00-08:59 gap.
        drag(timeLine, timeLine.getWidth() * 0.75f, timeLine.getWidth() * 0.25f);
        TextView playTime = activity.findViewById(IdRes.playTimeText);
        TextView localTime = activity.findViewById(IdRes.localTime);
        GLView glView = activity.findViewById(IdRes.glView);
        // The seconds are multiplied by 1000L so that the millisecond value is computed as a long.
        String yesterday = com.sylato.homecloud.util.DateUtils.getStringTime(dayStart(-1) * 1000L, "yyyy-MM-dd");
        // the frames' own time moves the clock; the stand-in renderer shows each frame dark green or blue
        waitFor("playback frames", () -> localTime.getText().toString().matches(yesterday + " (09|1[01]):\\d\\d:\\d\\d")
                && playTime.getText().toString().equals(localTime.getText().toString().substring(11))
                && (glView.getLastPlayingView().getPixel(0, 0) == Color.rgb(0, 90, 40)
                        || glView.getLastPlayingView().getPixel(0, 0) == Color.rgb(10, 40, 110)));
        // Walks the activity through its full shutdown, so its listeners and threads end before
        // tearDown closes the camera.
        controller.pause().stop().destroy();
    }
}
