/*
 * Shows one list row per date key of a sorted map of images. Each row displays the key and nests a
 * grid of that key's images through a new PhotoGridAdapter, which receives this adapter's context
 * and handler. setGroups replaces the map and asks the list to redraw. getView turns a row
 * position into the key at that index in the map's sorted order.
 */
package app.gallerel.gallery;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylato.homecloud.bean.ImageInfo;

import java.util.ArrayList;
import java.util.Set;
import java.util.TreeMap;

import res.IdRes;
import res.LayoutRes;

public class DateGroupAdapter extends BaseAdapter {
    private Context context;
    private Handler handler;
    /**
     * Row order follows the map's key order; the copy in setGroups keeps the comparator of a
     * sorted source map.
     */
    private TreeMap<String, ArrayList<ImageInfo>> groups = new TreeMap<>();

    public void setGroups(TreeMap<String, ArrayList<ImageInfo>> map) {
        if (map == null) return;
        groups.clear();
        // Replaces the map with a copy of the caller's map, keeping its ordering. A null map is
        // ignored and keeps the old groups.
        groups = new TreeMap<>(map);
        notifyDataSetChanged();
    }

    public DateGroupAdapter(Context context, Handler h) {
        this.context = context;
        this.handler = h;
    }

    @Override
    public int getCount() {
        if (groups == null) return 0;
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        if (groups == null) return null;
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        GroupHolder holder;
        View view;

        // A new row inflates its child views and caches them in a holder stored as the view's tag;
        // a recycled row reuses that holder and skips the lookups.
        if (convertView == null) {
            holder = new GroupHolder();
            view = LayoutInflater.from(context).inflate(LayoutRes.item_photo_group, null, false);
            holder.container = (LinearLayout) view.findViewById(IdRes.ll_group);
            holder.dateLabel = (TextView) view.findViewById(IdRes.tv_date);
            holder.countLabel = (TextView) view.findViewById(IdRes.tv_count);
            holder.gridView = (GridView) view.findViewById(IdRes.gv_photos);
            view.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
            view = convertView;
        }

        if (groups != null) {
            // Rebuilds the sorted key list on every bind so that position i picks the i-th key;
            // with keys A and B, position 1 shows B and B's images.
            ArrayList<String> dateList = new ArrayList<>();
            Set<String> keys = groups.keySet();
            dateList.addAll(keys);

            // Binding happens only when the grid view was found in the inflated layout.
            if (holder.gridView != null) {
                holder.dateLabel.setText(dateList.get(i));
                ArrayList<ImageInfo> imageList = groups.get(dateList.get(i));
                // An empty image list hides both the container and the grid; both are set every
                // time because rows are recycled.
                if (imageList.size() > 0) {
                    holder.container.setVisibility(View.VISIBLE);
                    holder.gridView.setVisibility(View.VISIBLE);
                } else {
                    holder.container.setVisibility(View.GONE);
                    holder.gridView.setVisibility(View.GONE);
                }

                // Each bind creates a fresh grid adapter with a null device, so grid state is not
                // kept across rebinds of the row.
                PhotoGridAdapter adapter = new PhotoGridAdapter(context, imageList, handler, null);
                holder.gridView.setAdapter(adapter);
            }
        }

        return view;
    }

    private class GroupHolder {
        LinearLayout container;
        TextView dateLabel;
        TextView countLabel;
        GridView gridView;
    }
}
