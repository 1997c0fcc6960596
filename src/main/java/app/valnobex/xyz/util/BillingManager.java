/*
 * Drives Google Play subscription purchases and turns a confirmed purchase into stored VPN account
 * credentials. startPurchase reports the purchase attempt to the backend and launches the Play
 * billing flow. The result comes back through the listener built in the constructor, which passes
 * successful purchases to handlePurchase for acknowledgement. Once Play accepts an
 * acknowledgement, handlePurchaseResult asks the backend through proccess up to three times, and
 * proccess writes the returned credentials into MainActivity's shared preferences, the login
 * fields and the selected server. Every backend request picks a direct connection or a loopback
 * proxy from MainThreadVPN's state, and every dialog is shown on the main looper and registered
 * with ApplicationBase, so one closeAllDialogs call dismisses them all.
 */
package app.valnobex.xyz.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import app.valnobex.xyz.ApplicationBase;
import app.valnobex.xyz.MainActivity;
import app.valnobex.xyz.MainActivity_UI;
import app.valnobex.xyz.R;
import app.valnobex.xyz.core.SystemDef;
import app.valnobex.xyz.logger.LogView;
import app.valnobex.xyz.service.MainThreadVPN;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.Collections;
import java.util.List;

public class BillingManager {

    /**
     * Built once in the constructor and shared by the purchase listener, connectToBillingService,
     * acknowledgement and startPurchase.
     */
    public final BillingClient billingClient;

