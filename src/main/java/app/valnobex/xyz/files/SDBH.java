/*
 * Stores the config editor's servers in one SQLite table, one row per server. insertData and
 * updateData both build their row through values(), so both set all eleven data columns. The two
 * take their parameters in different orders, and updateData also takes the row id. Methods
 * returning a Cursor leave closing it to the caller; getMaxID, getFieldCount and readData close
 * their own.
 */
package app.valnobex.xyz.files;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

// Servers of the config editor (EMP_table)
public class SDBH extends SQLiteOpenHelper {
    public static final String TABLE = "EMP_table";

    public SDBH(Context context) {
        // Version 1 with an empty onUpgrade, so a schema change needs upgrade code before this
        // number is raised.
        super(context, "Servers.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Twelve columns, indexed in this order: ID 0, FLAG 1, CATEGORY 2, NAME 3, HOST 4, SSHPORT
        // 5, SSLPORT 6, SLOWKEY 7, SLOWHOST 8, PPORT 9, CDNHOST 10, SSHIP 11.
        db.execSQL("CREATE TABLE " + TABLE + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, FLAG TEXT, CATEGORY TEXT, NAME TEXT, HOST TEXT,"
                + " SSHPORT TEXT, SSLPORT TEXT, SLOWKEY TEXT, SLOWHOST TEXT, PPORT TEXT, CDNHOST TEXT, SSHIP TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The parameter order is not the column order: slowHost comes first and key eighth, and
     * callers must match it exactly, as both public writers do.
     */
    private ContentValues values(String slowHost, String flag, String cat, String name, String host, String sshPort, String sslPort,
                                 String key, String pport, String cdn, String sshIp) {
        ContentValues cv = new ContentValues();
        cv.put("FLAG", flag);
        cv.put("CATEGORY", cat);
        cv.put("NAME", name);
        cv.put("HOST", host);
        cv.put("SSHPORT", sshPort);
        cv.put("SSLPORT", sslPort);
        cv.put("SLOWKEY", key);
        cv.put("SLOWHOST", slowHost);
        cv.put("PPORT", pport);
        cv.put("CDNHOST", cdn);
        cv.put("SSHIP", sshIp);
        return cv;
    }

    public boolean insertData(String slowHost, String flag, String cat, String name, String host, String sshPort, String sslPort,
                              String key, String pport, String cdn, String sshIp) {
        return getWritableDatabase().insert(TABLE, null, values(slowHost, flag, cat, name, host, sshPort, sslPort, key, pport, cdn, sshIp)) != -1;
    }

    public boolean updateData(String slowHost, String key, String id, String flag, String cat, String name, String host, String sshPort,
                              String sslPort, String pport, String cdn, String sshIp) {
        ContentValues cv = values(slowHost, flag, cat, name, host, sshPort, sslPort, key, pport, cdn, sshIp);
        // True only when a row with this id existed; every column is replaced, so a null argument
        // writes NULL into its column.
        return getWritableDatabase().update(TABLE, cv, "ID = ?", new String[]{id}) > 0;
    }

    public Cursor getData(String id) {
        return getWritableDatabase().rawQuery("SELECT * FROM " + TABLE + " WHERE ID=?", new String[]{id});
    }

    public Cursor getAllData() {
        return getWritableDatabase().rawQuery("select * from " + TABLE, null);
    }

    public Integer deleteData(String id) {
        return getWritableDatabase().delete(TABLE, "ID = ?", new String[]{id});
    }

    public void deleteAllData() {
        getWritableDatabase().execSQL("delete from " + TABLE);
    }

    public int getMaxID() {
        try (Cursor c = getWritableDatabase().rawQuery("SELECT MAX(ID) FROM " + TABLE, null)) {
            // MAX over an empty table still returns one row, holding NULL, so the 0 fallback only
            // covers a cursor with no rows.
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    // Column count of a row; rows of old databases lack the proxy-port column
    public int getFieldCount(String id) {
        // The count comes from the query's result columns, so it reflects the table's schema
        // rather than the row: 12 for a table made by this onCreate, whatever the id.
        try (Cursor c = getData(id)) {
            return c.getColumnCount();
        }
    }

    public ArrayList<String> readData() {
        ArrayList<String> names = new ArrayList<>();
        try (Cursor c = getAllData()) {
            while (c.moveToNext()) {
                // Index 3 is NAME in the CREATE TABLE order.
                names.add(c.getString(3));
            }
        }
        return names;
    }
}
