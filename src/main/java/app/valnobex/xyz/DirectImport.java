/*
 * Does all its work in onCreate and then always starts MainActivity and finishes. This happens
 * whether the import succeeded, was refused or threw.
 */
package app.valnobex.xyz;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.valnobex.xyz.core.DataBaseHelper;
import app.valnobex.xyz.core.SystemDef;
import app.valnobex.xyz.util.XxTea;

import org.json.JSONObject;

/**
 * Drawer import (MainActivity, request 6969): extra "file" = "path;uri". Reads the config file as
 * files.Main does (.hkh XxTea, .hkhdc plain, refused when locked), makes it the app's config and
 * returns to the main screen.
 */
public class DirectImport extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // String.valueOf turns a missing extra into the text "null", so the parsing below still
        // gets a string and rejects it.
        String file = String.valueOf(getIntent().getStringExtra("file"));
        // The path is everything before the last ';', so "dir/a.hkh;uri" gives "dir/a.hkh". With
        // no ';', lastIndexOf is -1 and is clamped to 0, giving an empty path that the extension
        // check refuses.
        String path = file.substring(0, Math.max(file.lastIndexOf(';'), 0));
        try {
            // The extension test is case-sensitive apart from the ".HKH" variant.
            if (!path.endsWith(".hkhdc") && !path.endsWith(".hkh") && !path.endsWith(".HKH")) {
                Toast.makeText(this, getString(R.string.infjn), Toast.LENGTH_LONG).show();
            } else {
                // The content URI is whatever follows the last ';'.
                String text = ApplicationBase.readTextFromUri(this, Uri.parse(file.substring(file.lastIndexOf(';') + 1)));
                // ".hkhdc" text is parsed as JSON directly. The other extensions are decrypted
                // with XxTea.a2 under SystemDef.cs first, and bad text raises an exception that
                // the catch reports.
                JSONObject config = new JSONObject(path.endsWith(".hkhdc") ? text : XxTea.a2(text, SystemDef.cs));
                // getString throws when the key is absent, and that also ends up in the error
                // toast.
                if (config.getString(XxTea.a("", SystemDef.cs)).equals("1")) {
                    Toast.makeText(this, XxTea.a("", SystemDef.cs), Toast.LENGTH_LONG).show();
                } else if (new DataBaseHelper(this).updateData("1", XxTea.encryptToBase64String(config.toString(), SystemDef.cs))) {
                    SharedPreferences sp = ApplicationBase.getSharedPreferences();
                    // With the new config the server and network choices go back to index 0 and
                    // "Auto". CurrentConfigVersion takes UpdateVersion, or 0 if it is absent.
                    sp.edit().putBoolean("external_file", true)
                            .putInt("CurrentConfigVersion", config.optInt("UpdateVersion"))
                            .putInt("ServerSpin0", 0)
                            .putInt("networkSpin", 0)
                            .putString("networkSpin_name", "Auto")
                            .apply();
                    Toast.makeText(this, getString(R.string.impC), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception ex) {
            // Any failure from reading, decrypting, parsing or storing is shown as a toast with
            // the exception text.
            Toast.makeText(this, "Error: " + ex, Toast.LENGTH_LONG).show();
        }
        // Reached on every path, including errors and refusals.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