    /**
     * The client is built with its purchases listener already attached and is connected right
     * away, so startPurchase can be called as soon as the connection is ready.
     */
    public BillingManager(Context context) {
        billingClient = BillingClient.newBuilder(context)
                .setListener((billingResult, purchases) -> {
                    // Only an OK result that carries a purchase list goes on to acknowledgement.
                    // An OK result with a null list falls through to the generic error branch, and
                    // because its code is OK it is not reported to the backend below.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                        handlePurchase(purchases, context);
                    } else if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                        // Closes any wait dialogs still open so the user is not left looking at a
                        // pending state after cancelling.
                        dismissWaitDialogs(null, 0);
                        addLog("O usuário cancelou a compra");
                    }
                    else {
                        dismissWaitDialogs(null, 0);
                        addLog("Outro erro de compra: " + billingResult.getDebugMessage());
                    }

                    // Every non-OK outcome, including a user cancel, is reported to the backend
                    // with the numeric Play response code as the reason and "none" as the
                    // subscription.
                    if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                        try {
                            String url = "https://vpnstore.example/pay/googleplay/Action.php?action=2&subscriptionId=none&deviceID=" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) + "&reason=" + billingResult.getResponseCode();
                            addLog(url);
                            URL urlObj = new URL(url);
                            HttpURLConnection urlConnection;
                            // When no tunnel is running the request goes out directly. Otherwise
                            // it goes through the local proxy of the active tunnel mode: an HTTP
                            // proxy on the v2ray port when the saved VPNTunMod is v2ray, and a
                            // SOCKS proxy on the tunnel listen port in every other mode. The same
                            // choice is repeated for each backend request in this class.
                            if (!MainThreadVPN.isSSHRunning) {
                                // Conexão normal
                                urlConnection = (HttpURLConnection) urlObj.openConnection();
                            } else {
                                if(ApplicationBase.getSharedPreferences().getInt("VPNTunMod", R.id.ssh) == R.id.v2ray && MainThreadVPN.isSSHRunning) {
                                    urlConnection = (HttpURLConnection) urlObj.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", MainThreadVPN.v2rayHTTP)));
                                } else {
                                    urlConnection = (HttpURLConnection) urlObj.openConnection(new Proxy(Proxy.Type.SOCKS, new InetSocketAddress("127.0.0.1", MainThreadVPN.listen_port_vpntunnel)));
                                }
                            }
                            urlConnection.setRequestMethod("GET");
                            urlConnection.setRequestProperty("User-Agent", "application/SampleVPN-483-" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
                            // getResponseCode is what actually sends the request and waits for the
                            // reply. Any failure on the way is only logged and does not affect the
                            // purchase flow.
                            int responseCode = urlConnection.getResponseCode();
                        } catch (Exception e) {
                            addLog(e.toString());
                        }
                    }
                })
                .enablePendingPurchases()
                .build();

        connectToBillingService();
    }

    /**
     * Log output goes to LogView only when SystemDef.mt starts with "1". Any other value drops the
     * message silently.
     */
    public void addLog(String str) {
        if (!SystemDef.mt.startsWith("1")) {
            return;
        }
        LogView.addLog(str);
    }

    public void connectToBillingService() {
        // Hands this manager to BillingStateListener, which receives the connection callbacks.
        billingClient.startConnection(new BillingStateListener(this));
    }

    /**
     * Only purchases in the PURCHASED state that Play has not yet acknowledged are handled.
     * Pending and already-acknowledged purchases are skipped, so a purchase delivered twice does
     * not trigger a second acknowledgement.
     */
    private void handlePurchase(@NonNull List<Purchase> purchases, Context context) {
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                if (!purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams acknowledgePurchaseParams =
                            AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build();
                    Purchase segurar = purchase;
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams,
                            new AcknowledgePurchaseResponseListener() {
                                @Override
                                public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {

                                    // The backend check runs only after Play has answered the
                                    // acknowledgement, so the server sees a purchase that is
                                    // already acknowledged.
                                    handlePurchaseResult(context, segurar, billingResult);

                                }
                            });
                }
            }
        }
    }

    /**
     * A failed acknowledgement produces no dialog and no backend call. On OK there is a 500 ms
     * pause first, then up to three checks with another 500 ms pause between them. An interrupt
     * only cuts a pause short.
     */
    private void handlePurchaseResult(Context context, Purchase purchase, BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
            }
            // Up to three attempts, waiting between them
            for(int i = 1; i <= 3; i++) {
                // Each attempt opens a new wait dialog showing its attempt number, for example
                // "Trying: 2" on the second pass.
                showWaitPopup(context, i);
                if(proccess(purchase, context)) {
                    // NeedRecreate is saved so other code can rebuild the screen with the new
                    // account. The return skips both the failure report and the fail dialog.
                    MainActivity.sp.edit().putBoolean("NeedRecreate", true).apply();
                    return;
                } else if (i < 3) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                    }
                }
            }
            // Reached only after all three checks have failed. The failure is reported with the
            // purchased product id, and the fail dialog is shown whether or not the report itself
            // succeeds.
            try {
                String url = "https://vpnstore.example/pay/googleplay/Action.php?action=2&subscriptionId=" + purchase.getProducts().get(0) + "&deviceID=" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                URL urlObj = new URL(url);
                HttpURLConnection urlConnection;
                if (!MainThreadVPN.isSSHRunning) {
                    // Conexão normal
                    urlConnection = (HttpURLConnection) urlObj.openConnection();
                } else {
                    if(ApplicationBase.getSharedPreferences().getInt("VPNTunMod", R.id.ssh) == R.id.v2ray && MainThreadVPN.isSSHRunning) {
                        urlConnection = (HttpURLConnection) urlObj.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", MainThreadVPN.v2rayHTTP)));
                    } else {
                        urlConnection = (HttpURLConnection) urlObj.openConnection(new Proxy(Proxy.Type.SOCKS, new InetSocketAddress("127.0.0.1", MainThreadVPN.listen_port_vpntunnel)));
                    }
                }
                urlConnection.setRequestMethod("GET");
                urlConnection.setRequestProperty("User-Agent", "application/SampleVPN-483-" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
                int responseCode = urlConnection.getResponseCode();
            } catch (Exception e) {}
            showFailPopup(context);
        }
    }

    /**
     * Asks the backend whether this purchase is valid and, on success, applies the returned
     * account. It returns true only after the credentials have been stored. Any non-200 status, a
     * body containing "fail", a body without "importconfig", an empty field or any exception gives
     * false, so handlePurchaseResult tries again.
     */
    public boolean proccess(Purchase activePurchase, Context context) {
        String purchaseToken = activePurchase.getPurchaseToken();
        String packageName = activePurchase.getPackageName();
        // Only the first product id is sent. A purchase with no products throws here and ends in
        // the outer catch, which returns false.
        String subscriptionId = activePurchase.getProducts().get(0); // Primeiro produto na assinatura
        String xUser = "";
        String xPass = "";
        String valid_of = "";
        try {
            // Construir a URL da API
            String urlString = "https://vpnstore.example/pay/googleplay/CheckSub.php?" +
                    "subscriptionId=" + subscriptionId +
                    "&purchaseToken=" + purchaseToken +
                    "&packageName=" + packageName +
                    "&deviceID=" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            URL url = new URL(urlString);
            addLog(urlString);
            HttpURLConnection connection;
            if (!MainThreadVPN.isSSHRunning) {
                // Conexão normal
                connection = (HttpURLConnection) url.openConnection();
            } else {
                if(ApplicationBase.getSharedPreferences().getInt("VPNTunMod", R.id.ssh) == R.id.v2ray && MainThreadVPN.isSSHRunning) {
                    connection = (HttpURLConnection) url.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", MainThreadVPN.v2rayHTTP)));
                } else {
                    connection = (HttpURLConnection) url.openConnection(new Proxy(Proxy.Type.SOCKS, new InetSocketAddress("127.0.0.1", MainThreadVPN.listen_port_vpntunnel)));
                }
            }
            connection.setRequestMethod("GET");
            connection.setRequestProperty("User-Agent", "application/SampleVPN-483-" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            // Only the connect timeout is set, at 10 seconds. Reading the reply uses the
            // connection's default read timeout.
            connection.setConnectTimeout(10000);
            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuilder response = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }
                reader.close();
                addLog("Resposta da API: " + responseCode);
                // The body carries the account credentials, so only its size is logged
                addLog("Resposta da API: " + response.length() + " caracteres");
                String response2 = response.toString();
                // Any occurrence of "fail" anywhere in the body rejects it, even if "importconfig"
                // is also present.
                if(!response2.contains("fail")) {
                    if(response2.contains("importconfig")) {
                        // The success dialog is queued at this point, before the fields are
                        // parsed. It is therefore already posted when a later check in this method
                        // returns false.
                        showSuccessPopup(context);
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
                // Takes the text after the first "importconfig" and drops one separator character.
                // For example, a body ending in "importconfig:u:abc,p:xyz,s:12" leaves
                // "u:abc,p:xyz,s:12".
                String data = response2.split("importconfig")[1].substring(1);
                // Each field is the text between the first and second colon of its comma-separated
                // part. From the example this gives "abc", "xyz" and "12". Fewer than three parts,
                // or a part with no colon, throws and ends in the outer catch.
                xUser = data.split(",")[0].split(":")[1];
                xPass = data.split(",")[1].split(":")[1];
                valid_of = data.split(",")[2].split(":")[1];
                // Every ASCII digit is swapped for its superscript form, so "12" becomes "¹²".
                // That superscript text is what SearchServer is given below.
                valid_of = valid_of.replaceAll("0", "⁰");
                valid_of = valid_of.replaceAll("1", "¹");
                valid_of = valid_of.replaceAll("2", "²");
                valid_of = valid_of.replaceAll("3", "³");
                valid_of = valid_of.replaceAll("4", "⁴");
                valid_of = valid_of.replaceAll("5", "⁵");
                valid_of = valid_of.replaceAll("6", "⁶");
                valid_of = valid_of.replaceAll("7", "⁷");
                valid_of = valid_of.replaceAll("8", "⁸");
                valid_of = valid_of.replaceAll("9", "⁹");
                // The empty checks run after the superscript conversion. That conversion never
                // shortens the string, so an empty field stays empty and is still rejected here.
                if(TextUtils.isEmpty(xUser) || TextUtils.isEmpty(xPass) || TextUtils.isEmpty(valid_of)) {
                    return false;
                }
                // Flags and the parsed values are saved with separate apply calls. Each one writes
                // asynchronously, and they are committed in order.
                MainActivity.sp.edit().putBoolean("asknouser", true).apply();
                MainActivity.sp.edit().putBoolean("nouser", false).apply();
                MainActivity.sp.edit().putString("valid_of", xUser).apply();
                MainActivity.sp.edit().putString("xUser", xUser).apply();
                MainActivity.sp.edit().putString("xPass", xPass).apply();
                String finalXUser = xUser;
                String finalXPass = xPass;
                // The login fields are Android views, so they are filled on the main looper rather
                // than on the calling thread.
                new Handler(Looper.getMainLooper()).post(() -> fillCredentials(finalXUser, finalXPass));
                // If no server matches, the server selection is reset to index 0 and the method
                // returns true without calling parseSelectedServer.
                if(MainActivity.utils.SearchServer(valid_of, MainActivity.db.getData()) == -1) {
                    MainActivity.sp.edit().putInt("ServerSpin0", 0).apply();
                    return true;
                } else {
                    MainActivity.sp.edit().putInt("ServerSpin0", MainActivity.utils.SearchServer(valid_of, MainActivity.db.getData())).apply();
                }
                try {
                    // Loads the matched server's settings. A failure here is ignored, and the
                    // purchase still counts as applied.
                    MainActivity.utils.parseSelectedServer(MainActivity.utils.SearchServer(valid_of, MainActivity.db.getData()), MainActivity.db.getData());
                } catch (Exception e) {

                }
                return true;
            } else {
                addLog("Resposta da API: " + responseCode);
                return false;
            }
        } catch (Exception e) {
            addLog(e.toString());
        }
        return false;
    }

    /**
     * Writes into static fields of MainActivity_UI, so it must only run after that screen has
     * created those views.
     */
    private static void fillCredentials(String xUser, String xPass) {
        MainActivity_UI.usuario.setText(xUser);
        MainActivity_UI.senha.setText(xPass);
    }

    /**
     * Dialogs have to be created on the main thread, so the dialog is posted to the main looper.
     * That lets callers on any thread use this method.
     */
    public void showSuccessPopup(Context context) {
        new Handler(Looper.getMainLooper()).post(() -> {
            showSuccessDialog(context);
        });
    }

    /**
     * Closes every dialog registered with ApplicationBase, not just the one whose button was
     * pressed. The other dismiss helpers below do the same.
     */
    private static void dismissSuccessDialogs(DialogInterface dialog, int which) {
        ApplicationBase.closeAllDialogs();
    }

    /**
     * The attempt number i is passed through unchanged and shown in the dialog text.
     */
    public void showWaitPopup(Context context, int i) {
        new Handler(Looper.getMainLooper()).post(() -> {
            showWaitPopupAttempt(context, i);
        });
    }

    /**
     * Shows the "configs are loading" dialog. It is reached only through showWaitPopup2.
     */
    private static void showWaitDialog(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View alertLayout = inflater.inflate(R.layout.alert_custom_layout, null);
        ImageView imageView = alertLayout.findViewById(R.id.alertIcon);
        TextView messageView = alertLayout.findViewById(R.id.alertMessage);
        imageView.setImageResource(R.drawable.ic_baseline_smartphone_24);
        messageView.setText(R.string.please_wait_until_the_configs_are_loaded);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(alertLayout).setCancelable(true)
                .setPositiveButton("OK", BillingManager::dismissWaitDialogs);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // Registering the dialog lets any later closeAllDialogs call remove it, including the one
        // made by the purchase listener on cancel or error.
        ApplicationBase.addDialog(alertDialog);
    }

    private static void dismissWaitDialogs(DialogInterface dialog, int which) {
        ApplicationBase.closeAllDialogs();
    }

    /**
     * The i argument is not used. The dialog always shows the same message.
     */
    public void showWaitPopup2(Context context, int i) {
        new Handler(Looper.getMainLooper()).post(() -> {
            showWaitDialog(context);
        });
    }

    /**
     * max is the current attempt number from handlePurchaseResult, from 1 to 3, appended after the
     * localized message.
     */
    private static void showWaitPopupAttempt(Context context, int max) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View alertLayout = inflater.inflate(R.layout.alert_custom_layout, null);
        ImageView imageView = alertLayout.findViewById(R.id.alertIcon);
        TextView messageView = alertLayout.findViewById(R.id.alertMessage);
        imageView.setImageResource(R.drawable.ic_baseline_attach_money_24);
        messageView.setText(context.getString(R.string.wait_for_release_your_account) + "\n\nTrying: " + max);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(alertLayout).setCancelable(true).setPositiveButton("OK", BillingManager::dismissWaitDialog);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        ApplicationBase.addDialog(alertDialog);
    }

    public void showFailPopup(Context context) {
        new Handler(Looper.getMainLooper()).post(() -> {
            showFailDialog(context);
        });
    }

    private static void dismissFailDialog(DialogInterface dialog, int which) {
        ApplicationBase.closeAllDialogs();
    }

    /**
     * The OK button closes all registered dialogs. The support button closes them as well and then
     * tries to open the support chat.
     */
    private static void showFailDialog(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View alertLayout = inflater.inflate(R.layout.alert_custom_layout, null);
        ImageView imageView = alertLayout.findViewById(R.id.alertIcon);
        TextView messageView = alertLayout.findViewById(R.id.alertMessage);
        imageView.setImageResource(R.drawable.ic_outline_report_problem_24);
        messageView.setText(R.string.there_was_an_error_with_your_payment);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(alertLayout).setCancelable(true)
                .setPositiveButton(R.string.ok, BillingManager::dismissFailDialog);
        builder.setView(alertLayout).setCancelable(true)
                .setNegativeButton(R.string.support, (dialog, which) -> openSupportLink(context, dialog, which));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        ApplicationBase.addDialog(alertDialog);
    }

    private static void openSupportLink(Context context, DialogInterface dialog, int which) {
        ApplicationBase.closeAllDialogs();
        String url = "https://t.me/example_support";
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        // The link is opened only if some installed app can handle it. If none can, the dialogs
        // still close and nothing else happens.
        if (i.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(i);
        }
    }

    private static void dismissWaitDialog(DialogInterface dialog, int which) {
        ApplicationBase.closeAllDialogs();
    }

    /**
     * No icon or message is set, so the dialog shows whatever alert_custom_layout contains by
     * default.
     */
    private static void showSuccessDialog(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View alertLayout = inflater.inflate(R.layout.alert_custom_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(alertLayout).setCancelable(true).setPositiveButton("OK", BillingManager::dismissSuccessDialogs);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        ApplicationBase.addDialog(alertDialog);
    }

    /**
     * A null or empty offer token stops the purchase before any network call, because Play needs
     * an offer token to buy a subscription.
     */
    public void startPurchase(Activity activity, ProductDetails productDetails, String subscriptionToken) {
        if (subscriptionToken != null && !subscriptionToken.isEmpty()) {
            try {
                // Reports the purchase attempt with action=1 and the product id. Any failure is
                // ignored, so the billing flow below launches whether or not the report got
                // through.
                String url = "https://vpnstore.example/pay/googleplay/Action.php?action=1&subscriptionId=" + productDetails.getProductId() + "&deviceID=" + Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
                URL urlObj = new URL(url);
                HttpURLConnection urlConnection;
                if (!MainThreadVPN.isSSHRunning) {
                    // Conexão normal
                    urlConnection = (HttpURLConnection) urlObj.openConnection();
                } else {
                    if(ApplicationBase.getSharedPreferences().getInt("VPNTunMod", R.id.ssh) == R.id.v2ray && MainThreadVPN.isSSHRunning) {
                        urlConnection = (HttpURLConnection) urlObj.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", MainThreadVPN.v2rayHTTP)));
                    } else {
                        urlConnection = (HttpURLConnection) urlObj.openConnection(new Proxy(Proxy.Type.SOCKS, new InetSocketAddress("127.0.0.1", MainThreadVPN.listen_port_vpntunnel)));
                    }
                }
                urlConnection.setRequestMethod("GET");
                urlConnection.setRequestProperty("User-Agent", "application/SampleVPN-483-" + Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
                int responseCode = urlConnection.getResponseCode();
            } catch (Exception e) {}
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(
                            Collections.singletonList(
                                    BillingFlowParams.ProductDetailsParams.newBuilder()
                                            .setProductDetails(productDetails) // Detalhes do produto
                                            .setOfferToken(subscriptionToken)  // Offer Token necessário
                                            .build()
                            )
                    )
                    .build();
            // The returned result only says whether the purchase screen opened. The purchase
            // outcome arrives later in the listener set in the constructor.
            BillingResult billingResult = billingClient.launchBillingFlow(activity, billingFlowParams);
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                addLog("Erro ao iniciar o fluxo de compra: " + billingResult.getDebugMessage());
            }
        } else {
            addLog("Erro: o offerToken é necessário para assinaturas.");
        }
    }
}
