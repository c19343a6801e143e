/*
 * Shows a device's recordings for one day on a scrollable timeline and plays the chosen span
 * through a GL view. onCreate takes the first device in the shared list, registers the frame
 * callback, builds the views and asks PlaybackController for that day's recordings. Event data
 * then arrives through TimeDataDispatcher and is drawn on the timeline, and timeline state changes
 * start playback with a fresh request serial. Decoded frames carrying the current serial are
 * drawn, and their time is posted through messageHandler, which updates the time labels and moves
 * the timeline on the UI thread.
 */
package com.gallerel;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylato.homecloud.bean.DeviceInfo;

import app.camera.callback.FrameCallbackHub;

import com.tutk.IOTC.AVFrame;
import com.sylato.homecloud.bean.BitMapTimeData;
import com.sylato.homecloud.util.DateUtils;
import com.sylato.vr.GLView;
import com.view.timeline.MyHorizontalScrollView;

import app.device.callback.VideoFrameListener;

import res.ColorRes;
import res.DrawableRes;
import res.IdRes;
import res.LayoutRes;

import app.device.control.PlaybackController;

import logging.Logger;

import java.util.Calendar;

import app.timeline.StatusListener;
import app.timeline.TimeDataDispatcher;
import app.timeline.TimeDataListener;

/**
 * Acts as the timeline's StatusListener (notifyCode, notifyState) and as the click listener for
 * the play-mode and quality buttons.
 */
public class GALLEREL_ACT_PlaybackActivity extends GALLEREL_ACT_BaseActivity implements StatusListener, View.OnClickListener{

    private GLView glView;
    private DeviceInfo device;
    private LinearLayout nextDayLayout;
    private LinearLayout prevDayLayout;
    private TextView localTimeText;
    private TextView eventFilterText;
    private TextView timeText;
    private TextView dateLabel;
    private TextView labelText;
    /**
     * Value returned by initTimeLine; it is stored here and not read again in this class.
     */
    private int startIndex;

    // -1: all events, 2 and 13 filter the timeline by event type
    byte eventType =-1;
    /**
     * Serial for playback requests: notifyState passes the current value and then increments it,
     * and frames whose option index plus one differs from it are dropped.
     */
    private int requestSerial = 0;
    MyHorizontalScrollView timeLineView;
    /**
     * Last normal and alarm event data received for this device, kept so initViews can redraw them
     * on the timeline if they are already set.
     */
    protected BitMapTimeData normalEventData;
    protected BitMapTimeData alarmEventData;
    int currentYear;
    int currentMonth;
    int currentDay;
    /**
     * Holds the mode value set by the play-mode buttons (0 to 3), not a clock time; it is resent
     * with every recording and playback request.
     */
    int playTime=0;
    LinearLayout controlsLayout;
    /**
     * Taken from the device in onCreate; it decides whether controlsLayout is shown and is passed
     * along with every request.
     */
    private boolean showControls = true;

    /**
     * Requests recordings for the day currently selected on the timeline, between its start and
     * end UTC seconds, using the current event filter, play mode and quality.
     */
    private void loadRecordings(){

        // a year below 10 means the timeline date has not been set yet
        if (timeLineView.getCurrentYear() < 10) {
            timeLineView.initCurrentDate();
        }
        int currentDayStartUTCSec =  timeLineView.getToadyStartTime();
        int currentDayEndUTCSec =  timeLineView.getToadyEndTime();

        // The local-time label shows the end of the selected day, converted from seconds to
        // milliseconds; the long literal keeps the multiplication from overflowing int.
        if(localTimeText != null)
            localTimeText.setText(""+DateUtils.getLocalTime(currentDayEndUTCSec*1000L));

        byte event = eventType;
        PlaybackController.getInstance().startRecording(device.getUid(), playTime, currentDayStartUTCSec, currentDayEndUTCSec, event, showControls, videoQuality);
    }

