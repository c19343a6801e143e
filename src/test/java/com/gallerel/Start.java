/*
 * Runs the app inside Robolectric as an interactive session. main runs Session through JUnitCore,
 * so Robolectric builds the Android environment, and the process exit code reports success or
 * failure. Session.run sets up the cameras, the clock, the permissions and the Wi-Fi scan, starts
 * a launcher activity, and then loops: read a line, act on it, settle, print. The activity stack,
 * the toast and log counters, and the last dialog seen by print are shared across these steps, so
 * act, find and shot work on whatever the previous print found on screen.
 */
package com.gallerel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import json.WifiInfoMap;
import lan.LanCamera;
import uni.fvv.wifihelper.UniWifiHelper;

/**
 * The start: runs the app in Robolectric from a launcher activity of the manifest (the hub, or the
 * add-device screen with {@code -Dstart=add}) and reads user actions from standard input, one a line:
 * {@code click ID}, {@code type ID TEXT} (on a seek bar: the position a drag ends at),
 * {@code pick ID ROW} (on a spinner: selects the row), {@code drag ID DX} (a touch drag of DX pixels
 * across the view), {@code back}, {@code wait MS}, {@code log}, {@code shot FILE} (the screen as a PNG).
 * After each it prints the current activity, its visible views and new Toasts/dialogs. The simulated
 * P2P camera runs in process and the LAN camera stand-in on 127.0.0.1; {@code -Dgallerel.*} settings
 * change them. Like a phone, it draws its screens, its clock reads this machine's time and its Wi-Fi
 * scan finds the hot-spots of gallerel.wifi.around.
 */
public class Start {

