/*
 * Plays a video file named by the "path" intent extra with MediaPlayer on a SurfaceView, with a
 * seek bar, a play/pause button, a delete button and time and date labels. startPlayback is called
 * from onResume, from the play button, and after a seek when no player exists. It releases any
 * earlier player, prepares a new one asynchronously and, once prepared, starts a thread that polls
 * the position every 500 ms. The polling thread posts message codes to a main-thread Handler,
 * which updates the labels and icons. The flags playing and paused are shared by the UI, the
 * polling thread and a background decode loop; onPause clears playing and releases the player,
 * which ends the polling thread.
 */
package com.gallerel;

import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sylato.IOTC.FdkAACCodec;
import com.sylato.homecloud.util.dpUtils;

import app.media.TaskExecutor;

import logging.Logger;

import res.DrawableRes;
import res.IdRes;
import res.LayoutRes;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GALLEREL_ACT_Mp4PlayActivity extends GALLEREL_ACT_BaseActivity implements View.OnClickListener, View.OnTouchListener {
    /**
     * Both codes toggle the controls through the same handler case.
     */
    final private int msgToggleControls = 98;
    final private int msgToggleControlsAlt = 99;

    private ImageView backButton;
    private ImageView deleteButton;
    private ImageView playPauseButton;
    private SurfaceView surfaceView;
    private MediaPlayer mediaPlayer;
    private SeekBar seekBar;
    private TextView durationText;
    private TextView currentTimeText;
    private TextView dateText;
    private RelativeLayout controlsLayout;

    /**
     * Cleared by onPause, completion, errors and failed preparation; it ends the polling thread
     * and makes the decode loop idle.
     */
    private boolean playing;
    private boolean decoding;
    private boolean controlsVisible = true;
    /**
     * True only while the user has paused; onPrepared then shows the paused icon instead of
     * starting.
     */
    private boolean paused;
    private boolean seeking;
    private boolean landscape;

    /**
     * Milliseconds, taken from getDuration once prepared and used as the seek bar maximum. It
     * stays 0 until the first preparation, which makes the play button take its restart branch.
     */
    private int duration = 0;
    /**
     * Milliseconds; written by the polling thread, the seek bar and completion, and used as the
     * resume point by onResume and onPrepared.
     */
    private int currentPosition = 0;

    boolean decoderReady = false;
    private boolean readerActive;
    private boolean autoplay = true;
    private String filePath = "";
    private Date playbackDate;
    private Date fileDate;

    int[] sizeBufferA = new int[1];
    int[] sizeBufferB = new int[1];
    int frameCount = 0;
    private int errorCount = 0;

    /**
     * Created during construction on the main thread, so every case runs on the UI thread even
     * when posted from the polling thread or the player listeners.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case msgToggleControls:
                case msgToggleControlsAlt:
                    toggleControls();
                    break;
                case 1001: // show playing icon
                    playPauseButton.setImageDrawable(getResources().getDrawable(DrawableRes.video_play_selector));
                    break;
                case 1002: // update current time
                    currentTimeText.setText(formatTime(currentPosition));
                    break;
                case 1003: // show paused icon
                    playPauseButton.setImageDrawable(getResources().getDrawable(DrawableRes.video_pause_selector));
                    break;
                case 1004: // show file date
                    // Needs playbackDate, which the polling thread copies from fileDate just
                    // before posting 1004. If the fileDate extra was absent, formatting the null
                    // date throws.
                    SimpleDateFormat sd = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                    dateText.setText(sd.format(playbackDate));
                    break;
                case 1005: // show total duration
                    durationText.setText(formatTime(duration));
                    break;
                case 1006: // playback finished
                    currentTimeText.setText(formatTime(currentPosition));
                    // Fills the bar and resets the position to 0, so the next play tap takes the
                    // restart branch in onClick.
                    seekBar.setProgress(duration);
                    currentPosition = 0;
                    break;
                default:
                    break;
            }
        }
    };

    public GALLEREL_ACT_Mp4PlayActivity() {
        this.autoplay = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_mp4_play);
        // The extra must be present; a null path makes new File in startPlayback throw
        // NullPointerException.
        filePath = getIntent().getStringExtra("path");

        // A non-Date extra throws ClassCastException, which is swallowed; a missing extra casts to
        // null. Either way fileDate stays null.
        try {
            fileDate = (Date)getIntent().getSerializableExtra("fileDate");
        } catch (Exception e) {
        }
        initViews();
    }

    private void initViews() {
        backButton = findViewById(IdRes.back_image);
        backButton.setImageResource(DrawableRes.back_icon);
        backButton.setVisibility(View.VISIBLE);
        findViewById(IdRes.back_layout).setOnClickListener(this);

        deleteButton = findViewById(IdRes.delete_image);
        deleteButton.setImageResource(DrawableRes.delete_icon);
        deleteButton.setVisibility(View.VISIBLE);
        deleteButton.setOnClickListener(this);

        playPauseButton =findViewById(IdRes.play_pause_image);
        playPauseButton.setOnClickListener(this);
        surfaceView =(SurfaceView) findViewById(IdRes.video_surface);
        controlsLayout = (RelativeLayout) findViewById(IdRes.controls_layout);
        RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams)controlsLayout.getLayoutParams();
        // Lifts the controls 50 dp from the bottom for portrait; onConfigurationChanged restores
        // this margin in portrait and removes it in landscape.
        relativeLayoutParams.setMargins(0,0,0, dpUtils.dp2px(this, 50));
        controlsLayout.setLayoutParams(relativeLayoutParams);
        seekBar = (SeekBar) findViewById(IdRes.progress_seek_bar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release, a live player seeks to the new position, resuming first if paused.
                // With no player, for example after completion released it, playback is rebuilt
                // there: dragging to 30000 starts a new player that onPrepared seeks to 30 s.
                currentPosition = seekBar.getProgress();
                if (mediaPlayer != null) {
                    handler.sendEmptyMessage(1001);
                    if (paused) {
                        paused = false;
                        mediaPlayer.start();
                    }
                    seeking = true;

                    mediaPlayer.seekTo(currentPosition);
                } else {
                    paused = false;
                    playing = false;
                    startPlayback(currentPosition);
                }
            }
        });


        durationText = findViewById(IdRes.duration_text);
        currentTimeText = findViewById(IdRes.current_time_text);
        dateText = findViewById(IdRes.date_text);
    }

    /**
     * Converts milliseconds to mm:ss with both fields zero-padded. Minutes do not wrap into hours,
     * so 125000 gives 02:05 and 3725000 gives 62:05.
     */
    private String formatTime(int ms) {
        int totalSeconds = ms / 1000;
        int min = totalSeconds / 60;
        String time = "";
        if (min < 10) {
            time = "0" + min + ":";
        } else {
            time = min + ":";
        }
        int sec = totalSeconds % 60;
        if (sec < 10) {
            time = time + "0" + sec;
        } else {
            time = time + sec;
        }
        return time;
    }

    public void toggleControls() {
        // Has effect only in landscape; onConfigurationChanged makes the controls visible again in
        // portrait.
        if (!landscape) {
            return;
        }

        if (controlsVisible) {
            controlsVisible = false;
            findViewById(IdRes.title_bar).setVisibility(View.GONE);
            controlsLayout.setVisibility(View.GONE);
        } else {
            controlsVisible = true;
            findViewById(IdRes.title_bar).setVisibility(View.VISIBLE);
            controlsLayout.setVisibility(View.VISIBLE);
        }
    }

    protected void togglePlayPause() {
        // Does nothing when no player exists; the icons match the handler's 1001 and 1003 cases.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            paused = false;
            playPauseButton.setImageDrawable(getResources().getDrawable(DrawableRes.video_play_selector));
            mediaPlayer.start();
        }
        else if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            paused = true;
            playPauseButton.setImageDrawable(getResources().getDrawable(DrawableRes.video_pause_selector));
            mediaPlayer.pause();
        }
    }

    /**
     * Each call creates a new MediaPlayer and starts a new decode task. The previous player is
     * released first, and its polling thread ends.
     */
    protected void startPlayback(int beginTime) {

        currentPosition = beginTime;
        File f = new File(filePath);
        // The decode task is submitted before the file check, so it runs even when the file is
        // missing and nothing plays.
        TaskExecutor.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                runDecodeLoop();
            }
        });
        Logger.log(" mp4Path:" + filePath);
        if (!f.exists()) {
            return;
        }

        try {
            if (mediaPlayer != null) {
                // playing is cleared before release so the old player's polling thread stops; that
                // thread also exits because mediaPlayer no longer refers to its player.
                playing = false;
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(f.getAbsolutePath());
            // The listeners are attached after prepareAsync. This works because the prepared
            // callback is delivered through the main looper, which is busy until startPlayback
            // returns.
            mediaPlayer.prepareAsync();

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    try {
                        mediaPlayer.setDisplay(surfaceView.getHolder());
                        if (!paused) {
                            handler.sendEmptyMessage(1001);
                            mediaPlayer.start();
                        } else {
                            handler.sendEmptyMessage(1003);
                        }
                        // Applies a resumed or dragged position after starting, so onResume and
                        // seeks continue from currentPosition.
                        mediaPlayer.seekTo(currentPosition);
                        duration = mediaPlayer.getDuration();
                        seekBar.setMax(duration);
                        handler.sendEmptyMessage(1005);
                        // Polls twice a second while playing stays true and this player is still
                        // the current one; a replaced or released player ends the loop, and so
                        // does any exception from the player.
                        new Thread() {
                            public void run() {
                                try {
                                    playing = true;
                                    playbackDate = fileDate;
                                    handler.sendEmptyMessage(1004);
                                    while (playing && mediaPlayer == player) {
                                        currentPosition = player.getCurrentPosition();
                                        seekBar.setProgress(currentPosition);
                                        handler.sendEmptyMessage(1002);
                                        sleep(500);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }.start();
                    } catch (Exception e) {
                        // A failure while handling preparation releases the player and shows the
                        // paused icon.
                        playing = false;
                        paused = false;
                        if (mediaPlayer != null) {
                            mediaPlayer.reset();
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }
                        handler.sendEmptyMessage(1003);
                    }
                }
            });

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    paused = false;
                    if (mediaPlayer != null) {
                        currentPosition = mediaPlayer.getCurrentPosition();
                    }
                    // Drops queued time updates before 1006 shows the final time and resets the
                    // position.
                    handler.removeMessages(1002);

                    handler.sendEmptyMessage(1006);
                    playing = false;
                    if (mediaPlayer != null) {
                        mediaPlayer.reset();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    handler.sendEmptyMessage(1003);
                }
            });

            // Returning false makes MediaPlayer call the completion listener next, which releases
            // the player.
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer player, int what, int extra) {
                    playing = false;
                    paused = false;
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on a TaskExecutor thread. It initialises the AAC decoder, loops, then exits the decoder
     * and always returns true. Passes while playing is false or paused sleep 16 ms and are not
     * counted.
     */
    protected boolean runDecodeLoop() {
        // Sets the shared flag as soon as the task starts, which can be before the player is
        // prepared.
        playing = true;
        decoding = true;
        FdkAACCodec.getInstance();
        FdkAACCodec.initMyDecoder();

        if (currentPosition != 0) {
            seeking = true;
        }

        int cnt = 0;

        // decoding is only cleared after the loop, so the counter below is the only exit.
        while (decoding) {
            System.currentTimeMillis();
            if(!playing || paused)
            {
                try {
                    Thread.sleep(16);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            }

            SystemClock.sleep(5);

            // Each playing pass sleeps 5 ms before this check. cnt reaches 101 after 101 passes,
            // so the 102nd pass breaks, after about 510 ms of playing time.
            if (cnt > 100) {
                break;
            }
            cnt++;
        }

        FdkAACCodec.getInstance();
        FdkAACCodec.exitMyDecoder();
        Log.e("FdkAACCodec", "LiveView FdkAACCodec exitDecoder");

        readerActive = false;

        decoding = false;

        System.gc();
        Log.e("", "read frame error  return true");
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.back_layout || v.getId() == IdRes.back_image) {
            finish();
        } else if (v.getId() == IdRes.play_pause_image) {
            // Restarts from 0 when nothing has been prepared yet (position and duration both 0) or
            // playback reached the end; otherwise it pauses or resumes the current player.
            if(currentPosition >= duration || currentPosition == 0)
            {
                paused = false;
                playPauseButton.setImageDrawable(getResources().getDrawable(DrawableRes.video_play_selector));
                startPlayback(0);
            }
            else
                togglePlayPause();
        } else if (v.getId() == IdRes.delete_image) {
            String fileName = filePath;
            File deleteFile = new File(fileName);
            // The result of delete is ignored; the activity closes either way, and onPause then
            // releases the player.
            deleteFile.delete();
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = getResources().getConfiguration().orientation;
        // Landscape stretches the surface over the whole parent (-1 is MATCH_PARENT) and drops the
        // controls' bottom margin.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscape = true;
            RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
            surfaceView.setLayoutParams(relativeLayoutParams);
            relativeLayoutParams = (RelativeLayout.LayoutParams)controlsLayout.getLayoutParams();
            relativeLayoutParams.setMargins(0,0,0, 0);
            controlsLayout.setLayoutParams(relativeLayoutParams);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait forces the controls visible, because toggleControls ignores taps there, and
            // restores the 210 dp surface height and the 50 dp margin.
            landscape = false;
            controlsVisible = true;
            findViewById(IdRes.title_bar).setVisibility(View.VISIBLE);
            controlsLayout.setVisibility(View.VISIBLE);

            getWindowManager().getDefaultDisplay().getWidth();
            RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(-1, dpUtils.dp2px(this, 210));
            surfaceView.setLayoutParams(relativeLayoutParams);
            relativeLayoutParams = (RelativeLayout.LayoutParams)controlsLayout.getLayoutParams();
            relativeLayoutParams.setMargins(0,0,0, dpUtils.dp2px(this, 50));
            controlsLayout.setLayoutParams(relativeLayoutParams);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Consumes every touch it receives without acting on it.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds playback at the last polled position, because onPause released the player.
        startPlayback(this.currentPosition);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing playing first stops the polling thread and makes the decode loops idle before
        // the player is released.
        playing = false;
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
