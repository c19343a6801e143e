/*
 * Ties three flows together. onCreate takes the first device, starts its stream and requests its
 * log list, and a list listener appends the returned entries to logList on the UI thread. Tapping
 * a row stores that entry's time in playTime and asks the controller for the picture at that time.
 * The frame listener from captureSnapshot then decodes the matching frame and shows it. playTime,
 * pictureShown and decoder are shared between the UI thread and the frame callback without locks,
 * and onDestroy stops the device's stream.
 */
package com.gallerel;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.camera.callback.FrameCallbackHub;

import app.device.callback.VideoFrameListener;

import com.tutk.IOTC.AVFrame;

import app.device.control.LivestreamController;

import java.util.ArrayList;
import java.util.List;

import data.ListEntry;

import res.IdRes;
import res.LayoutRes;
import com.sylato.homecloud.bean.DeviceInfo;
import app.camera.callback.ListEventHub;
import app.device.callback.ListEventListener;
import logging.Logger;
import codec.ImageDecoder;

/**
 * Shows the log entries of the first device in the main list and, when one is tapped, asks
 * the camera for the picture at that entry's time and displays the first matching frame.
 */
public class GALLEREL_ACT_ShowPictureActivity extends GALLEREL_ACT_BaseActivity {

    /**
     * Set once in onCreate and used for every request and for the stop in onDestroy.
     */
    private DeviceInfo device;
    private ImageView pictureView;
    private ListView listView;
    /**
     * Reads logList directly, so notifyDataSetChanged after each change is what refreshes the
     * rows.
     */
    PictureListAdapter adapter ;
    /**
     * Filled only by the list listener on the UI thread, then read by the adapter and the click
     * handler.
     */
    private List<ListEntry> logList  = new ArrayList<ListEntry>();
    /**
     * Starts at 0 and is replaced on each tap; the frame callback compares every frame's timestamp
     * with it.
     */
    private int playTime;
    /**
     * Created lazily in the frame callback and dropped after each decoded picture.
     */
    ImageDecoder decoder;
    /**
     * Allows at most one displayed picture per tap: cleared on a tap, set by the UI runnable.
     */
    private boolean pictureShown;
    private void initViews() {
          pictureView = (ImageView) findViewById(IdRes.pictureImage);
          listView =(ListView) findViewById(IdRes.logListView);
          listView .setAdapter(adapter);
          listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
              @Override
              public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                  // Only frames whose timestamp equals this value exactly are decoded, so the log
                  // time and the frame timestamp must use the same unit.
                  playTime = logList.get(position).getTime();
                  // Clearing the flag lets the next matching frame replace the picture shown for
                  // the previous tap.
                  pictureShown = false;
                  Log.d("DeviceLogInfoImplement", "DeviceLogInfoImplement: mLogList timeplay:" + playTime);
                  // The picture comes back as frames through FrameCallbackHub, not as a return
                  // value.
                  LivestreamController.getInstance().getDoorBellBitmap2(device.getUid(), playTime);
              }
          });
          // Registered once the views exist, since its runnable writes pictureView.
          captureSnapshot();
    }

    /**
     * The listener replaces the hub's earlier one, and nothing here removes it, so it keeps
     * receiving frames after the activity is destroyed until another screen sets its own.
     */
    private  void captureSnapshot(){
        FrameCallbackHub.getInstance().setListener(new VideoFrameListener() {
            @Override
            public void onVideoFrame(String uid, byte[] frmData, int frmSize, int frmNo, int frmCount, int videoOrientation, AVFrame avFrame) {

                Bitmap bitmap;
            Logger.debug("setmCallback","setmCallback  decodeStream  avFrame.getTimeStamp():"+avFrame.getTimeStamp());
             // The decoder is released and nulled after each capture, so a new one is made for the
             // next matching frame.
             if (decoder == null) {
                decoder = new ImageDecoder();
                 }
            // Three conditions: a decoder exists (always true right after the lazy creation
            // above), the frame's timestamp equals the tapped time, and no picture has yet been
            // shown for this tap.
            if(decoder!=null&&playTime==avFrame.getTimeStamp()&&!pictureShown) {

                try {
                    // Only frames with this head type are decoded; other frames at the same
                    // timestamp are skipped.
                    if (avFrame.getbHeadType() == 0x86) {
                        Logger.info("截图成功@！！avFrame.getTimeStamp()："+
                                avFrame.getTimeStamp());
                        // Only data matters, since ImageDecoder ignores the other arguments; if
                        // decode returns null, the runnable sets a null bitmap and the view is
                        // cleared.
                        bitmap = decoder.decode(5, 0, true, avFrame.frmData, null);
                        // bitmap is assigned exactly once in this branch, so it is effectively
                        // final and the anonymous runnable may capture it.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The bitmap is set on the UI thread because onVideoFrame may run on
                                // another thread.
                                pictureView.setImageBitmap(bitmap);
                                // The flag is set only once the UI runnable runs, so frames that
                                // arrive before that can still pass the check and be decoded
                                // again.
                                pictureShown = true;
                            }
                        });

                        // The decoder is released right after the UI runnable is posted; the
                        // bitmap is already decoded at that point.
                        decoder.release();

                        decoder = null;

                    }
                } catch (Exception e) {
                    // Any exception is printed and the frame skipped; pictureShown stays false, so
                    // a later frame with the same time can still be shown.
                    e.printStackTrace();
                }

            }
            }
    });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.showPictureLayout);
         // Assumes the main list holds at least one device; an empty list throws here.
         device = (DeviceInfo) GALLEREL_ACT_MainActivity.deviceList.get(0);
         // The adapter must exist before initViews, which attaches it to the list.
         adapter = new PictureListAdapter();
         initViews();
        // The stream and the log request both use the first device's uid.
        LivestreamController.getInstance().startShow2(device.getUid());
        LivestreamController.getInstance().getDoorBellLogs2(device.getUid());

        // logs arrives as a raw List whose elements are cast to ListEntry when rows are drawn and
        // tapped.
        ListEventHub.getInstance().setListener(new ListEventListener() {
            @Override
            public void onListResult(String uid, final List logs) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each callback appends, so delivering the same list twice shows duplicate
                        // rows.
                        logList.addAll(logs);
                        // Adapter changes must happen on the UI thread, which is why the append
                        // and the notify sit inside runOnUiThread.
                        adapter.notifyDataSetChanged();

                         Log.d("DeviceLogInfoImplement", "DeviceLogInfoImplement: mLogList:" + logs.size());
                    }
                });


            }});

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the stream started in onCreate for the same uid.
        LivestreamController.getInstance().stopAllLivestream(device.getUid());

    }
    /**
     * A plain adapter over logList that stores a ViewHolder in each row's tag, so recycled rows
     * skip the findViewById lookup.
     */
    private class PictureListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return logList.size();
        }

        @Override
        public Object getItem(int i) {
            return logList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id; entries are only ever appended, so each keeps its
            // id.
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {


            ViewHolder viewHolder;
            // Only new rows inflate the layout and look up the TextView; recycled rows take the
            // holder from their tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                // Inflated with a null parent, so layout params from the item layout's root are
                // not applied.
                convertView = LayoutInflater.from(GALLEREL_ACT_ShowPictureActivity.this).inflate(LayoutRes.logItemLayout, null);
                viewHolder.timeText = (TextView)convertView.findViewById(IdRes.logTimeText);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder)convertView.getTag();
            }

            ListEntry log = (ListEntry) getItem(i);
            // Shows the row index, a fixed label and the entry's raw time value, in whatever unit
            // getTime returns.
            viewHolder.timeText.setText(i+" 日志时间>>>>"+log.getTime());
            return convertView;
        }
        class ViewHolder {
            public TextView timeText;
        }
    }
}
