/*
 * Opens the video database through the platform helper and, on first creation, builds one table
 * holding each video's URLs, text, progress and error state.
 */
package com.sylato.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class SdCardDBHelper extends SQLiteOpenHelper {
	public static final String TAG = "SdCardDBHelper";
	/**
	 * Raising this makes the platform call onUpgrade, whose empty body leaves existing tables
	 * unchanged.
	 */
	public static int DATABASE_VERSION = 4;
	public static String DATABASE_NAME = "video.db";
	public SdCardDBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.e(TAG, "开始创建数据库表");
		// SQLException is logged, not rethrown, so onCreate returns even without the table.
		try{
		db.execSQL("create table if not exists video_info(_id integer primary key autoincrement," +
				"video_url varchar(200),youku_url varchar(20),title varchar(200),description varchar(200)," +
				"progress integer,finish integer,error integer,error_msg varchar(200))");
		Log.e(TAG, "创建离线所需数据库表成功");
		}catch(SQLException e){
			e.printStackTrace();
			Log.e(TAG, "创建离线所需数据库表失败");
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
