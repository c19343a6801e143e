/*
 * Lists the .JPG and .MP4 files in a local save folder, grouped by day, and lets the user delete
 * selected items. onResume rebuilds the views, clears the lists and starts ScanImagesTask. On a
 * background thread, the task fills allImages and the newest-first day map imagesByDate, and it
 * signals uiHandler to give that map to DateGroupAdapter. Its post step then applies any removal
 * queued in the static pending fields. Deletion removes the files and their list and group
 * entries, then switches to the empty view when nothing is left. The public static fields can be
 * read and written from outside this class.
 */
package com.gallerel;

import android.content.ContextWrapper;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylato.homecloud.bean.ImageInfo;
import com.sylato.homecloud.util.DateUtils;
import com.sylato.homecloud.util.StringUtils;

import app.gallerel.gallery.DateGroupAdapter;

import res.DrawableRes;
import res.IdRes;
import res.LayoutRes;

import logging.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class GALLEREL_ACT_PhotoForSingleDeviceActivity extends GALLEREL_ACT_BaseActivity implements View.OnClickListener {

	private boolean isLoaded = false;
	/**
	 * This default is recomputed in onCreate, and on API 29+ without legacy storage it becomes the
	 * app-specific DCIM folder.
	 */
	String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/savephoto/";
	private TextView countLabel;
	private RelativeLayout footerBar;

	private DateGroupAdapter imageAdapter;
	private RelativeLayout editBar;
	private ImageView previewImage;
	/**
	 * Keys are fixed-width "yyyy-MM-dd" strings, so reversing compareTo puts a later day's key
	 * ahead of an earlier day's key.
	 */
	private TreeMap imagesByDate = new TreeMap(new Comparator() {
		@Override
		public int compare(Object obj1, Object obj2) {
			String key1 = (String) obj1;
			String key2 = (String) obj2;
			return key2.compareTo(key1);
		}
	});
	/**
	 * Serves only as a scratch reference to the day list most recently created during a scan.
	 */
	private ArrayList currentDayImages;
	private List tempImageList = new ArrayList();
	private List deletedPaths = new ArrayList();
	private Button deleteButton;
	private Button deleteActionButton;
	private Map imageCache = new HashMap();
	private ArrayList loadedImages = new ArrayList();
	private String searchDate;
	private boolean fromLive;
	private ListView imageListView;
	private RelativeLayout bottomContainer;
	private LinearLayout emptyView;
	/**
	 * A queued single removal, consumed by the next scan's notifyAdapterChanged. It runs only when
	 * the flag is set and the path is non-empty, and both fields are reset afterwards.
	 */
	public static boolean hasPendingRemove = false;
	public static String pendingRemovePath = "";
	/**
	 * Initialize UI components
	 */
	private void initViews() {
		imageListView = (ListView) findViewById(IdRes.photo_list);
		altListView = (ListView) findViewById(IdRes.alt_photo_list);
		imageListView.setVisibility(View.VISIBLE);
		altListView.setVisibility(View.GONE);
		imageAdapter = new DateGroupAdapter(this, uiHandler);
		imageListView.setAdapter(imageAdapter);
		editToggle = (RelativeLayout) findViewById(IdRes.edit_toggle);
		editToggle.setOnClickListener(this);
		previewImage = (ImageView) findViewById(IdRes.preview_image);
		deleteButton = (Button) findViewById(IdRes.delete_button);
		deleteButton.setOnClickListener(this);
		selectAllButton = (Button) findViewById(IdRes.select_all_button);
		selectAllButton.setOnClickListener(this);
		placeholderImage = (ImageView) findViewById(IdRes.placeholder_image);
		placeholderImage.setImageResource(DrawableRes.ic_placeholder);
		summaryText = (TextView) findViewById(IdRes.summary_text);
		countLabel = (TextView) findViewById(IdRes.count_label);
		emptyView = (LinearLayout) findViewById(IdRes.empty_view);
		bottomContainer = (RelativeLayout) findViewById(IdRes.bottom_container);
		countLabel.setVisibility(View.VISIBLE);
		// Runs on every onResume, so returning to the screen always leaves edit mode and drops the
		// selection.
		isEditing = false;
		selectedImages.clear();
		placeholderImage.setVisibility(View.VISIBLE);
		findViewById(IdRes.back_button).setOnClickListener(this);
		editBar = (RelativeLayout) findViewById(IdRes.edit_bar);
		deleteActionButton = (Button) findViewById(IdRes.delete_button);
		footerBar = (RelativeLayout) findViewById(IdRes.footer_bar);
	}


	/**
	 * Set to the number of scanned items after each scan and decremented once per deleted item.
	 * The empty-state checks read it.
	 */
	public static int photoCount = 0;

	/**
	 * MP4 files smaller than 25 × 1024 = 25,600 bytes are deleted from disk during the scan
	 * instead of being listed.
	 */
	private long minVideoBytes = 25 * 1024;

	/**
	 * Load all images from device storage
	 */
	private void loadDeviceImages() {
		// Runs on the scan thread. It posts 1111 when the folder is missing or no group was built,
		// and 1 otherwise; uiHandler treats both codes the same way.
		File storageDir = new File(savePath);
		if (!storageDir.exists()) {
			uiHandler.sendEmptyMessage(1111);
			return;
		}
		scanImageFiles();
		if (imagesByDate.size() == 0) {
			uiHandler.sendEmptyMessage(1111);
		} else {
			uiHandler.sendEmptyMessage(1);
		}
	}

	/**
	 * Scan the save directory for photos and videos
	 */
	private void scanImageFiles() {
		File directory = new File(savePath);
		if (!directory.exists())
			return;
		File[] files = directory.listFiles();
		if (files == null)
			return;
		for (File file : files) {
			if (file.isDirectory() || !file.isFile())
				continue;
			// Upper-casing the name makes the extension test ignore case, so "a.jpg" and "b.Mp4"
			// both pass.
			if (!file.getName().toUpperCase().endsWith(".JPG") && !file.getName().toUpperCase().endsWith(".MP4")) {
				continue;
			}
			Logger.debug("getDeviceImages", "file.getTotalSpace() =" + file.getTotalSpace());
			if (file.getName().toUpperCase().endsWith(".MP4")) {
				if (file.length() < minVideoBytes) {
					file.delete();
					continue;
				}
			}
			ImageInfo item = new ImageInfo();
			item.name = file.getName();
			item.path = file.getAbsolutePath();
			item.uri = "file://" + item.path;
			item.lastModifed = file.lastModified();
			if (item.path.toUpperCase().endsWith(".MP4")) {
				item.isRecodeImage = true;
			} else {
				item.isRecodeImage = false;
			}
			// Every accepted file goes into allImages, even when the search date keeps it out of
			// the groups. So photoCount counts all files, not only the shown day.
			allImages.add(item);

			// The first ten characters of the formatted time are the yyyy-MM-dd part. This day key
			// must match the format of the searchDate extra for filtering to work.
			String dateKey = DateUtils.getStringTime(item.lastModifed, "yyyy-MM-dd  HH-mm-ss").substring(0, 10);
			// With a non-empty searchDate only that one day's group is built; otherwise each day
			// gets its own list.
			if (searchDate != null && !StringUtils.isEmpty(searchDate)) {
				Log.i("ffs",searchDate+"===="+dateKey+"====="+searchDate.equals(dateKey));

				if (!StringUtils.isEmpty(searchDate) && searchDate.equals(dateKey)) {
					if (!imagesByDate.containsKey(dateKey)) {
						currentDayImages = new ArrayList();
						currentDayImages.add(item);
						imagesByDate.put(dateKey, currentDayImages);
					} else {
						((ArrayList) imagesByDate.get(dateKey)).add(item);
					}
				}
			} else {
				if (!imagesByDate.containsKey(dateKey)) {
					currentDayImages = new ArrayList();
					currentDayImages.add(item);
					imagesByDate.put(dateKey, currentDayImages);
				} else {
					((ArrayList) imagesByDate.get(dateKey)).add(item);
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.photolayout);
		savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/savephoto/";
		if (Build.VERSION.SDK_INT >= 29) {
			if (!Environment.isExternalStorageLegacy()) {
				savePath = new ContextWrapper(getApplicationContext()).getExternalFilesDir(Environment.DIRECTORY_DCIM).getAbsolutePath();
			}
		}
		// Both extras are read once here and used by every later scan.
		searchDate = getIntent().getStringExtra("searchDate");
		fromLive = getIntent().getBooleanExtra("isFromLive", false);
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Handle UI updates
	 */
	private Handler uiHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					// setGroups gets the live map, so later removals through removeFromGroups
					// change the same lists the adapter shows.
					imageAdapter.setGroups(imagesByDate);
					if (imagesByDate.size() == 0) {
						emptyView.setVisibility(View.VISIBLE);
						bottomContainer.setVisibility(View.INVISIBLE);
						countLabel.setVisibility(View.GONE);
					}
					break;
				case 2:
					imageAdapter.notifyDataSetChanged();
					break;
				case 1111:
					imageAdapter.setGroups(imagesByDate);
					if (imagesByDate.size() == 0) {
						emptyView.setVisibility(View.VISIBLE);
						bottomContainer.setVisibility(View.INVISIBLE);
						countLabel.setVisibility(View.GONE);
					}
					break;
				default:
					break;
			}

		}
	};

	private Button selectAllButton;
	private boolean isLoading;
	private List allImages = new ArrayList();
	private ArrayList imageUris = new ArrayList();
	private ListView altListView;
	private RelativeLayout editToggle;
	private TextView summaryText;
	private ImageView placeholderImage;

	/**
	 * Removes at most one entry: the first item with this path, in the first day list that holds
	 * it. A day list left empty stays in the map.
	 */
	private void removeFromGroups(String path) {
		List keys = new ArrayList();
		keys.addAll(imagesByDate.keySet());
		int index = -1;
		for (int i = 0; i < keys.size(); i++) {
			ArrayList list = (ArrayList) imagesByDate.get(keys.get(i));
			for (int j = 0; j < list.size(); j++) {
				if (path.equals(((ImageInfo) list.get(j)).path)) {
					index = j;
					break;
				}
			}
			if (index < 0)
				continue;
			list.remove(index);
			break;
		}

	}

	/**
	 * Background task to scan images
	 */
	class ScanImagesTask extends AsyncTask {
		/**
		 * loadDeviceImages posts the group refresh before allImages is sorted. The groups are
		 * built during the scan, so the sort only affects the order of loadedImages and imageUris,
		 * which end up newest first.
		 */
		protected Void scanImagesInBackground(Void... voids) {
			loadDeviceImages();
			sortAllImages();
			for (Iterator item = allImages.iterator(); item.hasNext(); ) {
				ImageInfo info = (ImageInfo) item.next();
				imageUris.add(info.uri);
				loadedImages.add(info);
			}
			photoCount = loadedImages.size();
			return null;
		}


		/**
		 * Runs on the main thread after the scan, so the queued removal finds groups that are
		 * already filled.
		 */
		protected void notifyAdapterChanged(Void result) {
			if (hasPendingRemove && !pendingRemovePath.equals("")) {

					removeFromGroups(pendingRemovePath);
					pendingRemovePath = "";
					hasPendingRemove = false;
					updateEmptyState();
			}
			imageAdapter.notifyDataSetChanged();
		}

		@Override
		protected Object doInBackground(Object[] params) {
			// Bridges the raw AsyncTask signature to the typed helper methods.
			return scanImagesInBackground((Void[]) params);
		}

		@Override
		protected void onPostExecute(Object o) {
			notifyAdapterChanged((Void) o);
		}
	}

	private class DateComparator implements Comparator {
		/**
		 * Orders items newest first, with nulls last. For example, info1 at 200 and info2 at 100
		 * gives 100 − 200 < 0, which returns −1, so info1 sorts first.
		 */
		public int compareByDate(ImageInfo info1, ImageInfo info2) {
			if (info2 == null)
				return -1;
			if (info1 == null)
				return 1;

			if ((info2.lastModifed - info1.lastModifed) < 0)
				return -1;
			else if ((info2.lastModifed - info1.lastModifed) > 0)
				return 1;

			return 0;
		}

		@Override
		public int compare(Object o1, Object o2) {
			return compareByDate((ImageInfo) o1, (ImageInfo) o2);
		}
	}

	protected void sortAllImages() {
		Collections.sort(allImages, new DateComparator());
	}

	public static ArrayList selectedImages = new ArrayList();

	public static boolean isEditing;

	@Override
	protected void onResume() {
		super.onResume();
		initViews();
		// The lists are cleared before each rescan so that returning to the screen does not
		// duplicate entries.
		allImages.clear();
		loadedImages.clear();
		allImages.clear();
		imagesByDate.clear();
		// execute returns at once. Scanning happens on a background thread, and the refresh
		// happens in onPostExecute.
		new ScanImagesTask().execute(new Void[0]);
		// Any pending removal runs after the background scan has filled the groups.
		if (loadedImages.size() > 0 && photoCount == 0) {

			imageListView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			bottomContainer.setVisibility(View.INVISIBLE);
			countLabel.setVisibility(View.GONE);
		}

	}

	private void updateEmptyState() {
		// Only photoCount decides between the list and the empty view.
		if (photoCount > 0) {
			imageListView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			bottomContainer.setVisibility(View.VISIBLE);
			countLabel.setVisibility(View.VISIBLE);
		} else {
			imageListView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			bottomContainer.setVisibility(View.INVISIBLE);
			countLabel.setVisibility(View.GONE);
		}
	}

	/**
	 * Delete selected images
	 * Remove image from file system and refresh display
	 */
	private void deleteSelected() {
		if (selectedImages == null) {
			return;
		}

		int count = selectedImages.size();
		if (count <= 0)
			return;

		// photoCount drops by one for each selected item, whatever file.delete returns. Group
		// pruning waits until after the loop, using the paths collected in deletedPaths.
		for (int i = 0; i < count; i++) {
			String path = ((ImageInfo) selectedImages.get(i)).path;
			File file = new File(path);
			file.delete();
			deletedPaths.add(path);
			loadedImages.remove(selectedImages.get(i));
			allImages.remove(selectedImages.get(i));
			photoCount--;

		}
		count = deletedPaths.size();
		for (int i = 0; i < count; i++) {
			removeFromGroups((String) deletedPaths.get(i));
		}
		deletedPaths.clear();
		selectedImages.clear();
		editBar.setVisibility(View.GONE);
		isEditing = false;
		// Either counter reaching zero switches to the empty view.
		if (loadedImages.size() == 0 || photoCount == 0) {

			imageListView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			countLabel.setVisibility(View.GONE);
			bottomContainer.setVisibility(View.INVISIBLE);
		}
		imageAdapter.notifyDataSetChanged();
	}

	public final int requestCode = 11119;

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == IdRes.delete_button) {
			deleteSelected();
			return;
		} else if (id == IdRes.edit_toggle) {
			// Toggling edit mode always discards the current selection and redraws the list.
			isEditing = !isEditing;
			selectedImages.clear();
			imageAdapter.notifyDataSetChanged();
		} else if (id == IdRes.select_all_button) {

		} else if (id == IdRes.back_button) {
			finish();
		}
	}
}
