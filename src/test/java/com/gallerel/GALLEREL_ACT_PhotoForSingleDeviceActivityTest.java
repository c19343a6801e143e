/*
 * Tests the album screen over files made the way LiveLan makes them: JPEG snapshots named by time
 * in ms, and recordings written by VideoRecorder under a prefix from the strings. setUp picks the
 * directory LiveLan saves to, runs AsyncTasks at once on the calling thread, and gives
 * Robolectric's MediaPlayer its media info from Start::recording. Tests cover grouping by day, and
 * the photo viewer's paging and delete, with the album refreshing on return. They also cover the
 * mp4 player's play, pause, seek and delete, the empty view, and a recording too short to be
 * listed.
 */
package com.gallerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sylato.homecloud.bean.ImageInfo;
import com.tutk.IOTC.AVFrame;
import com.tutk.IOTC.VideoInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.media.recording.VideoRecorder;
import res.IdRes;
import res.StringIds;

/** The album of what the live screens saved, the photo viewer and the recording player. */
@RunWith(RobolectricTestRunner.class)
public class GALLEREL_ACT_PhotoForSingleDeviceActivityTest {
    private Context app;
    private File dir;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // where LiveLan saves its snapshots and recordings (its savePhotoDir)
        String savePhotoDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/savephoto/";
        // On Q and later without legacy storage, the app-specific DCIM directory is used instead
        // of savephoto on external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()) {
            savePhotoDir = new ContextWrapper(app).getExternalFilesDir(Environment.DIRECTORY_DCIM).getAbsolutePath();
        }
        dir = new File(savePhotoDir);
        // Runs each AsyncTask's background work inline, so only the main-thread posts remain for
        // the looper to run.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ShadowMediaPlayer.setMediaInfoProvider(Start::recording);
    }

    /** A snapshot as LiveLan names it: the time in ms. */
    private File snapshot(long ms) throws Exception {
        dir.mkdirs();
        File f = new File(dir, ms + ".jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // A blank 64x36 bitmap at quality 90 is enough to make a valid JPEG file.
            Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /** A recording as LiveLan makes it: its recorder, its file name, frames of the LAN camera's SD size. */
    private File recording(long ms, int frames) {
        dir.mkdirs();
        // The name is the record_file_prefix string, an underscore, the ms and .mp4; for ms 1234
        // that is prefix_1234.mp4.
        File f = new File(dir, app.getString(StringIds.record_file_prefix) + "_" + ms + ".mp4");
        VideoRecorder recorder = new VideoRecorder();
        recorder.startRecording(f.getAbsolutePath(), new VideoInfo());
        for (int i = 0; i < frames; i++) {
            // Each frame is 1500 zero bytes with byte 3 set to 1. Byte 4 is 0x65 for the first,
            // key-flagged frame and 0x41 for the rest, so every recording begins with a key frame.
            byte[] data = new byte[1500];
            data[3] = 1;
            data[4] = (byte) (i == 0 ? 0x65 : 0x41);
            AVFrame frame = new AVFrame(data, data.length);
            frame.setFlags(i == 0 ? AVFrame.FLAG_KEY : 0);
            recorder.writeFrame(frame);
        }
        // The file may be gone after stopping (see the short-recording test), yet f is returned
        // either way.
        recorder.stopRecord(app);
        return f;
    }

    private ActivityController<GALLEREL_ACT_PhotoForSingleDeviceActivity> album() {
        ActivityController<GALLEREL_ACT_PhotoForSingleDeviceActivity> c =
                Robolectric.buildActivity(GALLEREL_ACT_PhotoForSingleDeviceActivity.class).setup();
        // Idles once so posted loading work finishes before the caller reads the list.
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    /** The grid of the album's first day. */
    private GridView day(Activity album) {
        ListView list = album.findViewById(IdRes.photo_list);
        // Builds row 0's view fresh from the adapter instead of finding an attached child, so no
        // layout pass is needed. In these tests that row is today.
        return list.getAdapter().getView(0, null, list).findViewById(IdRes.gv_photos);
    }

    /** Taps the cell of the file in the day's grid and returns the screen it opens. */
    private Intent open(Activity album, File file) {
        GridView grid = day(album);
        ListAdapter cells = grid.getAdapter();
        // Clicks every cell whose ImageInfo path equals the file's. If none matches,
        // getNextStartedActivity returns null and the caller fails on it.
        for (int i = 0; i < cells.getCount(); i++) {
            if (((ImageInfo) cells.getItem(i)).path.equals(file.getAbsolutePath())) {
                cells.getView(i, null, grid).performClick();
            }
        }
        return shadowOf(album).getNextStartedActivity();
    }

    private String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void snapshotsAndRecordingShowUnderTodayAndAPhotoPagesAndDeletes() throws Exception {
        // Two snapshots 1 ms apart and a 30-frame recording, all named with the current time, so
        // they form one day group of three entries.
        File first = snapshot(System.currentTimeMillis());
        File second = snapshot(System.currentTimeMillis() + 1);
        File video = recording(System.currentTimeMillis(), 30);
        ActivityController<GALLEREL_ACT_PhotoForSingleDeviceActivity> controller = album();
        GALLEREL_ACT_PhotoForSingleDeviceActivity album = controller.get();

        ListView list = album.findViewById(IdRes.photo_list);
        assertEquals(1, list.getAdapter().getCount());
        TextView date = list.getAdapter().getView(0, null, list).findViewById(IdRes.tv_date);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), date.getText().toString());
        assertEquals(3, day(album).getAdapter().getCount());
        assertEquals(View.GONE, album.findViewById(IdRes.empty_view).getVisibility());

        Intent intent = open(album, second);
        assertEquals(GALLEREL_ACT_PhotoViewActivity.class.getName(), intent.getComponent().getClassName());
        // The album is paused and stopped as when the viewer covers it, so on resume it must
        // refresh the list.
        controller.pause().stop();
        GALLEREL_ACT_PhotoViewActivity viewer = Robolectric.buildActivity(GALLEREL_ACT_PhotoViewActivity.class, intent).setup().get();
        List<String> uris = intent.getStringArrayListExtra("list");
        int at = intent.getIntExtra("position", -1);
        assertEquals("file://" + second.getAbsolutePath(), uris.get(at));
        // at is the tapped photo's index in the viewer's list, so index 1 shows "2 / 3". Positions
        // are derived from the list instead of a fixed order.
        assertEquals((at + 1) + " / 3", text(viewer, IdRes.photo_index));
        // at + 1 prev clicks from index at go one step past the first, so "1 / 3" shows the index
        // stops at 0.
        for (int i = 0; i <= at; i++) {
            viewer.findViewById(IdRes.photo_prev).performClick();
        }
        assertEquals("1 / 3", text(viewer, IdRes.photo_index));
        // Then next is clicked once per step up to the first snapshot's index; index 2 takes two
        // clicks from 0.
        for (int i = 0; i < uris.indexOf("file://" + first.getAbsolutePath()); i++) {
            viewer.findViewById(IdRes.photo_next).performClick();
        }
        assertEquals((uris.indexOf("file://" + first.getAbsolutePath()) + 1) + " / 3", text(viewer, IdRes.photo_index));

        // Deleting removes the file and finishes the viewer. After the album resumes and reloads,
        // hasPendingRemove must be false and two entries must remain.
        viewer.findViewById(IdRes.photo_delete).performClick();
        assertTrue(viewer.isFinishing());
        assertFalse(first.exists());
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(GALLEREL_ACT_PhotoForSingleDeviceActivity.hasPendingRemove);
        assertEquals(2, day(album).getAdapter().getCount());
        assertTrue(second.exists() && video.exists());
    }

    @Test
    public void aRecordingPlaysPausesSeeksAndDeletes() throws Exception {
        // 90 frames give the 00:06 duration checked below.
        File video = recording(System.currentTimeMillis(), 90);
        ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        // Keeps the shadow of the newest MediaPlayer, so after a replay player[0] points at the
        // new player.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> player[0] = shadow);
        Intent intent = open(album().get(), video);
        assertEquals(GALLEREL_ACT_Mp4PlayActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<GALLEREL_ACT_Mp4PlayActivity> controller = Robolectric.buildActivity(GALLEREL_ACT_Mp4PlayActivity.class, intent).setup();
        GALLEREL_ACT_Mp4PlayActivity mp4 = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(ShadowMediaPlayer.State.STARTED, player[0].getState());
        // a tap at the start plays it from there again, in one player
        ShadowMediaPlayer first = player[0];
        mp4.findViewById(IdRes.play_pause_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowMediaPlayer.State.END, first.getState());
        assertEquals(ShadowMediaPlayer.State.STARTED, player[0].getState());
        assertEquals("00:06", text(mp4, IdRes.duration_text));
        assertEquals(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(video.lastModified())), text(mp4, IdRes.date_text));
        // One second of looper time moves the shadow player's position by at least 1000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(player[0].getCurrentPositionRaw() >= 1000);

        SeekBar seek = mp4.findViewById(IdRes.progress_seek_bar);
        // Progress is taken as ms: 4000 seeks to 4 s, and the position may then be anywhere from
        // 4000 up to 4999.
        seek.setProgress(4000);
        // Called through the shadow's listener because setProgress alone never calls
        // onStopTrackingTouch; the seek happens there.
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        shadowOf(Looper.getMainLooper()).idle();
        int at = player[0].getCurrentPositionRaw();
        assertTrue(at >= 4000 && at < 5000);

        mp4.findViewById(IdRes.play_pause_image).performClick();
        assertEquals(ShadowMediaPlayer.State.PAUSED, player[0].getState());
        at = player[0].getCurrentPositionRaw();
        // While paused, a second of looper time must leave the position unchanged.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(at, player[0].getCurrentPositionRaw());
        mp4.findViewById(IdRes.play_pause_image).performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, player[0].getState());

        mp4.findViewById(IdRes.delete_image).performClick();
        assertFalse(video.exists());
        assertTrue(mp4.isFinishing());
        controller.pause();
    }

    @Test
    public void anEmptyAlbumShowsTheEmptyView() {
        assertEquals(View.VISIBLE, album().get().findViewById(IdRes.empty_view).getVisibility());
    }

    @Test
    public void aRecordingTooShortToKeepIsDeletedAndNotListed() throws Exception {
        // Once the album has loaded, the 17-frame file is gone and only the 18-frame one is
        // listed, which puts the cut-off between 17 and 18 frames.
        File kept = recording(System.currentTimeMillis(), 18);
        File tooShort = recording(System.currentTimeMillis() + 1, 17);
        GALLEREL_ACT_PhotoForSingleDeviceActivity album = album().get();
        assertFalse(tooShort.exists());
        assertEquals(1, day(album).getAdapter().getCount());
        assertTrue(kept.exists());
    }
}
