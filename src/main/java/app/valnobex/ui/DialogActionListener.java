/*
 * Runs the action picked by mode when a dialog button is pressed, reading and writing flags in the
 * shared encrypted store MainActivity.encPrefs. Mode 0 clears the "nouser" flag when any custom or
 * external setting is on, then refreshes the host screen. Mode 1 renews in one of two ways, chosen
 * by the "renewtype" preference: through a web page opened with a fresh random token, or through a
 * rewarded ad. Any other mode replaces the dialog with a purchase dialog and hands a subscription
 * product query to the billing client, whose listener receives that dialog's container.
 */
package app.valnobex.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.valnobex.xyz.core.SystemDef;
import app.valnobex.xyz.util.EncryptedPreferences;
import app.valnobex.xyz.util.StatusLogger;
import app.valnobex.xyz.util.WebViewActivity;

import app.tasks2.BackgroundTask;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

public final class DialogActionListener implements DialogInterface.OnClickListener {

    /** Selects which dialog action this listener performs. */
    public final int mode;
    /**
     * Activity that owns the dialog; it supplies the context, strings, screen metrics and the
     * refresh, ad and activity calls used below.
     */
    public final BaseVpnActivity host;

    public DialogActionListener(BaseVpnActivity host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {
            case 0: {
                // Any one of the three flags is enough; with all three off, "nouser" is left as is
                // and only the refresh runs.
                if (MainActivity.encPrefs.getBoolean("custom_payload_key", false) || MainActivity.encPrefs.getBoolean("custom_remote_key", false) || MainActivity.encPrefs.getBoolean("external_file", false))
                    MiscHelpers.putBooleanPref(false, MainActivity.encPrefs.prefs.edit(), EncryptedPreferences.encodeValue("nouser"));
                host.refreshUi();
                break;
            }
            case 1: { // Renew
                // "renewtype" defaults to 1 when unset, so the web renewal path is the default;
                // any other stored value goes to the ad path.
                if (MainActivity.prefs.getInt("renewtype", 1) == 1) {
                    // The stored "na" value is split on ';' and renewal needs a first field of
                    // exactly "1"; an empty value splits to a single empty field and lands in the
                    // warning branch.
                    if (Objects.equals(MainActivity.encPrefs.getString("na", "").split(";")[0], "1")) {
                        char[] chars = new char[16];
                        Random random = new SecureRandom();
                        for (int j = 0; j < chars.length; j++)
                            chars[j] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".charAt(random.nextInt(62));
                        String token = new String(chars);

                        // The token is saved under the encoded "tk" key before the page opens, so
                        // the stored copy matches the one sent in the URL.
                        SharedPreferences.Editor editor = MainActivity.encPrefs.prefs.edit();
                        editor.putString(EncryptedPreferences.encodeValue("tk"), EncryptedPreferences.encodeValue(token));
                        editor.apply();
                        // The second ';'-separated field becomes the URL path, so this line needs
                        // the value to hold a field after the leading "1".
                        String payload = MainActivity.encPrefs.getString("na", "").split(";")[1];
                        Intent intent1 = new Intent(host.getApplicationContext(), WebViewActivity.class).putExtra("url", "https://service.example/" + payload + "?tk=" + token);
                        host.startActivity(intent1);
                    } else {
                        AppUtils.showToast(host.getString(R.string.warn_renew_not_available), 1, host);
                        StatusLogger.log(host.getString(R.string.warn_renew_not_available));
                    }
                } else {
                    AppUtils.showToast(host.getString(R.string.loadingAdWait), 0, host);
                    SharedPreferences.Editor editor = MainActivity.encPrefs.prefs.edit();
                    // The "OGR" flag is stored as the encoded string "true" before the ad is
                    // requested, so it is already set when showRewardedAd runs.
                    editor.putString(EncryptedPreferences.encodeValue("OGR"), EncryptedPreferences.encodeValue(Boolean.toString(true)));
                    editor.apply();
                    host.showRewardedAd();
                }
                break;
            }
            default: { // Purchase dialog
                // The calling dialog is closed first, then a new one is built from layout_buy2.
                dialogInterface.dismiss();
                Dialog dialog = new Dialog(host);
                dialog.setContentView(R.layout.layout_buy2);
                LinearLayout ll = dialog.findViewById(R.id.container);
                DisplayMetrics dm = new DisplayMetrics();
                host.getWindowManager().getDefaultDisplay().getMetrics(dm);
                int displayWidth = dm.widthPixels;
                float scaleFactor = host.getResources().getDisplayMetrics().density;
                // The container gets the screen width less 40 dp on each side; e.g. 1080 px at
                // density 2.75 gives 110 px padding and a width of 860 px.
                int paddingWidth = (int) (40 * scaleFactor);
                ll.setLayoutParams(new FrameLayout.LayoutParams(displayWidth - (paddingWidth * 2), ViewGroup.LayoutParams.WRAP_CONTENT));
                LayoutInflater layoutInflater = LayoutInflater.from(host);
                List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
                // Each ';'-separated id in "subs" becomes one subscription product; an empty value
                // still yields one product with an empty id.
                for (String string: MainActivity.encPrefs.getString("subs", "").split(";")) {
                    productList.add(QueryProductDetailsParams.Product
                            .newBuilder()
                            .setProductId(string)
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build());
                }
                String mt = SystemDef.mt;
                // When SystemDef.mt starts with "1", one more fixed subscription id is added to
                // the query.
                if (mt.startsWith("1")) {
                    productList.add(QueryProductDetailsParams.Product
                            .newBuilder()
                            .setProductId("tst_ac_ssh_01")
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build());
                }
                QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();
                // The BackgroundTask is posted to the main thread before the asynchronous query is
                // sent.
                new Handler(Looper.getMainLooper()).post(new BackgroundTask(host, 1));
                // The query reply goes to BuyDialogProductsListener, which gets the inflater, the
                // sized container and the new dialog.
                MainActivity.billingSession.client.queryProductDetailsAsync(queryProductDetailsParams, new BuyDialogProductsListener(host, layoutInflater, ll, dialog));
                break;
            }
        }
    }
}
