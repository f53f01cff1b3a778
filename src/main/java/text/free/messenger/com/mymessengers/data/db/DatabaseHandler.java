/*
 * Stores the apps for the installed list in one SQLite table keyed by package name, so their open
 * counters survive restarts. addApps writes a whole list, updateApp saves one app, and getAllApps
 * reads the rows back. Every write builds its row through values, so the columns and the App
 * fields stay paired in one place.
 */
package text.free.messenger.com.mymessengers.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import text.free.messenger.com.mymessengers.data.model.App;

/**
 * Keeps the active apps with their open counters, in the order they were saved.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "myMessengers.db";
    /**
     * Raising this runs onUpgrade on existing installs, which discards every saved app and
     * counter.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_APPS = "apps";
    private static final String KEY_NAME = "name";
    private static final String KEY_PACKAGE_NAME = "packageName";
    private static final String KEY_ICON = "icon";
    private static final String KEY_OPEN = "open";
    private static final String KEY_LAST_OPEN = "lastOpen";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // packageName is the primary key, so a package can have at most one row.
        db.execSQL("CREATE TABLE " + TABLE_APPS + " (" + KEY_PACKAGE_NAME + " TEXT PRIMARY KEY, "
                + KEY_NAME + " TEXT, " + KEY_ICON + " TEXT, " + KEY_OPEN + " INTEGER, " + KEY_LAST_OPEN + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_APPS);
        onCreate(db);
    }

    /**
     * Rows go in one by one, without a transaction. For a package already in the table,
     * SQLiteDatabase.insert returns -1 instead of throwing, so the old row is kept.
     */
    public void addApps(List<App> apps) {
        SQLiteDatabase db = getWritableDatabase();
        for (App app : apps) {
            db.insert(TABLE_APPS, null, values(app));
        }
    }

    public List<App> getAllApps() {
        List<App> apps = new ArrayList<>();
        // Ordering by rowid returns the apps in the order they were first inserted, and later
        // updates don't move them.
        Cursor cursor = getReadableDatabase().query(TABLE_APPS, null, null, null, null, null, "rowid");
        while (cursor.moveToNext()) {
            apps.add(new App(cursor.getString(cursor.getColumnIndex(KEY_NAME)),
                    cursor.getString(cursor.getColumnIndex(KEY_PACKAGE_NAME)),
                    cursor.getString(cursor.getColumnIndex(KEY_ICON)),
                    cursor.getInt(cursor.getColumnIndex(KEY_OPEN)),
                    cursor.getInt(cursor.getColumnIndex(KEY_LAST_OPEN))));
        }
        cursor.close();
        return apps;
    }

    /**
     * Saves the app's open counters; an app added to the list after the first run is inserted.
     */
    public void updateApp(App app) {
        SQLiteDatabase db = getWritableDatabase();
        // update returns the number of rows it changed, so 0 means the package has no row yet.
        if (db.update(TABLE_APPS, values(app), KEY_PACKAGE_NAME + " = ?", new String[]{app.getPackageName()}) == 0) {
            db.insert(TABLE_APPS, null, values(app));
        }
    }

    private ContentValues values(App app) {
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, app.getName());
        values.put(KEY_PACKAGE_NAME, app.getPackageName());
        values.put(KEY_ICON, app.getIcon());
        values.put(KEY_OPEN, app.getOpen());
        values.put(KEY_LAST_OPEN, app.getLastOpen());
        return values;
    }
}
