/*
 * Runs the main screen of a VPN client by keeping the preference stores `MainActivity.sp` and
 * `MainActivity.defsp` and the on-screen views in step, and by starting or stopping the
 * `MainThreadVPN` service. `refresh()` rebuilds which input sections are visible from the stored
 * tunnel mode, custom-server and custom-payload flags and the running state. `setupListeners()`
 * and `setupSpinners()` fill the fields and pickers from preferences and attach listeners that
 * write changes back; `tunnel_mode()` opens the mode dialog, whose Back button calls `refresh()`
 * again. Most prompts reuse one static three-button `Dialog` through `showCustomDialog`, so those
 * static views must be bound before any prompt is shown. Purchases run `buy_warn` → `buy_list` →
 * billing query → `pay`, and then either the billing manager or `buy2`.
 */
package app.valnobex.xyz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.VpnService;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;

import app.valnobex.xyz.core.SystemDef;
import app.valnobex.xyz.core.TempMemory;
import app.valnobex.xyz.files.Main;
import app.valnobex.xyz.logger.LogView;
import app.valnobex.xyz.service.MainThreadVPN;
import app.valnobex.xyz.service.Reconnect;
import app.valnobex.xyz.util.LoadStatusTask;
import app.valnobex.xyz.util.MyVPNWidget;
import app.valnobex.xyz.util.NetTools;
import app.valnobex.xyz.util.ProcessUpdate;
import app.valnobex.xyz.util.XxTea;
import app.valnobex.xyz.util.hostchecker.HostChecker;
import app.valnobex.xyz.util.status_op_parser;
import app.valnobex.xyz.util.WebViewActivity;
import app.valnobex.xyz.view.SpinnerAdapterOp;
import app.valnobex.xyz.view.SpinnerAdapterSv;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.android.material.navigation.NavigationView;
import com.skyfishjy.library.RippleBackground;

import io.github.yavski.fabspeeddial.FabSpeedDial;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

import net.github.hamzaahmedkhan.spinnerdialog.enums.ImageType;
import net.github.hamzaahmedkhan.spinnerdialog.enums.SpinnerSelectionType;
import net.github.hamzaahmedkhan.spinnerdialog.models.SpinnerModel;
import net.github.hamzaahmedkhan.spinnerdialog.ui.SpinnerDialogFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the main screen's view references and UI logic above `MainActivity_AD`. The view fields
 * are bound outside this class and are used here without null checks, so `refresh`,
 * `setupListeners` and `setupSpinners` throw if they run before binding.
 */
public abstract class MainActivity_UI extends MainActivity_AD {
    /**
     * Containers for the input sections. `refresh()` first hides every one listed in its array and
     * then shows only those the stored tunnel mode and custom flags call for.
     */
    public View lpayload;
    public View lslowtipo;
    public View ludptipo;
    public View lservidor;
    public View ltipo;
    public View lcservidor;
    public View lcsni;
    public View lcpayload;
    public View lcudp;
    public View ldnsslow;
    public View lkeyslow;
    public View lusuario;
    public View lsenha;
    public View ltempo;
    /**
     * Warning strip, shown only when `refresh()` has built non-empty warning text and
     * `SystemDef.mv` starts with "0".
     */
    public View warn_layout;
    public TextView warn_text;
    public CardView register_card;
    public CardView register_card1;
    /**
     * Text inputs mirrored into preferences. `setupListeners()` fills each one from its key before
     * attaching its watcher, and `refresh()` disables them while the VPN runs.
     */
    public TextView cslow;
    public TextView cslow2;
    public TextView cs;
    public TextView cp;
    public TextView cu;
    public TextView csni;
    public Button start;
    /**
     * Static, so every instance of the screen shares these two spinners; the last screen to bind
     * them owns them.
     */
    public static Spinner slowTypeSpin;
    public Spinner serverTypeSpin;
    public Spinner serverSpin;
    public static Spinner networkSpin;
    public SpinnerAdapterOp slowAdapt;
    public SpinnerAdapterOp networkAdapt;
    public SpinnerAdapterSv serverAdapt;
    /**
     * Raw server entries returned by `parseServer`. `showServerSpinner` reads each element's
     * `toString()` for the `FLAG=` and `COUNTRY=` parts, so the list position must match the
     * stored "ServerSpin0" index.
     */
    public ArrayList serverList = new ArrayList();
    /**
     * Payload names returned by `parsePayloads`; a position in this list is the value stored under
     * "networkSpin".
     */
    public ArrayList VpnmodArray = new ArrayList();
    public ArrayList<String> slowTypeList = new ArrayList<>();
    public ArrayList<String> networkList = new ArrayList<>();
    /**
     * Two alternative panels. `refresh()` shows `flip2` only while the VPN runs with the
     * "graficos" setting on; otherwise it shows `flip1`.
     */
    public View flip1;
    public View flip2;
    TextView SeekBar_text12;
    TextView SeekBar_text22;
    SeekBar seekBar1;
    SeekBar seekBar2;
    /**
     * Set by `tunnel_mode_addon`: true when neither custom flag is set (automatic selection),
     * false when the mode controls are unlocked.
     */
    boolean auto = true;
    /**
     * Once true, `startStop(true)` skips the explanation dialog for Auto payload search for the
     * rest of this instance's life.
     */
    boolean warnonstart = false;
    /**
     * Shared prompt dialog and its parts. `showCustomDialog` rewrites them for each prompt, so
     * only one such prompt can be on screen at a time.
     */
    public static Dialog dialog;
    public static Button dialogButton1;
    public static Button dialogButton2;
    public static Button dialogButton3;
    public static TextView text;
    public static RelativeLayout imagebg;
    public static ImageView image;
    public static EditText usuario;
    public static EditText senha;
    /**
     * Cleared before a manual update and at every start attempt.
     */
    public static boolean check;

    public static CharSequence getHtmlText(String str) {
        // From API 24 on it passes the legacy mode flag. Older releases only have the one-argument
        // overload, which parses the same way.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(str);
    }

    private static void saveVpnMode(RadioGroup radioGroup, int i) {
        // Stores the checked radio button's view id, not its position, which is why the rest of
        // the code compares "VPNMod" against `R.id.mode_0` and `R.id.mode_1`.
        MainActivity.sp.edit().putInt("VPNMod", i).apply();
    }

    private static void turnOffSshSsl(CheckBox checkBox, RadioGroup radioGroup, View view) {
        // Acts only when SSH+SSL is on. It forces the plain mode button and clears SSHSSL.
        // `radioGroup.check` also fires `saveVpnMode`, so "VPNMod" is written twice with the same
        // value.
        if (MainActivity.sp.getBoolean("SSHSSL", false)) {
            checkBox.setChecked(false);
            radioGroup.check(R.id.mode_0);
            MainActivity.sp.edit().putInt("VPNMod", R.id.mode_0).apply();
            MainActivity.sp.edit().putBoolean("SSHSSL", false).apply();
        }
    }

    private static void turnOffSshSslAlt(CheckBox checkBox, RadioGroup radioGroup, View view) {
        // Same as `turnOffSshSsl`, but tapping the SSL button leaves `mode_1` selected when
        // SSH+SSL is turned off.
        if (MainActivity.sp.getBoolean("SSHSSL", false)) {
            checkBox.setChecked(false);
            radioGroup.check(R.id.mode_1);
            MainActivity.sp.edit().putInt("VPNMod", R.id.mode_1).apply();
            MainActivity.sp.edit().putBoolean("SSHSSL", false).apply();
        }
    }

    private static void saveSshSslGroupMode(RadioGroup radioGroup, int i) {
        MainActivity.sp.edit().putInt("sshssl_group_mode", i).apply();
    }

    private static void saveNoUser(CompoundButton compoundButton, boolean z) {
        MainActivity.sp.edit().putBoolean("nouser", z).apply();
    }

    private static void saveTether(CompoundButton compoundButton, boolean z) {
        MainActivity.sp.edit().putBoolean("tether", z).apply();
    }

    private static void setRenewTypeOne(CheckBox checkBox, CompoundButton compoundButton, boolean z) {
        // Keeps the two renew-type boxes exclusive by giving the other box the opposite state. It
        // records type 1 on any change of this box, whether it is checked or unchecked.
        checkBox.setChecked(!z);
        MainActivity.defsp.edit().putInt("renewtype", 1).apply();
    }

    private static void setRenewTypeTwo(CheckBox checkBox, CompoundButton compoundButton, boolean z) {
        // Mirror of `setRenewTypeOne`: records type 2 on any change of the second box.
        checkBox.setChecked(!z);
        MainActivity.defsp.edit().putInt("renewtype", 2).apply();
    }

    /**
     * Empty click handlers, so these dialog buttons only close their dialog.
     */
    private static void ignoreDrawerDialog(DialogInterface dialogInterface, int i) {
    }

    private static void ignoreRenewDialog(DialogInterface dialogInterface, int i) {
    }

    private static void purchaseAndDismiss(AlertDialog alertDialog, Activity activity, ProductDetails productDetails, String str, View view) {
        // Closes the payment chooser first, then hands the product and its offer token to the
        // billing manager.
        alertDialog.dismiss();
        MainActivity.billingManager.startPurchase(activity, productDetails, str);
    }

    private static void closePayDialog(AlertDialog alertDialog, View view) {
        alertDialog.dismiss();
    }

    private static void closeDialog(View view) {
        // `closeDialog` and the handlers below all dismiss the same static dialog. The separate
        // names only tell the callers apart.
        dialog.dismiss();
    }

    private static void closeDrawerDialog(View view) {
        dialog.dismiss();
    }

    private static void closeDrawerDialogAlt(View view) {
        dialog.dismiss();
    }

    private static void closeRenewDialog(View view) {
        dialog.dismiss();
    }

    private static void setDrawerBackground(Drawable drawable) {
        // Called through `runOnUiThread` from `loadBackgroundImage`, because that method decodes
        // the image on a worker thread.
        MainActivity.drawerLayout.setBackground(drawable);
    }

    private static void openDrawer(View view) {
        // The menu drawer opens from the start edge, while `closeDrawer` and `startStop` use the
        // end edge, which holds the log panel.
        MainActivity.drawerLayout.openDrawer(GravityCompat.START);
    }

    private static void closeDrawer(View view) {
        MainActivity.drawerLayout.closeDrawer(GravityCompat.END);
    }

    private static void clearLogs(View view) {
        LogView.clear();
    }

    private static void closeBuy(View view) {
        dialog.dismiss();
    }

    private static void dismissQuit(View view) {
        dialog.dismiss();
    }

    private static void dismissBuy(View view) {
        dialog.dismiss();
    }

    private static void showBuyListNow(Dialog dialog2) {
        // Closes every tracked dialog so only the product list stays up, then registers this one
        // so a later `closeAllDialogs` can dismiss it too.
        ApplicationBase.closeAllDialogs();
        dialog2.show();
        ApplicationBase.addDialog(dialog2);
    }

    private static void cancelBuyList(Dialog dialog2, View view) {
        // Dismisses the list and also every other tracked dialog, including the payment chooser
        // opened from it.
        dialog2.dismiss();
        ApplicationBase.closeAllDialogs();
    }

    // Clears the shared dialog's text and hides all of its buttons.
    public static void ResetDialog() {
        dialogButton1.setVisibility(View.GONE);
        dialogButton2.setVisibility(View.GONE);
        dialogButton3.setVisibility(View.GONE);
        text.setText("");
        dialogButton1.setText("");
        dialogButton2.setText("");
        dialogButton3.setText("");
    }

    /**
     * Fills the shared dialog and shows it. `ResetDialog` runs first, so a slot missing from
     * `buttons` stays hidden, and ids other than 1–3 are ignored. If a slot appears twice, the
     * later config wins. For example, `askRenew` passes ids 1 and 2, so button 3 stays hidden.
     * This must run on the UI thread, because it touches views and calls `show()`.
     */
    public static void showCustomDialog(String content, int bgColor, int iconId, List<ButtonConfig> buttons) {
        ResetDialog();
        text.setText(content);
        // Tints the icon's circular background instead of replacing its drawable, so the shape
        // stays and only the colour changes.
        imagebg.setBackgroundTintList(ColorStateList.valueOf(bgColor));
        image.setImageResource(iconId);
        for (ButtonConfig buttonConfig : buttons) {
            Button button;
            switch (buttonConfig.getId()) {
                case 1:
                    button = dialogButton1;
                    break;
                case 2:
                    button = dialogButton2;
                    break;
                case 3:
                    button = dialogButton3;
                    break;
                default:
                    button = null;
                    break;
            }
            if (button != null) {
                button.setVisibility(View.VISIBLE);
                button.setText(buttonConfig.getText());
                button.setOnClickListener(buttonConfig.getOnClickListener());
            }
        }
        dialog.show();
    }

    /**
     * Immutable description of one button in the shared dialog; `id` chooses slot 1, 2 or 3.
     */
    public static class ButtonConfig {
        private final int id;
        private final String text;
        private final View.OnClickListener onClickListener;

        public ButtonConfig(int id, String text, View.OnClickListener onClickListener) {
            this.id = id;
            this.text = text;
            this.onClickListener = onClickListener;
        }

        public int getId() {
            return id;
        }

        public String getText() {
            return text;
        }

        public View.OnClickListener getOnClickListener() {
            return onClickListener;
        }
    }

    public void askRenew() {
        String message;
        // When an SSH session runs in UDP, V2Ray or OpenVPN mode, `replaceAll` (a regex match on
        // "4") turns every "4" in the message into "2". For example, "+4" would read "+2". In
        // every other state the message stays unchanged.
        if (MainThreadVPN.isSSHRunning && MainActivity.sp.getInt("VPNTunMod", R.id.ssh) == R.id.udp) {
            message = getString(R.string.renew_msg).replaceAll("4", "2");
        } else if (MainThreadVPN.isSSHRunning && MainActivity.sp.getInt("VPNTunMod", R.id.ssh) == R.id.v2ray) {
            message = getString(R.string.renew_msg).replaceAll("4", "2");
        } else if (MainThreadVPN.isSSHRunning && MainActivity.sp.getInt("VPNTunMod", R.id.ssh) == R.id.ovpn) {
            message = getString(R.string.renew_msg).replaceAll("4", "2");
        } else {
            message = getString(R.string.renew_msg);
        }
        List<ButtonConfig> buttons = new ArrayList<>();
        // Button 1 runs `renewAdAction`, which goes on to the browser, the renew-type dialog or a
        // rewarded ad.
        buttons.add(new ButtonConfig(1, getString(R.string.watch_ad), this::renewAdAction));
        buttons.add(new ButtonConfig(2, getString(R.string.cancel), MainActivity_UI::closeRenewDialog));
        showCustomDialog(
                message,
                Color.GRAY,
                R.drawable.ic_info,
                buttons
        );
    }

    // Maps a server load level ("1".."3") to its indicator drawable.
    public int getStatusDrawable(String str) {
        // Any value other than "2" or "3", including empty text or "1", falls back to the good
        // indicator.
        return str.equals("1") ? R.drawable.status_good : str.equals("2") ? R.drawable.status_busy : str.equals("3") ? R.drawable.status_full : R.drawable.status_good;
    }

    public void buy2(int i, String str) {
        // When `SystemDef.mv` starts with "0", it opens the purchase page in the browser instead
        // of a dialog. The base address comes from the "l1" setting.
        if (SystemDef.mv.startsWith("0")) {
            ApplicationBase.closeAllDialogs();
            // Only two page languages exist: any "lang" containing "pt" gives "pt", and everything
            // else gives "en".
            String str2 = !MainActivity.sp.getString("lang", "").contains("pt") ? "en" : "pt";
            // Query parameters are: `ch1` = the plan number from the product list, `ch2` = the
            // payment tag and `idi` = the device's ANDROID_ID. For example, i=2 with "pix" under a
            // Portuguese locale gives `?lg=pt&ch1=2&ch2=pix&idi=<id>`.
            ApplicationBase.openBrowser(MainActivity.sp.getString("l1", XxTea.decryptBase64String(SystemDef.tm, SystemDef.cs)) + "?lg=" + str2 + "&ch1=" + i + "&ch2=" + str + "&idi=" + Settings.Secure.getString(getContentResolver(), "android_id"), this);
            return;
        }
        // Posted to the main looper because `buy2` is reached from click handlers and may also be
        // reached from billing callbacks, and the dialog must be built on the UI thread.
        new Handler(Looper.getMainLooper()).post(this::buildSecondBuyDialog);
    }


