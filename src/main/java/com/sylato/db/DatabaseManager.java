/*
 * Creates and upgrades the schema through the inner SQLiteOpenHelper (tables device,
 * search_history, remove_list and snapshot). Its insert, update and delete helpers each build a
 * ContentValues, run one statement and close the database. Bitmaps go into the device table as PNG
 * bytes through the static converters. The addDevice overloads differ only in whether
 * event_notification is written, and the addMyDevice and addShareDevice wrappers fix the my and
 * share fields. Rows are matched either by the autoincrement _id or by dev_uid, and a uid match
 * can hit several rows.
 */
package com.sylato.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Wraps the SQLite file "ubia.db". Every write method opens the writable database and closes it
 * again before returning, so no handle is kept between calls.
 */
public class DatabaseManager {
	/**
	 * Table names used by the device and history calls; the snapshot and remove_list names are
	 * written inline.
	 */
	public static final String TABLE_DEVICE = "device";
	public static final String TABLE_SEARCH_HISTORY = "search_history";
	private DatabaseHelper mDbHelper;
	/**
	 * Shared by all instances, because it is static. Nothing in this class reads or writes it.
	 */
	public static int n_mainActivity_Status=0;

	public DatabaseManager(Context context) {
		// SQLiteOpenHelper creates no file here; onCreate or onUpgrade runs on the first
		// getWritableDatabase or getReadableDatabase call.
		mDbHelper = new DatabaseHelper(context);
	}
	/**
	 * Decodes at half width and half height through inSampleSize 2. For example, a 640x480 PNG
	 * comes back as 320x240.
	 */
	public static Bitmap getBitmapFromByteArray(byte[] bitmapData) {
		Bitmap bitmap;
		BitmapFactory.Options options = getBitmapOptions(2);
		// decodeStream returns null for bytes that are no image, while a null array already fails
		// in the ByteArrayInputStream constructor.
		bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(bitmapData), null, options);
		return bitmap;
	}
	/**
	 * inPurgeable and inInputShareable only take effect on older Android releases. Newer ones
	 * ignore them, so only the sample size reliably shapes the result.
	 */
	public static BitmapFactory.Options getBitmapOptions(int sample) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPurgeable = true;
		options.inInputShareable = true;
		// A sample of 2 keeps one pixel of every 2x2 block; BitmapFactory treats 1 or less as full
		// size.
		options.inSampleSize = sample;
		return options;
	}

	/**
	 * Returns null for a null or recycled bitmap. Storing that null clears the snapshot column
	 * rather than failing.
	 */
	public static byte[] getByteArrayFromBitmap(Bitmap bitmap) {
		byte[] bitmapData = null;
		if (bitmap != null && bitmap.isRecycled() == false) {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// PNG is lossless, so the quality argument has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 0 /* ignored for PNG */, bos);
			bitmapData = bos.toByteArray();
		}
		return bitmapData;
	}

	/**
	 * Writes no event_notification, so that column stays NULL. Each boolean is stored as 0 or 1 in
	 * a byte column.
	 */
	public long addDevice(String nickname, String uid, String view_acc, String view_pwd, String name,
			int addDeviceTime, boolean isPrivate, boolean isPublic, boolean isShare, boolean isAlarm, boolean isMy, String shareUser, String share_msg) {
		// Opened fresh for each call, which is also when the file gets created or upgraded on
		// first use.
		SQLiteDatabase db = this.mDbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("dev_nickname", nickname);
		values.put("dev_uid", uid);
		values.put("view_acc", view_acc);
		values.put("view_pwd", view_pwd);
		values.put("location", name);
		values.put("adddevice_time", addDeviceTime);
		if(isPrivate) {
			values.put("private", 1);
		} else {
			values.put("private", 0);
		}
		if(isPublic) {
			values.put("public", 1);
		} else {
			values.put("public", 0);
		}
		if(isShare) {
			values.put("share", 1);
		} else {
			values.put("share", 0);
		}
		if(isAlarm) {
			values.put("alarm", 1);
		} else {
			values.put("alarm", 0);
		}
		if(isMy) {
			values.put("my", 1);
		} else {
			values.put("my", 0);
		}
		values.put("share_user", shareUser);
		values.put("share_msg", share_msg);
		
		// insertOrThrow raises SQLException on a failed insert instead of returning -1. In that
		// case db.close() below is skipped.
		long newId = db.insertOrThrow(TABLE_DEVICE, null, values);
		db.close();
		return newId;
	}
	
	/**
	 * The extra eventNotification argument makes this resolve to the 14-argument addDevice, which
	 * stores event_notification. The device is marked "my", and its share fields are NULL.
	 */
	public long addMyDevice(String nickname, String uid, String view_acc, String view_pwd, String name, int eventNotification,
			int addDeviceTime, boolean isPrivate, boolean isPublic, boolean isShare, boolean isAlarm){
		// Forces isMy to true and passes null for both share fields.
		return addDevice(nickname, uid, view_acc, view_pwd, name, eventNotification, addDeviceTime, 
				isPrivate, isPublic, isShare, isAlarm, true, null, null);
	}
	
	/**
	 * Stores all five flags as 0 and keeps the share owner and message.
	 */
	public long addShareDevice(String nickname, String uid, String view_acc, String view_pwd, String name, int eventNotification,
			int addDeviceTime, String shareUser, String shareMsg){
		return addDevice(nickname, uid, view_acc, view_pwd, name, eventNotification, addDeviceTime, 
				 false, false, false, false,false, shareUser, shareMsg);
	}

	/**
	 * Deletes every row of the device table only. Snapshots, search history and remove_list are
	 * left untouched.
	 */
	public void removeAllDevice() {
		SQLiteDatabase db = this.mDbHelper.getWritableDatabase();
		// A null where clause deletes every row; with AUTOINCREMENT, new _id values continue above
		// the old highest instead of restarting at 1.
		db.delete(TABLE_DEVICE, null, null);
		db.close();

	}

	/**
	 * Records one event search for a device, with its type and start and stop times in
	 * milliseconds, and returns the new row id; insertOrThrow throws instead of returning -1.
	 */
	public long addSearchHistory(String uid, int type, long startTimeInMs, long stopTimeInMs) {
		SQLiteDatabase db = this.mDbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("dev_uid", uid);
		values.put("search_event_type", type);
		values.put("search_start_time", startTimeInMs);
		values.put("search_stop_time", stopTimeInMs);
		long newId = db.insertOrThrow(TABLE_SEARCH_HISTORY, null, values);
		db.close();
		return newId;
	}
	/**
	 * Stores only the file path of the snapshot, not the image bytes. The device.snapshot BLOB is
	 * a separate store.
	 */
	public long addSnapshot(String uid, String path, long time) {
		SQLiteDatabase db = this.mDbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("dev_uid", uid);
		values.put("file_path", path);
		values.put("time", time);
		// The snapshot table is created in onCreate; unlike device, it has no name constant.
		long newId = db.insertOrThrow("snapshot", null, values);
		db.close();
		return newId;
	}
	/**
	 * The caller owns the returned handle. The write methods here close the database, which can
	 * invalidate a handle shared with them.
	 */
	public SQLiteDatabase getReadableDatabase() {
		return this.mDbHelper.getReadableDatabase();
	}

	/**
	 * Bumping DB_VERSION makes SQLiteOpenHelper call onUpgrade on existing installs the next time
	 * the database is opened.
	 */
	private class DatabaseHelper extends SQLiteOpenHelper {
		private final static String DB_NAME = "ubia.db";
		/**
		 * A file created at version 1 goes through onUpgrade the next time it is opened.
		 */
		private final static int DB_VERSION = 2;

		private final static String SQLCMD_DROP_TABLE_DEVICE = "drop table if exists device;";
		/**
		 * dev_uid is neither unique nor indexed. The same uid can appear in several rows, and
		 * updates or deletes by uid touch all of them.
		 */
		private final static String SQLCMD_CREATE_TABLE_DEVICE = "CREATE TABLE device(" +
				"_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, "
				+ "dev_nickname NVARCHAR(30) NULL, " 
				+ "dev_uid VARCHAR(20) NULL, "
				+ "dev_name VARCHAR(30) NULL, "
				+ "dev_pwd VARCHAR(30) NULL, "
				+ "view_acc VARCHAR(30) NULL, " 
				+ "view_pwd VARCHAR(30) NULL, "
				+ "location VARCHAR(200), "
				+ "adddevice_time INTEGER, "
				+ "event_notification INTEGER, "
				+ "ask_format_sdcard INTEGER,"
				+ "snapshot    BLOB, "
				+ "private byte,"
				+ "public byte,"
				+ "share byte,"
				+ "alarm byte,"
				+ "my byte,"
				+ "share_user VARCHAR(100),"
				+ "share_msg VARCHAR(200));";

		private final static String SQLCMD_DROP_TABLE_SEARCH_HISTORY = "drop table if exists search_history;";
		/**
		 * The columns are padded with tabs, which SQLite reads as ordinary whitespace.
		 */
		private final static String SQLCMD_CREATE_TABLE_SEARCH_HISTORY = "CREATE TABLE search_history(" +
				"_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
				"dev_uid\t\t\tVARCHAR(20) NULL, " +
				"search_event_type\tINTEGER, " +
				"search_start_time\tINTEGER, " +
				"search_stop_time\tINTEGER);";

		public DatabaseHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase arg0) {
			// Runs only when the file does not exist yet, creating all four tables in one pass.
			arg0.execSQL(SQLCMD_CREATE_TABLE_DEVICE);
			arg0.execSQL(SQLCMD_CREATE_TABLE_SEARCH_HISTORY);
			// remove_list keys on uid, so inserting a uid that is already present fails on the
			// primary key.
			arg0.execSQL("CREATE TABLE remove_list(" +
					"uid VARCHAR(20) NOT NULL PRIMARY KEY " +
					"" +
					")");
			// Snapshot paths are keyed by dev_uid without uniqueness, so a device can have many
			// rows.
			arg0.execSQL("CREATE TABLE snapshot(" +
					"_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
					"dev_uid\t\t\tVARCHAR(20) NULL, " +
					"file_path\t\t\tVARCHAR(80), " +
					"time\t\t\t\tINTEGER);");
			Log.i("db", "ok");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Every stored device and search entry is lost here, because both tables are dropped
			// before onCreate rebuilds the schema.
			db.execSQL(SQLCMD_DROP_TABLE_DEVICE);
			db.execSQL(SQLCMD_DROP_TABLE_SEARCH_HISTORY);
			onCreate(db);
		}
	}

	/**
	 * Returns -1 without touching the database when the helper is null. This matches the failure
	 * value SQLiteDatabase.insert uses.
	 */
	public long addDevice(String nickname, String uid, String view_acc,
			String view_pwd, String name,
			int eventNotification, int addDeviceTime, boolean isPrivate,
			boolean isPublic, boolean isShare, boolean isAlarm, boolean isMy, String shareUser, String share_msg) {
		SQLiteOpenHelper openHelper = this.mDbHelper;
		if(openHelper == null) {
			
			return -1;
		}
		SQLiteDatabase db = this.mDbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("dev_nickname", nickname);
		values.put("dev_uid", uid);
		values.put("view_acc", view_acc);
		values.put("view_pwd", view_pwd);
		values.put("location", name);
		// This column is the only difference from the 13-argument overload.
		values.put("event_notification", eventNotification);
		values.put("adddevice_time", addDeviceTime);
		if(isPrivate) {
			values.put("private", 1);
		} else {
			values.put("private", 0);
		}
		if(isPublic) {
			values.put("public", 1);
		} else {
			values.put("public", 0);
		}
		if(isShare) {
			values.put("share", 1);
		} else {
			values.put("share", 0);
		}
		if(isAlarm) {
			values.put("alarm", 1);
		} else {
			values.put("alarm", 0);
		}
		if(isMy) {
			values.put("my", 1);
		} else {
			values.put("my", 0);
		}
		values.put("share_user", shareUser);
		values.put("share_msg", share_msg);
		// Only _id is unique in device, so adding a uid that is already stored inserts another row
		// rather than failing.
		long newId = db.insertOrThrow(TABLE_DEVICE, null, values);
		db.close();
		return newId;
	}

	/**
	 * Has no eventNotification, so this resolves to the 13-argument addDevice and leaves
	 * event_notification NULL.
	 */
	public long addMyDevice(String nickname, String uid, String view_acc,
			String view_pwd, String name,
			int addDeviceTime, boolean isPrivate, boolean isPublic,
			boolean isShare, boolean isAlarm) {
		// addDeviceTime lands in the int adddevice_time parameter of the 13-argument overload, and
		// isMy is forced to true.
		return addDevice(nickname, uid, view_acc, view_pwd, name, addDeviceTime, 
				isPrivate, isPublic, isShare, isAlarm, true, null, null);
	}

	/**
	 * The bitmap goes through getByteArrayFromBitmap, so the stored snapshot is full-size lossless
	 * PNG, unlike the half-size decode in getBitmapFromByteArray.
	 */
	public void updateDeviceSnapshotByUID(String uid, Bitmap btm) {
		SQLiteDatabase db = this.mDbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		// A null or recycled bitmap stores NULL here.
		values.put("snapshot", getByteArrayFromBitmap(btm));	
		// String.valueOf turns a null uid into the text "null", so the bound argument is never
		// null.
		db.update(TABLE_DEVICE, values, "dev_uid = ?", new String[] { String.valueOf(uid) });
		db.close();
	}
	/**
	 * The bytes are stored as given; a null array clears the column.
	 */
	public void updateDeviceSnapshotByUID(String uid, byte[] snapshot) {
		SQLiteDatabase db = this.mDbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("snapshot", snapshot);	
		// Every row carrying this uid gets the same snapshot.
		db.update(TABLE_DEVICE, values, "dev_uid = ?", new String[] { String.valueOf(uid) });
		db.close();
	}

	public void removeDeviceByUID(String uid) {
		SQLiteDatabase db = this.mDbHelper.getWritableDatabase();
		// Deletes every device row with this uid but leaves its snapshot rows; removeSnapshotByUID
		// deletes those.
		db.delete(TABLE_DEVICE, "dev_uid = ?", new String[] { String.valueOf(uid) });
		db.close();
	}

	public void removeSnapshotByUID(String uid) {
		SQLiteDatabase db = this.mDbHelper.getWritableDatabase();
		// Deletes only the path rows, not the image files they name.
		db.delete("snapshot", "dev_uid = ?", new String[] { String.valueOf(uid) });
		db.close();
	}

	/**
	 * Overwrites the uid, name and credential columns of the row with this _id, including dev_name
	 * and dev_pwd, which the add methods never set; flags, location, snapshot and share fields
	 * stay unchanged.
	 */
	public void updateDeviceInfoByDBID(long deviceId, String uid,
			String nickname, String name,
			String password, String view_acc,
			String view_pwd, int event_notification,
			int adddevice_time) {
		
		SQLiteDatabase db = this.mDbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("dev_uid", uid);
		values.put("dev_nickname", nickname);
		values.put("dev_name", name);
		values.put("dev_pwd", password);
		values.put("view_acc", view_acc);
		values.put("view_pwd", view_pwd);
		values.put("event_notification", event_notification);
		values.put("adddevice_time", adddevice_time);
		
		// The id is concatenated as a quoted literal. SQLite's type affinity still lets it match
		// the INTEGER _id.
		db.update(TABLE_DEVICE, values, "_id = '" + deviceId + "'", null);
		db.close();
	}
	/**
	 * Leaves event_notification, dev_name, dev_pwd, the my flag and the share fields unchanged.
	 */
	public void updateDeviceInfoByDBID(long dbid, String uid, String nickname, String location, String view_acc, String view_pwd, int addTime,
			boolean isPublic, boolean isPrivate, boolean isShare, boolean isAlarm) {
		SQLiteDatabase db = this.mDbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("dev_uid", uid);
		values.put("location", location);
		values.put("dev_nickname", nickname);
		values.put("view_acc", view_acc);
		values.put("view_pwd", view_pwd);
		values.put("adddevice_time", addTime);
		if(isPublic) {
			values.put("public", 1);
		} else {
			values.put("public", 0);
		}
		if(isPrivate) {
			values.put("private", 1);
		} else {
			values.put("private", 0);
		}
		
		if(isShare) {
			values.put("share", 1);
		} else {
			values.put("share", 0);
		}
		if(isAlarm) {
			values.put("alarm", 1);
		} else {
			values.put("alarm", 0);
		}
		
		// For example, dbid 7 gives the clause _id = '7'.
		db.update(TABLE_DEVICE, values, "_id = '" + dbid + "'", null);
		db.close();
	}

	/**
	 * Affects every row carrying this uid.
	 */
	public void updateDeviceAskFormatSDCardByUID(String uid, boolean isAsk) {
		SQLiteDatabase db = this.mDbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		// Stores 1 when isAsk is true, 0 otherwise.
		values.put("ask_format_sdcard", isAsk ? 1 : 0);
		db.update(TABLE_DEVICE, values, "dev_uid = ?", new String[] { String.valueOf(uid) });
		db.close();
	}

	/**
	 * Despite the name, this only changes adddevice_time for every row with the given uid.
	 */
	public void updateDeviceChannelByUID(String uid,
			int adddeviceTime) {
		SQLiteDatabase db = this.mDbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("adddevice_time", adddeviceTime);
		db.update(TABLE_DEVICE, values, "dev_uid = ?", new String[] { String.valueOf(uid) });
		db.close();
		
	}

	/**
	 * Removes the uid's entry from remove_list; deleting a uid that is not there changes nothing.
	 */
	public void delete_remove_list(String uid) {
		SQLiteDatabase db = this.mDbHelper.getWritableDatabase();
		db.delete("remove_list", "uid = ?", new String[] { String.valueOf(uid) });
		db.close();
	}

}
