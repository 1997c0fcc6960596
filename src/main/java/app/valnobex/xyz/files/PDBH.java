/*
 * Stores editor payloads in a single SQLite table, one row per payload with host, port, name,
 * payload text, category and SNI. Inserts and updates both build their row through values(), so
 * they set the same six columns, and INFO is never written here and keeps its empty default. Rows
 * are addressed by their autoincrement ID passed as a string. Methods returning a Cursor leave
 * closing it to the caller, while getMaxIDp and readDataP close their own.
 */
package app.valnobex.xyz.files;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

// Payloads of the config editor (PAYLOAD_table)
public class PDBH extends SQLiteOpenHelper {
    public static final String TABLE = "PAYLOAD_table";

    public PDBH(Context context) {
        // Version 1 with an empty onUpgrade: raising this number would run onUpgrade and change
        // nothing, so any schema change needs code there.
        super(context, "Payloads.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order fixes the indexes used by cursor readers: ID 0, HOST 1, PORT 2, INFO 3,
        // NAME 4, PAYLOAD 5, CATEGORY 6, SNI 7.
        db.execSQL("CREATE TABLE " + TABLE + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, HOST TEXT, PORT TEXT, INFO TEXT DEFAULT '',"
                + " NAME TEXT, PAYLOAD TEXT, CATEGORY TEXT, SNI TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private ContentValues values(String ip, String port, String name, String payload, String sni, String loc) {
        ContentValues cv = new ContentValues();
        cv.put("HOST", ip);
        cv.put("PORT", port);
        cv.put("NAME", name);
        cv.put("PAYLOAD", payload);
        cv.put("CATEGORY", loc);
        cv.put("SNI", sni);
        return cv;
    }

    public boolean insertDataP(String ip, String port, String name, String payload, String sni, String loc) {
        // SQLiteDatabase.insert returns -1 on failure, so true means a row was added.
        return getWritableDatabase().insert(TABLE, null, values(ip, port, name, payload, sni, loc)) != -1;
    }

    public boolean updateDataP(String id, String ip, String port, String name, String payload, String sni, String loc) {
        // True only if at least one row matched the id; an unknown id leaves the table unchanged
        // and gives false.
        return getWritableDatabase().update(TABLE, values(ip, port, name, payload, sni, loc), "ID = ?", new String[]{id}) > 0;
    }

    public Cursor getDataP(String id) {
        return getWritableDatabase().rawQuery("SELECT * FROM " + TABLE + " WHERE ID=?", new String[]{id});
    }

    public Cursor getAllDataP() {
        return getWritableDatabase().rawQuery("select * from " + TABLE, null);
    }

    public Integer deleteDataP(String id) {
        return getWritableDatabase().delete(TABLE, "ID = ?", new String[]{id});
    }

    public void deleteAllData() {
        getWritableDatabase().execSQL("delete from " + TABLE);
    }

    public int getMaxIDp() {
        try (Cursor c = getWritableDatabase().rawQuery("SELECT MAX(ID) FROM " + TABLE, null)) {
            // MAX over an empty table still returns one row, holding NULL, so the 0 fallback only
            // covers a cursor with no rows at all.
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    public ArrayList<String> readDataP() {
        ArrayList<String> names = new ArrayList<>();
        try (Cursor c = getAllDataP()) {
            while (c.moveToNext()) {
                // Index 4 is NAME in the CREATE TABLE order, so the names come out in the same row
                // order as getAllDataP.
                names.add(c.getString(4));
            }
        }
        return names;
    }
}