    public static void main(String[] args) {
        // Failures are printed with their traces, and the exit code is 0 only if the session test
        // passed.
        Result result = JUnitCore.runClasses(Session.class);
        result.getFailures().forEach(f -> System.out.println("failed: " + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Tells Robolectric's MediaPlayer what a recording holds (its muxer writes the samples as they
     * come): one frame per start code, at the 15 frames a second the LAN camera sends and LiveLan
     * records.
     */
    static ShadowMediaPlayer.MediaInfo recording(DataSource source) {
        try {
            // The file path is read through reflection from the DataSource's private field
            // "dataSource".
            byte[] b = Files.readAllBytes(Paths.get((String) ReflectionHelpers.getField(source, "dataSource")));
            int frames = 0;
            // Counts the 00 00 00 01 start codes, keeping the four-byte window inside the array.
            for (int i = 0; i + 3 < b.length; i++) {
                frames += b[i] == 0 && b[i + 1] == 0 && b[i + 2] == 0 && b[i + 3] == 1 ? 1 : 0;
            }
            // The duration in milliseconds uses integer arithmetic at 15 frames a second. For
            // example, 30 frames give 2000 ms and 7 frames give 466 ms.
            return new ShadowMediaPlayer.MediaInfo(frames * 1000 / 15, 0);
        } catch (IOException e) {
            // If the file can't be read, no media info is returned.
            return null;
        }
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(shadows = RealSleep.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Session {
        /**
         * Log tags that are left out of the log action's output.
         */
        private static final List<String> FRAMEWORK_TAGS =
                java.util.Arrays.asList("LifecycleMonitor", "OverlayConfig", "WindowOnBackDispatcher", "SystemFonts");
        /**
         * The top of the stack is the current activity: a started activity is pushed and a
         * finishing one is popped.
         */
        private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
        /**
         * The number of toasts already seen, so that print reports only a new one.
         */
        private int toasts;
        /**
         * The number of log items already printed by the log action.
         */
        private int logs;
        /**
         * The dialog that the last print found. It is used only while it is still showing.
         */
        private Dialog shownDialog;

        @Test
        public void run() throws Exception {
            // Installed before any activity starts, so every MediaPlayer that is prepared gets a
            // duration from recording.
            ShadowMediaPlayer.setMediaInfoProvider(Start::recording);
            // the stand-in cameras run on this machine: every address the app would send to is here
            for (String name : new String[] {"gallerel.lan.broadcast", "gallerel.lan.multicast", "gallerel.camera.ap"}) {
                // A value given with -D on the command line is kept; otherwise the property is set
                // to the loopback address.
                System.setProperty(name, System.getProperty(name, "127.0.0.1"));
            }
            LanCamera.start();
            // Robolectric's clock is set from this machine's time, so the app's clock reads the
            // real time.
            SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
            // the user allows what the app asks for
            android.app.Application app = RuntimeEnvironment.getApplication();
            // Grants every permission the manifest requests.
            shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                    android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
            // The scan results are set before the first activity starts, so its first scan already
            // sees them.
            shadowOf((WifiManager) app.getSystemService(android.content.Context.WIFI_SERVICE)).setScanResults(hotSpots());
            // The start property picks the launcher, with "hub" as the default.
            stack.push(Robolectric.buildActivity(launcher(System.getProperty("start", "hub")).asSubclass(Activity.class)).setup());
            settle();
            print();
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            // The loop ends at the end of input, or when the last activity has closed.
            for (String line; (line = in.readLine()) != null && !stack.isEmpty(); ) {
                // The line is split into at most three words, so the text of a type action may
                // contain spaces: "type note two words" gives the id "note" and the text "two
                // words".
                String[] w = line.trim().split(" ", 3);
                if (w[0].isEmpty()) {
                    continue;
                }
                System.out.println("> " + line.trim());
                // A runtime error in an action is printed and the session goes on. For example,
                // "click" with no id throws an index exception.
                try {
                    act(w);
                } catch (RuntimeException e) {
                    System.out.println("error: " + e);
                }
                // Settling and printing happen after every line, even a failed one.
                settle();
                print();
            }
        }

        /** The hot-spots around, the Wi-Fi plug-in stand-in's setting, as the phone's scan results. */
        private static List<ScanResult> hotSpots() {
            // Converts each entry of UniWifiHelper.around() into a ScanResult, reading the SSID,
            // BSSID and capabilities from its map; each entry is cast to WifiInfoMap.
            List<ScanResult> found = new ArrayList<>();
            for (Object spot : UniWifiHelper.around()) {
                ScanResult r = new ScanResult();
                r.SSID = ((WifiInfoMap) spot).getString("ssid");
                r.BSSID = ((WifiInfoMap) spot).getString("mac");
                r.capabilities = ((WifiInfoMap) spot).getString("capabilities");
                found.add(r);
            }
            return found;
        }

        private Class<?> launcher(String which) throws ClassNotFoundException {
            // Queries the launcher activities of the app's own package. "add" picks the one whose
            // class name ends in AddDeviceMainActivity, and any other value picks the first
            // launcher that does not. If no launcher matches, an exception is thrown.
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
            for (ResolveInfo r : found) {
                boolean add = r.activityInfo.name.endsWith("AddDeviceMainActivity");
                if (add == which.equals("add")) {
                    return Class.forName(r.activityInfo.name);
                }
            }
            throw new IllegalStateException("no launcher " + which);
        }

        private void act(String[] w) throws InterruptedException {
            // The top activity is read before the action, so back acts on the screen that was
            // showing.
            Activity top = stack.peek().get();
            switch (w[0]) {
                case "click":
                    find(w[1]).performClick();
                    break;
                case "type":
                    if (find(w[1]) instanceof SeekBar) {
                        SeekBar bar = (SeekBar) find(w[1]);
                        // On a seek bar, the progress is set and then the release callback is
                        // called directly, as the end of a real drag would. Without a change
                        // listener this throws, and run prints the error.
                        bar.setProgress(Integer.parseInt(w[2]));
                        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
                        break;
                    }
                    ((TextView) find(w[1])).setText(w.length > 2 ? w[2] : "");
                    break;
                case "pick":
                    AdapterView<?> list = (AdapterView<?>) find(w[1]);
                    int row = Integer.parseInt(w[2]);
                    if (list instanceof Spinner) {
                        // On a spinner, only the selection changes and no item click is sent.
                        list.setSelection(row);
                        break;
                    }
                    // A fresh row view is built from the adapter. If no item-click listener
                    // handles the click, the row view itself is clicked, so rows with their own
                    // click handlers still respond.
                    View picked = list.getAdapter().getView(row, null, list);
                    if (!list.performItemClick(picked, row, list.getAdapter().getItemId(row))) {
                        picked.performClick();
                    }
                    break;
                case "drag":
                    drag(find(w[1]), Integer.parseInt(w[2]));
                    break;
                case "shot":
                    shot(w[1]);
                    break;
                case "back":
                    // Back closes a showing dialog first, and reaches the activity only when no
                    // dialog is showing.
                    if (shownDialog != null && shownDialog.isShowing()) {
                        shownDialog.dismiss();
                    } else {
                        top.onBackPressed();
                    }
                    break;
                case "wait":
                    // Waits the given real milliseconds, and in each 20 ms round also runs 20 ms
                    // of main-looper tasks. For example, wait 100 is about five rounds.
                    for (long end = System.currentTimeMillis() + Long.parseLong(w[1]); System.currentTimeMillis() < end; ) {
                        Thread.sleep(20);
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                    }
                    break;
                case "log":
                    List<ShadowLog.LogItem> all = ShadowLog.getLogs();
                    // Prints only the items logged since the last log action; Math.min guards
                    // against a log list that has become shorter.
                    for (ShadowLog.LogItem item : all.subList(Math.min(logs, all.size()), all.size())) {
                        if (!FRAMEWORK_TAGS.contains(item.tag)) {
                            System.out.println("log " + item.tag + ": " + item.msg);
                        }
                    }
                    logs = all.size();
                    break;
                default:
                    System.out.println("actions: click ID, type ID TEXT, pick ID ROW, drag ID DX, back, wait MS, log, shot FILE");
            }
        }

        /**
         * A finger put on the middle of the view, moved DX pixels in 20 steps of 30 ms, held still,
         * then lifted where it ends (so it leaves no fling).
         */
        private void drag(View v, int dx) throws InterruptedException {
            // All events share the down time as their gesture start.
            long down = SystemClock.uptimeMillis();
            float x = v.getWidth() / 2f;
            float y = v.getHeight() / 2f;
            v.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int i = 1; i <= 20; i++) {
                // Each step moves a twentieth of dx. For example, with dx = 200 the steps are 10
                // px each, ending at x + 200.
                v.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 30, MotionEvent.ACTION_MOVE, x + dx * i / 20f, y, 0));
            }
            // The last move and the lift both come 800 ms after the down, well after the final
            // step at 600 ms.
            v.dispatchTouchEvent(MotionEvent.obtain(down, down + 800, MotionEvent.ACTION_MOVE, x + dx, y, 0));
            v.dispatchTouchEvent(MotionEvent.obtain(down, down + 800, MotionEvent.ACTION_UP, x + dx, y, 0));
        }

        /** Saves the screen as a PNG: the activity, and a shown dialog centred on it over a dimmed screen. */
        private void shot(String file) {
            View screen = stack.peek().get().getWindow().getDecorView();
            // The decor view must already be laid out with a non-zero size for the bitmap to be
            // created.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            screen.draw(canvas);
            if (shownDialog != null && shownDialog.isShowing()) {
                View dialog = shownDialog.getWindow().getDecorView();
                // Dims the whole screen with black at an alpha of 0x99 before the dialog is drawn.
                canvas.drawColor(0x99000000);
                // Centres the dialog by offsetting it by half the size difference. For example, a
                // 1080 px screen and an 800 px dialog give an offset of 140 px.
                canvas.translate((screen.getWidth() - dialog.getWidth()) / 2f, (screen.getHeight() - dialog.getHeight()) / 2f);
                dialog.draw(canvas);
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                // Wrapped as a runtime exception, so run prints it and the session goes on.
                throw new java.io.UncheckedIOException(e);
            }
        }

        private View find(String id) {
            // Resolves the name as an id of the app's own package.
            int res = stack.peek().get().getResources().getIdentifier(id, "id", stack.peek().get().getPackageName());
            View v = null;
            // A showing dialog is searched first, so one of its views wins over an activity view
            // with the same id.
            if (shownDialog != null && shownDialog.isShowing()) {
                v = shownDialog.getWindow().getDecorView().findViewById(res);
            }
            if (v == null) {
                v = stack.peek().get().getWindow().getDecorView().findViewById(res);
            }
            if (v == null) {
                // An unknown name ends here, and run prints the error.
                throw new IllegalArgumentException("no view " + id);
            }
            return v;
        }

        /** Runs what is due on the main thread, opens the screens started and closes the finished. */
        private void settle() {
            // Repeats until a pass changes nothing, because a new activity may start another one
            // or finish at once.
            for (boolean changed = true; changed && !stack.isEmpty(); ) {
                shadowOf(Looper.getMainLooper()).idle();
                changed = false;
                Activity top = stack.peek().get();
                // The application's queue of started intents is checked first, then the top
                // activity's. Taking an intent removes it from its queue, so an intent without a
                // component is dropped.
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next == null) {
                    next = shadowOf(top).getNextStartedActivity();
                }
                if (next != null && next.getComponent() != null) {
                    try {
                        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                        // The current activity is only paused and stopped, not destroyed, so it
                        // can come back when the new one finishes.
                        stack.peek().pause().stop();
                        stack.push(Robolectric.buildActivity(cls, next).setup());
                    } catch (ClassNotFoundException e) {
                        System.out.println("error: " + e);
                    }
                    changed = true;
                } else if (top.isFinishing()) {
                    // The finished activity is destroyed, and the one below it is restarted and
                    // resumed, as on returning to it.
                    stack.pop().pause().stop().destroy();
                    if (!stack.isEmpty()) {
                        stack.peek().restart().resume();
                    }
                    changed = true;
                }
            }
        }

        private void print() {
            if (stack.isEmpty()) {
                System.out.println("== (app closed)");
                return;
            }
            Activity top = stack.peek().get();
            // Prints the top activity's class, then its visible views.
            System.out.println("== " + top.getClass().getSimpleName());
            views(top.getWindow().getDecorView(), "  ");
            List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
            // Only the latest toast's text is printed, even when several were shown since the last
            // print.
            if (shown.size() > toasts) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            toasts = shown.size();
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing()) {
                // The "dialog:" heading is printed only the first time a dialog is seen; its views
                // are listed on every print while it is showing.
                if (d != shownDialog) {
                    System.out.println("dialog:");
                }
                views(d.getWindow().getDecorView(), "  dialog ");
            }
            // Updated on every print, so a dismissed dialog no longer counts as shown.
            shownDialog = d;
        }

