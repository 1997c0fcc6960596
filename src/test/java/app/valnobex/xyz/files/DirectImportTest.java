/*
 * Checks that DirectImport, started with a "file" extra of the form path;uri, turns a valid
 * encrypted .hkh file into the stored config. It also marks that config as external, shows the
 * impC toast and forwards to MainActivity. A file that does not decrypt to a config leaves the
 * stored config unchanged, and the activity still returns to the main screen.
 */
package app.valnobex.xyz.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.valnobex.xyz.ApplicationBase;
import app.valnobex.xyz.DirectImport;
import app.valnobex.xyz.MainActivity;
import app.valnobex.xyz.core.DataBaseHelper;
import app.valnobex.xyz.core.SystemDef;
import app.valnobex.xyz.util.XxTea;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/** DirectImport makes the chosen .hkh file the app's config and returns to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class DirectImportTest {

    /**
     * Writes content as UTF-8 into the app's files folder, launches DirectImport on it and returns
     * the next activity it started; if it started none, the callers' getComponent throws.
     */
    private static Intent start(Context ctx, String name, String content) throws Exception {
        File f = new File(ctx.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
        DirectImport activity = Robolectric.buildActivity(DirectImport.class,
                new Intent(ctx, DirectImport.class).putExtra("file", f.getPath() + ";" + Uri.fromFile(f))).setup().get();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void importedFileBecomesTheConfigUnlessItIsBroken() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // MainActivity, which starts DirectImport, has set up the app's preferences
        ApplicationBase.init(Robolectric.buildActivity(Activity.class).get());
        DataBaseHelper db = new DataBaseHelper(ctx);
        // A config of version 1 is stored first, so reading 9 afterwards shows the import replaced
        // it.
        db.insertData(XxTea.encryptToBase64String("{\"UpdateVersion\":1}", SystemDef.cs));
        // The config has the entry under XxTea.a's key set to "0", and version 9.
        String config = new JSONObject().put(XxTea.a("", SystemDef.cs), "0").put("UpdateVersion", 9).toString();

        Intent next = start(ctx, "mine.hkh", XxTea.encryptToBase64String(config, SystemDef.cs));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(9, new JSONObject(db.getData()).getInt("UpdateVersion"));
        assertTrue(ApplicationBase.getSharedPreferences().getBoolean("external_file", false));
        assertEquals(ctx.getString(app.valnobex.xyz.R.string.impC), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        next = start(ctx, "broken.hkh", "not a config");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The broken file still leads to MainActivity, and the version stays at 9 from the first
        // import.
        assertEquals(9, new JSONObject(db.getData()).getInt("UpdateVersion"));
    }
}
