/*
 * Binds a list of ImageInfo items to grid cells. Recorded items build an image request from their
 * file path and show a video mark; other items use their uri. Each cell shows a selection mark
 * when the item is in the static selected set of GALLEREL_ACT_PhotoForSingleDeviceActivity. A
 * click inside that activity opens the photo viewer with every item's uri, or the MP4 player for
 * recorded items. Every click then sends a refresh message to the shared handler.
 */
package app.gallerel.gallery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.gallerel.GALLEREL_ACT_Mp4PlayActivity;
import com.gallerel.GALLEREL_ACT_PhotoForSingleDeviceActivity;
import com.gallerel.GALLEREL_ACT_PhotoViewActivity;
import com.sylato.homecloud.bean.DeviceInfo;
import com.sylato.homecloud.bean.ImageInfo;

import java.util.ArrayList;
import java.util.Date;

import l0.i_2;
import res.DrawableRes;
import res.IdRes;
import res.LayoutRes;
import logging.Logger;

public class PhotoGridAdapter extends BaseAdapter {
    private Context context;
    private DeviceInfo device;
    private ArrayList<ImageInfo> items;
    private Handler handler;
    /**
     * Message code sent to the handler after each click; the receiving handler must check for this
     * same value.
     */
    private final int refreshMessage = 11119;

    public PhotoGridAdapter(Context context, ArrayList<ImageInfo> items, Handler handler, DeviceInfo dev) {
        this.context = context;
        // Keeps the caller's list reference, so later changes to that list appear on the next bind
        // without a copy.
        this.items = items;
        this.device = dev;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        if (items == null) return 0;
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        if (items == null) return null;
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ThumbnailHolder holder;
        View view;
        // Views are looked up only when a cell is first inflated; recycled cells take the cached
        // holder from their tag.
        if (convertView == null) {
            holder = new ThumbnailHolder();
            view = LayoutInflater.from(context).inflate(LayoutRes.item_photo_grid, null, false);
            holder.photoView = (ImageView) view.findViewById(IdRes.iv_photo);
            holder.selectedMark = (ImageView) view.findViewById(IdRes.iv_selected);
            holder.videoMark = (ImageView) view.findViewById(IdRes.iv_video_mark);
            view.setTag(holder);
        } else {
            holder = (ThumbnailHolder) convertView.getTag();
            view = convertView;
        }
        final ImageInfo imageInfo = items.get(position);
        // Recorded items use their path and show the video mark; other items use their uri and
        // hide it. The mark is set in both branches because cells are recycled.
        if (imageInfo.isRecodeImage) {
            i_2 drawableRequest = (i_2) ((i_2) l0.c_2.u(context)
                    .m()
                    .s0(imageInfo.path)
                    .v0(0.2f)
                    .Q(DrawableRes.ic_photo_placeholder))
                    .g(DrawableRes.ic_photo_placeholder);

            drawableRequest.p0(holder.photoView);
            holder.videoMark.setVisibility(View.VISIBLE);
        } else {
            i_2 drawableRequest = (i_2) ((i_2) l0.c_2.u(context)
                    .m()
                    .s0(imageInfo.uri)
                    .v0(0.2f)
                    .Q(DrawableRes.ic_photo_placeholder))
                    .g(DrawableRes.ic_photo_placeholder);
            drawableRequest.p0(holder.photoView);

            holder.videoMark.setVisibility(View.GONE);
        }
        // Reads static state owned by the activity; contains() depends on how ImageInfo defines
        // equality, and the mark is reset otherwise for recycled cells.
        if (GALLEREL_ACT_PhotoForSingleDeviceActivity.selectedImages != null && GALLEREL_ACT_PhotoForSingleDeviceActivity.selectedImages.contains(imageInfo)) {
            holder.selectedMark.setVisibility(View.VISIBLE);
        } else {
            holder.selectedMark.setVisibility(View.GONE);
        }
        if (items != null) {
            // Each bind sets a new listener that replaces the one on a recycled view, and captures
            // this cell's imageInfo and position.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Opening a viewer happens only when the adapter's context is that activity;
                    // from any other context a click just sends the refresh message.
                    if (context instanceof GALLEREL_ACT_PhotoForSingleDeviceActivity) {
                        if (!imageInfo.isRecodeImage) {
                            // Collects the uri of every item in list order, recorded ones
                            // included, so the viewer's list lines up with position; clicking the
                            // third cell sends position 2.
                            ArrayList uriList = new ArrayList<>();
                            for (int i = 0; i < items.size(); i++) {
                                uriList.add(items.get(i).uri);
                            }
                            // Reads the same item again by position, shadowing the captured
                            // imageInfo.
                            ImageInfo imageInfo = items.get(position);
                            Intent intent = new Intent(context, GALLEREL_ACT_PhotoViewActivity.class);
                            intent.putExtra("uri", imageInfo.uri);
                            Logger.log("click", "PhotoGridFragment.isEditing =" + imageInfo.getPath());
                            Bundle bundle = new Bundle();
                            bundle.putInt("position", position);
                            bundle.putParcelableArrayList("list", uriList);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else {
                            try {
                                Intent re_play_intent = new Intent(context, GALLEREL_ACT_Mp4PlayActivity.class);
                                // The player gets an empty device uid, the file path, and a Date
                                // built from the item's last-modified milliseconds.
                                re_play_intent.putExtra("dev_uid", "");
                                re_play_intent.putExtra("path", imageInfo.getPath());
                                re_play_intent.putExtra("fileDate", new Date(imageInfo.getLastModifed()));
                                context.startActivity(re_play_intent);
                            } catch (Exception e) {
                                Logger.log("click", "GALLEREL_ACT_PhotoForSingleDeviceActivity .Exception =" + e);
                            }
                        }
                    }

                    // Sent on every click, after any activity start, including clicks from other
                    // contexts.
                    handler.sendEmptyMessage(refreshMessage);
                }
            });
        }

        return view;
    }

    private class ThumbnailHolder {
        ImageView photoView;
        ImageView selectedMark;
        ImageView videoMark;
    }
}
