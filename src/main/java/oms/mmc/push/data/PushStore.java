package oms.mmc.push.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileLock;

import oms.mmc.util.TextCodec;
import oms.mmc.util.DebugLog;

/**
 * Stores push notification records in a database on external storage.
 */
public class PushStore {

	/** The external storage directory. */
	private static File externalDir = Environment.getExternalStorageDirectory();

	/** The dir path. */
	private String dirPath = externalDir.getAbsolutePath() + "/pushNotification";

	/** The database. */
	private SQLiteDatabase database;

	/** The plugin id. */
	private String pluginId;

	/** The values of the current record. */
	private ContentValues currentValues;

	/** The decode mode. */
	private int decodeMode = 1;

	/** The pending flag. */
	private boolean pendingFlag = false;

	private long timestamp = 0;

	private FileOutputStream lockFileStream = null;

	private FileLock lock = null;

	/**
	 * Instantiates a new push store.
	 */
	public PushStore(String id) {
		pluginId = id;
	}

	/**
	 * Table is exist.
	 * 
	 * @param db
	 *            the db
	 * @return true, if successful
	 */
	private boolean tableIsExist(SQLiteDatabase db, String tableName) {
		// Any query failure counts as "no table", so openDatabase will try to create it.
		boolean result = false;
		if (tableName == null) {
			return false;
		}
		Cursor cursor = null;
		try {
			String sql = "select count(*) as c from sqlite_master where type ='table' and name =? ";
			cursor = db.rawQuery(sql, new String[] { tableName.trim() });
			if (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					result = true;
				}
			}

		} catch (Exception e) {

		} finally {
			if (cursor != null)
				cursor.close();
		}
		return result;
	}

	/**
	 * Load.
	 * 
	 * @return the content values
	 */
	private ContentValues loadRecord(String id) {

		// With no stored row, the defaults have zero times and the pending flag is set. Any
		// failure returns an empty ContentValues, so getters then give 0, -1 or null.
		try {
			Cursor cur = database.query("push_table", null,
					"pluginId=?", new String[] { id }, null, null, null);
			ContentValues contentValues = new ContentValues();
			if (cur.moveToNext()) {
				contentValues.put("pluginId", id);
				contentValues.put("title", cur.getString(cur
						.getColumnIndex("title")));
				contentValues.put("notificationContent", cur.getString(cur
						.getColumnIndex("notificationContent")));
				contentValues.put("action", cur.getString(cur
						.getColumnIndex("action")));
				contentValues.put("actionContent", cur.getString(cur
						.getColumnIndex("actionContent")));
				contentValues.put("sendTime",
						cur.getLong(cur.getColumnIndex("sendTime")));
				contentValues.put("soundSort",
						cur.getInt(cur.getColumnIndex("soundSort")));
				contentValues.put("lastGetDataTime",
						cur.getLong(cur.getColumnIndex("lastGetDataTime")));
				contentValues.put("lastNotificationTime",
						cur.getLong(cur.getColumnIndex("lastNotificationTime")));
				contentValues.put("pushId",
						cur.getInt(cur.getColumnIndex("pushId")));
			} else {
				contentValues.put("pluginId", id);
				contentValues.put("sendTime", 0L);
				contentValues.put("soundSort", 0);
				contentValues.put("lastGetDataTime", 0L);
				contentValues.put("lastNotificationTime", 0L);
				// Marks a plugin that has no saved record yet.
				setPendingFlag(true);
			}
			cur.close();
			return contentValues;
		} catch (Exception e) {
			DebugLog.log(e.getMessage(), e);
			return new ContentValues();
		}
	}

	/**
	 * Open database.
	 * 
	 * @return the sQLite database
	 */
	private SQLiteDatabase openDatabase() {
		File dir = new File(dirPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File dbFile = new File(dir, "push.db");
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbFile, null);

		// 检查表是否已建。如果未建，则建表
		if (!tableIsExist(db, "push_table")) {
			// 建表
			db.execSQL("CREATE TABLE "
					+ "push_table"
					+ " (" + "_id integer primary key autoincrement,"
					+ "pluginId" + " text not null," + "title text,"
					+ "notificationContent text," + "action text,"
					+ "actionContent text,"
					+ "sendTime long," + "soundSort integer,"
					+ "lastGetDataTime long," + "lastNotificationTime long" + ");");
		}
		// 检查数据库的当前版本。
		int version = db.getVersion();
		// 添加pushId
		if (version < 1) {
			// CREATE TABLE above has no pushId column, so a new database (version 0) also gets it
			// here. Setting version 1 makes this run once. Putting pushId into CREATE TABLE would
			// make this ALTER fail on new databases.
			db.execSQL("alter table " + "push_table"
					+ " add column " + "pushId" + " integer;");
			db.setVersion(1);
		}
 
		return db;
	}

	/**
	 * Open.
	 */
	public void open() {
		// The database must be open before the record is loaded; setters and getters need open()
		// to have run.
		database = openDatabase();

		currentValues = loadRecord(pluginId);
	}

	/**
	 * Sets the decode mode.
	 * 
	 * @param mode
	 *            the new decode mode
	 */
	public void setDecodeMode(int mode) {
		decodeMode = mode;
	}

	/**
	 * Sets the last get data time.
	 * 
	 * @param time
	 *            the new last get data time
	 */
	public void setLastGetDataTime(long time) {
		// Setters change only the in-memory record; nothing is written until save().
		currentValues.put("lastGetDataTime", time);
	}

	/**
	 * @Description 删除发送时间不在范围内的简短信息记录
	 * @param startTime
	 *            the start of the range
	 * @param endTime
	 *            the end of the range
	 */
	public void deleteOutsideRange(long startTime, long endTime) {
		try {
			// Only short info rows (pluginId "push_info_id") are removed, never plugin records.
			// Rows with sendTime inside the inclusive range are kept: with start 100 and end 200,
			// rows at 99 and 201 go and rows at 100 and 200 stay.
			database.delete("push_table",
					"(sendTime<? or sendTime>?) and pluginId=?", new String[] {
							startTime + "", endTime + "",
							"push_info_id" });
		} catch (Exception e) {
			DebugLog.log(e.getMessage(), e);
		}
	}

	/**
	 * Sets the notification content.
	 * 
	 * @param notificationContent
	 *            the new sets the notification content
	 */
	public void setNotificationContent(String notificationContent) {
		currentValues.put("notificationContent", notificationContent);
	}

	/**
	 * Sets the pending flag.
	 * 
	 * @param flag
	 *            the new sets the pending flag
	 */
	public void setPendingFlag(boolean flag) {
		pendingFlag = flag;
	}

	/**
	 * Gets the title.
	 * 
	 * @param mode
	 *            the mode
	 * @return the title
	 */
	public String getTitle(int mode) {
		// Mode 1 decodes, mode 2 encodes, any other mode returns the stored text; a null title
		// stays null.
		String title = currentValues.getAsString("title");
		if (title != null) {
			if (mode == 1)
				title = TextCodec.decode(title);
			else if (mode == 2)
				title = TextCodec.encode(title);
		}
		return title;
	}

	/**
	 * Sets the last notification time.
	 * 
	 * @param time
	 *            the new last notification time
	 */
	public void setLastNotificationTime(long time) {
		currentValues.put("lastNotificationTime", time);
	}

	/**
	 * Sets the title.
	 * 
	 * @param title
	 *            the new sets the title
	 */
	public void setTitle(String title) {
		currentValues.put("title", title);
	}

	/**
	 * 加进程锁
	 */
	public boolean tryLock() {
		File dir = new File(dirPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(dir, ".lock");
		try {

			lockFileStream = new FileOutputStream(file);
			// Blocks until the lock on the shared .lock file is granted; false comes only from a
			// file or I/O error.
			lock = lockFileStream.getChannel().lock();
			return true;

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * 释放进程锁
	 */
	public void unlock() {
		// The lock is released before its stream closes. Both fields are then cleared, so calling
		// unlock twice does nothing more.
		if (lock != null) {
			try {
				lock.release();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (lockFileStream != null) {
			try {
				lockFileStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		lock = null;
		lockFileStream = null;
	}

	/**
	 * Sets the sound sort.
	 * 
	 * @param sort
	 *            the new sets the sound sort
	 */
	public void setSoundSort(int sort) {
		currentValues.put("soundSort", sort);
	}

	/**
	 * Sets the send time.
	 * 
	 * @param time
	 *            the new sets the send time
	 */
	public void setSendTime(long time) {
		currentValues.put("sendTime", time);
	}

	/**
	 * Sets the action.
	 * 
	 * @param action
	 *            the new sets the action
	 */
	public void setAction(String action) {
		currentValues.put("action", action);
	}

	/**
	 * Save.
	 */
	public void save() {

		// update returns the number of rows changed. Fewer than 1, including -1 when update
		// throws, means no row exists for this pluginId yet, so one is inserted.
		int currentId = -1;
		try {
			currentId = database.update("push_table",
					currentValues, "pluginId=?", new String[] { pluginId });
		} catch (Exception e) {
			DebugLog.log(e.getMessage(), e);
		}
		if (currentId < 1) {
			try {
				database.insert("push_table",
						null, currentValues);
			} catch (Exception e) {
				DebugLog.log(e.getMessage(), e);
			}
		}
	}

	/**
	 * Sets the push id.
	 * 
	 * @param pushId
	 *            the new push id
	 */
	public void setPushId(int pushId) {
		currentValues.put("pushId", pushId);
	}

	/**
	 * @Description 设置动作地址或链接
	 * @param actionContent
	 *            the action content
	 */
	public void setActionContent(String actionContent) {
		currentValues.put("actionContent", actionContent);
	}

	/**
	 * @Description 判断记录是否已存在
	 */
	public boolean hasInfo() {
		try {
			// Mode 0 compares the title exactly as stored, with no decode or encode, and searches
			// only short info rows.
			Cursor cur = database.query("push_table", null,
					"title=? and pluginId=?", new String[] { getTitle(0),
							"push_info_id" }, null, null, null);
			boolean hasInfo = cur.moveToNext();
			cur.close();
			return hasInfo;
		} catch (Exception e) {
			DebugLog.log(e.getMessage(), e);
		}
		return false;
	}

	/**
	 * @Description 保存记录。如果记录存在则更新。<br>
	 * 
	 *              注1：除了标题，当前仅有发送时间信息为有效信息。<br>
	 *              注2：存储过程中使用了pluginId字段区分，简短信息记录的pluginId为push_info_id
	 */
	public void saveInfo() {
		String title = getTitle(0);
		// Skips a title that is null, empty or the literal text "null".
		if (title == null || "".equals(title) || "null".equals(title)) {
			return;
		}
		// A short info row keeps only title, pluginId and sendTime. It is keyed by the raw title,
		// so the same title updates its sendTime instead of adding a second row.
		ContentValues simpleMessageDetailValues = new ContentValues();
		simpleMessageDetailValues.put("title", getTitle(0));
		simpleMessageDetailValues.put("pluginId",
				"push_info_id");
		simpleMessageDetailValues.put("sendTime", getSendTime());

		int currentId = -1;
		try {
			currentId = database.update("push_table",
					simpleMessageDetailValues, "title=? and pluginId=?",
					new String[] { getTitle(0),
							"push_info_id" });
		} catch (Exception ex) {
			DebugLog.log(ex.getMessage(), ex);
		}
		if (currentId < 1) {
			try {
				database.insert("push_table",
						null, simpleMessageDetailValues);
			} catch (Exception ex) {
				DebugLog.log(ex.getMessage(), ex);
			}
		}
	}

	/**
	 * Close.
	 */
	public void close() {
		try {
			database.close();
		} catch (Exception e) {
			DebugLog.log(e.getMessage(), e);
		}
	}

	// Getters

	public long getLastGetDataTime() {
		// 0 when the value is missing, for example after a failed load.
		Long l = currentValues.getAsLong("lastGetDataTime");
		if (l != null) {
			return l;
		}
		return 0;
	}

	public String getNotificationContent() {
		String notificationContent = currentValues
				.getAsString("notificationContent");
		if (notificationContent != null) {
			if (decodeMode == 1)
				notificationContent = TextCodec.decode(notificationContent);
			else if (decodeMode == 2)
				notificationContent = TextCodec.encode(notificationContent);
		}
		return notificationContent;
	}

	public String getPluginId() {
		return currentValues.getAsString("pluginId");
	}

	/**
	 * Uses decodeMode, which is 1 (decode) unless changed.
	 */
	public String getTitleDecoded() {
		return getTitle(decodeMode);
	}

	public String getAction() {
		return currentValues.getAsString("action");
	}

	public String getActionContent() {
		return currentValues.getAsString("actionContent");
	}

	public int getSoundSort() {
		return currentValues.getAsInteger("soundSort");
	}

	public boolean isPendingFlag() {
		return pendingFlag;
	}

	public long getSendTime() {
		Long l = currentValues.getAsLong("sendTime");
		return null == l ? 0 : l;
	}

	public int getPushId() {
		Integer i = currentValues.getAsInteger("pushId");
		// -1 when no push id is stored.
		return null == i ? -1 : i;
	}
}