    public void buy_list() {
        // This local `dialog` hides the static shared dialog inside this method; the product list
        // gets its own `Dialog`.
        Dialog dialog = new Dialog(this);
        dialog.setContentView(2131558667);
        LinearLayout linearLayout = (LinearLayout) dialog.findViewById(2131362190);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The list is as wide as the screen minus 40 dp on each side. For example, 1080 px at
        // density 3 gives margins of 120 px and a width of 1080 − 240 = 840 px.
        int width = displayMetrics.widthPixels;
        int dpToPx = (int) (40 * getResources().getDisplayMetrics().density);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width - (dpToPx * 2), FrameLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(params);


        LayoutInflater inflater = LayoutInflater.from(this);

        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();

        // Adiciona assinaturas à lista
        String[] subscriptionIds = MainActivity.sp.getString("subs", "").split(";");
        // Subscription ids come from "subs", split on ";". `split` always returns at least one
        // element, so an empty setting still adds one product, with an empty id.
        for (String productId : subscriptionIds) {
            productList.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build());
        }

        // When `SystemDef.mt` starts with "1`, one more fixed subscription id is added to the
        // query.
        if (SystemDef.mt.startsWith("1")) {
            String productId = "tst_ac_ssh_01";
            productList.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build());
        }


        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();
        // A wait popup is shown before the asynchronous query; `addProductButtons` and the dialogs
        // it opens close it through `closeAllDialogs`.
        MainActivity.billingManager.showWaitPopup2(this, 0);


        // Each returned product becomes one row in `linearLayout`, and the dialog is shown only
        // after all rows are added.
        MainActivity.billingManager.
                billingClient.queryProductDetailsAsync(queryProductDetailsParams,
                        (billingResult, productDetailsList) -> addProductButtons(inflater, linearLayout, dialog, billingResult, productDetailsList)
                );
    }

    public void buy_warn() {
        if (SystemDef.mv.startsWith("0")) {
            new Handler(Looper.getMainLooper()).post(this::buildBuyWarnDialog);
        } else {
            buy2(0, "");
        }
    }

    /**
     * Three buttons: open the purchase page, close, or list the options. `String.valueOf` on the
     * parsed HTML keeps only its plain text, so tags in "pc" are applied and then dropped as
     * styling.
     */
    private void buildSecondBuyDialog() {
        List<ButtonConfig> buttons = new ArrayList<>();
        buttons.add(new ButtonConfig(1, getString(2131951816), this::openBuyBrowser));
        buttons.add(new ButtonConfig(2, getString(2131952110), MainActivity_UI::closeBuy));
        buttons.add(new ButtonConfig(3, getString(2131952702), this::showBuyOptions));

        showCustomDialog(String.valueOf(Html.fromHtml(getString(2131952365) + MainActivity.sp.getString("pc", "1 login -> ?? reais"))), Color.GRAY,
                2131231424, buttons);
    }

    /**
     * Numbers products from 1 in the order the query returned them. That number travels through
     * `pay` and `buy2` as `ch1`. On any response code other than OK, it shows a toast, closes the
     * wait popup and shows no list.
     */
    private void addProductButtons(LayoutInflater inflater, LinearLayout linearLayout, Dialog dialog, BillingResult billingResult, List<ProductDetails> productDetailsList) {
        int i = 1;
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            for (ProductDetails productDetails : productDetailsList) {
                View buttonView = inflater.inflate(2131558666, linearLayout, false);
                TextView title = buttonView.findViewById(2131363279);
                String displayTitle = productDetails.getTitle();

                title.setText(displayTitle.replaceAll("", ""));
                TextView price = buttonView.findViewById(2131363054);
                String formattedPrice = "";

                // Price text comes from the one-time offer when present; otherwise it is the first
                // pricing phase of the first subscription offer.
                if (productDetails.getOneTimePurchaseOfferDetails() != null) {
                    // Para compras únicas
                    formattedPrice = productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice();
                } else if (productDetails.getSubscriptionOfferDetails() != null) {
                    // Para assinaturas
                    ProductDetails.SubscriptionOfferDetails offerDetails = productDetails.getSubscriptionOfferDetails().get(0);
                    ProductDetails.PricingPhase pricingPhase = offerDetails.getPricingPhases().getPricingPhaseList().get(0);
                    formattedPrice = pricingPhase.getFormattedPrice();
                }

                price.setText(formattedPrice);
                String offerToken = productDetails.getSubscriptionOfferDetails().get(0).getOfferToken();

                // Copied into an effectively final local, because `i` keeps changing and the click
                // lambda needs the number as it was for this row.
                int currentIndex = i;
                Button purchaseButton = buttonView.findViewById(2131362086);
                purchaseButton.setOnClickListener(viewi -> {
                    ApplicationBase.closeAllDialogs();
                    pay(this, productDetails, offerToken, currentIndex);
                });

                Button cancelButton = buttonView.findViewById(2131362092);
                cancelButton.setOnClickListener(viewii -> cancelBuyList(dialog, viewii));

                linearLayout.addView(buttonView);
                i++;
            }

            // Posted to the main looper so the dialog is shown on the UI thread whatever thread
            // delivered the query result.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> showBuyListNow(dialog));

            LogView.addLog("Assinaturas disponíveis encontradas: " + productDetailsList.size());
        } else {
            ApplicationBase.toast(getString(2131951998), 0);
            ApplicationBase.closeAllDialogs();
            LogView.addLog("Nenhuma assinatura encontrada ou erro na consulta: " + billingResult.getDebugMessage());
        }
    }

    private void buildBuyWarnDialog() {
        // Simple notice before the product list; only the OK button continues, through
        // `confirmBuyWarn`, to `buy_list`.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(2131558840, null);

        ImageView imageView = dialogView.findViewById(2131362474);
        TextView textView = dialogView.findViewById(2131362899);
        imageView.setImageResource(2131232161);
        textView.setText(2131951817);

        builder.setView(dialogView)
                .setCancelable(true)
                .setPositiveButton("OK", this::confirmBuyWarn);

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    /**
     * Offers three payment paths for one product. The first uses the billing manager with the
     * offer token; the other two dismiss this chooser and go through `buy2` with the row number
     * and a payment tag.
     */
    public void pay(Activity activity, ProductDetails productDetails, String offerToken, int index) {
        View dialogView = LayoutInflater.from(this).inflate(2131558669, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();

        Button googlePlayButton = dialogView.findViewById(2131362087);
        googlePlayButton.setOnClickListener(view -> purchaseAndDismiss(alertDialog, activity, productDetails, offerToken, view));

        Button mercadoPagoButton = dialogView.findViewById(2131362088);
        mercadoPagoButton.setOnClickListener(view -> payMercadoPago(alertDialog, index, view));

        Button pixButton = dialogView.findViewById(2131362089);
        pixButton.setOnClickListener(view -> payPix(alertDialog, index, view));

        Button closeButton = dialogView.findViewById(2131362092);
        closeButton.setOnClickListener(view -> closePayDialog(alertDialog, view));

        alertDialog.show();
        // Registered so that `closeAllDialogs`, called by list buttons and purchase paths, can
        // also dismiss this chooser.
        ApplicationBase.addDialog(alertDialog);
    }

    private void payMercadoPago(AlertDialog alertDialog, int index, View view) {
        // Dismisses first, so that the dialog `buy2` may post does not sit behind this chooser.
        alertDialog.dismiss();
        buy2(index, "mp");
    }

    private void payPix(AlertDialog alertDialog, int index, View view) {
        alertDialog.dismiss();
        buy2(index, "pix");
    }

    private void closeApp(View view) {
        // Closes the app through `ApplicationBase`, then dismisses the shared quit prompt.
        ApplicationBase.close(this);
        dialog.dismiss();
    }

    @SuppressLint("WrongConstant")
    public void showQuitDialog() {
        // Quit prompt: button 1 exits, button 2 sends the app to the background, and button 3 only
        // dismisses.
        List<ButtonConfig> buttons = new ArrayList<>();
        buttons.add(new ButtonConfig(1, getString(R.string.exit), this::closeApp));
        buttons.add(new ButtonConfig(2, getString(R.string.minimize), this::goHome));
        buttons.add(new ButtonConfig(3, getString(R.string.back), MainActivity_UI::dismissQuit));

        showCustomDialog(getString(R.string.quit_msg), Color.GRAY, R.drawable.ic_help, buttons);
    }

    private void goHome(View view) {
        // Starts the launcher's home screen as a new task, so this activity goes to the background
        // without being finished.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        dialog.dismiss();
    }

    public void refresh() {
        // Every section starts hidden, and the branches below turn back on only what the current
        // mode needs.
        View[] modeLayouts = new View[]{ludptipo, lslowtipo, lpayload, lcpayload, lcudp, lcsni, lkeyslow, ldnsslow, ltipo, lcservidor, lservidor, flip1, flip2, lusuario, lsenha, register_card1, ltempo, warn_layout};
        // The count 18 must equal the array length. A view added to the array without raising it
        // stays visible; a count above the length throws.
        for (int i = 0; i < 18; i++) {
            modeLayouts[i].setVisibility(View.GONE);
        }
        // Restores spinner positions from preferences, because `setupSpinners` may have rebuilt
        // the adapters since.
        serverTypeSpin.setSelection(MainActivity.sp.getInt("ServerTypeSpin", 0));
        serverSpin.setSelection(MainActivity.sp.getInt("ServerSpin0", 0));
        networkSpin.setSelection(MainActivity.sp.getInt("networkSpin", 0));
        String warningText = "";
        if (MainActivity.sp.getBoolean("", false) && !MainActivity.sp.getBoolean("custom_payload_key", false)) {
            // The CDN warning needs all of these: a tunnel other than SlowDNS, login not skipped,
            // `isP()` false, a network name containing "cdn", an operator name without "premium",
            // and a network selection other than the first entry.
            if (MainActivity.sp.getInt("VPNTunMod", R.id.ssh) != R.id.slow && !MainActivity.sp.getBoolean("nouser", false) && !MainActivity.utils.isP() && MainActivity.sp.getString("networkSpin_name", "").toLowerCase().contains("cdn") && !MainActivity.sp.getString("NetName", "").toLowerCase().contains("premium") && MainActivity.sp.getInt("networkSpin", 0) != 0) {
                warningText = "\n\n" + getString(R.string.warn_cdn);
            }
        }
        // The API-offline notice is appended after any CDN warning.
        if (MainActivity.sp.getString("api_status", "").equals("offline")) {
            warningText = warningText + "\n\nAPI's Offline\n" + getString(R.string.api_offline);
        }
        String message;
        // The server message follows the language setting: "msg_pt" for any "lang" containing
        // "pt", "msg_en" otherwise. An empty message adds nothing.
        if (MainActivity.sp.getString("lang", "").contains("pt")) {
            message = MainActivity.sp.getString("msg_pt", "");
        } else {
            message = MainActivity.sp.getString("msg_en", "");
        }
        if (!message.equals("")) {
            warningText = warningText + "\n\n" + message;
        }
        // All parts start with a blank line, so, for example, only the API notice gives
        // "<warning>\n\nAPI's Offline\n<api_offline>". Nothing is shown when `SystemDef.mv` does
        // not start with "0".
        if (!warningText.isEmpty() && SystemDef.mv.startsWith("0")) {
            warn_layout.setVisibility(View.VISIBLE);
            warn_text.setTextColor(Color.YELLOW);
            warn_text.setText(getString(R.string.warning) + warningText);
        }
        // Mode label: SSH is the default, V2Ray yields an empty name, and SlowDNS, UDP and OpenVPN
        // get their own names.
        String tunnelName = "SecureShell";
        if (MainActivity.sp.getInt("VPNTunMod", R.id.ssh) == R.id.slow) {
            tunnelName = "SlowDNS";
        } else if (MainActivity.sp.getInt("VPNTunMod", R.id.ssh) == R.id.udp) {
            tunnelName = "UDP Proxy";
        } else if (MainActivity.sp.getInt("VPNTunMod", R.id.ssh) == R.id.v2ray) {
            tunnelName = "";
        } else if (MainActivity.sp.getInt("VPNTunMod", R.id.ssh) == R.id.ovpn) {
            tunnelName = "OpenVPN";
        }
        // The suffix depends on "VPNMod" and SSHSSL. With `mode_1` and SSHSSL on it is " -
        // SSH+SSL"; with `mode_1` alone it is " - SSL". For example, SSH with `mode_1` and SSHSSL
        // off reads "<mode>: SecureShell - SSL".
        String sslSuffix = "";
        if (MainActivity.sp.getInt("VPNMod", R.id.mode_0) == R.id.mode_1 && MainActivity.sp.getBoolean("SSHSSL", false)) {
            sslSuffix = " - SSH+SSL";
        } else if (MainActivity.sp.getInt("VPNMod", R.id.mode_0) == R.id.mode_1) {
            sslSuffix = " - SSL";
        }
        ((TextView) findViewById(R.id.modos)).setText(getString(R.string.mode) + ": " + tunnelName + sslSuffix);
        // Custom server and SNI labels switch to proxy wording only when SSH+SSL and the custom
        // server flag are both on.
        TextView customServerLabel = findViewById(R.id.customServidorText);
        TextView customSniLabel = findViewById(R.id.customSniText);
        customServerLabel.setText(MainActivity.sp.getBoolean("SSHSSL", false) && MainActivity.sp.getBoolean("custom_remote_key", false) ? "Proxy Host" : "Custom Server");
        customSniLabel.setText(MainActivity.sp.getBoolean("SSHSSL", false) && MainActivity.sp.getBoolean("custom_remote_key", false) ? "SNI Host (Without : and port)"
                : "Custom SNI");
        // Exactly one server section comes back here: the free-text custom server, or the server
        // list picker.
        if (MainActivity.sp.getBoolean("custom_remote_key", false)) {
            lcservidor.setVisibility(View.VISIBLE);
        } else {
            lservidor.setVisibility(View.VISIBLE);
        }
        TextView customPayloadLabel = findViewById(R.id.customPayloadText);
        customPayloadLabel.setText("Custom Payload");
        cp.setHint("CONNECT [host_port]HTTP/1.0[crlf]");
        // OpenVPN and V2Ray with a custom payload replace the custom server box with a config box,
        // with mode-specific hint and title. Without a custom payload they use the payload list.
        if (MainActivity.sp.getInt("VPNTunMod", R.id.ssh) == R.id.ovpn || MainActivity.sp.getInt("VPNTunMod", R.id.ssh) == R.id.v2ray) {
            if (MainActivity.sp.getBoolean("custom_payload_key", false)) {
                lcservidor.setVisibility(View.GONE);
                lcpayload.setVisibility(View.VISIBLE);
                cp.setHint(MainActivity.sp.getInt("VPNTunMod", R.id.ssh) == R.id.ovpn ? "ovpn config here" : "vmesse config here");
                customPayloadLabel.setText(MainActivity.sp.getInt("VPNTunMod", R.id.ssh) == R.id.ovpn ? "Custom OpenVPN" : "Custom V2Ray Server");
            } else {
                lpayload.setVisibility(View.VISIBLE);
            }
        } else if (MainActivity.sp.getInt("VPNTunMod", R.id.ssh) == R.id.udp) {
            // UDP with a custom payload shows the UDP JSON config box instead of the custom server
            // box.
            if (MainActivity.sp.getBoolean("custom_payload_key", false)) {
                lcudp.setVisibility(View.VISIBLE);
                lcservidor.setVisibility(View.GONE);
            } else {
                lpayload.setVisibility(View.VISIBLE);
            }
        } else if (MainActivity.sp.getBoolean("custom_payload_key", false) && MainActivity.sp.getInt("VPNTunMod", R.id.ssh) != R.id.slow) {
            // For SSH with a custom payload: SSH+SSL shows both SNI and payload; otherwise
            // `mode_1` (SSL) shows only SNI and `mode_0` shows only the payload.
            if (MainActivity.sp.getBoolean("SSHSSL", false)) {
                lcsni.setVisibility(View.VISIBLE);
                lcpayload.setVisibility(View.VISIBLE);
            } else {
                lcsni.setVisibility(MainActivity.sp.getInt("VPNMod", R.id.mode_0) == R.id.mode_1 ? View.VISIBLE : View.GONE);
                lcpayload.setVisibility(MainActivity.sp.getInt("VPNMod", R.id.mode_0) != R.id.mode_1 ? View.VISIBLE : View.GONE);
            }
        } else if (MainActivity.sp.getBoolean("custom_payload_key", false) && MainActivity.sp.getInt("VPNTunMod", R.id.ssh) == R.id.slow) {
            // A custom SlowDNS setup needs its key and DNS fields instead of a payload.
            lkeyslow.setVisibility(View.VISIBLE);
            ldnsslow.setVisibility(View.VISIBLE);
        } else {
            // No custom payload: the payload list, plus the DNS type picker when the mode is
            // SlowDNS.
            if (MainActivity.sp.getInt("VPNTunMod", R.id.ssh) == R.id.slow) {
                lslowtipo.setVisibility(View.VISIBLE);
            }
            lpayload.setVisibility(View.VISIBLE);
        }
        // SlowDNS always shows the DNS type picker, even in the custom branches above that do not
        // turn it on.
        if (MainActivity.sp.getInt("VPNTunMod", R.id.ssh) == R.id.slow) {
            lslowtipo.setVisibility(View.VISIBLE);
        }
        // The UDP type section is only for fully automatic UDP, with both custom flags off.
        if (!MainActivity.sp.getBoolean("custom_payload_key", false) && !MainActivity.sp.getBoolean("custom_remote_key", false) && MainActivity.sp.getInt("VPNTunMod", R.id.ssh) == R.id.udp) {
            ludptipo.setVisibility(View.VISIBLE);
        }
        TextView textView = (TextView) findViewById(R.id.TextViewdetaillogin);
        textView.setVisibility(View.VISIBLE);
        // With an external config file, the detail text is the config's `ReleaseNotes` joined by
        // newlines. A JSON error leaves the text as it was.
        if (MainActivity.sp.getBoolean("external_file", false)) {
            try {
                JSONObject jSONObject = new JSONObject(MainActivity.db.getData());
                StringBuilder sb = new StringBuilder();
                JSONArray jSONArray = jSONObject.getJSONArray("ReleaseNotes");
                for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                    sb.append(jSONArray.getString(i2));
                    sb.append("\n");
                }
                textView.setText(sb.toString());
            } catch (Exception unused) {
            }
        } else if (SystemDef.mv.startsWith("1")) {
            // Without an external file, the "ms" setting is used as HTML; only its fallback
            // differs with `SystemDef.mv`.
            textView.setText(getHtmlText(MainActivity.sp.getString("ms", getString(R.string.msg_default))));
        } else {
            textView.setText(getHtmlText(MainActivity.sp.getString("ms", XxTea.decryptBase64String(SystemDef.m1, SystemDef.cs))));
        }

        // A cached `back.jpg` wins. Otherwise a non-empty "vf" starts a worker thread that
        // downloads, caches and applies the image.
        if (new File(getFilesDir() + "/back.jpg").exists()) {
            File f = new File(getApplicationContext().getFilesDir(), "back.jpg");
            Bitmap bm = BitmapFactory.decodeFile(f.getAbsolutePath());
            BitmapDrawable drawable = new BitmapDrawable(getResources(), bm);
            MainActivity.drawerLayout.setBackground(drawable);
        } else if (!Objects.equals(MainActivity.sp.getString("vf", ""), "")) {
            new Thread(this::loadBackgroundImage).start();
        }

        // Inputs are locked while connected so settings cannot change under a live session. The
        // count 15 must match the array length.
        boolean isRunning = MainThreadVPN.isRunning;
        View[] inputsLockedWhileRunning = new View[]{cslow, cslow2, serverTypeSpin, cp, networkSpin, slowTypeSpin, csni, cs, serverSpin, lservidor, lpayload, lslowtipo, ludptipo, seekBar1, seekBar2};
        for (int i3 = 0; i3 < 15; i3++) {
            inputsLockedWhileRunning[i3].setEnabled(!isRunning);
        }
        // Credentials are shown unless "HideUP" is set without a custom server. A custom server
        // uses "cUser"/"cPass"; the list servers use "xUser"/"xPass".
        if (!MainActivity.sp.getBoolean("HideUP", false) || MainActivity.sp.getBoolean("custom_remote_key", false)) {
            if (MainActivity.sp.getBoolean("custom_remote_key", false)) {
                usuario.setText(MainActivity.sp.getString("cUser", ""));
                senha.setText(MainActivity.sp.getString("cPass", ""));
            } else {
                usuario.setText(MainActivity.sp.getString("xUser", ""));
                senha.setText(MainActivity.sp.getString("xPass", ""));
                if (MainActivity.utils.isP()) {
                    String usuario_str = usuario.getText().toString();
                    String senha_str = senha.getText().toString();
                    if (MainThreadVPN.isRunning) {
                        // While connected with `isP()` true, the last floor(n/2) characters are
                        // replaced with "****". For example, "abcdefg" (7) hides 3 and shows
                        // "abcd****".
                        int usuario_hidde_len = (int) (usuario_str.length() / 2.0);
                        int senha_hidde_len = (int) (senha_str.length() / 2.0);
                        usuario.setText(usuario_str.substring(0, usuario_str.length() - usuario_hidde_len) + "****");
                        senha.setText(senha_str.substring(0, senha_str.length() - senha_hidde_len) + "****");
                    } else {
                        usuario.setText(MainActivity.sp.getString("xUser", ""));
                        senha.setText(MainActivity.sp.getString("xPass", ""));
                    }
                }
            }
            usuario.setEnabled(!MainThreadVPN.isRunning);
            senha.setEnabled(!MainThreadVPN.isRunning);
        } else {
            // Hidden credentials: both fields are locked and show fixed asterisks instead of the
            // stored values.
            usuario.setEnabled(false);
            senha.setEnabled(false);
            usuario.setText("**********");
            senha.setText("**********");
        }

        // `z` ends up true only when the premium checks below all pass; it decides whether the
        // expiry date replaces the time text.
        boolean z = false;
        // Login fields are always needed for SSH and SlowDNS. For UDP, V2Ray and OpenVPN they are
        // needed only when neither custom flag is set, because custom configs carry their own
        // auth.
        if (!MainActivity.sp.getBoolean("nouser", false)) {
            if (!(MainActivity.sp.getInt("VPNTunMod", R.id.ssh) == R.id.ovpn || MainActivity.sp.getInt("VPNTunMod", R.id.ssh) == R.id.v2ray || MainActivity.sp.getInt("VPNTunMod", R.id.ssh) == R.id.udp)) {
                lusuario.setVisibility(View.VISIBLE);
                lsenha.setVisibility(View.VISIBLE);
            } else if (!MainActivity.sp.getBoolean("custom_remote_key", false) && !MainActivity.sp.getBoolean("custom_payload_key", false)) {
                lusuario.setVisibility(View.VISIBLE);
                lsenha.setVisibility(View.VISIBLE);
            } else {
                lusuario.setVisibility(View.GONE);
                lsenha.setVisibility(View.GONE);
            }
        } else {
            ((TextView) findViewById(2131363084)).setText("(" + getString(2131952493) + " +4 " + getString(2131952043).toLowerCase() + ")");
            // No-login mode shows the remaining-time card instead of the login fields.
            register_card1.setVisibility(View.VISIBLE);
            ltempo.setVisibility(View.VISIBLE);
            // Formats the stored counter n. If n > 60, it shows n/60 (integer division) with the
            // plural unit when the result is above 1, plus n in parentheses; 1 < n ≤ 60 uses one
            // unit label, n == 1 its singular, and otherwise a fallback string. For example, n=150
            // gives "2 <unit> (150 <unit>)".
            String s = MainActivity.sp.getInt(XxTea.decryptBase64String("", SystemDef.cs), 0) > 60 ?
                    MainActivity.sp.getInt(XxTea.decryptBase64String("", SystemDef.cs), 0) / 60 > 1 ?
                            (MainActivity.sp.getInt(XxTea.decryptBase64String("", SystemDef.cs), 0) / 60) + " " + getString(2131952043) + " (" + MainActivity.sp.getInt(XxTea.decryptBase64String("", SystemDef.cs), 0) + " " + getString(2131952195) + ")"
                            : (MainActivity.sp.getInt(XxTea.decryptBase64String("", SystemDef.cs), 0) / 60) + " " + getString(2131952042) + " (" + MainActivity.sp.getInt(XxTea.decryptBase64String("", SystemDef.cs), 0) + " " + getString(2131952195) + ")"
                    : MainActivity.sp.getInt(XxTea.decryptBase64String("", SystemDef.cs), 0) > 1 ?
                    (MainActivity.sp.getInt(XxTea.decryptBase64String("", SystemDef.cs), 0)) + " " + getString(2131952195)
                    : MainActivity.sp.getInt(XxTea.decryptBase64String("", SystemDef.cs), 0) == 1 ?
                    (MainActivity.sp.getInt(XxTea.decryptBase64String("", SystemDef.cs), 0)) + " " + getString(2131952194)
                    : getString(2131952495);
            EditText editTextP = findViewById(R.id.textP);
            editTextP.setText(s);

            // Empty or non-numeric dates make `parseInt` throw. That leaves `z` as it was when the
            // exception happened and keeps the text built so far.
            try {
                // The premium check starts from whether the premium account name "valid_of" equals
                // the stored user.
                z = MainActivity.sp.getString("valid_of", "").equals(MainActivity.sp.getString("xUser", ""));
                // Dates are compared as numbers after removing dashes, so yyyy-MM-dd values order
                // correctly as yyyyMMdd integers. An expiry earlier than "date_get" fails.
                if (Integer.parseInt(MainActivity.sp.getString("valid_if_premium", "").replaceAll("-", "")) < Integer.parseInt(MainActivity.sp.getString("date_get", "").replaceAll("-", ""))) {
                    z = false;
                    editTextP.setText(Html.fromHtml(s + "<font color='blue'>" + XxTea.decryptBase64String(getString(2131951983), SystemDef.cs) + "</>"));
                }
                // Each failing check below overwrites the text with its own coloured note, so the
                // last failure is the one shown.
                if (!MainActivity.sp.getString("paused_if_premium", "").equals("0")) {
                    z = false;
                    editTextP.setText(Html.fromHtml(s + "<font color='red'>" + XxTea.decryptBase64String(getString(2131952477), SystemDef.cs) + "</>"));
                }
                if (!MainActivity.sp.getString("ben_premium", "").equals("1") && MainActivity.sp.getString("valid_of", "").equals(MainActivity.sp.getString("xUser", ""))) {
                    z = false;
                    editTextP.setText(Html.fromHtml(s + "<font color='yellow'>" + XxTea.decryptBase64String(getString(2131951902), SystemDef.cs) + "</>"));
                }
                // A "test_premium" value other than "0" fails silently, without changing the text.
                if (!MainActivity.sp.getString("test_premium", "").equals("0")) {
                    z = false;
                }
                // When everything passes, the text becomes a label plus the expiry date, re-parsed
                // from yyyyMMdd and formatted as a medium date for the current locale.
                if (z) {
                    try {
                        editTextP.setText(XxTea.decryptBase64String("", SystemDef.cs) + ": " + DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(new SimpleDateFormat("yyyyMMdd").parse(MainActivity.sp.getString("valid_if_premium", "").replaceAll("-", ""))));
                    } catch (ParseException e) {
                    }
                }
            } catch (NumberFormatException e2) {
            }
        }
        // The button text, card colour and panel follow the running state; the graph panel appears
        // only while connected with "graficos" on.
        if (MainThreadVPN.isRunning) {
            start.setText(R.string.disconnect);
            register_card.setCardBackgroundColor(ContextCompat.getColor(this, R.color.stop_card));
            if (MainActivity.defsp.getBoolean("graficos", true)) {
                flip2.setVisibility(View.VISIBLE);
            } else {
                flip1.setVisibility(View.VISIBLE);
            }
        } else {
            start.setText(R.string.connect);
            register_card.setCardBackgroundColor(ContextCompat.getColor(this, R.color.start_card));
            flip1.setVisibility(View.VISIBLE);
        }
    }

    // Downloads the drawer background named in the "vf" setting, caches it and applies it.
    private void loadBackgroundImage() {
        // Runs on the worker thread started by `refresh`. The image address is the sixth ";" field
        // of "vf"; fewer fields throw an index exception, which is caught here, as are network
        // errors.
        try {
            InputStream inputStream = new URL(MainActivity.sp.getString("vf", "").split(";")[5]).openConnection().getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            // The image is re-read from the saved file rather than reusing `bitmap`, so what is
            // displayed matches what the next `refresh` will load from the cache.
            if (saveImage(bitmap, "back")) {
                File file = new File(getFilesDir() + "/back.jpg");
                if (file.exists()) {
                    Bitmap saved = BitmapFactory.decodeFile(file.getAbsolutePath());
                    BitmapDrawable drawable = new BitmapDrawable(getResources(), saved);
                    runOnUiThread(() -> setDrawerBackground(drawable));
                }
            }
        } catch (IOException | ArrayIndexOutOfBoundsException e) {
        }
    }

    public void setupDrawerContent(NavigationView navigationView) {
        // All drawer item clicks go to `handleDrawerItem`.
        navigationView.setNavigationItemSelectedListener(this::handleDrawerItem);
    }

    /**
     * Save handler of the rollback dialog. Choosing the old config writes it back and remaps
     * selections; choosing the current one while the old is active restores the current version
     * and forces a full update. In either case the dialog is closed at the end.
     */
    private void applyConfigChoice(RadioGroup configGroup, RadioButton oldConfigButton, AlertDialog alertDialog, View view) {
        if (configGroup.getCheckedRadioButtonId() == oldConfigButton.getId()) {
            try {
                String oldConfig = MainActivity.sp.getString("old_config", "");
                if (!oldConfig.isEmpty()) {
                    // The old config is stored encrypted in database slot "1"; if this write
                    // fails, only a log line is added and nothing else changes.
                    if (!MainActivity.db.updateData("1", XxTea.encryptToBase64String(oldConfig, SystemDef.cs))) {
                        LogView.addLog(getString(R.string.rollback_fail));
                    } else {
                        // Reading every note makes a malformed config fail here
                        JSONArray jsonArray = new JSONObject(oldConfig).getJSONArray("ReleaseNotes");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonArray.getString(i);
                        }
                        // Selections are remapped by name, because positions can differ between
                        // configs. A payload name not found (-1) resets to SSH, plain mode, index
                        // 0 and "Auto".
                        if (MainActivity.utils.SearchPayload(MainActivity.sp.getString("networkSpin_name", ""), MainActivity.db.getData()) == -1) {
                            MainActivity.sp.edit().putInt("VPNTunMod", R.id.ssh).apply();
                            MainActivity.sp.edit().putInt("VPNMod", R.id.mode_0).apply();
                            MainActivity.sp.edit().putInt("networkSpin", 0).apply();
                            MainActivity.sp.edit().putString("networkSpin_name", "Auto").apply();
                        } else {
                            // Found: the stored index is updated and the payload details are
                            // re-parsed; parse errors are ignored.
                            MainActivity.sp.edit().putInt("networkSpin", MainActivity.utils.SearchPayload(MainActivity.sp.getString("networkSpin_name", ""), MainActivity.db.getData())).apply();
                            try {
                                MainActivity.utils.parseSelectedPayloadViaName(MainActivity.sp.getString("networkSpin_name", ""), MainActivity.db.getData());
                            } catch (Exception e) {
                            }
                        }
                        // The server follows the same rule: the index is found by "SSHName", or 0
                        // when absent.
                        if (MainActivity.utils.SearchServer(MainActivity.sp.getString("SSHName", ""), MainActivity.db.getData()) == -1) {
                            MainActivity.sp.edit().putInt("ServerSpin0", 0).apply();
                        } else {
                            MainActivity.sp.edit().putInt("ServerSpin0", MainActivity.utils.SearchServer(MainActivity.sp.getString("SSHName", ""), MainActivity.db.getData())).apply();
                        }
                        ApplicationBase.toast(getString(R.string.rollback_done), 1);
                        // While "use_old_config" is true and "forceFullUpdate" is false, later
                        // updates can tell that the old config is in use.
                        MainActivity.sp.edit().putBoolean("use_old_config", true).apply();
                        MainActivity.sp.edit().putBoolean("forceFullUpdate", false).apply();
                        recreate();
                    }
                }
            } catch (JSONException e) {
            }
        } else if (MainActivity.sp.getBoolean("use_old_config", false)) {
            // Returns to the current config by restoring the saved version number. An empty
            // "old_config_version" would make `parseInt` throw here.
            MainActivity.sp.edit().putInt("CurrentConfigVersion", Integer.parseInt(MainActivity.sp.getString("old_config_version", ""))).apply();
            MainActivity.sp.edit().putBoolean("use_old_config", false).apply();
            MainActivity.sp.edit().putBoolean("forceFullUpdate", true).apply();
            recreate();
            // Zeroing the last load time before `update()` matches what the Update menu item does
            // before a forced update.
            ProcessUpdate.lastLoadTime = 0L;
            update();
        }
        alertDialog.dismiss();
    }

    private boolean handleDrawerItem(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // Drawers close before any action, so dialogs and activities opened below are not covered
        // by the drawer.
        MainActivity.drawerLayout.closeDrawers();
        switch (itemId) {
            case R.id.apn:
                // Tries roaming settings, then operator settings, then APN settings; a toast
                // appears only if all three fail to open.
                try {
                    startActivity(new Intent("android.settings.DATA_ROAMING_SETTINGS"));
                } catch (ActivityNotFoundException e) {
                    try {
                        startActivity(new Intent("android.settings.NETWORK_OPERATOR_SETTINGS"));
                    } catch (ActivityNotFoundException e1) {
                        try {
                            startActivity(new Intent("android.settings.APN_SETTINGS"));
                        } catch (Exception e2) {
                            ApplicationBase.toast(getString(R.string.could_not_open), 0);
                        }
                    }
                }
                return true;
            case R.id.buy:
                buy_warn();
                return true;
            case R.id.changelog:
                // Shows the config's release notes in the shared dialog; any parse error shows
                // nothing.
                try {
                    JSONObject jSONObject = new JSONObject(MainActivity.db.getData());
                    StringBuilder sb = new StringBuilder();
                    JSONArray jSONArray = jSONObject.getJSONArray("ReleaseNotes");
                    for (int i = 0; i < jSONArray.length(); i++) {
                        sb.append(jSONArray.getString(i));
                        sb.append("\n");
                    }
                    List<ButtonConfig> buttons = new ArrayList<>();
                    buttons.add(new ButtonConfig(1, "Ok", MainActivity_UI::closeDrawerDialog));
                    showCustomDialog(getString(R.string.notes) + ": \n\n" + sb, Color.GRAY, R.drawable.ic_info, buttons);
                } catch (Exception e) {
                }
                return true;
            case R.id.exit:
                showQuitDialog();
                return true;
            case R.id.exportar: {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), Main.class);
                startActivity(intent);
                return true;
            }
            case R.id.hostcheck:
                startActivity(new Intent(getApplicationContext(), HostChecker.class));
                return true;
            case R.id.importar:
                if (MainThreadVPN.isRunning) {
                    ApplicationBase.toast(getString(R.string.disconnect_import), 1);
                } else {
                    Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                    intent.addCategory("android.intent.category.OPENABLE");
                    intent.setType("application/*");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        intent.putExtra("android.provider.extra.INITIAL_URI", DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:" + Environment.DIRECTORY_DOWNLOADS));
                    }
                    startActivityForResult(intent, 6969);
                }
                return true;
            case R.id.rate: {
                // The store app is tried first through the market scheme; the web page is opened
                // only when no app handles it.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + XxTea.decryptBase64String(SystemDef.p3, SystemDef.cs)));
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + XxTea.decryptBase64String(SystemDef.p3, SystemDef.cs))));
                }
                return true;
            }
            case R.id.rede:
                // Opens the phone app's radio info screen by class name; any failure, including a
                // missing screen, shows a toast.
                try {
                    Intent intent = new Intent("android.intent.action.MAIN");
                    intent.setClassName("com.android.phone", "com.android.phone.settings.RadioInfo");
                    startActivity(intent);
                } catch (Exception e) {
                    ApplicationBase.toast(getString(R.string.could_not_open), 0);
                }
                return true;
            case R.id.renew:
                askRenew();
                return true;
            case R.id.rollbackupdate: {
                // Rollback needs a saved old version; without one it only shows a toast.
                if (MainActivity.sp.getString("old_config_version", "").isEmpty()) {
                    ApplicationBase.toast(this, getString(R.string.rollback4), 0);
                    return true;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View dialogView = LayoutInflater.from(this).inflate(R.layout.rollbackupdate_layout, null);
                builder.setView(dialogView);
                AlertDialog configDialog = builder.create();
                RadioGroup configGroup = dialogView.findViewById(R.id.radio_group);
                RadioButton oldConfigButton = dialogView.findViewById(R.id.radio_old_version);
                RadioButton currentConfigButton = dialogView.findViewById(R.id.radio_current_version);
                // The button shows the old version number after the label; the current-version
                // default is used only if the key is absent.
                oldConfigButton.setText(getString(R.string.rollback1) + MainActivity.sp.getString("old_config_version", "" + MainActivity.sp.getInt("CurrentConfigVersion", 0)));
                currentConfigButton.setText(R.string.rollback2);
                // The choice is applied only on Save; dismissing the dialog any other way changes
                // nothing.
                dialogView.findViewById(R.id.button_save).setOnClickListener(view -> applyConfigChoice(configGroup, oldConfigButton, configDialog, view));
                configDialog.show();
                return true;
            }
            case R.id.setting:
                if (MainThreadVPN.isRunning) {
                    ApplicationBase.toast(getString(R.string.disconnect_settings), 1);
                } else {
                    startActivity(new Intent(getApplicationContext(), SettingActivity.class));
                }
                return true;
            case R.id.sobre: {
                List<ButtonConfig> buttons = new ArrayList<>();
                buttons.add(new ButtonConfig(1, "Ok", MainActivity_UI::closeDrawerDialogAlt));
                showCustomDialog(String.valueOf(Html.fromHtml(MainActivity.sp.getString("sb", XxTea.decryptBase64String(SystemDef.sb, SystemDef.cs)))), Color.GRAY, R.drawable.ic_info, buttons);
                return true;
            }
            case R.id.status: {
                String statusServers = MainActivity.sp.getString("status_servers", "").replaceAll("\"", "");
                if (!TextUtils.isEmpty(statusServers)) {
                    View statusView = View.inflate(getApplicationContext(), R.layout.status, null);
                    LinearLayout statusList = statusView.findViewById(R.id.statusRelativeLayout);
                    String[] entries = statusServers.substring(1, statusServers.length() - 1).split(",");
                    for (String entry : entries) {
                        String[] fields = entry.split(";");
                        View itemView = View.inflate(getApplicationContext(), R.layout.status, null);
                        itemView.findViewById(R.id.card666).setVisibility(View.VISIBLE);
                        ImageView flagView = itemView.findViewById(R.id.Sfoto);
                        // The flag drawable is named after the first two letters of the lowercased
                        // name; "ukn" is used when no drawable has that name.
                        String flag = fields[0].toLowerCase().substring(0, 2);
                        if (getResources().getIdentifier(flag.toLowerCase(), "drawable", getPackageName()) == 0) {
                            flagView.setImageResource(getResources().getIdentifier("ukn", "drawable", getPackageName()));
                        } else {
                            flagView.setImageResource(getResources().getIdentifier(flag.toLowerCase(), "drawable", getPackageName()));
                        }
                        TextView nameView = itemView.findViewById(R.id.Snome);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            nameView.setText(Html.fromHtml("Name: " + fields[0], Html.FROM_HTML_MODE_LEGACY));
                        } else {
                            nameView.setText(Html.fromHtml("Name: " + fields[0]));
                        }
                        TextView onlineView = itemView.findViewById(R.id.Sonline);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            onlineView.setText(Html.fromHtml("Online: " + fields[2], Html.FROM_HTML_MODE_LEGACY));
                        } else {
                            onlineView.setText(Html.fromHtml("Online: " + fields[2]));
                        }
                        // The second field holds four dot-separated load levels, one each for the
                        // proxy, direct, stunnel and DNS indicators.
                        String[] loads = fields[1].split("\\.");
                        itemView.findViewById(R.id.Sproxyf).setBackground(AppCompatResources.getDrawable(this, getStatusDrawable(loads[0])));
                        itemView.findViewById(R.id.Sdirectf).setBackground(AppCompatResources.getDrawable(this, getStatusDrawable(loads[1])));
                        itemView.findViewById(R.id.Sstunnelf).setBackground(AppCompatResources.getDrawable(this, getStatusDrawable(loads[2])));
                        itemView.findViewById(R.id.Sdnsf).setBackground(AppCompatResources.getDrawable(this, getStatusDrawable(loads[3])));
                        // When `SystemDef.mv` starts with "1", only servers whose name contains
                        // "premium" are listed.
                        if (SystemDef.mv.startsWith("1")) {
                            if (fields[0].toLowerCase().contains("premium")) {
                                statusList.addView(itemView);
                            }
                        } else {
                            statusList.addView(itemView);
                        }
                    }
                    // The status dialog is built only while `MainActivity.rodandoui` is true;
                    // otherwise the parsed rows are dropped.
                    if (MainActivity.rodandoui) {
                        new AlertDialog.Builder(this, R.style.alertDialog).setTitle("Status servers").setView(statusView).setCancelable(true).setPositiveButton(R.string.close, MainActivity_UI::ignoreDrawerDialog).show();
                    }
                } else {
                    ApplicationBase.toast("No info saved", 1);
                }
                return true;
            }
            case R.id.status2:
                // Fetches fresh status in the background instead of showing the cached list.
                new LoadStatusTask(this).execute();
                return true;
            case R.id.tos: {
                // Terms text in Portuguese for any "lang" containing "pt", English otherwise.
                String terms = MainActivity.sp.getString("lang", "").contains("pt")
                        ? "Bem-vindo ao nosso servi\u00e7o de proxy. Ao utilizar este servi\u00e7o, voc\u00ea concorda em cumprir os seguintes termos de uso:\n\nProp\u00f3sito do Servi\u00e7o:\nNosso servi\u00e7o de proxy tem como objetivo fornecer aos usu\u00e1rios uma maneira segura e an\u00f4nima de navegar na internet. Este servi\u00e7o n\u00e3o deve ser utilizado para atividades ilegais ou maliciosas.\n\nTorrent/P2P:\nN\u00e3o utilize nossa rede para fazer download/upload de torrents, pois isso degrada o servi\u00e7o, deixando o servidor lento e at\u00e9 podendo derrub\u00e1-lo. Ajude a manter o servi\u00e7o r\u00e1pido e est\u00e1vel para todos.\n\nResponsabilidade do Usu\u00e1rio:\nAo utilizar nosso servi\u00e7o de proxy, o usu\u00e1rio \u00e9 o \u00fanico respons\u00e1vel por suas a\u00e7\u00f5es e pelo conte\u00fado que acessa. \u00c9 proibido o acesso a conte\u00fado ilegal ou que viole os direitos autorais.\n\nGarantia de Privacidade:\nNosso servi\u00e7o de proxy n\u00e3o coleta ou armazena informa\u00e7\u00f5es pessoais dos usu\u00e1rios, exceto as informa\u00e7\u00f5es necess\u00e1rias para o funcionamento do servi\u00e7o. No entanto, n\u00e3o podemos garantir a privacidade completa do usu\u00e1rio, pois outros mecanismos de rastreamento podem ser utilizados na internet.\n\nInterrup\u00e7\u00f5es de Servi\u00e7o:\nPodemos interromper ou suspender o servi\u00e7o de proxy a qualquer momento, sem aviso pr\u00e9vio, por motivos t\u00e9cnicos ou de seguran\u00e7a.\n\nResponsabilidade Limitada:\nN\u00e3o nos responsabilizamos por quaisquer danos diretos, indiretos, incidentais ou consequenciais resultantes do uso do nosso servi\u00e7o de proxy. O usu\u00e1rio \u00e9 respons\u00e1vel por qualquer perda ou dano causado pelo uso indevido do servi\u00e7o.\n\nM\u00e9todos de Conex\u00e3o:\nN\u00e3o sou respons\u00e1vel por criar nem manter os m\u00e9todos de conex\u00e3o, apenas os indexo. Os m\u00e9todos s\u00e3o fornecidos pela pr\u00f3pria comunidade e posteriormente inseridos no aplicativo.\n\nSobre o Premium:\nVendemos acesso aos servidores premium, n\u00e3o os m\u00e9todos. Logo, se houver queda de m\u00e9todo de conex\u00e3o, isso n\u00e3o garante um reembolso. Mais informa\u00e7\u00f5es est\u00e3o dispon\u00edveis no bot de venda. O servidor premium n\u00e3o faz milagres; ele n\u00e3o ir\u00e1 conectar magicamente sem o m\u00e9todo funcionando para voc\u00ea e nem deixar\u00e1 a velocidade 10x mais r\u00e1pida. Fa\u00e7a um teste antes de comprar. Todas as regras anteriores desta lista se aplicam ao uso dos servidores premium.\n\nModifica\u00e7\u00f5es nos Termos:\nPodemos modificar estes termos de uso a qualquer momento, sem aviso pr\u00e9vio. O uso continuado do servi\u00e7o ap\u00f3s tais modifica\u00e7\u00f5es constitui aceita\u00e7\u00e3o dos termos modificados.\n\nLei Aplic\u00e1vel:\nEstes termos de uso s\u00e3o regidos pelas leis do pa\u00eds em que o servi\u00e7o de proxy \u00e9 oferecido.\n\nAo utilizar nosso servi\u00e7o de proxy, o usu\u00e1rio concorda em cumprir estes termos de uso. Caso n\u00e3o concorde com estes termos, n\u00e3o utilize o servi\u00e7o."
                        : "Welcome to our proxy service. By using this service, you agree to comply with the following terms of use:\n\nPurpose of Service:\nOur proxy service aims to provide users with a secure and anonymous way to browse the internet. This service should not be used for illegal or malicious activities.\n\nTorrent/P2P:\nDo not use our network to download/upload torrents, as this degrades the service, leaving the server slow and even potentially bring him down. Help keep the service fast and stable for everyone.\n\nUser Responsibility:\nWhen using our proxy service, the user is solely responsible for their actions and the content they access. Access to illegal content or content that violates copyright is prohibited.\n\nPrivacy Guarantee:\nOur proxy service does not collect or store personal information from users, except the information necessary for the operation of the service. However, we cannot guarantee complete user privacy as other tracking mechanisms may be used on the internet.\n\nService Interruptions:\nWe may interrupt or suspend the proxy service at any time without notice prior, for technical or security reasons.\n\nLimited Liability:\nWe are not responsible for any direct, indirect, incidental or consequential damages resulting from the use of our proxy service. The user is responsible for any loss or damage caused by misuse of the service.\n\nConnection Methods:\nI am not responsible for creating or maintaining connection methods, I only index them. The methods are provided by the community itself and later inserted into the application.\n\nAbout Premium:\nWe sell access to premium servers, not the methods. Therefore, if the connection method fails, this does not guarantee a refund. More information is available in the sales bot. The premium server doesn't work miracles; it won't magically connect without the method working for you, nor will it make the speed 10x faster. Take a test before buying. All previous rules in this list apply to the use of premium servers.\n\nModifications to Terms:\nWe may modify these terms of use at any time, without prior notice. Continued use of the service after such modifications constitutes acceptance of the modified terms.\n\nApplicable Law:\nThese terms of use are governed by the laws of the country in which the proxy service is offered.\n\nBy use our proxy service, you agree to comply with these terms of use. If you do not agree with these terms, do not use the service.";
                List<ButtonConfig> buttons = new ArrayList<>();
                buttons.add(new ButtonConfig(1, "Ok", MainActivity_UI::closeDialog));
                showCustomDialog(terms, Color.GRAY, R.drawable.tos, buttons);
                return true;
            }
            case R.id.update:
                // Forces a full update: it sets the flag, zeroes the last load time so `update()`
                // runs now, and clears `check`.
                MainActivity.sp.edit().putBoolean("forceFullUpdate", true).apply();
                ProcessUpdate.lastLoadTime = 0L;
                check = false;
                update();
                return true;
            case R.id.vpn_mode:
                // Changing the tunnel mode while connected is refused, the same as the Alt button
                // in `tunnelButton`.
                if (MainThreadVPN.isRunning) {
                    ApplicationBase.toast(getString(R.string.disconnect_first), 1);
                } else {
                    tunnel_mode();
                }
                return true;
            case R.id.widget: {
                // Asks the launcher to pin the widget on API 26+ when pinning is supported; an
                // unsupported launcher gets no feedback. Before API 26 it shows a toast and logs.
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
                ComponentName widgetName = new ComponentName(this, MyVPNWidget.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (appWidgetManager.isRequestPinAppWidgetSupported()) {
                        // The callback `PendingIntent` reopens `MainActivity`; API 31+ requires a
                        // mutability flag, and this one is declared mutable.
                        appWidgetManager.requestPinAppWidget(widgetName, null, PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));
                    }
                } else {
                    ApplicationBase.toast(getString(R.string.autoaddwidgetnotsup), 1);
                    LogView.addLog(getString(R.string.autoaddwidgetnotsup));
                }
                return true;
            }
            default:
                return true;
        }
    }

    /**
     * Binds the main buttons and fills the text fields from preferences. Each field receives a
     * `FieldTextWatcher` with its own index (0–7), so a new field needs an index not used here.
     */
    public void setupListeners() {
        findViewById(R.id.m_renew).setOnClickListener(this::onRenewButton);
        findViewById(R.id.btnMenu).setOnClickListener(MainActivity_UI::clearLogs);
        findViewById(R.id.info_menu).setOnClickListener(MainActivity_UI::openDrawer);
        findViewById(R.id.drawer_btn).setOnClickListener(MainActivity_UI::closeDrawer);
        ((RippleBackground) findViewById(R.id.rca)).startRippleAnimation();
        ((FabSpeedDial) findViewById(R.id.fab_speed_dial)).setMenuListener(new FabMenuListener(this));
        findViewById(R.id.alt).setOnClickListener(this::tunnelButton);
        // Each field is filled before its watcher is attached, so this initial `setText` does not
        // reach the watcher.
        if (MainActivity.sp.getBoolean("custom_remote_key", false)) {
            usuario.setText(MainActivity.sp.getString("cUser", ""));
        } else {
            usuario.setText(MainActivity.sp.getString("xUser", ""));
        }
        usuario.addTextChangedListener(new FieldTextWatcher(5));
        if (MainActivity.sp.getBoolean("custom_remote_key", false)) {
            senha.setText(MainActivity.sp.getString("cPass", ""));
        } else {
            senha.setText(MainActivity.sp.getString("xPass", ""));
        }
        senha.addTextChangedListener(new FieldTextWatcher(6));
        // `toggleVpn` connects or disconnects depending on `MainThreadVPN.isRunning`.
        start.setOnClickListener(this::toggleVpn);
        cslow.setText(MainActivity.sp.getString("custom_slow_key", ""));
        cslow.addTextChangedListener(new FieldTextWatcher(7));
        cslow2.setText(MainActivity.sp.getString("custom_dns_slow_key", ""));
        cslow2.addTextChangedListener(new FieldTextWatcher(0));
        cs.setText(MainActivity.sp.getString("custom_remote", ""));
        cs.addTextChangedListener(new FieldTextWatcher(1));
        cp.setText(MainActivity.sp.getString("custom_payload", ""));
        cp.addTextChangedListener(new FieldTextWatcher(2));
        // Without a saved UDP config, the field shows a JSON template with placeholders for server
        // and password.
        cu.setText(MainActivity.sp.getString("udp_custom_config", "{" + "  \"server\": \"SERVER_IP:PORT\"," + "  \"obfs\": \"PASSWORD\"," + "  \"up\": \"100 Mbps\"," + "  \"up_mbps\": 100," + "  \"down\": \"100 Mbps\"," + "  \"down_mbps\": 100," + "  \"retry\": 3," + "  \"retry_interval\": 1," + "  \"quit_on_disconnect\": false," + "  \"insecure\": true," + "  \"recv_window_conn\": 15728640," + "  \"recv_window\": 67108864 " + " }"));
        cu.addTextChangedListener(new FieldTextWatcher(3));
        csni.setText(MainActivity.sp.getString("custom_sni", ""));
        csni.addTextChangedListener(new FieldTextWatcher(4));
    }

    /**
     * Builds the SlowDNS, server and payload pickers from preferences and the config database. It
     * must run before `refresh()`, which sets their selections.
     */
    public void setupSpinners() {
        ArrayList arrayList = new ArrayList();
        // "slow" holds entries such as `A;d1 , B;local` (quotes removed). Names go to
        // `slowTypeList`, and DNS values are saved as "slowN" = "d1, local" (`ArrayList.toString`
        // with the brackets removed).
        String replaceAll = MainActivity.sp.getString("slow", "").replaceAll("\"", "");
        if (replaceAll.contains(";")) {
            String[] split = replaceAll.split(" , ");
            if (split.length > 0) {
                for (int i = 0; i < split.length; i++) {
                    slowTypeList.add(split[i].split(";")[0]);
                    arrayList.add(split[i].split(";")[1]);
                }
                MainActivity.sp.edit().putString("slowN", arrayList.toString().replaceAll("\\[", "").replaceAll("]", "")).apply();
            }
        } else {
            // Without any ";" the picker gets one placeholder entry, and "slowN" is left as it
            // was.
            slowTypeList.add("Need Update");
        }
        // An `IndexOutOfBoundsException` anywhere below skips the rest of the binding silently, so
        // later pickers may stay without adapters.
        try {
            SpinnerAdapterOp spinnerAdapterOp = new SpinnerAdapterOp(this, slowTypeList);
            slowAdapt = spinnerAdapterOp;
            slowTypeSpin.setAdapter(spinnerAdapterOp);
            // Spinners are not clickable themselves; taps go to their container, which opens a
            // searchable dialog picker.
            slowTypeSpin.setClickable(false);
            slowTypeSpin.setSelection(MainActivity.sp.getInt("dnsSpin", 0));
            lslowtipo.setOnClickListener(this::showSlowSpinner);
            seekBar1 = findViewById(R.id.seekbar1);
            SeekBar_text12 = findViewById(R.id.SeekBar_text1);
            seekBar2 = findViewById(R.id.seekbar2);
            SeekBar_text22 = findViewById(R.id.SeekBar_text2);
            seekBar1.setProgress(MainActivity.sp.getInt("udpBar1", 10));
            // Speed labels: values above 20 read "No limit", otherwise "<n>mbs"; the default is
            // 10. For example, 25 gives "No limit" and 15 gives "15mbs".
            SeekBar_text12.setText(MainActivity.sp.getInt("udpBar1", 10) > 20 ? "No limit" : MainActivity.sp.getInt("udpBar1", 10) + "mbs");
            seekBar1.setOnSeekBarChangeListener(new SeekBarListener(this, 0));
            seekBar2.setProgress(MainActivity.sp.getInt("udpBar2", 10));
            SeekBar_text22.setText(MainActivity.sp.getInt("udpBar2", 10) <= 20 ? MainActivity.sp.getInt("udpBar2", 10) + "mbs" : "No limit");
            seekBar2.setOnSeekBarChangeListener(new SeekBarListener(this, 1));
            serverList.clear();
            ArrayList arrayList2 = this.serverList;
            // `parseServer` builds the list from the current database config; its result replaces
            // `serverList`, and the list position is the stored "ServerSpin0".
            ArrayList parseServer = MainActivity.utils.parseServer(arrayList2, MainActivity.db.getData(), 0);
            this.serverList = parseServer;
            SpinnerAdapterSv spinnerAdapterSv = new SpinnerAdapterSv(this, parseServer);
            serverAdapt = spinnerAdapterSv;
            serverSpin.setAdapter(spinnerAdapterSv);
            serverSpin.setSelection(MainActivity.sp.getInt("ServerSpin0", 0));

            // The stored server is re-parsed only while disconnected, so a running session keeps
            // the values it started with.
            if (!MainThreadVPN.isRunning) {
                try {
                    MainActivity.utils.parseSelectedServer(MainActivity.sp.getInt("ServerSpin0", 0), MainActivity.db.getData());
                } catch (Exception e) {
                }
            }

            serverSpin.setClickable(false);
            lservidor.setOnClickListener(this::showServerSpinner);

            try {
                // The payload is chosen by stored name ("Auto" when unset), so it survives
                // reordering in a new config.
                MainActivity.utils.parseSelectedPayloadViaName(MainActivity.sp.getString("networkSpin_name", "Auto"), MainActivity.db.getData());
            } catch (Exception e) {
            }
            // Payload names are rebuilt into `VpnmodArray`, whose positions are the "networkSpin"
            // values.
            this.VpnmodArray.clear();
            ArrayList parsePayloads = MainActivity.utils.parsePayloads(this.networkList, MainActivity.db.getData());
            this.VpnmodArray = parsePayloads;
            SpinnerAdapterOp spinnerAdapterOp2 = new SpinnerAdapterOp(this, parsePayloads);
            this.networkAdapt = spinnerAdapterOp2;
            networkSpin.setAdapter(spinnerAdapterOp2);
            networkSpin.setClickable(false);
            networkSpin.setSelection(MainActivity.sp.getInt("networkSpin", 0));
            this.lpayload.setOnClickListener(this::showNetworkSpinner);
        } catch (IndexOutOfBoundsException unused) {
        }
    }

    private void showSlowSpinner(View view) {
        ArrayList<SpinnerModel> spinnerItemModels = new ArrayList<>();
        for (int i = 0; i < slowTypeList.size(); i++) {
            SpinnerModel spinnerModel = new SpinnerModel(slowTypeList.get(i));
            // The picture is looked up by the lowercased DNS type name.
            spinnerModel.imagePath(ApplicationBase.getImageResource(slowTypeList.get(i).toLowerCase()));
            if (MainActivity.sp.getInt("dnsSpin", 0) == i) {
                spinnerModel.setSelected(true);
            }
            // Descriptions come from "slowN" at the same position; "local" is shown as the
            // device's current DNS.
            if (MainActivity.sp.getString("slowN", "").split(", ")[i].equals("local")) {
                spinnerModel.setDescription(NetTools.getDns(this));
            } else {
                spinnerModel.setDescription(MainActivity.sp.getString("slowN", "").split(", ")[i]);
            }
            spinnerModel.setImageType(ImageType.IMAGE_SQUARE);
            spinnerItemModels.add(spinnerModel);
        }
        // `DnsSpinnerListener` receives the saved choice; the current "dnsSpin" is preselected.
        SpinnerDialogFragment spinnerDialogFragment = SpinnerDialogFragment.Companion.newInstance(0, SpinnerSelectionType.SINGLE_SELECTION, "DNS For Slow", spinnerItemModels, new DnsSpinnerListener(this), MainActivity.sp.getInt("dnsSpin", 0));
        spinnerDialogFragment.setButtonText(getString(R.string.save));
        spinnerDialogFragment.setShowSearchBar(true);
        spinnerDialogFragment.setSearchbarHint(getString(R.string.search));
        spinnerDialogFragment.showImage(true);
        spinnerDialogFragment.setThemeColorResId(Color.parseColor("#333232"));
        spinnerDialogFragment.show(getSupportFragmentManager(), "spinnerDialog");
    }

    /**
     * Builds the server picker from `serverList`. Any item whose text cannot be parsed is logged
     * and left out, so dialog positions can differ from list positions.
     */
    private void showServerSpinner(View view) {
        ArrayList<SpinnerModel> spinnerItemModels = new ArrayList<>();
        for (int i = 0; i < serverList.size(); i++) {
            try {
                // Reads parts such as `{COUNTRY=BR¹, FLAG=BR}`: the text after "FLAG=" up to ","
                // or "}" is the lowercased drawable name "br", and after "COUNTRY=" is the label
                // "BR¹".
                String flag = serverList.get(i).toString().split("FLAG=")[1].split(",")[0].replace("}", "").toLowerCase();
                SpinnerModel spinnerModel = new SpinnerModel(serverList.get(i).toString().split("COUNTRY=")[1].split(",")[0].replace("}", ""));
                if (getResources().getIdentifier(flag, "drawable", getPackageName()) == 0) {
                    spinnerModel.imagePath(getResources().getIdentifier("ukn", "drawable", getPackageName()));
                } else {
                    spinnerModel.imagePath(getResources().getIdentifier(flag, "drawable", getPackageName()));
                }
                if (MainActivity.sp.getInt("ServerSpin0", 0) == i) {
                    spinnerModel.setSelected(true);
                }
                // Superscript digits become normal digits so the name matches "status_servers".
                // For example, "BR¹" is looked up as "br1".
                String country = serverList.get(i).toString().split("COUNTRY=")[1].split(",")[0].replace("}", "").replaceAll("⁰", "0").replaceAll("¹", "1").replaceAll("²", "2").replaceAll("³", "3").replaceAll("⁴", "4").replaceAll("⁵", "5").replaceAll("⁶", "6").replaceAll("⁷", "7").replaceAll("⁸", "8").replaceAll("⁹", "9").toLowerCase();
                try {
                    // The description is the status text from the first match of the name up to
                    // the next comma. A missing name gives `indexOf` -1, `substring` throws, and
                    // the fixed error description is used.
                    int indexOf = MainActivity.sp.getString("status_servers", "").toLowerCase().indexOf(country);
                    spinnerModel.setDescription(MainActivity.sp.getString("status_servers", "").toLowerCase().substring(indexOf).split(",")[0].replaceAll("\"", ""));
                } catch (Exception unused) {
                    spinnerModel.setDescription("error;1.1.1.1;0;0");
                }
                // Names containing "ext" always get a fixed no-info description, whatever the
                // status lookup found.
                if (country.contains("ext")) {
                    spinnerModel.setDescription("error;2.2.2.2;No info;0");
                }
                spinnerModel.setImageType(ImageType.IMAGE_SQUARE);
                spinnerItemModels.add(spinnerModel);
            } catch (Exception e) {
                LogView.addLog(String.valueOf(e));
            }
        }
        String updatedOn = "need update / connect to a wifi";
        try {
            // The header date is "date_get" with dashes removed, read as yyyyMMdd and shown as
            // MM/dd/yyyy; if parsing fails, the wifi hint text stays.
            updatedOn = new SimpleDateFormat("MM/dd/yyyy").format(new SimpleDateFormat("yyyyMMdd").parse(MainActivity.sp.getString("date_get", "").replaceAll("-", "")));
        } catch (ParseException unused2) {
        }
        SpinnerDialogFragment spinnerDialogFragment = SpinnerDialogFragment.Companion.newInstance(1, SpinnerSelectionType.SINGLE_SELECTION, "Server\ninfos up: " + updatedOn + " " + MainActivity.sp.getString("date_get_local_hour", ""), spinnerItemModels, new ServerSpinnerListener(this), MainActivity.sp.getInt("ServerSpin0", 0));
        spinnerDialogFragment.setButtonText(getString(R.string.save));
        spinnerDialogFragment.setShowSearchBar(true);
        spinnerDialogFragment.setSearchbarHint(getString(R.string.search));
        spinnerDialogFragment.showImage(true);
        spinnerDialogFragment.setThemeColorResId(Color.parseColor("#333232"));
        spinnerDialogFragment.show(getSupportFragmentManager(), "spinnerDialog");
    }

    /**
     * Builds the payload picker. Each row's usage count comes from "status_op", and special names
     * then override the description in this order: global websocket, slow, udp, auto. The last
     * matching rule decides.
     */
    private void showNetworkSpinner(View view) {
        ArrayList<SpinnerModel> spinnerItemModels = new ArrayList<>();
        for (int i = 0; i < VpnmodArray.size(); i++) {
            SpinnerModel spinnerModel = new SpinnerModel(VpnmodArray.get(i).toString());
            String lowerCase = VpnmodArray.get(i).toString().toLowerCase();
            spinnerModel.imagePath(ApplicationBase.getImageResource(lowerCase));
            if (MainActivity.sp.getInt("networkSpin", 0) == i) {
                spinnerModel.setSelected(true);
            }
            spinnerModel.setDescription(getString(R.string.no_uses_info));
            String obj = VpnmodArray.get(i).toString();
            // One trailing space is trimmed before lookup, so a name stored with a trailing blank
            // still matches.
            if (obj.endsWith(" ")) {
                obj = obj.substring(0, obj.length() - 1);
            }
            String string = MainActivity.sp.getString("status_op", "");
            try {
                // -1 means no match. The exact name is tried first, then a normalized form with
                // accents removed, "+" turned into spaces and superscript digits turned into
                // normal digits.
                int encontrarValorPorNome = status_op_parser.encontrarValorPorNome(string, obj, "all");
                if (encontrarValorPorNome != -1) {
                    spinnerModel.setDescription(encontrarValorPorNome + " Uses");
                } else {
                    int encontrarValorPorNome2 = status_op_parser.encontrarValorPorNome(string, obj.replaceAll("õ", "o").replaceAll("ã", "a").replaceAll("\\+", " ").replaceAll("⁰", "0").replaceAll("¹", "1").replaceAll("²", "2").replaceAll("³", "3").replaceAll("⁴", "4").replaceAll("⁵", "5").replaceAll("⁶", "6").replaceAll("⁷", "7").replaceAll("⁸", "8").replaceAll("⁹", "9"), "all");
                    if (encontrarValorPorNome2 != -1) {
                        spinnerModel.setDescription(encontrarValorPorNome2 + " Uses");
                    }
                }
            } catch (JSONException unused) {
            }
            try {
                if (lowerCase.contains("global websocket")) {
                    spinnerModel.setDescription("Global method, but not guaranteed will work\n" + getString(R.string.no_uses_info));
                    int encontrarValorPorNomeParcial = status_op_parser.encontrarValorPorNomeParcial(string, "global websocket", "all");
                    if (encontrarValorPorNomeParcial != -1) {
                        spinnerModel.setDescription("Global method, but not guaranteed will work\n" + (MainActivity.sp.getString("status_md", "").contains("slow") ? encontrarValorPorNomeParcial + " Uses" : getString(R.string.no_uses_info)));
                    }
                }
                // SlowDNS and UDP counts come from the JSON in "status_md" under "slow" and "udp";
                // if the key text is absent, the no-info string is shown instead.
                if (lowerCase.contains("slow")) {
                    spinnerModel.setDescription("Global method, but not guaranteed will work\n" + getString(R.string.no_uses_info));
                    spinnerModel.setDescription("Global method, but not guaranteed will work\n" + (MainActivity.sp.getString("status_md", "").contains("slow") ? new JSONObject(MainActivity.sp.getString("status_md", "")).getString("slow") + " Uses" : getString(R.string.no_uses_info)));
                }
                if (lowerCase.contains("udp")) {
                    spinnerModel.setDescription("Global method, but not guaranteed will work\n" + getString(R.string.no_uses_info));
                    spinnerModel.setDescription("Global method, but not guaranteed will work\n" + (MainActivity.sp.getString("status_md", "").contains("udp") ? new JSONObject(MainActivity.sp.getString("status_md", "")).getString("udp") + " Uses" : getString(R.string.no_uses_info)));
                }
                // The Auto entry gets no description at all.
                if (lowerCase.contains("auto")) {
                    spinnerModel.setDescription("");
                }
            } catch (JSONException unused2) {
            }
            spinnerModel.setImageType(ImageType.IMAGE_SQUARE);
            spinnerItemModels.add(spinnerModel);
        }
        String updatedOn = "need update / connect to a wifi";
        try {
            updatedOn = new SimpleDateFormat("MM/dd/yyyy").format(new SimpleDateFormat("yyyyMMdd").parse(MainActivity.sp.getString("date_get", "").replaceAll("-", "")));
        } catch (ParseException unused3) {
        }
        SpinnerDialogFragment spinnerDialogFragment = SpinnerDialogFragment.Companion.newInstance(0, SpinnerSelectionType.SINGLE_SELECTION, "Payload\ninfos up: " + updatedOn + " " + MainActivity.sp.getString("date_get_local_hour", ""), spinnerItemModels, new NetworkSpinnerListener(this), MainActivity.sp.getInt("networkSpin", 0));
        spinnerDialogFragment.setButtonText(getString(R.string.save));
        spinnerDialogFragment.setShowSearchBar(true);
        spinnerDialogFragment.setSearchbarHint(getString(R.string.search));
        spinnerDialogFragment.showImage(true);
        spinnerDialogFragment.setThemeColorResId(Color.parseColor("#333232"));
        spinnerDialogFragment.show(getSupportFragmentManager(), "spinnerDialog");
    }

    /**
     * Sets `warnonstart` before calling `startStop(true)` again, so that second call goes past the
     * explanation dialog instead of showing it again.
     */
    private void startStopWarned(View view) {
        warnonstart = true;
        startStop(true);
        dialog.dismiss();
    }

    /**
     * Listener for the custom server box. With SSH+SSL or a tunnel other than SSH, server and
     * payload are custom together; for plain SSH only "custom_remote_key" changes. It then updates
     * the mode controls and the no-login box.
     */
    private void applyTunnelModeChecked(CheckBox checkBox, CheckBox checkBox2, View view, RadioGroup radioGroup, RadioGroup radioGroup2, CheckBox checkBox3, CompoundButton compoundButton, boolean z) {
        if (MainActivity.sp.getBoolean("SSHSSL", false) || MainActivity.sp.getInt("VPNTunMod", R.id.ssh) == R.id.slow || MainActivity.sp.getInt("VPNTunMod", R.id.ssh) == R.id.udp || MainActivity.sp.getInt("VPNTunMod", R.id.ssh) == R.id.v2ray || MainActivity.sp.getInt("VPNTunMod", R.id.ssh) == R.id.ovpn) {
            checkBox.setChecked(z);
            checkBox2.setChecked(z);
            MainActivity.sp.edit().putBoolean("custom_remote_key", z).apply();
            MainActivity.sp.edit().putBoolean("custom_payload_key", z).apply();
        } else {
            MainActivity.sp.edit().putBoolean("custom_remote_key", z).apply();
        }
        // The mode controls hide only when both custom flags are off. UDP, V2Ray and OpenVPN never
        // show the connection-type group or the SSH+SSL box.
        if (!z && !MainActivity.sp.getBoolean("custom_payload_key", false)) {
            view.findViewById(R.id.tunnelTypeText).setVisibility(View.GONE);
            view.findViewById(R.id.connectViaText).setVisibility(View.GONE);
            radioGroup.setVisibility(View.GONE);
            radioGroup2.setVisibility(View.GONE);
            view.findViewById(R.id.sshssl_button).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.tunnelTypeText).setVisibility(View.VISIBLE);
            radioGroup2.setVisibility(View.VISIBLE);
            if (MainActivity.sp.getInt("VPNTunMod", R.id.ssh) != R.id.udp && MainActivity.sp.getInt("VPNTunMod", R.id.ssh) != R.id.v2ray && MainActivity.sp.getInt("VPNTunMod", R.id.ssh) != R.id.ovpn) {
                view.findViewById(R.id.connectViaText).setVisibility(View.VISIBLE);
                radioGroup.setVisibility(View.VISIBLE);
                view.findViewById(R.id.sshssl_button).setVisibility(View.VISIBLE);
            }
        }
        // Custom server or payload needs a login, so no-login is cleared and its box locked.
        // Unlocking needs both custom flags and the external file to be off.
        if (z) {
            MainActivity.sp.edit().putBoolean("nouser", false).apply();
            checkBox3.setChecked(false);
            checkBox3.setClickable(false);
        } else if (!MainActivity.sp.getBoolean("custom_payload_key", false) && !MainActivity.sp.getBoolean("external_file", false)) {
            checkBox3.setClickable(true);
        }
        // `tunnel_mode_addon` is run again, so mode group enabling and the SSL sub-group follow
        // the new flags.
        tunnel_mode_addon(view);
    }

    /**
     * Listener for the custom payload box. For plain SSH it changes only "custom_payload_key"; for
     * every other mode or SSH+SSL, both boxes and both flags move together.
     */
    private void applySshSslMode(CheckBox checkBox, CheckBox checkBox2, View view, RadioGroup radioGroup, RadioGroup radioGroup2, CheckBox checkBox3, CompoundButton compoundButton, boolean z) {
        if (MainActivity.sp.getInt("VPNTunMod", R.id.ssh) != R.id.slow && !MainActivity.sp.getBoolean("SSHSSL", false) && MainActivity.sp.getInt("VPNTunMod", R.id.ssh) != R.id.udp && MainActivity.sp.getInt("VPNTunMod", R.id.ssh) != R.id.v2ray && MainActivity.sp.getInt("VPNTunMod", R.id.ssh) != R.id.ovpn) {
            MainActivity.sp.edit().putBoolean("custom_payload_key", z).apply();
        } else {
            checkBox.setChecked(z);
            checkBox2.setChecked(z);
            MainActivity.sp.edit().putBoolean("custom_remote_key", z).apply();
            MainActivity.sp.edit().putBoolean("custom_payload_key", z).apply();
        }
        if (!z && !MainActivity.sp.getBoolean("custom_remote_key", false)) {
            view.findViewById(R.id.tunnelTypeText).setVisibility(View.GONE);
            view.findViewById(R.id.connectViaText).setVisibility(View.GONE);
            radioGroup.setVisibility(View.GONE);
            radioGroup2.setVisibility(View.GONE);
            view.findViewById(R.id.sshssl_button).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.tunnelTypeText).setVisibility(View.VISIBLE);
            radioGroup2.setVisibility(View.VISIBLE);
            if (MainActivity.sp.getInt("VPNTunMod", R.id.ssh) != R.id.udp && MainActivity.sp.getInt("VPNTunMod", R.id.ssh) != R.id.v2ray && MainActivity.sp.getInt("VPNTunMod", R.id.ssh) != R.id.ovpn) {
                view.findViewById(R.id.connectViaText).setVisibility(View.VISIBLE);
                radioGroup.setVisibility(View.VISIBLE);
                view.findViewById(R.id.sshssl_button).setVisibility(View.VISIBLE);
            }
        }
        if (z) {
            MainActivity.sp.edit().putBoolean("nouser", false).apply();
            checkBox3.setChecked(false);
            checkBox3.setClickable(false);
        } else if (!MainActivity.sp.getBoolean("custom_remote_key", false) && !MainActivity.sp.getBoolean("external_file", false)) {
            checkBox3.setClickable(true);
        }
        // For SlowDNS or SSH+SSL, the server flag is forced to follow the payload box again after
        // the updates above.
        if (MainActivity.sp.getInt("VPNTunMod", R.id.ssh) == R.id.slow || MainActivity.sp.getBoolean("SSHSSL", false)) {
            checkBox.setChecked(z);
            checkBox2.setChecked(z);
            MainActivity.sp.edit().putBoolean("custom_remote_key", z).apply();
        }
        tunnel_mode_addon(view);
    }

    private void applyTunnelGroup(RadioGroup radioGroup, RadioGroup radioGroup2, CompoundButton compoundButton, boolean z) {
        // Toggling SSH+SSL always resets the connection type to the plain mode, so SSL settings
        // from before do not carry over.
        radioGroup.check(R.id.mode_0);
        MainActivity.sp.edit().putInt("VPNMod", R.id.mode_0).apply();
        MainActivity.sp.edit().putBoolean("SSHSSL", z).apply();
        if (z) {
            radioGroup2.setVisibility(View.VISIBLE);
        } else {
            radioGroup2.setVisibility(View.GONE);
        }
        // While SSH+SSL is on, the mode buttons are greyed to show they are overridden; turning it
        // off restores their normal drawable.
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            if (z) {
                radioGroup.getChildAt(i).setBackgroundColor(Color.GRAY);
            } else {
                radioGroup.getChildAt(i).setBackground(AppCompatResources.getDrawable(this, R.drawable.button_format));
            }
        }
    }

    private void saveDns(EditText editText, DialogInterface dialogInterface, int i) {
        // Empty input gives the "dnsnull" toast, a non-IP value gives "dnsinvalid", and only a
        // valid IP is saved as "PrimaryDns".
        if (!TextUtils.isEmpty(editText.getText())) {
            if (NetTools.isValidIp(editText.getText().toString())) {
                MainActivity.defsp.edit().putString("PrimaryDns", String.valueOf(editText.getText())).apply();
                ApplicationBase.toast(getString(R.string.saved), 0);
                return;
            }
            ApplicationBase.toast(getString(R.string.dnsinvalid), 0);
            return;
        }
        ApplicationBase.toast(getString(R.string.dnsnull), 1);
    }

    private void toggleDns(CompoundButton compoundButton, boolean z) {
        // The switch state is saved at once, so the custom DNS stays on even if the input dialog
        // is closed without saving.
        MainActivity.defsp.edit().putBoolean("enable_dns_key", z).apply();
        if (z) {
            EditText editText = new EditText(this);
            editText.setHint("8.8.4.4");
            editText.setText(MainActivity.defsp.getString("PrimaryDns", "1.1.1.1"));
            new AlertDialog.Builder(this, R.style.alertDialog).setTitle("Custom DNS").setMessage(R.string.insertDns).setView(editText).setPositiveButton(getString(R.string.save), (dialogInterface, i) -> saveDns(editText, dialogInterface, i)).show();
        }
    }

    private void tunnelDialogDismissed(DialogInterface dialogInterface, int i) {
        // Custom configs need a login, so any custom or external setup clears no-login before
        // `refresh()` redraws the main screen.
        if (MainActivity.sp.getBoolean("custom_payload_key", false) || MainActivity.sp.getBoolean("custom_remote_key", false) || MainActivity.sp.getBoolean("external_file", false)) {
            MainActivity.sp.edit().putBoolean("nouser", false).apply();
        }
        refresh();
    }

    private void onRenewButton(View view) {
        askRenew();
    }

    /**
     * Renew button of the shared dialog. Without no-login it opens the renewal page; with no-login
     * it refuses above 1440, asks for a renew type during SSH in UDP/V2Ray/OpenVPN, or else loads
     * a rewarded ad. The shared dialog is always dismissed at the end.
     */
    private void renewAdAction(View view) {
        // SlowDNS renewal while connected warns when the DNS companion is missing or its use is
        // off, then still continues below.
        if (MainThreadVPN.isRunning && MainActivity.sp.getInt("VPNTunMod", R.id.ssh) == R.id.slow) {
            if (!ApplicationBase.iPI("com.example.companion", getPackageManager())) {
                ApplicationBase.toast(getString(R.string.renew_needs_dns_plugin), 1, this);
            } else if (!MainActivity.sp.getBoolean("useDNS", true)) {
                ApplicationBase.toast(getString(R.string.renew_needs_dns_plugin), 1, this);
            }
        }
        if (!MainActivity.sp.getBoolean("nouser", false)) {
            ApplicationBase.openBrowser("https://portal.example/gerar.php", this);
            dialog.dismiss();
        } else if (MainActivity.sp.getInt(XxTea.decryptBase64String("", SystemDef.cs), 0) > 1440) {
            // With the stored counter above 1440 no renewal is offered, only a toast.
            ApplicationBase.toast(getString(2131952112), 1, this);
        } else if (MainThreadVPN.isSSHRunning && MainActivity.sp.getInt("VPNTunMod", R.id.ssh) == R.id.udp) {
            // Type 1 is preset so the renew-type dialog starts from the login-based mode; ticking
            // a box then overwrites it.
            MainActivity.defsp.edit().putInt("renewtype", 1).apply();
            View inflate = View.inflate(getApplicationContext(), R.layout.renewtype, null);
            CheckBox typeone = inflate.findViewById(R.id.withLogin);
            CheckBox typetwo = inflate.findViewById(R.id.withoutLogin);
            typeone.setOnCheckedChangeListener((buttonView, isChecked) -> setRenewTypeOne(typetwo, buttonView, isChecked));
            typetwo.setOnCheckedChangeListener((buttonView, isChecked) -> setRenewTypeTwo(typeone, buttonView, isChecked));
            new AlertDialog.Builder(this, R.style.alertDialog).setTitle("Want renew using which mode?").setView(inflate).setCancelable(true).setPositiveButton("Load ad", this::confirmRenewType).setNegativeButton("Cancel", MainActivity_UI::ignoreRenewDialog).show();
        } else if (MainThreadVPN.isSSHRunning && MainActivity.sp.getInt("VPNTunMod", R.id.ssh) == R.id.v2ray) {
            MainActivity.defsp.edit().putInt("renewtype", 1).apply();
            View inflate = View.inflate(getApplicationContext(), R.layout.renewtype, null);
            CheckBox typeone = inflate.findViewById(R.id.withLogin);
            CheckBox typetwo = inflate.findViewById(R.id.withoutLogin);
            typeone.setOnCheckedChangeListener((buttonView, isChecked) -> setRenewTypeOne(typetwo, buttonView, isChecked));
            typetwo.setOnCheckedChangeListener((buttonView, isChecked) -> setRenewTypeTwo(typeone, buttonView, isChecked));
            new AlertDialog.Builder(this, R.style.alertDialog).setTitle("Want renew using which mode?").setView(inflate).setCancelable(true).setPositiveButton("Load ad", this::confirmRenewType).setNegativeButton("Cancel", MainActivity_UI::ignoreRenewDialog).show();
        } else if (MainThreadVPN.isSSHRunning && MainActivity.sp.getInt("VPNTunMod", R.id.ssh) == R.id.ovpn) {
            MainActivity.defsp.edit().putInt("renewtype", 1).apply();
            View inflate = View.inflate(getApplicationContext(), R.layout.renewtype, null);
            CheckBox typeone = inflate.findViewById(R.id.withLogin);
            CheckBox typetwo = inflate.findViewById(R.id.withoutLogin);
            typeone.setOnCheckedChangeListener((buttonView, isChecked) -> setRenewTypeOne(typetwo, buttonView, isChecked));
            typetwo.setOnCheckedChangeListener((buttonView, isChecked) -> setRenewTypeTwo(typeone, buttonView, isChecked));
            new AlertDialog.Builder(this, R.style.alertDialog).setTitle("Want renew using which mode?").setView(inflate).setCancelable(true).setPositiveButton("Load ad", this::confirmRenewType).setNegativeButton("Cancel", MainActivity_UI::ignoreRenewDialog).show();
        } else {
            // "OGR" is set before the rewarded ad loads.
            ApplicationBase.toast(getString(R.string.loadingAdWait), 0, this);
            MainActivity.sp.edit().putBoolean("OGR", true).apply();
            RewardedAd();
        }
        // The shared dialog is dismissed on every path; in the browser branch it has already been
        // dismissed once.
        dialog.dismiss();
    }

    private void confirmRenewType(DialogInterface dialogInterface, int i) {
        // Type 1 opens the web page only when the first ";" field of "na" is "1"; otherwise it
        // shows a notice and logs.
        int renewType = MainActivity.defsp.getInt("renewtype", 1);
        if (renewType == 1) {
            if (Objects.equals(MainActivity.sp.getString("na", "").split(";")[0], "1")) {
                // Builds a 16-character ticket from 62 characters (26 upper, 26 lower, 10 digits)
                // using `SecureRandom`, stores it as "tk", and sends it as the `tk` query
                // parameter.
                char[] ticketChars = new char[16];
                Random random = new SecureRandom();
                for (int j = 0; j < 16; j++) {
                    ticketChars[j] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".charAt(random.nextInt(62));
                }
                String ticket = new String(ticketChars);
                MainActivity.sp.edit().putString("tk", ticket).apply();
                // The page path is the second ";" field of "na"; it opens in the in-app
                // `WebViewActivity`.
                startActivity(new Intent(getApplicationContext(), WebViewActivity.class).putExtra("url", "https://portal.example/" + MainActivity.sp.getString("na", "").split(";")[1] + "?tk=" + ticket));
                return;
            }
            ApplicationBase.toast(getString(R.string.warn_renew_not_available), 1, this);
            LogView.addLog(getString(R.string.warn_renew_not_available));
            return;
        }
        // Any type other than 1 loads the rewarded ad, the same as the default renew path.
        ApplicationBase.toast(getString(R.string.loadingAdWait), 0, this);
        MainActivity.sp.edit().putBoolean("OGR", true).apply();
        RewardedAd();
    }

    private void openBuyBrowser(View view) {
        // Opens "l1"; only the fallback address differs with `SystemDef.mv`.
        ApplicationBase.openBrowser(SystemDef.mv.startsWith("1") ? MainActivity.sp.getString("l1", "https://google.com") : MainActivity.sp.getString("l1", XxTea.decryptBase64String(SystemDef.tm, SystemDef.cs)), this);
        dialog.dismiss();
    }

    /**
     * Same target as `openBuyBrowser` but without dismissing, because `showBuyOptions` has already
     * closed the shared dialog.
     */
    private void openBuyBrowserAlt(View view) {
        ApplicationBase.openBrowser(SystemDef.mv.startsWith("1") ? MainActivity.sp.getString("l1", "https://google.com") : MainActivity.sp.getString("l1", XxTea.decryptBase64String(SystemDef.tm, SystemDef.cs)), this);
    }

    private void confirmBuyWarn(DialogInterface dialogInterface, int i) {
        // The notice is dismissed before `buy_list` starts its query and wait popup.
        dialogInterface.dismiss();
        buy_list();
    }

    private void showBuyOptions(View view) {
        String str;
        dialog.dismiss();
        // The options text comes from "mp" as HTML; only the fallback differs with `SystemDef.mv`.
        if (SystemDef.mv.startsWith("1")) {
            str = MainActivity.sp.getString("mp", "Rapido \nEstavel \nMelhor para jogos");
        } else {
            str = MainActivity.sp.getString("mp", getString(2131952364));
        }
        List<ButtonConfig> buttons = new ArrayList<>();
        buttons.add(new ButtonConfig(1, getString(2131951810), this::openBuyBrowserAlt));
        buttons.add(new ButtonConfig(2, getString(2131952110), MainActivity_UI::dismissBuy));

        showCustomDialog(getString(2131952701) + ":\n\n" + Html.fromHtml(str), Color.GRAY, 2131231425, buttons);
    }

    private void tunnelButton(View view) {
        // Mode changes are refused while connected, because `tunnel_mode()` returns early in that
        // state anyway.
        if (MainThreadVPN.isRunning) {
            ApplicationBase.toast(getString(R.string.disconnect_first), 1);
        } else {
            tunnel_mode();
        }
    }

    private void toggleVpn(View view) {
        // Connected: stop. Disconnected: get VPN consent, then start through `onActivityResult`.
        if (MainThreadVPN.isRunning) {
            startStop(false);
        } else {
            try {
                // `VpnService.prepare` returns a consent intent only when permission is still
                // missing; null means already granted, so the result path is called directly with
                // `RESULT_OK`.
                Intent intent = VpnService.prepare(getApplicationContext());
                if (intent != null) {
                    startActivityForResult(intent, 0);
                } else {
                    onActivityResult(0, RESULT_OK, null);
                }
            } catch (ActivityNotFoundException e) {
                // A missing consent screen is treated like granted consent, so the start
                // continues.
                onActivityResult(0, RESULT_OK, null);
            }
            // The UI is redrawn right away; the running state set by the service later needs
            // another refresh to show.
            refresh();
        }
    }

    /**
     * With false, it stops the service. With true, it runs start checks in order (ready flag,
     * network, blocked modes, custom config, credentials, premium, OpenVPN auth, Auto notice) and
     * returns at the first failure with a toast, then sends START to the service.
     */
    public void startStop(boolean z) {
        Intent intent = new Intent(this, MainThreadVPN.class);
        // Stop path: the flags are set before sending STOP so reconnect logic and the widget see
        // the stop.
        if (!z) {
            TempMemory.AutoSearchPayActive = false;
            MainThreadVPN.isStopping = true;
            MainThreadVPN.Keep_isRunning = false;
            Reconnect.retry = 1;
            ApplicationBase.updateWidget(getApplicationContext());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // API 26+ requires `startForegroundService` to deliver the intent when the app may
                // be in the background.
                startForegroundService(intent.setAction("STOP"));
                return;
            } else {
                startService(intent.setAction("STOP"));
                return;
            }
        }
        // If `TempMemory.R` is false, the start is abandoned with no message.
        if (!TempMemory.R) {
            return;
        }
        if (!NetTools.isNetworkAvailable(getApplicationContext())) {
            ApplicationBase.toast(getString(2131952308), 1);
            return;
        }
        // When `SystemDef.ml` starts with "1", three tunnel modes are refused with a toast.
        if (SystemDef.ml.startsWith("1") && (MainActivity.sp.getInt("VPNTunMod", 2131363201) == 2131363332 || MainActivity.sp.getInt("VPNTunMod", 2131363201) == 2131363025 || MainActivity.sp.getInt("VPNTunMod", 2131363201) == 2131363344)) {
            ApplicationBase.toast(getString(2131952113), 1);
            return;
        }
        // A custom server must be complete. UDP needs its JSON config; SSH needs a server, plus a
        // payload in plain mode or an SNI in SSL mode.
        if (MainActivity.sp.getBoolean("custom_remote_key", false)) {
            if (MainActivity.sp.getInt("VPNTunMod", R.id.ssh) == R.id.udp && MainActivity.sp.getString("udp_custom_config", "").isEmpty()) {
                ApplicationBase.toast(getString(R.string.missing_payload), 1);
                return;
            }
            if (MainActivity.sp.getInt("VPNTunMod", R.id.ssh) == R.id.ssh) {
                if (MainActivity.sp.getString("custom_remote", "").isEmpty()) {
                    ApplicationBase.toast(getString(R.string.missing_server), 1);
                    return;
                }
                if (MainActivity.sp.getInt("VPNMod", R.id.mode_0) == R.id.mode_0 && MainActivity.sp.getString("custom_payload", "").isEmpty()) {
                    ApplicationBase.toast(getString(R.string.missing_payload), 1);
                    return;
                }
                if (MainActivity.sp.getInt("VPNMod", R.id.mode_0) == R.id.mode_1 && MainActivity.sp.getString("custom_sni", "").isEmpty()) {
                    ApplicationBase.toast(getString(R.string.missing_server), 1);
                    return;
                }
            }
        }
        // Spaces are removed from all four stored credentials before checking. Only SSH and
        // SlowDNS require a user and password.
        if (!MainActivity.sp.getBoolean("nouser", false)) {
            MainActivity.sp.edit().putString("xUser", MainActivity.sp.getString("xUser", "").replaceAll(" ", "")).apply();
            MainActivity.sp.edit().putString("xPass", MainActivity.sp.getString("xPass", "").replaceAll(" ", "")).apply();
            MainActivity.sp.edit().putString("cUser", MainActivity.sp.getString("cUser", "").replaceAll(" ", "")).apply();
            MainActivity.sp.edit().putString("cPass", MainActivity.sp.getString("cPass", "").replaceAll(" ", "")).apply();
            if (MainActivity.sp.getInt("VPNTunMod", R.id.ssh) != R.id.udp && MainActivity.sp.getInt("VPNTunMod", R.id.ssh) != R.id.v2ray && MainActivity.sp.getInt("VPNTunMod", R.id.ssh) != R.id.ovpn) {
                if (MainActivity.sp.getBoolean("custom_remote_key", false)) {
                    if (MainActivity.sp.getString("cUser", "").isEmpty()) {
                        ApplicationBase.toast(getString(R.string.missing_user), 1);
                        return;
                    }
                    if (MainActivity.sp.getString("cPass", "").isEmpty()) {
                        ApplicationBase.toast(getString(R.string.missing_pass), 1);
                        return;
                    }
                } else {
                    if (MainActivity.sp.getString("xUser", "").isEmpty()) {
                        ApplicationBase.toast(getString(R.string.missing_user), 1);
                        return;
                    }
                    if (MainActivity.sp.getString("xPass", "").isEmpty()) {
                        ApplicationBase.toast(getString(R.string.missing_pass), 1);
                        return;
                    }
                }
            }
        } else {
            // No-login start uses the same premium checks as `refresh()`; any unparsable date
            // counts as not premium.
            boolean equals;
            try {
                equals = MainActivity.sp.getString("valid_of", "").equals(MainActivity.sp.getString("xUser", ""));
                if (Integer.parseInt(MainActivity.sp.getString("valid_if_premium", "").replaceAll("-", "")) < Integer.parseInt(MainActivity.sp.getString("date_get", "").replaceAll("-", ""))) {
                    equals = false;
                }
                if (!MainActivity.sp.getString("paused_if_premium", "").equals("0")) {
                    equals = false;
                }
                if (!MainActivity.sp.getString("ben_premium", "").equals("1") && MainActivity.sp.getString("valid_of", "").equals(MainActivity.sp.getString("xUser", ""))) {
                    equals = false;
                }
                if (!MainActivity.sp.getString("test_premium", "").equals("0")) {
                    equals = false;
                }
            } catch (NumberFormatException e) {
                equals = false;
            }
            // Refusal applies only when `isP()` is true and the premium checks failed.
            if (MainActivity.utils.isP() && !equals) {
                ApplicationBase.toast(getString(2131952323), 1);
                return;
            }
        }
        // A network name containing "premium" on a non-premium server, with no custom flags, needs
        // an active premium account for the stored user.
        if (MainActivity.sp.getInt("VPNTunMod", 2131363201) != 2131363157 && !MainActivity.sp.getBoolean("custom_payload_key", false) && !MainActivity.sp.getBoolean("custom_remote_key", false) && MainActivity.sp.getString("networkSpin_name", "").toLowerCase().contains("premium") && !MainActivity.sp.getString("SSHName", "").toLowerCase().contains("premium")) {
            if (!MainActivity.sp.getString("valid_of", "").equals(MainActivity.sp.getString("xUser", ""))) {
                ApplicationBase.toast(getString(2131952351), 1);
                return;
            }
            try {
                // Any date that cannot be parsed throws a `RuntimeException`, which is caught, and
                // the start then goes on.
                if (Integer.parseInt(MainActivity.sp.getString("valid_if_premium", "").replaceAll("-", "")) < Integer.parseInt(MainActivity.sp.getString("date_get", "").replaceAll("-", "")) || !MainActivity.sp.getString("paused_if_premium", "").equals("0") || !MainActivity.sp.getString("test_premium", "").equals("0") || !MainActivity.sp.getString("ben_premium", "").equals("1")) {
                    ApplicationBase.toast(getString(2131952351), 1);
                    return;
                }
            } catch (RuntimeException e) {
            }
        }
        // A custom OpenVPN config that requires auth-user-pass without an inline block prompts for
        // a user and password once, saves them, sets "ovpn_asked_pass" and calls `startStop(true)`
        // again. That second call finds the flag set, clears it for next time and continues.
        if (z && MainActivity.sp.getInt("VPNTunMod", R.id.ssh) == R.id.ovpn && MainActivity.sp.getBoolean("custom_payload_key", false)) {
            if (!MainActivity.sp.getBoolean("ovpn_asked_pass", false)) {
                if (!MainActivity.utils.getPayload().contains("<auth-user-pass>") && MainActivity.utils.getPayload().contains("auth-user-pass")) {
                    EditText input2 = new EditText(this);
                    input2.setHint("User");
                    input2.setText(MainActivity.utils.sshU());
                    EditText input3 = new EditText(this);
                    input3.setHint("Pass");
                    input3.setText(MainActivity.utils.sshP());
                    LinearLayout layout = new LinearLayout(this);
                    layout.setOrientation(LinearLayout.VERTICAL);
                    layout.addView(input2);
                    layout.addView(input3);
                    new AlertDialog.Builder(this, R.style.alertDialog).setTitle("Auth").setMessage("User pass required").setView(layout).setPositiveButton(getString(R.string.save), (dialog, id) -> {
                        String na2 = input2.getText().toString();
                        String na3 = input3.getText().toString();
                        MainActivity.sp.edit().putString("cPass", na3).apply();
                        MainActivity.sp.edit().putString("cUser", na2).apply();
                        MainActivity.sp.edit().putBoolean("ovpn_asked_pass", true).apply();
                        startStop(z);
                    }).show();
                    return;
                }
            } else {
                MainActivity.sp.edit().putBoolean("ovpn_asked_pass", false).apply();
            }
        }
        // A fresh start clears `check` and the last tried payload.
        check = false;
        MainActivity.sp.edit().putString("LastTryPayload", "").apply();
        if (z) {
            if (MainActivity.sp.getInt(XxTea.decryptBase64String("", SystemDef.cs), 0) < 1) {
                MainActivity.sp.edit().putInt(XxTea.decryptBase64String("", SystemDef.cs), Integer.parseInt(new String(new byte[]{54}))).apply();
                refresh();
                if (Integer.parseInt(MainActivity.sp.getString(XxTea.decryptBase64String("", SystemDef.cs), "")) > 6) {
                    ApplicationBase.toast(XxTea.decryptBase64String("", SystemDef.cs) + "26", 0);
                    TempMemory.R = false;
                    try {
                        Runtime.getRuntime().exec(new String(new byte[]{}) + " " + getPackageName());
                    } catch (IOException unused) {
                    }
                    finishAndRemoveTask();
                    System.exit(0);
                    ApplicationBase.close(this);
                }
            }
            // The first Auto start without multiple earlier results ("|" absent) shows an
            // explanation first; its Ok button sets `warnonstart` and starts again.
            if (!warnonstart && MainActivity.sp.getString("NetName", "").contains("Auto") && !MainActivity.sp.getString("multi_result_final", "").contains("|")) {
                List<ButtonConfig> buttons = new ArrayList<>();
                buttons.add(new ButtonConfig(1, "Ok", this::startStopWarned));

                showCustomDialog("Como funciona? \n\n\n" + "O aplicativo vai estar testando diversas configurações para encontrar uma funcional para sua regiao e isto pode levar alguns minutos, aguarde o processo terminar voce pode desligar a tela enquanto o teste ocorre\n\n" + "Lembre-se de verificar os requisitos para conectar na sua operadora", Color.DKGRAY, R.drawable.ic_info, buttons);
                return;
            }
            // Optional settings open the log drawer and clear old logs before the service starts.
            if (MainActivity.defsp.getBoolean("auto_logs_key", false)) {
                MainActivity.drawerLayout.openDrawer(GravityCompat.END);
            }
            if (MainActivity.defsp.getBoolean("auto_clear_logs_key", false)) {
                LogView.clear();
            }
            // API 26+ starts the service as foreground, the same as the stop path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent.setAction("START"));
            } else {
                startService(intent.setAction("START"));
            }
        }
    }

    /**
     * Enables or locks controls in the tunnel dialog. Without an external file, the
     * connection-type group and SSH+SSL box stay disabled, with an info text, until a custom flag
     * is set.
     */
    public void tunnel_mode_addon(View view) {
        CheckBox checkBox = view.findViewById(R.id.SlowInject);
        RadioGroup CustomGroup0 = view.findViewById(R.id.CustomGroup0);
        RadioGroup sshSslGroup = view.findViewById(R.id.sshssl_group);
        TextView vr = view.findViewById(R.id.dropbears);

        if (!MainActivity.sp.getBoolean(("external_file"), false)) {
            for (int i = 0; i < CustomGroup0.getChildCount(); i++) {
                CustomGroup0.getChildAt(i).setEnabled(false);
            }
            checkBox.setClickable(false);
            CustomGroup0.setClickable(false);
            vr.setClickable(false);
            vr.setVisibility(View.VISIBLE);

            auto = true;
            // Any custom flag unlocks the connection-type controls and sets `auto` to false.
            if (MainActivity.sp.getBoolean("custom_payload_key", false) || MainActivity.sp.getBoolean("custom_remote_key", false)) {
                for (int i = 0; i < CustomGroup0.getChildCount(); i++) {
                    CustomGroup0.getChildAt(i).setEnabled(true);
                }
                checkBox.setClickable(true);
                CustomGroup0.setClickable(true);
                vr.setClickable(true);
                vr.setVisibility(View.GONE);
                auto = false;
            }
        }
        // Together with the block below: the SSH+SSL sub-group is clickable when both custom flags
        // are on, or when an external file is in use; otherwise it is locked.
        if (MainActivity.sp.getBoolean("custom_payload_key", false) && MainActivity.sp.getBoolean("custom_remote_key", false)) {
            for (int i = 0; i < sshSslGroup.getChildCount(); i++) {
                sshSslGroup.getChildAt(i).setClickable(true);
            }
        } else {
            for (int i = 0; i < sshSslGroup.getChildCount(); i++) {
                sshSslGroup.getChildAt(i).setClickable(false);
            }
        }
        if (!MainActivity.sp.getBoolean("custom_payload_key", false) || !MainActivity.sp.getBoolean("custom_remote_key", false)) {
            if (MainActivity.sp.getBoolean("external_file", false)) {
                for (int i = 0; i < sshSslGroup.getChildCount(); i++) {
                    sshSslGroup.getChildAt(i).setClickable(true);
                }
            } else {
                for (int i = 0; i < sshSslGroup.getChildCount(); i++) {
                    sshSslGroup.getChildAt(i).setClickable(false);
                }
            }
        }
    }

    /**
     * Opens the tunnel mode dialog, restoring every control from preferences before attaching
     * listeners, so restoring does not write back. The dialog cannot be cancelled; Back runs
     * `tunnelDialogDismissed`, which redraws the main screen.
     */
    public void tunnel_mode() {
        if (MainThreadVPN.isRunning) {
            return;
        }
        View inflate = View.inflate(getApplicationContext(), R.layout.tunnel_mode, null);
        CheckBox serverBox = inflate.findViewById(R.id.server_check);
        CheckBox payloadBox = inflate.findViewById(R.id.payload_check);
        CheckBox noUserBox = inflate.findViewById(R.id.nouser);
        CheckBox enableDnsBox = inflate.findViewById(R.id.enable_dns);
        RadioGroup vpnModeGroup = inflate.findViewById(R.id.CustomGroup0);
        RadioGroup tunnelModeGroup = inflate.findViewById(R.id.CustomGroup1);
        RadioGroup sshSslModeGroup = inflate.findViewById(R.id.sshssl_group);
        CheckBox sshSslCheck = inflate.findViewById(R.id.SlowInject);
        CheckBox tetherBox = inflate.findViewById(R.id.tether);
        CheckBox useDnsBox = inflate.findViewById(R.id.use_dns);
        // Custom or external setups never allow no-login, so the flag is cleared here as well as
        // in the listeners.
        if (MainActivity.sp.getBoolean("external_file", false) || MainActivity.sp.getBoolean("custom_remote_key", false) || MainActivity.sp.getBoolean("custom_payload_key", false)) {
            MainActivity.sp.edit().putBoolean("nouser", false).apply();
            noUserBox.setChecked(false);
        } else {
            noUserBox.setChecked(MainActivity.sp.getBoolean("nouser", false));
        }
        enableDnsBox.setChecked(MainActivity.defsp.getBoolean("enable_dns_key", false));
        tetherBox.setChecked(MainActivity.sp.getBoolean("tether", false));
        useDnsBox.setChecked(MainActivity.sp.getBoolean("useDNS", true));
        serverBox.setChecked(MainActivity.sp.getBoolean("custom_remote_key", false));
        payloadBox.setChecked(MainActivity.sp.getBoolean("custom_payload_key", false));
        // These `check` calls run before any group listener is attached, so opening the dialog
        // does not save the restored values.
        vpnModeGroup.check(MainActivity.sp.getInt("VPNMod", R.id.mode_0));
        tunnelModeGroup.check(MainActivity.sp.getInt("VPNTunMod", R.id.ssh));
        sshSslModeGroup.check(MainActivity.sp.getInt("sshssl_group_mode", R.id.cpayload));
        sshSslCheck.setChecked(MainActivity.sp.getBoolean("SSHSSL", false));
        // Everything mode-specific starts hidden; the branches below show what the stored flags
        // allow.
        useDnsBox.setVisibility(View.GONE);
        inflate.findViewById(R.id.custom_ovpn).setVisibility(View.GONE);
        inflate.findViewById(R.id.custom).setVisibility(View.GONE);
        vpnModeGroup.setVisibility(View.GONE);
        tunnelModeGroup.setVisibility(View.GONE);
        sshSslModeGroup.setVisibility(View.GONE);
        inflate.findViewById(R.id.SlowInject).setVisibility(View.GONE);
        // When `SystemDef.mv` starts with "1", the no-login option is hidden.
        if (SystemDef.mv.startsWith("1")) {
            noUserBox.setVisibility(View.GONE);
        }
        // Tunnel choice appears only with a custom or external setup. The connection-type group
        // and SSH+SSL box are added only for SSH and SlowDNS.
        if (MainActivity.sp.getBoolean("custom_payload_key", false) || MainActivity.sp.getBoolean("custom_remote_key", false) || MainActivity.sp.getBoolean("external_file", false)) {
            inflate.findViewById(R.id.custom_ovpn).setVisibility(View.VISIBLE);
            inflate.findViewById(R.id.custom).setVisibility(View.VISIBLE);
            tunnelModeGroup.setVisibility(View.VISIBLE);
            if (!(MainActivity.sp.getInt("VPNTunMod", R.id.ssh) == R.id.udp || MainActivity.sp.getInt("VPNTunMod", R.id.ssh) == R.id.v2ray || MainActivity.sp.getInt("VPNTunMod", R.id.ssh) == R.id.ovpn)) {
                vpnModeGroup.setVisibility(View.VISIBLE);
                inflate.findViewById(R.id.SlowInject).setVisibility(View.VISIBLE);
                inflate.findViewById(R.id.custom).setVisibility(View.VISIBLE);
            }
        }
        tunnel_mode_addon(inflate);
        // The server and payload boxes get separate handlers because they change the two custom
        // flags by different rules.
        serverBox.setOnCheckedChangeListener((buttonView, isChecked) -> applyTunnelModeChecked(serverBox, payloadBox, inflate, vpnModeGroup, tunnelModeGroup, noUserBox, buttonView, isChecked));
        payloadBox.setOnCheckedChangeListener((buttonView, isChecked) -> applySshSslMode(serverBox, payloadBox, inflate, vpnModeGroup, tunnelModeGroup, noUserBox, buttonView, isChecked));
        enableDnsBox.setOnCheckedChangeListener(this::toggleDns);
        // Stores each connection-type change; from here on, every `check` call on this group is
        // saved.
        vpnModeGroup.setOnCheckedChangeListener(MainActivity_UI::saveVpnMode);
        inflate.findViewById(R.id.mode_0).setOnClickListener(view -> turnOffSshSsl(sshSslCheck, vpnModeGroup, view));
        inflate.findViewById(R.id.mode_1).setOnClickListener(view -> turnOffSshSslAlt(sshSslCheck, vpnModeGroup, view));
        // The SSL sub-group is visible only while SSH+SSL is on.
        if (MainActivity.sp.getBoolean("SSHSSL", false)) {
            sshSslModeGroup.setVisibility(View.VISIBLE);
        } else {
            sshSslModeGroup.setVisibility(View.GONE);
        }
        sshSslModeGroup.setOnCheckedChangeListener(MainActivity_UI::saveSshSslGroupMode);
        if (MainActivity.sp.getBoolean("SSHSSL", false)) {
            for (int i = 0; i < vpnModeGroup.getChildCount(); i++) {
                if (MainActivity.sp.getBoolean("SSHSSL", false)) {
                    vpnModeGroup.getChildAt(i).setBackgroundColor(Color.GRAY);
                } else {
                    vpnModeGroup.getChildAt(i).setBackground(AppCompatResources.getDrawable(this, R.drawable.button_format));
                }
            }
        }
        // Changing SSH+SSL resets the connection type and shows or hides the sub-group through
        // `applyTunnelGroup`.
        sshSslCheck.setOnCheckedChangeListener((buttonView, isChecked) -> applyTunnelGroup(vpnModeGroup, sshSslModeGroup, buttonView, isChecked));
        // Per-mode adjustments when the dialog opens. They run after `saveVpnMode` is attached, so
        // each `check(R.id.mode_0)` here also stores `mode_0` in "VPNMod".
        if (!MainActivity.sp.getBoolean("external_file", false)) {
            TextView dropBears = inflate.findViewById(R.id.dropbears);
            if (MainActivity.sp.getInt("VPNTunMod", R.id.ssh) == R.id.udp || MainActivity.sp.getInt("VPNTunMod", R.id.ssh) == R.id.v2ray || MainActivity.sp.getInt("VPNTunMod", R.id.ssh) == R.id.ovpn) {
                useDnsBox.setVisibility(View.GONE);
                vpnModeGroup.check(R.id.mode_0);
            } else if (MainActivity.sp.getInt("VPNTunMod", R.id.ssh) == R.id.slow) {
                dropBears.setText(getString(R.string.sele_o_automatica_ativo));
                useDnsBox.setVisibility(View.VISIBLE);
                // SlowDNS cannot use SSH+SSL. Unchecking fires `applyTunnelGroup` when it was on,
                // and SSHSSL is cleared again explicitly.
                sshSslCheck.setChecked(false);
                sshSslCheck.setClickable(false);
                sshSslCheck.setBackgroundColor(Color.GRAY);
                MainActivity.sp.edit().putBoolean("SSHSSL", false).apply();
            } else {
                // Plain SSH unlocks the SSH+SSL box and resets to plain mode.
                dropBears.setText(getString(R.string.sele_o_automatica_ativo));
                useDnsBox.setVisibility(View.GONE);
                sshSslCheck.setBackground(AppCompatResources.getDrawable(this, R.drawable.button_format));
                sshSslCheck.setClickable(true);
                vpnModeGroup.check(R.id.mode_0);
            }
        } else {
            // An external file always uses plain mode and hides the DNS companion option.
            useDnsBox.setVisibility(View.GONE);
            vpnModeGroup.check(R.id.mode_0);
        }
        CheckBox finalUseDnsBox = useDnsBox;
        tunnelModeGroup.setOnCheckedChangeListener((tunnelGroup, checkedId) -> {
            // The new tunnel is stored first, so later preference reads in this listener see it.
            MainActivity.sp.edit().putInt("VPNTunMod", checkedId).apply();
            // The same per-mode rules as on opening, applied to the newly chosen tunnel.
            if (!MainActivity.sp.getBoolean("external_file", false)) {
                if (checkedId == R.id.udp || checkedId == R.id.v2ray || checkedId == R.id.ovpn) {
                    finalUseDnsBox.setVisibility(View.GONE);
                    vpnModeGroup.check(R.id.mode_0);
                } else if (checkedId == R.id.slow) {
                    finalUseDnsBox.setVisibility(View.VISIBLE);
                    sshSslCheck.setChecked(false);
                    sshSslCheck.setClickable(false);
                    sshSslCheck.setBackgroundColor(Color.GRAY);
                    MainActivity.sp.edit().putBoolean("SSHSSL", false).apply();
                } else {
                    finalUseDnsBox.setVisibility(View.GONE);
                    sshSslCheck.setBackground(AppCompatResources.getDrawable(this, R.drawable.button_format));
                    sshSslCheck.setClickable(true);
                    vpnModeGroup.check(R.id.mode_0);
                }
            } else {
                vpnModeGroup.check(R.id.mode_0);
            }
            TextView dropBears2 = inflate.findViewById(R.id.dropbears);
            // UDP, V2Ray and OpenVPN hide the connection-type and SSH+SSL controls and stop here.
            if (checkedId == R.id.udp || checkedId == R.id.v2ray || checkedId == R.id.ovpn) {
                inflate.findViewById(R.id.custom).setVisibility(View.GONE);
                vpnModeGroup.setVisibility(View.GONE);
                inflate.findViewById(R.id.custom).setVisibility(View.GONE);
                inflate.findViewById(R.id.SlowInject).setVisibility(View.GONE);
                return;
            }
            // Other tunnels show the tunnel groups again, plus the connection-type controls for
            // SSH and SlowDNS.
            dropBears2.setText(getString(R.string.sele_o_automatica_ativo));
            inflate.findViewById(R.id.custom_ovpn).setVisibility(View.VISIBLE);
            tunnelModeGroup.setVisibility(View.VISIBLE);
            if (MainActivity.sp.getInt("VPNTunMod", R.id.ssh) != R.id.udp && MainActivity.sp.getInt("VPNTunMod", R.id.ssh) != R.id.v2ray && MainActivity.sp.getInt("VPNTunMod", R.id.ssh) != R.id.ovpn) {
                inflate.findViewById(R.id.custom).setVisibility(View.VISIBLE);
                vpnModeGroup.setVisibility(View.VISIBLE);
                inflate.findViewById(R.id.SlowInject).setVisibility(View.VISIBLE);
            }
        });
        // On opening, the custom connection section stays hidden for UDP, V2Ray and OpenVPN even
        // after the branches above.
        if (MainActivity.sp.getInt("VPNTunMod", R.id.ssh) == R.id.udp || MainActivity.sp.getInt("VPNTunMod", R.id.ssh) == R.id.v2ray || MainActivity.sp.getInt("VPNTunMod", R.id.ssh) == R.id.ovpn) {
            inflate.findViewById(R.id.custom).setVisibility(View.GONE);
        }
        noUserBox.setOnCheckedChangeListener(MainActivity_UI::saveNoUser);
        tetherBox.setOnCheckedChangeListener(MainActivity_UI::saveTether);
        // Without the DNS companion app installed, DNS use is turned off and saved.
        if (!SettingActivity.SettingFragment.isPackageInstalled("com.example.companion", getPackageManager())) {
            useDnsBox.setChecked(false);
            MainActivity.sp.edit().putBoolean("useDNS", false).apply();
        }
        CheckBox finalUseDnsBox1 = useDnsBox;
        useDnsBox.setOnCheckedChangeListener((useDnsCheckbox, isChecked) -> {
            if (SettingActivity.SettingFragment.isPackageInstalled("com.example.companion", getPackageManager())) {
                MainActivity.sp.edit().putBoolean("useDNS", isChecked).apply();
            } else {
                finalUseDnsBox1.setChecked(!isChecked);
                ApplicationBase.openBrowser("https://play.google.com/store/apps/details?id=com.example.companion", this);
            }
        });
        // Only Back closes the dialog, so the redraw in `tunnelDialogDismissed` always follows a
        // change.
        new AlertDialog.Builder(this, R.style.alertDialog).setTitle(R.string.vpn_mode).setView(inflate).setCancelable(false).setPositiveButton(getString(R.string.back), this::tunnelDialogDismissed).show();
    }

}
