/*
 * Checks ApplicationBase's preference store and its Config against the built-in configuration.
 * Before each test, ApplicationBase is initialised with a fresh activity so that
 * getSharedPreferences and getUtils have a context.
 */
package app.valnobex.xyz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.valnobex.xyz.core.SystemDef;
import app.valnobex.xyz.model.Config;
import app.valnobex.xyz.util.XxTea;

@RunWith(RobolectricTestRunner.class)
public class ApplicationBaseTest {
    private SharedPreferences sp;

    @Before
    public void setUp() {
        ApplicationBase.init(Robolectric.buildActivity(Activity.class).create().get());
        sp = ApplicationBase.getSharedPreferences();
    }

    @Test
    public void appPreferencesStoreEncodedTextReadableAsAnyType() {
        // MainActivity's first run writes a counter with putInt and reads it back with getString.
        sp.edit().putInt("count", 31).putBoolean("termsAccept", true).apply();
        // The int 31 comes back as the string "31", so values are stored as text whatever type
        // wrote them.
        assertEquals(31, Integer.parseInt(sp.getString("count", "")));
        assertTrue(sp.getBoolean("termsAccept", false));
        SharedPreferences raw = RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE);
        // The raw settings file does not hold either key under its plain name, yet it has exactly
        // two entries, one for each key written.
        assertFalse(raw.contains("count"));
        assertEquals(2, raw.getAll().size());
    }

    @Test
    public void selectionIsReadBackAndCustomServerTakesItsPlace() throws Exception {
        // The built-in config is the parts joined in order and then decrypted with SystemDef.cs.
        String json = XxTea.decryptBase64String(SystemDef.configPart0 + SystemDef.configPart1 + SystemDef.configPart2
                + SystemDef.configPart3 + SystemDef.configPart4 + SystemDef.configPart5, SystemDef.cs);
        Config utils = ApplicationBase.getUtils();
        // Index 1 selects the second server, whose host is also the proxy host, with proxy port
        // 80.
        utils.parseSelectedServer(1, json);
        utils.parseSelectedPayloadViaName("Payload 1", json);
        assertEquals("server2.example", utils.getSSHHost());
        assertEquals("server2.example", utils.getProxyHost());
        assertEquals("80", utils.getProxyPort());
        assertTrue(utils.getPayload().startsWith("CONNECT [host_port]"));

        sp.edit().putBoolean("custom_remote_key", true).putString("custom_remote", "127.0.0.1:2222").apply();
        assertEquals("127.0.0.1", utils.getSSHHost());
        assertEquals("2222", utils.getSSHPort());
        assertEquals("2222", utils.getProxyPort());
    }
}
