/*
 * Opens one SQLite file holding a single table of package names and answers whether a given
 * package is listed. getInstance creates one helper on its first call and returns that same helper
 * after, built from the application context. findByPackage runs a lookup with the name bound as an
 * argument and closes its cursor before returning.
 */
package com.library.xlmobi.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Local database with the coin value table: the packages whose offers stay listed after the app
 * is installed (OfferListPresenterImpl.filterOffers).
 */
public class LocalDatabase extends SQLiteOpenHelper {
    /**
     * One helper shared by all callers; getInstance is synchronized so two threads cannot both
     * create it.
     */
    private static LocalDatabase instance;

    private LocalDatabase(Context context) {
        super(context, "xlmobi.db", null, 1);
    }

    public static synchronized LocalDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context is kept rather than the caller's, since the helper lives as
            // long as this static field.
            instance = new LocalDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The primary key keeps each package name at most once.
        db.execSQL("CREATE TABLE coin_packages (package_name TEXT PRIMARY KEY)");
    }

    /**
     * Version is 1 and nothing runs on upgrade, so raising the version in the constructor alone
     * would leave the table as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The package name when packageName is in the table, otherwise null.
     */
    public String findByPackage(String packageName) {
        // The name is passed as a query argument, not joined into the SQL text. finally closes the
        // cursor whether or not a row was found.
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT package_name FROM coin_packages WHERE package_name = ?", new String[]{packageName});
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