        private void views(View v, String indent) {
            // A view that is not visible is skipped together with all of its children.
            if (v.getVisibility() != View.VISIBLE) {
                return;
            }
            StringBuilder sb = null;
            if (v.getId() != View.NO_ID) {
                sb = new StringBuilder(indent);
                try {
                    // Views whose ids belong to the framework package are not printed, but their
                    // children are still walked.
                    if ("android".equals(v.getResources().getResourcePackageName(v.getId()))) {
                        sb = null;
                    } else {
                        sb.append(v.getResources().getResourceEntryName(v.getId()));
                    }
                } catch (RuntimeException e) {
                    // An id with no resource name is printed as its number; the name lookup throws
                    // a runtime exception in that case.
                    sb.append(v.getId());
                }
            }
            if (sb != null) {
                sb.append(' ').append(v.getClass().getSimpleName());
                if (v instanceof TextView) {
                    sb.append(" \"").append(((TextView) v).getText()).append('"');
                } else if (v.getContentDescription() != null) {
                    sb.append(" [").append(v.getContentDescription()).append(']');
                }
                if (v instanceof Checkable) {
                    sb.append(((Checkable) v).isChecked() ? " checked" : " unchecked");
                }
                if (!v.isEnabled()) {
                    sb.append(" disabled");
                }
                System.out.println(sb);
            }
            // The children of an AdapterView are not walked. Its rows are built from the adapter
            // instead, so every row is listed, including rows that are off screen.
            if (v instanceof ViewGroup && !(v instanceof AdapterView)) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    views(((ViewGroup) v).getChildAt(i), indent);
                }
            } else if (v instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v;
                for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                    StringBuilder row = new StringBuilder(indent + "  row " + i + ":");
                    texts(list.getAdapter().getView(i, null, list), row);
                    System.out.println(row);
                }
            }
        }

        private void texts(View v, StringBuilder out) {
            // Collects the visible texts of a row in child order, and sums up a nested list as its
            // item count.
            if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
                out.append(" \"").append(((TextView) v).getText()).append('"');
            } else if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
                out.append(" [").append(((AdapterView<?>) v).getAdapter().getCount()).append(" items]");
            } else if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    texts(((ViewGroup) v).getChildAt(i), out);
                }
            }
        }
    }
}
