/*
 * Checks the path the app's config takes through storage: the XxTea Base64 cipher keyed with
 * SystemDef.cs, the DataBaseHelper row that holds the encrypted text, and the lookups Config runs
 * by payload and server name over the decrypted JSON. The second test seeds the store from
 * SystemDef's six parts, then searches and updates it.
 */
package app.valnobex.xyz.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;


import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.valnobex.xyz.model.Config;
import app.valnobex.xyz.util.XxTea;

@RunWith(RobolectricTestRunner.class)
public class ConfigStoreTest {

    @Test
    public void cipherRoundTripsAndLeavesEmptyInputEmpty() {
        String enc = XxTea.encryptToBase64String("{\"a\":\"ç\"}", SystemDef.cs);
        assertEquals("{\"a\":\"ç\"}", XxTea.decryptBase64String(enc, SystemDef.cs));
        // Empty input gives empty output both ways, which is how an empty store reads back as ""
        // through getData.
        assertEquals("", XxTea.encryptToBase64String("", SystemDef.cs));
        assertEquals("", XxTea.decryptBase64String("", SystemDef.cs));
    }

    @Test
    public void seededConfigIsStoredReadAndSearchedByName() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DataBaseHelper db = new DataBaseHelper(context);
        assertEquals("", db.getData());
        // The six parts together form the stored, already encrypted text; getData decrypts it, and
        // the JSONObject constructor throws if the result is not an object.
        db.insertData(SystemDef.configPart0 + SystemDef.configPart1 + SystemDef.configPart2
                + SystemDef.configPart3 + SystemDef.configPart4 + SystemDef.configPart5);
        String json = db.getData();
        new JSONObject(json);

        SharedPreferences sp = context.getSharedPreferences("t", Context.MODE_PRIVATE);
        Config config = new Config(sp);
        ArrayList<String> names = config.parsePayloads(new ArrayList<>(), json);
        assertTrue(names.size() > 0);
        // SearchPayload returns the position of the matching name, 0 for the first name
        // parsePayloads listed, and -1 when none matches; SearchServer follows the same rule.
        assertEquals(0, config.SearchPayload(names.get(0), json));
        assertEquals(-1, config.SearchPayload("no such network", json));
        assertEquals(-1, config.SearchServer("no such server", json));
        config.parseSelectedServer(0, json);
        // parseSelectedServer(0) writes the first server's name under SSHName, so searching that
        // name finds index 0.
        assertEquals(0, config.SearchServer(sp.getString("SSHName", ""), json));

        // Overwrites row "1" with a new encrypted config, and getData then yields the new text.
        db.updateData("1", XxTea.encryptToBase64String("{\"UpdateVersion\":\"9\"}", SystemDef.cs));
        assertEquals("9", new JSONObject(db.getData()).getString("UpdateVersion"));
    }
}
