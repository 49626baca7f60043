/*
 * Persists a map of cookie names to value lists in a local SQLite table and rebuilds it later. The
 * constructor is private, so the instance methods can only be reached through getInstance.
 * getInstance creates the database helper from the first context it receives. Each value becomes
 * one row holding its key, its value and its index in the list. getCookie reads the rows back in
 * index order and regroups them by key, and deleteAll empties the table.
 */
package com.calriro.stevenliao.fidodarts_app;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CookieDBHelper {
    private static final String TAG = "CookieDBHelper";
    private static final String DB_NAME = "cookie.db";
    public static final String COOKIE_TABLE_NAME = "cookie_table";
    private static final String KEY = "kkey";
    private static final String VALUE = "value";
    private static final String SERIAL_NUM = "serial_num";

    private static int VERSION = 1;
    private static CookieDBHelper mInstance = new CookieDBHelper();

    private static DBHelper mDBHelper;

    private CookieDBHelper()
    {
    }

    public static CookieDBHelper getInstance(Context context)
    {
        // Locking on the eagerly built instance stops two threads from both creating a DBHelper;
        // any context passed after the first is ignored.
        synchronized(mInstance)
        {
            if (mDBHelper == null) {
                mDBHelper = new DBHelper(context);
            }

            return mInstance;
        }
    }

    /**
     * This only inserts, so rows from earlier calls remain. Saving {a: [x, y]} twice and then
     * reading gives a mapped to [x, x, y, y], because getCookie sorts by serial_num. Any exception
     * is logged and ends the loop, and rows already inserted stay.
     */
    public void saveCookie(Map<String, List<String>> cookiesMap)
    {
        SQLiteDatabase db = null;
        try {
            db = mDBHelper.getWritableDatabase();
            Iterator<String> iterator = cookiesMap.keySet().iterator();
            ContentValues val = null;
            while(iterator.hasNext())
            {
                String key = iterator.next();
                for(int i=0;i<cookiesMap.get(key).size();i++)
                {
                    val = new ContentValues();
                    val.put(KEY, key);
                    val.put(VALUE, cookiesMap.get(key).get(i));
                    Log.e("save to db key value",key+" "+ cookiesMap.get(key).get(i));
                    // The value's position in its list is stored so that getCookie can restore the
                    // order.
                    val.put(SERIAL_NUM,i);
                    db.insert(COOKIE_TABLE_NAME, null, val);
                }
            }
        }catch(Exception e)
        {
            Log.e(TAG, e.getMessage());
        }
        finally
        {
            if(db!=null)
                db.close();
        }
    }

    public Map<String, List<String>> getCookie() {
        Map<String, List<String>> cookiesMap = new HashMap<String, List<String>>();
        SQLiteDatabase db = mDBHelper.getReadableDatabase();
        // Sorting by serial_num keeps each key's values in saved order, and the map groups rows by
        // key. An empty table yields an empty map.
        Cursor cursor = db.rawQuery("SELECT * FROM main." + COOKIE_TABLE_NAME + " ORDER BY serial_num ASC",null);
        try {
            for(boolean hasItem = cursor.moveToFirst(); hasItem; hasItem = cursor.moveToNext())
            {
                String key = cursor.getString(cursor.getColumnIndex(KEY));
                if (cookiesMap.get(key) != null) {
                    List<String> list = cookiesMap.get(key);
                    list.add(cursor.getString(cursor.getColumnIndex(VALUE)));
                    cookiesMap.put(key, list);
                } else {
                    List<String> list = new ArrayList<String>();
                    list.add(cursor.getString(cursor.getColumnIndex(VALUE)));
                    cookiesMap.put(key, list);
                }

            }
            Log.e(TAG,"cookie size in db: "+cookiesMap.size());
        }catch(Exception e)
        {
            Log.e(TAG, e.getMessage());
        }finally {
            // The cursor is closed even if reading a row throws, and whatever was collected so far
            // is returned.
            cursor.close();
        }

        return cookiesMap;
    }

    public void deleteAll() {
        SQLiteDatabase db = null;
        try {
            db = mDBHelper.getWritableDatabase();
            db.delete(CookieDBHelper.COOKIE_TABLE_NAME, null, null);
        }catch(Exception e)
        {
            Log.e(TAG, e.getMessage());
        }
        finally
        {
            if(db!=null)
                db.close();
        }
    }

    private static class DBHelper extends SQLiteOpenHelper {
        DBHelper(Context context) {
            // VERSION is 1, so onCreate builds the table the first time the database file is
            // opened.
            super(context, DB_NAME, null, VERSION);
        }

        public void onCreate(SQLiteDatabase db) {
            Log.e("TAG", "DBHelper onCreate");
            this.createDB(db);
        }

        private void createDB(SQLiteDatabase db) {
            /* table for cookie */
            db.execSQL("CREATE TABLE main." + COOKIE_TABLE_NAME + " (" + KEY + " NVARCHAR,"
                    + VALUE + " NVARCHAR," + SERIAL_NUM +" INTEGER" +")");
        }

        /**
         * This runs only when VERSION exceeds the version stored in an existing database; as
         * written it leaves the table unchanged.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }


}