    /**
     * Same request as loadRecordings, but it first stores the given play mode, so the quality
     * button can repeat the last mode.
     */
    private void loadRecordingsAt(int startTime){

        playTime = startTime;
        if (timeLineView.getCurrentYear() < 10) {
            timeLineView.initCurrentDate();
        }
        int currentDayStartUTCSec =  timeLineView.getToadyStartTime();
        int currentDayEndUTCSec =  timeLineView.getToadyEndTime();

        if(localTimeText != null)
            localTimeText.setText(""+DateUtils.getLocalTime(currentDayEndUTCSec*1000L));
        byte event = eventType;
        PlaybackController.getInstance().startRecording(device.getUid(), playTime, currentDayStartUTCSec, currentDayEndUTCSec, event, showControls, videoQuality);
    }

    private void initViews(){

        timeLineView = (MyHorizontalScrollView)findViewById(IdRes.timeLine);
        // initTimeLine must run before the timeline is used; its result goes to startIndex.
        startIndex = timeLineView.initTimeLine();

        timeLineView.setTimeLinePlayCallBackInterface(this);
        // Routes event data to the timeline's two layers: types 2, 4, 0, and a byte of -1 (since
        // -1 & 255 == 255), go to the normal layer; types 13 and 1 go to the alarm layer. Any
        // other type, or data for another device UID, is ignored.
        TimeDataDispatcher.getInstance().setListener(new TimeDataListener() {
            @Override
            public void dispatchTimeData(BitMapTimeData bitMapTimeData, boolean isAll) {
                // only data for the current device is shown
                if (timeLineView != null && bitMapTimeData != null) {
                    if (bitMapTimeData.mDevUid.equals(device.getUid())){
                        byte thisType = bitMapTimeData.event;
                        if (thisType == 2 || thisType == 4) {
                            timeLineView.setNoteInfoData(bitMapTimeData);
                            normalEventData = bitMapTimeData;
                        }
                        else if (thisType == 13) {
                            timeLineView.setNoteInfoAlarmData(bitMapTimeData);
                            alarmEventData = bitMapTimeData;
                        }
                        else if (thisType == 1)
                        {
                            timeLineView.setNoteInfoAlarmData(bitMapTimeData);
                            alarmEventData = bitMapTimeData;
                        }
                        else if (thisType == 0)
                        {
                            timeLineView.setNoteInfoData(bitMapTimeData);
                            normalEventData = bitMapTimeData;
                        }
                        else {
                            if ((bitMapTimeData.event & 255) == 255) {
                                timeLineView.setNoteInfoData(bitMapTimeData);
                                normalEventData = bitMapTimeData;
                            }
                        }
                    }
                }
            }
        });

        //播放时间
        timeText = (TextView) this.findViewById(IdRes.playTimeText);

        eventFilterText = findViewById(IdRes.eventFilter);
        if (eventFilterText != null) {
            eventFilterText.setVisibility(View.VISIBLE);
            eventFilterText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cycles the filter -1 to 2 to 13 and back to -1, then redraws the timeline
                    // and reloads the day; a value outside those three stays unchanged.
                    if (eventType == -1) {
                        eventType = 2;
                    } else if (eventType == 2) {
                        eventType = 13;
                    } else if (eventType == 13) {
                        eventType = -1;
                    }
                    timeLineView.setCurrentShowEventType(eventType);
                    loadRecordings();
                }
            });
        }


        dateLabel = findViewById(IdRes.dateLabel);
        labelText = findViewById(IdRes.labelText);
        prevDayLayout = findViewById(IdRes.prevDay);
        nextDayLayout = findViewById(IdRes.nextDay);


        if (prevDayLayout != null) {
            prevDayLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Live streaming is stopped before the day changes; the day number is only
                    // decremented on the timeline, which handles the date from there, and the
                    // day's recordings are then reloaded.
                    PlaybackController.getInstance().stopLive(device.getUid());
                    int currentDay = timeLineView.getCurrentDay() - 1;
                    timeLineView.setCurrentDay(currentDay);
                    if (timeLineView.getCurrentYear() < 10) {
                        timeLineView.initCurrentDate();
                    }
                    loadRecordings();
                }
            });
        }

        if (nextDayLayout != null) {
            nextDayLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    PlaybackController.getInstance().stopLive(device.getUid());
                    int currentDay = timeLineView.getCurrentDay() + 1;
                    timeLineView.setCurrentDay(currentDay);

                    if (timeLineView.getCurrentYear() < 10) {
                        timeLineView.initCurrentDate();
                    }
                    loadRecordings();
                }
            });
        }

        localTimeText = (TextView) this.findViewById(IdRes.localTime);

        // This runs before the timeline is set to today's date below, so the first request uses
        // whatever date the timeline holds at this point.
        if (normalEventData == null)
        {
            loadRecordings();
        }

        timeLineView.setCurrentShowEventType(eventType);
        if (normalEventData != null)
        {
            timeLineView.setNoteInfoData(normalEventData);
        }

        if (alarmEventData != null)
        {
            timeLineView.setNoteInfoAlarmData(alarmEventData);
        }

        // Sets the timeline to today's date from the system clock; Calendar months are zero-based,
        // so one is added, for example January becomes 1.
        Long currentTime = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTime);
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        if (timeLineView.getCurrentYear() < 10) {
            timeLineView.initCurrentDate();
        }

        if (currentDay != 0) {

            timeLineView.setCurrentDay(currentDay);
            timeLineView.setCurrentMonth(currentMonth);
            timeLineView.setCurrentYear(currentYear);
            timeLineView.invalidate();

            if(localTimeText != null)
                localTimeText.setText(""+DateUtils.getLocalTime(timeLineView.getToadyStartTime() * 1000L));
        }

        timeLineView.setLineColor(ColorRes.timeLine);
        timeLineView.setEventAlarmColor(ColorRes.eventAlarm);
        timeLineView.setEventColor(ColorRes.event);

        // Posts the current time in seconds so messageHandler fills in the time labels and
        // timeline position before any frame arrives.
        Message msg = new Message();
        msg.what = 1236;
        Bundle bundle = new Bundle();
        bundle.putInt("sectime", (int)(System.currentTimeMillis()/1000));
        msg.setData(bundle);
        messageHandler.sendMessage(msg);
        // The quality button label follows videoQuality, with one text for 1 and the other for 0.
        if (videoQuality == 1) {
            ((Button)findViewById(IdRes.qualityButton)).setText("标清");
        } else {
            ((Button)findViewById(IdRes.qualityButton)).setText("高清");
        }
    }

    /**
     * Frames reach the decoder from the frame callback; UI updates go through messageHandler, not
     * directly from here.
     */
    private void initVideoCallback() {
        FrameCallbackHub.getInstance().setListener(new VideoFrameListener() {
            @Override
            public void onVideoFrame(String did, byte[] videoBuffer, int videoWidth, int videoHeight, int buffSize, int bReqSerial, AVFrame avFrame) {
                Logger.debug("", "getVideoDataCallback 当前数据  did:" + did + "    mDevUID:" + did +"      bReqSerial：" +  requestSerial + "  avFrame.getbOptionIdex()：" + avFrame.getbOptionIdex());

                if (timeText != null && timeLineView != null && !timeLineView.dragging) {
                    // drop frames that belong to an earlier playback request
                    if (requestSerial != avFrame.getbOptionIdex() + 1) {
                        Logger.debug("", "getVideoDataCallback 非当前数据  did:" + did + "    mDevUID:" + did +"      bReqSerial：" +  requestSerial + "  avFrame.getbOptionIdex()：" + avFrame.getbOptionIdex());
                        // For example, after notifyState sends serial 4, requestSerial becomes 5,
                        // so only frames with option index 4 pass; a stale frame's data is cleared
                        // and the frame is not decoded.
                        avFrame.frmData = null;
                        return;
                    }

                    // The frame's bReqSerial is forwarded under "sectime", so messageHandler
                    // treats it as a UTC second count.
                    Message msg = new Message();
                    msg.what = 1236;
                    Bundle bundle = new Bundle();
                    bundle.putInt("sectime", bReqSerial);
                    msg.setData(bundle);
                    messageHandler.sendMessage(msg);

                }
                // Decoding also happens when there is no time label or timeline, or while the
                // timeline is being dragged; only the time update is skipped then.
                glView.decoderVideoDataOpenGL(GALLEREL_ACT_PlaybackActivity.this, did, videoBuffer, videoWidth, videoHeight, buffSize, bReqSerial, avFrame, glView);
            }
        });
    }

    @Override
    public void notifyCode(int mTimeHHMMSS) {
        // Switched to the UI thread because the TextView may only be changed there; the value is
        // formatted by DateUtils.secToTime.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                System.out.println("TimeLinePlayRockTimecallback  -->" + DateUtils.secToTime(mTimeHHMMSS) + ", mTimeHHMMSS = " + mTimeHHMMSS);
                timeText.setText(""+ DateUtils.secToTime(mTimeHHMMSS));
            }
        });
    }

    @Override
    public void notifyState(int playTime) {
        // Values below 1000000000 are ignored, so only large second counts start playback.
        if(playTime < 1000000000){
            return;
        }

        // Starts playback at the timeline's reported seconds, passing the stored play mode first
        // and the old requestSerial, which is then incremented for frame filtering.
        PlaybackController.getInstance().startPlayback(device.getUid(), videoQuality, this.playTime, playTime, 0L, requestSerial++, eventType, showControls);
    }

    /**
     * The play-mode buttons reload the day with modes 0 to 3; the quality button switches between
     * 1 and 0, updates its label, stops live streaming and reloads with the current mode.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == IdRes.playMode0) {
            loadRecordingsAt(0);
        } else if (viewId == IdRes.playMode1) {
            loadRecordingsAt(1);
        } else if (viewId == IdRes.playMode2) {
            loadRecordingsAt(2);
        } else if (viewId == IdRes.playMode3) {
            loadRecordingsAt(3);
        } else if (viewId == IdRes.qualityButton) {
            if (videoQuality == 1) {
                videoQuality = 0;
            } else {
                videoQuality = 1;
            }

            if (videoQuality == 1) {
                ((Button)findViewById(IdRes.qualityButton)).setText("标清");
            } else {
                ((Button)findViewById(IdRes.qualityButton)).setText("高清");
            }
            PlaybackController.getInstance().stopLive(device.getUid());
            loadRecordingsAt(playTime);
        }
    }


    /**
     * 高清/标清
     */
    int videoQuality = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activityPlayback);

        // Always uses the first entry of the shared device list, so the list must hold at least
        // one DeviceInfo before this activity starts.
        device = (DeviceInfo) GALLEREL_ACT_MainActivity.deviceList.get(0);
        showControls = device.isShowControls();
        glView = findViewById(IdRes.glView);
        controlsLayout = findViewById(IdRes.controlsLayout);
        glView.setmUid(((DeviceInfo) GALLEREL_ACT_MainActivity.deviceList.get(0)).getUid());

        // A placeholder bitmap is shown in the GL view until frames are decoded.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), DrawableRes.playbackBackground);
        glView.receiveFrameData(bitmap);
        glView.setVisibility(View.VISIBLE);
        // The frame listener is registered before initViews issues the first recording request.
        initVideoCallback();

        initViews();

        PlaybackController.getInstance().init(this);

        // Controls are shown or hidden once here according to the device's setting.
        if (showControls)
            controlsLayout.setVisibility(View.VISIBLE);
        else controlsLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // The GL view is detached and live streaming stopped before the controller is released and
        // the activity is torn down.
        glView.deattachCamera();
        PlaybackController.getInstance().stopLive(device.getUid());
        PlaybackController.getInstance().release();

        super.onDestroy();
    }

    /**
     * Handles only message code 1236 and reads its "sectime" second count to update both time
     * labels and the timeline position.
     */
    private Handler messageHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1236 && timeText != null) {
                int sectime = msg.getData().getInt("sectime");

                // The same cut-off as notifyState: smaller values are dropped before any label
                // changes.
                if (sectime < 1000000000) {
                    return;
                }

                long millis = sectime*1000L;


                if (localTimeText != null)
                    localTimeText.setText(""+DateUtils.getLocalTime(millis));

                timeText.setText(""+DateUtils.utc_SecToTime(sectime));
                // Offset into the selected day, for example 3600 when sectime is one hour after
                // the day's start; the timeline is not moved while the user touches or drags it.
                int i = sectime - timeLineView.getToadyStartTime();
                // do not move the timeline while the user is interacting with it
                if(timeLineView != null && !timeLineView.touching && !timeLineView.dragging) {
                    timeLineView.setCurrentTime(i);
                }
            }
        }
    };


}
