package app.valnobex.xyz.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.valnobex.xyz.util.XxTea;

/**
 * Holds the config: one row whose DATA column is the config JSON as XXTEA+Base64 (key SystemDef.cs).
 * getData() gives the decoded JSON, "" while no config is stored.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
    private static final String TABLE = "CONFIG_table";

    public DataBaseHelper(Context context) {
        super(context, "config.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, DATA TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Stores an already encrypted config as a new row. */
    public boolean insertData(String enc) {
        ContentValues values = new ContentValues();
        values.put("DATA", enc);
        return getWritableDatabase().insert(TABLE, null, values) != -1;
    }

    public boolean updateData(String id, String enc) {
        ContentValues values = new ContentValues();
        values.put("DATA", enc);
        return getWritableDatabase().update(TABLE, values, "ID = ?", new String[]{id}) > 0;
    }

    public String getData() {
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"DATA"}, null, null, null, null, "ID", "1")) {
            return cursor.moveToFirst() ? XxTea.decryptBase64String(cursor.getString(0), SystemDef.cs) : "";
        }
    }
}
