/*
 * Adapts one stored object to many unrelated callback interfaces. The constructor records a target
 * and a kind code, and each callback forwards to that target or to a static helper, casting target
 * to the type it needs, so an instance works only for the callbacks that match the object it was
 * built with. Only onUserEarnedReward and execute read kind; every other method ignores it. The
 * main piece of logic is onNavigationItemSelected, which closes the main activity's drawer and
 * then opens settings screens, pickers and dialogs, or runs update actions, using static state
 * held on MainActivity, MainThreadVPN and SystemDef. onComplete handles the result of an
 * app-update availability query made for an UpdateCheckActivity.
 */
package delegate;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.arch.core.util.Function;
import androidx.cardview.widget.CardView;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import app.valnobex.ui.MainActivity;
import app.valnobex.ui.DismissListener;
import app.valnobex.ui.R;
import app.valnobex.ui.SettingActivity;
import app.valnobex.ui.DialogButton;
import app.valnobex.xyz.core.SystemDef;
import app.valnobex.ui.AppUtils;
import app.valnobex.ui.BaseVpnActivity;
import app.valnobex.ui.MiscHelpers;
import app.valnobex.xyz.files.Main;
import app.valnobex.ui.DialogActionClickListener;
import app.valnobex.xyz.service.MainThreadVPN;
import app.valnobex.xyz.util.MyVPNWidget;
import app.valnobex.xyz.util.hostchecker.HostChecker;
import app.valnobex.xyz.util.StatusPayloadLoader;
import app.valnobex.xyz.util.StatusLogger;
import app.valnobex.xyz.util.UpdateCheckActivity;
import app.valnobex.xyz.util.EncryptedPreferences;
import app.valnobex.xyz.util.LineCallback;
import app.valnobex.xyz.util.LogSink;
import app.valnobex.ui.RewardHolder;

import codec.Logger;

import handlers.SaveClickListener;

import coil.ImageLoader;
import coil.request.ImageRequest;

import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.OnAttributionChangedListener;
import com.amazon.aps.ads.Aps;
import com.amazon.aps.ads.activity.ApsInterstitialActivity;
import com.amazon.aps.ads.listeners.ApsInitializationListener;
import com.amazon.aps.shared.util.ApsAsyncUtil;
import com.amazon.aps.shared.util.ApsResult;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBMRAIDCloseButtonListener;
import com.applovin.impl.sdk.ad.e;
import com.applovin.impl.wl;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.appodeal.ads.adapters.admob.rewarded_video.UnifiedAdmobRewarded;
import com.appodeal.ads.adapters.iab.unified.c_2;
import com.appodeal.ads.adapters.iab.unified.i_2;
import com.appodeal.ads.regulator.g_2;
import com.appodeal.ads.services.adjust.AdjustService;
import com.appodeal.ads.services.sentry_analytics.SentryAnalyticsService;
import com.appodeal.ads.unified.UnifiedRewardedCallback;
import com.appodeal.consent.ConsentManager;
import com.appodeal.consent.ConsentManagerError;
import com.appodeal.consent.OnConsentFormDismissedListener;
import com.appodeal.consent.OnConsentFormLoadFailureListener;
import com.google.android.datatransport.Transport;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.exoplayer2.extractor.BinarySearchSeeker;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.RandomTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionUtil;
import com.google.android.exoplayer2.video.VideoFrameReleaseHelper;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.firebase.inappmessaging.internal.MetricsLoggerClient;
import com.google.firebase.inappmessaging.internal.ProgramaticContextualTriggers;
import com.google.firebase.inappmessaging.internal.injection.modules.ProgrammaticContextualTriggerFlowableModule;
import com.google.firebase.inappmessaging.internal.injection.modules.TransportClientModule;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.sentry.Breadcrumb;
import io.sentry.Hint;
import io.sentry.SentryOptions;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.internal.Util;

import org.bidon.sdk.config.InitializationCallback;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Forwards each callback interface to the wrapped target; {@code kind} picks the
 * variant where several callbacks share one signature.
 */
public final class DelegatingListener
        implements EventListener.Factory, FlowableOnSubscribe, ProgramaticContextualTriggers.Listener, MetricsLoggerClient.EngagementMetricsLoggerInterface, InputConnectionCompat.OnCommitContentListener, OnUserEarnedRewardListener, NavigationView.OnNavigationItemSelectedListener, OnCompleteListener, LineCallback, coil.EventListener.Factory, ApsAsyncUtil.ApsExecutionListener, DTBMRAIDCloseButtonListener, ApsAsyncUtil.ApsReturnRunnable, Function, AppLovinSdk.SdkInitializationListener, InitializationCallback, c_2, OnConsentFormDismissedListener, OnAttributionChangedListener, SentryOptions.BeforeBreadcrumbCallback, OnConsentFormLoadFailureListener, SynchronizationGuard.CriticalSection, BinarySearchSeeker.SeekTimestampConverter, TrackSelectionUtil.AdaptiveTrackSelectionFactory, VideoFrameReleaseHelper.DisplayHelper.Listener, AccessibilityViewCommand {
    /**
     * Chooses between callbacks that share a signature: onUserEarnedReward tests for 5, and
     * execute tests for 22, 23 and 24. Any other value falls through to each method's default
     * branch.
     */
    public final int kind;
    /**
     * Each callback casts this to the type that callback needs, so a target of the wrong type
     * fails with a ClassCastException on the first call; run() is the one method that passes it on
     * without a cast.
     */
    public final Object target;

    /**
     * Any kind is accepted, because the constructor does no checks; a value that no switch tests
     * just selects the default branch.
     */
    public DelegatingListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * The target must be an i_2; the argument is passed on as is.
     */
    @Override // com.appodeal.ads.adapters.iab.unified.c_2
    public final void a(Object obj) {
        ((i_2) this.target).a(obj);
    }

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object obj) {
        // The target is cast twice, first to Function and then to e, so it must be an instance of
        // both; the incoming argument must be a wl.
        return com.applovin.impl.sdk.ad.b.y((e) ((Function) this.target), (wl) obj);
    }

    @Override // coil.EventListener.Factory
    public final coil.EventListener create(ImageRequest imageRequest) {
        // Builds the image request's event listener by passing the stored listener and the request
        // to a static helper; the result is returned unchanged.
        return ImageLoader.Builder.a((coil.EventListener) this.target, imageRequest);
    }

    @Override // com.google.android.exoplayer2.trackselection.TrackSelectionUtil.AdaptiveTrackSelectionFactory
    public final ExoTrackSelection createAdaptiveTrackSelection(ExoTrackSelection.Definition definition) {
        // The target must be a RandomTrackSelection.Factory; the definition is passed on together
        // with it.
        return RandomTrackSelection.Factory.a((RandomTrackSelection.Factory) this.target, definition);
    }

    @Override // io.sentry.SentryOptions.BeforeBreadcrumbCallback
    public final Breadcrumb execute(Breadcrumb breadcrumb, Hint hint) {
        // The helper's return value becomes the breadcrumb that is kept. Whatever it returns,
        // including null, goes straight back to the caller.
        return SentryAnalyticsService.a((SentryAnalyticsService) this.target, breadcrumb, hint);
    }

    @Override // com.google.firebase.inappmessaging.internal.MetricsLoggerClient.EngagementMetricsLoggerInterface
    public final void logEvent(byte[] bytes) {
        // The target must be a Transport; the raw event bytes are handed on unchanged.
        TransportClientModule.a((Transport) this.target, bytes);
    }

    @Override // com.adjust.sdk.OnAttributionChangedListener
    public final void onAttributionChanged(AdjustAttribution adjustAttribution) {
        // The target must be the service instance that receives attribution updates.
        AdjustService.a((AdjustService) this.target, adjustAttribution);
    }

    @Override // androidx.core.view.inputmethod.InputConnectionCompat.OnCommitContentListener
    public final boolean onCommitContent(InputContentInfoCompat inputContentInfoCompat, int i, Bundle bundle) {
        // Returns the helper's boolean without change; under this interface, that value tells the
        // input method whether the committed content was accepted.
        return InputConnectionCompat.a((View) this.target, inputContentInfoCompat, i, bundle);
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        // This callback belongs to an UpdateCheckActivity, and the same activity is passed as the
        // host of the update flow below.
        UpdateCheckActivity updateCheckActivity = (UpdateCheckActivity) this.target;
        updateCheckActivity.getClass();
        // A failed task skips every update step and goes to the else branch.
        if (task.isSuccessful()) {
            AppUpdateInfo appUpdateInfo = (AppUpdateInfo) task.getResult();
            // The availability value decides the path. Value 1 does nothing further, and only
            // value 2 leads on to an update.
            if (appUpdateInfo.updateAvailability() == 1) {
                SystemDef.mt.startsWith("1");
            } else if (appUpdateInfo.updateAvailability() == 2 && appUpdateInfo.isUpdateTypeAllowed(0)) {
                try {
                    // Starts the flow with type 0, on the shared MainActivity.appUpdateManager.
                    // The result comes back to updateCheckActivity under its requestCode, and a
                    // SendIntentException is caught and ignored, so the callback ends without any
                    // message.
                    MainActivity.appUpdateManager.startUpdateFlowForResult(appUpdateInfo, 0, updateCheckActivity, updateCheckActivity.requestCode);
                    SystemDef.mt.startsWith("1");
                } catch (IntentSender.SendIntentException unused) {
                }
            }
        } else {
            task.getException();
            SystemDef.mt.startsWith("1");
        }
    }

    @Override // com.appodeal.consent.OnConsentFormDismissedListener
    public final void onConsentFormDismissed(ConsentManagerError consentManagerError) {
        // The target must be the regulator's c_2 instance; the dismissal error, which may be null,
        // is passed on with it.
        g_2.a((com.appodeal.ads.regulator.c_2) this.target, consentManagerError);
    }

    @Override // com.appodeal.consent.OnConsentFormLoadFailureListener
    public final void onConsentFormLoadFailure(ConsentManagerError consentManagerError) {
        // When the consent form fails to load, the target, itself a dismissal listener, receives
        // the error through a static helper.
        ConsentManager.a((OnConsentFormDismissedListener) this.target, consentManagerError);
    }

    @Override // com.google.android.exoplayer2.video.VideoFrameReleaseHelper.DisplayHelper.Listener
    public final void onDefaultDisplayChanged(Display display) {
        // The target must be the VideoFrameReleaseHelper that is tracking display changes.
        VideoFrameReleaseHelper.a((VideoFrameReleaseHelper) this.target, display);
    }

    @Override // com.google.firebase.inappmessaging.internal.ProgramaticContextualTriggers.Listener
    public final void onEventTrigger(String str) {
        // The target is the FlowableEmitter given to subscribe, so each trigger name is passed on
        // to that stream.
        ProgrammaticContextualTriggerFlowableModule.a((FlowableEmitter) this.target, str);
    }

    @Override // com.amazon.aps.shared.util.ApsAsyncUtil.ApsExecutionListener
    public final void onExecutionCompleted(ApsResult apsResult, Object obj) {
        // The second argument must be an AdRegistration, or the cast fails before the helper is
        // reached.
        Aps.a((ApsInitializationListener) this.target, apsResult, (AdRegistration) obj);
    }

    @Override // org.bidon.sdk.config.InitializationCallback
    public final void onFinished() {
        // The target must be a Function0.
        com.appodeal.ads.adapters.bidon.c_2.a((Function0) this.target);
    }

    @Override // com.google.android.material.navigation.NavigationView.OnNavigationItemSelectedListener
    public final boolean onNavigationItemSelected(MenuItem item) {
        // Every branch of the switch below reads or acts through this activity, and the same
        // object is the context for the intents and dialogs it creates.
        BaseVpnActivity baseVpnActivity = (BaseVpnActivity) this.target;
        baseVpnActivity.getClass();
        int itemId = item.getItemId();
        // The drawer closes before any item is handled, so it also closes for items that are then
        // refused, that fail, or that have no case.
        MainActivity.drawerLayout.closeDrawers();
        // Every branch returns true, the default included, so each selection is reported as
        // handled whether or not anything happened.
        switch (itemId) {
            case R.id.apn:
                // Tries up to three settings screens in turn. A missing roaming screen falls back
                // to the network-operator screen, and then to the APN screen.
                try {
                    baseVpnActivity.startActivity(new Intent("android.settings.DATA_ROAMING_SETTINGS"));
                    return true;
                } catch (ActivityNotFoundException e1) {
                    try {
                        baseVpnActivity.startActivity(new Intent("android.settings.NETWORK_OPERATOR_SETTINGS"));
                        return true;
                    } catch (ActivityNotFoundException e2) {
                        try {
                            baseVpnActivity.startActivity(new Intent("android.settings.APN_SETTINGS"));
                            return true;
                        } catch (Exception e3) {
                            AppUtils.showToast(0, baseVpnActivity.getString(R.string.deviceNotSupported));
                            return true;
                        }
                    }
                }
            case R.id.buy:
                baseVpnActivity.buy();
                return true;
            case R.id.changelog:
                try {
                    // Requires MainActivity.updateInfo to hold a JSON object with a "ReleaseNotes"
                    // array. Any failure, such as a null updateInfo, bad JSON or a missing key, is
                    // caught below and shows no dialog.
                    JSONObject releaseInfo = new JSONObject(MainActivity.updateInfo.getData());
                    StringBuilder sb = new StringBuilder();
                    JSONArray releaseNotes = releaseInfo.getJSONArray("ReleaseNotes");
                    int i = 0;
                    while (i < releaseNotes.length()) {
                        // Each note is followed by a newline, so ["Fix A","Fix B"] becomes "Fix
                        // A\nFix B\n", and an empty array leaves only the header.
                        sb.append(releaseNotes.getString(i)).append("\n");
                        i++;
                    }
                    ArrayList buttons = new ArrayList();
                    buttons.add(new DialogButton(1, "Ok", new DialogActionClickListener(11)));
                    // The message is the nvd string, then ":" and a blank line, then the joined
                    // notes.
                    BaseVpnActivity.showMessageDialog(baseVpnActivity.getString(R.string.nvd) + ": \n\n" + ((Object) sb), -7829368, R.drawable.ic_info, buttons);
                    return true;
                } catch (Exception e) {
                    return true;
                }
            case R.id.exit:
                baseVpnActivity.exitApp();
                return true;
            case R.id.exportar:
                Intent intent = new Intent();
                intent.setClass(baseVpnActivity.getApplicationContext(), Main.class);
                baseVpnActivity.startActivity(intent);
                return true;
            case R.id.hostcheck:
                baseVpnActivity.startActivity(new Intent(baseVpnActivity.getApplicationContext(), HostChecker.class));
                return true;
            case R.id.importar:
                // Importing is refused while the VPN is running, and only a toast is shown.
                if (MainThreadVPN.isRunning) {
                    AppUtils.showToast(1, baseVpnActivity.getString(R.string.dis_first1));
                } else {
                    Intent openIntent = new Intent("android.intent.action.OPEN_DOCUMENT");
                    openIntent.addCategory("android.intent.category.OPENABLE");
                    openIntent.setType("application/*");
                    // EXTRA_INITIAL_URI is available only from API 26. There it points the picker
                    // at the Downloads folder of primary external storage, and older versions open
                    // in the picker's own default location.
                    if (Build.VERSION.SDK_INT >= 26) {
                        openIntent.putExtra("android.provider.extra.INITIAL_URI", DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:" + Environment.DIRECTORY_DOWNLOADS));
                    }
                    // The chosen document comes back to the activity's onActivityResult under
                    // request code 6969.
                    baseVpnActivity.startActivityForResult(openIntent, 6969);
                }
                return true;
            case R.id.rate:
                // The store page's package id is the string returned by Logger.decode from two
                // SystemDef fields.
                Intent marketIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + Logger.decode(SystemDef.p3, SystemDef.cs)));
                marketIntent.addFlags(1208483840);
                try {
                    baseVpnActivity.startActivity(marketIntent);
                } catch (ActivityNotFoundException e) {
                    baseVpnActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + Logger.decode(SystemDef.p3, SystemDef.cs))));
                }
                return true;
            case R.id.rede:
                try {
                    // Opens an explicit component inside the phone app. Any exception, such as the
                    // component not existing on this device, produces the "not supported" toast.
                    Intent radioInfoIntent = new Intent("android.intent.action.MAIN");
                    radioInfoIntent.setClassName("com.android.phone", "com.android.phone.settings.RadioInfo");
                    baseVpnActivity.startActivity(radioInfoIntent);
                    return true;
                } catch (Exception e) {
                    AppUtils.showToast(0, baseVpnActivity.getString(R.string.deviceNotSupported));
                    return true;
                }
            case R.id.renew:
                baseVpnActivity.renew();
                return true;
            case R.id.rollbackupdate:
                // A missing or empty "old_config_version" means there is nothing to roll back to,
                // and a toast says so.
                if ("".equals(MainActivity.preferences.getString("old_config_version", ""))) {
                    AppUtils.makeToast(baseVpnActivity, baseVpnActivity.getString(R.string.rollback4), 0);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(baseVpnActivity);
                    View rollbackView = LayoutInflater.from(baseVpnActivity).inflate(R.layout.rollbackupdate_layout, (ViewGroup) null);
                    builder.setView(rollbackView);
                    AlertDialog alertDialog = builder.create();
                    RadioGroup radioGroup = (RadioGroup) rollbackView.findViewById(R.id.radioGroup);
                    RadioButton oldVersionButton = (RadioButton) rollbackView.findViewById(R.id.radio_old_version);
                    RadioButton currentVersionButton = (RadioButton) rollbackView.findViewById(R.id.radio_current_version);
                    // Only the old-version button gets the stored version appended to its label;
                    // the current-version button gets a fixed string.
                    oldVersionButton.setText(baseVpnActivity.getString(R.string.rollback1) + MainActivity.preferences.getString("old_config_version", "" + MainActivity.preferences.getInt("CurrentConfigVersion", 0)));
                    currentVersionButton.setText(R.string.rollback2);
                    ((Button) rollbackView.findViewById(R.id.button_save)).setOnClickListener(new SaveClickListener(1, baseVpnActivity, radioGroup, oldVersionButton, alertDialog));
                    // Saving is handled by the SaveClickListener attached to button_save, which is
                    // given the radio group, the old-version button and this dialog.
                    alertDialog.show();
                }
                return true;
            case R.id.setting:
                if (MainThreadVPN.isRunning) {
                    AppUtils.showToast(1, baseVpnActivity.getString(R.string.dis_first2));
                } else {
                    baseVpnActivity.startActivity(new Intent(baseVpnActivity.getApplicationContext(), SettingActivity.class));
                }
                return true;
            case R.id.sobre:
                // The about text is taken from preference "sb", and the decoded SystemDef value is
                // used only when that key is absent.
                String defaultText = Logger.decode(SystemDef.sb, SystemDef.cs);
                EncryptedPreferences encryptedPreferences = MainActivity.preferences;
                String aboutText = encryptedPreferences.getString("sb", defaultText);
                ArrayList aboutButtons = new ArrayList();
                aboutButtons.add(new DialogButton(1, "Ok", new DialogActionClickListener(10)));
                // Html.fromHtml parses the stored markup, and String.valueOf then reduces it to
                // plain text, so tags are removed and styling is not kept in the dialog.
                BaseVpnActivity.showMessageDialog(String.valueOf(Html.fromHtml(aboutText)), -7829368, R.drawable.ic_info, aboutButtons);
                return true;
            case R.id.status:
                // All double quotes are removed from the stored list before it is parsed, and an
                // empty or missing value leads to the "No info saved" toast.
                String statusServers = MainActivity.preferences.getString("status_servers", "").replaceAll("\"", "");
                if (!TextUtils.isEmpty(statusServers)) {
                    View statusView = View.inflate(baseVpnActivity.getApplicationContext(), R.layout.status, null);
                    ViewGroup statusList = (LinearLayout) statusView.findViewById(R.id.statusRelativeLayout);
                    String serverList = statusServers.substring(1, statusServers.length() - 1);
                    // Each entry: name;proxy.direct.stunnel.dns;online
                    for (String server : serverList.split(",")) {
                        // Each entry must have at least three fields and at least two characters
                        // in its name, and its state field must have four dot-separated parts.
                        // Nothing here catches a shorter entry, so one malformed entry stops the
                        // whole menu action.
                        String[] fields = server.split(";");
                        // Each server gets its own copy of the status layout with its card shown,
                        // and is added to the list in the outer copy held in statusView.
                        View serverView = View.inflate(baseVpnActivity.getApplicationContext(), R.layout.status, null);
                        ((CardView) serverView.findViewById(R.id.card666)).setVisibility(0);
                        ImageView flag = (ImageView) serverView.findViewById(R.id.Sfoto);
                        // The flag drawable is looked up by the first two letters of the name, so
                        // "us1" looks for "us". getIdentifier returns 0 when there is no such
                        // drawable, and then "ukn" is used.
                        String countryCode = fields[0].toLowerCase().substring(0, 2);
                        if (baseVpnActivity.getResources().getIdentifier(countryCode.toLowerCase(), "drawable", baseVpnActivity.getPackageName()) == 0) {
                            flag.setImageResource(baseVpnActivity.getResources().getIdentifier("ukn", "drawable", baseVpnActivity.getPackageName()));
                        } else {
                            flag.setImageResource(baseVpnActivity.getResources().getIdentifier(countryCode.toLowerCase(), "drawable", baseVpnActivity.getPackageName()));
                        }
                        TextView nameView = (TextView) serverView.findViewById(R.id.Snome);
                        // From API 24 the text goes through a_2.j; earlier versions use the
                        // one-argument Html.fromHtml.
                        if (Build.VERSION.SDK_INT >= 24) {
                            nameView.setText(androidx.work.impl.background.systemjob.a_2.j("Name: " + fields[0]));
                        } else {
                            nameView.setText(Html.fromHtml("Name: " + fields[0]));
                        }
                        TextView onlineView = (TextView) serverView.findViewById(R.id.Sonline);
                        if (Build.VERSION.SDK_INT >= 24) {
                            onlineView.setText(androidx.work.impl.background.systemjob.a_2.j("Online: " + fields[2]));
                        } else {
                            onlineView.setText(Html.fromHtml("Online: " + fields[2]));
                        }
                        String[] states = fields[1].split("\\.");
                        View proxyState = serverView.findViewById(R.id.Sproxyf);
                        View directState = serverView.findViewById(R.id.Sdirectf);
                        View stunnelState = serverView.findViewById(R.id.Sstunnelf);
                        View dnsState = serverView.findViewById(R.id.Sdnsf);
                        // statusIcon turns each state string into a drawable resource id, which is
                        // used as that indicator's background.
                        proxyState.setBackground(AppCompatResources.getDrawable(baseVpnActivity, baseVpnActivity.statusIcon(states[0])));
                        directState.setBackground(AppCompatResources.getDrawable(baseVpnActivity, baseVpnActivity.statusIcon(states[1])));
                        stunnelState.setBackground(AppCompatResources.getDrawable(baseVpnActivity, baseVpnActivity.statusIcon(states[2])));
                        dnsState.setBackground(AppCompatResources.getDrawable(baseVpnActivity, baseVpnActivity.statusIcon(states[3])));
                        // When SystemDef.mv starts with "1", only servers whose name contains
                        // "premium", in any letter case, are listed; otherwise every parsed server
                        // is listed.
                        if (SystemDef.mv.startsWith("1")) {
                            if (fields[0].toLowerCase().contains("premium")) {
                                statusList.addView(serverView);
                            }
                        } else {
                            statusList.addView(serverView);
                        }
                    }
                    // The dialog is shown only while MainActivity.isVisible is set; otherwise the
                    // views are built and then dropped without being shown.
                    if (MainActivity.isVisible) {
                        new AlertDialog.Builder(baseVpnActivity, R.style.alertDialog).setTitle("Status servers").setView(statusView).setCancelable(true).setPositiveButton(R.string.close, new DismissListener(0)).show();
                    }
                } else {
                    AppUtils.showToast(1, "No info saved");
                }
                return true;
            case R.id.status2:
                new StatusPayloadLoader(baseVpnActivity).execute(new Void[0]);
                return true;
            case R.id.tos:
                // A "lang" preference containing "pt" selects the Portuguese terms, and any other
                // value, or none, selects the English terms.
                String terms = MainActivity.preferences.getString("lang", "").contains("pt") ? "Bem-vindo ao nosso servi\u00e7o de proxy. Ao utilizar este servi\u00e7o, voc\u00ea concorda em cumprir os seguintes termos de uso:\n\nProp\u00f3sito do Servi\u00e7o:\nNosso servi\u00e7o de proxy tem como objetivo fornecer aos usu\u00e1rios uma maneira segura e an\u00f4nima de navegar na internet. Este servi\u00e7o n\u00e3o deve ser utilizado para atividades ilegais ou maliciosas.\n\nTorrent/P2P:\nN\u00e3o utilize nossa rede para fazer download/upload de torrents, pois isso degrada o servi\u00e7o, deixando o servidor lento e at\u00e9 podendo derrub\u00e1-lo. Ajude a manter o servi\u00e7o r\u00e1pido e est\u00e1vel para todos.\n\nResponsabilidade do Usu\u00e1rio:\nAo utilizar nosso servi\u00e7o de proxy, o usu\u00e1rio \u00e9 o \u00fanico respons\u00e1vel por suas a\u00e7\u00f5es e pelo conte\u00fado que acessa. \u00c9 proibido o acesso a conte\u00fado ilegal ou que viole os direitos autorais.\n\nGarantia de Privacidade:\nNosso servi\u00e7o de proxy n\u00e3o coleta ou armazena informa\u00e7\u00f5es pessoais dos usu\u00e1rios, exceto as informa\u00e7\u00f5es necess\u00e1rias para o funcionamento do servi\u00e7o. No entanto, n\u00e3o podemos garantir a privacidade completa do usu\u00e1rio, pois outros mecanismos de rastreamento podem ser utilizados na internet.\n\nInterrup\u00e7\u00f5es de Servi\u00e7o:\nPodemos interromper ou suspender o servi\u00e7o de proxy a qualquer momento, sem aviso pr\u00e9vio, por motivos t\u00e9cnicos ou de seguran\u00e7a.\n\nResponsabilidade Limitada:\nN\u00e3o nos responsabilizamos por quaisquer danos diretos, indiretos, incidentais ou consequenciais resultantes do uso do nosso servi\u00e7o de proxy. O usu\u00e1rio \u00e9 respons\u00e1vel por qualquer perda ou dano causado pelo uso indevido do servi\u00e7o.\n\nM\u00e9todos de Conex\u00e3o:\nN\u00e3o sou respons\u00e1vel por criar nem manter os m\u00e9todos de conex\u00e3o, apenas os indexo. Os m\u00e9todos s\u00e3o fornecidos pela pr\u00f3pria comunidade e posteriormente inseridos no aplicativo.\n\nSobre o Premium:\nVendemos acesso aos servidores premium, n\u00e3o os m\u00e9todos. Logo, se houver queda de m\u00e9todo de conex\u00e3o, isso n\u00e3o garante um reembolso. Mais informa\u00e7\u00f5es est\u00e3o dispon\u00edveis no bot de venda. O servidor premium n\u00e3o faz milagres; ele n\u00e3o ir\u00e1 conectar magicamente sem o m\u00e9todo funcionando para voc\u00ea e nem deixar\u00e1 a velocidade 10x mais r\u00e1pida. Fa\u00e7a um teste antes de comprar. Todas as regras anteriores desta lista se aplicam ao uso dos servidores premium.\n\nModifica\u00e7\u00f5es nos Termos:\nPodemos modificar estes termos de uso a qualquer momento, sem aviso pr\u00e9vio. O uso continuado do servi\u00e7o ap\u00f3s tais modifica\u00e7\u00f5es constitui aceita\u00e7\u00e3o dos termos modificados.\n\nLei Aplic\u00e1vel:\nEstes termos de uso s\u00e3o regidos pelas leis do pa\u00eds em que o servi\u00e7o de proxy \u00e9 oferecido.\n\nAo utilizar nosso servi\u00e7o de proxy, o usu\u00e1rio concorda em cumprir estes termos de uso. Caso n\u00e3o concorde com estes termos, n\u00e3o utilize o servi\u00e7o." : "Welcome to our proxy service. By using this service, you agree to comply with the following terms of use:\n\nPurpose of Service:\nOur proxy service aims to provide users with a secure and anonymous way to browse the internet. This service should not be used for illegal or malicious activities.\n\nTorrent/P2P:\nDo not use our network to download/upload torrents, as this degrades the service, leaving the server slow and even potentially bring him down. Help keep the service fast and stable for everyone.\n\nUser Responsibility:\nWhen using our proxy service, the user is solely responsible for their actions and the content they access. Access to illegal content or content that violates copyright is prohibited.\n\nPrivacy Guarantee:\nOur proxy service does not collect or store personal information from users, except the information necessary for the operation of the service. However, we cannot guarantee complete user privacy as other tracking mechanisms may be used on the internet.\n\nService Interruptions:\nWe may interrupt or suspend the proxy service at any time without notice prior, for technical or security reasons.\n\nLimited Liability:\nWe are not responsible for any direct, indirect, incidental or consequential damages resulting from the use of our proxy service. The user is responsible for any loss or damage caused by misuse of the service.\n\nConnection Methods:\nI am not responsible for creating or maintaining connection methods, I only index them. The methods are provided by the community itself and later inserted into the application.\n\nAbout Premium:\nWe sell access to premium servers, not the methods. Therefore, if the connection method fails, this does not guarantee a refund. More information is available in the sales bot. The premium server doesn't work miracles; it won't magically connect without the method working for you, nor will it make the speed 10x faster. Take a test before buying. All previous rules in this list apply to the use of premium servers.\n\nModifications to Terms:\nWe may modify these terms of use at any time, without prior notice. Continued use of the service after such modifications constitutes acceptance of the modified terms.\n\nApplicable Law:\nThese terms of use are governed by the laws of the country in which the proxy service is offered.\n\nBy use our proxy service, you agree to comply with these terms of use. If you do not agree with these terms, do not use the service.";
                ArrayList tosButtons = new ArrayList();
                tosButtons.add(new DialogButton(1, "Ok", new DialogActionClickListener(9)));
                BaseVpnActivity.showMessageDialog(terms, -7829368, R.drawable.tos, tosButtons);
                return true;
            case R.id.update:
                EncryptedPreferences preferences = MainActivity.preferences;
                preferences.getClass();
                // Sets the "forceFullUpdate" flag to true, with the key first passed through
                // EncryptedPreferences.encodeValue, before the update runs.
                MiscHelpers.putBooleanPref(true, preferences.prefs.edit(), EncryptedPreferences.encodeValue("forceFullUpdate"));
                // The static lastCheckTime and connectionAttempted are reset before runUpdate is
                // called.
                UpdateCheckActivity.lastCheckTime = 0L;
                BaseVpnActivity.connectionAttempted = false;
                baseVpnActivity.runUpdate();
                return true;
            case R.id.vpn_mode:
                // Changing the VPN mode is refused while the VPN is running, and the mode chooser
                // never opens.
                if (MainThreadVPN.isRunning) {
                    AppUtils.showToast(1, baseVpnActivity.getString(R.string.dis_first));
                    return true;
                }
                baseVpnActivity.chooseVpnMode();
                return true;
            case R.id.widget:
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(baseVpnActivity);
                ComponentName componentName = new ComponentName(baseVpnActivity, MyVPNWidget.class);
                // Pinning a widget needs API 26 or later. There, a launcher that does not support
                // pin requests gets no request and no message, while older versions get both a
                // toast and a log line.
                if (Build.VERSION.SDK_INT >= 26) {
                    if (appWidgetManager.isRequestPinAppWidgetSupported()) {
                        // The PendingIntent opens BaseVpnActivity and is passed with the widget's
                        // component to the pin request.
                        androidx.core.view.accessibility.a_2.p(appWidgetManager, componentName, PendingIntent.getActivity(baseVpnActivity, 0, new Intent(baseVpnActivity, (Class<?>) BaseVpnActivity.class), 167772160));
                    }
                } else {
                    AppUtils.showToast(1, baseVpnActivity.getString(R.string.autoaddwidgetnotsup));
                    StatusLogger.log(baseVpnActivity.getString(R.string.autoaddwidgetnotsup));
                }
                return true;
            default:
                return true;
        }
    }

    @Override // com.applovin.sdk.AppLovinSdk.SdkInitializationListener
    public final void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
        com.appodeal.ads.adapters.applovin_max.c_2.a((com.appodeal.ads.adapters.applovin_max.c_2) this.target, appLovinSdkConfiguration);
    }

    @Override // com.google.android.gms.ads.OnUserEarnedRewardListener
    public final void onUserEarnedReward(RewardItem rewardItem) {
        // kind 5 means the target is a RewardHolder whose listener is told that the reward was
        // earned, and the RewardItem is ignored. Every other kind treats the target as an
        // UnifiedRewardedCallback and passes the item to the helper.
        switch (this.kind) {
            case 5:
                ((RewardHolder) this.target).listener.onRewardEarned();
                return;
            default:
                UnifiedAdmobRewarded.a((UnifiedRewardedCallback) this.target, rewardItem);
                return;
        }
    }

    @Override // androidx.core.view.accessibility.AccessibilityViewCommand
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments commandArguments) {
        // The boolean from the helper tells the accessibility service whether the command was
        // performed.
        return BottomSheetDragHandleView.a((BottomSheetDragHandleView) this.target, view, commandArguments);
    }

    @Override // com.amazon.aps.shared.util.ApsAsyncUtil.ApsReturnRunnable
    public final Object run() {
        // The target is handed over without a cast, and whatever the helper returns is the
        // runnable's result.
        return ApsAsyncUtil.e(this.target);
    }

    @Override // io.reactivex.FlowableOnSubscribe
    public final void subscribe(FlowableEmitter flowableEmitter) {
        // The target must be the module that owns the trigger flow; the new subscriber's emitter
        // is handed to it.
        ProgrammaticContextualTriggerFlowableModule.b((ProgrammaticContextualTriggerFlowableModule) this.target, flowableEmitter);
    }

    @Override // com.google.android.exoplayer2.extractor.BinarySearchSeeker.SeekTimestampConverter
    public final long timeUsToTargetTime(long timeUs) {
        // The seeker's target time is the sample number that FlacStreamMetadata works out for the
        // given time in microseconds.
        return ((FlacStreamMetadata) this.target).getSampleNumber(timeUs);
    }

    @Override // com.amazon.device.ads.DTBMRAIDCloseButtonListener
    public final void useCustomButtonUpdated() {
        // The target must be the interstitial activity that showed the ad.
        ApsInterstitialActivity.a((ApsInterstitialActivity) this.target);
    }

    @Override // app.valnobex.xyz.util.LineCallback
    public final void log(String str) {
        LogSink logSink = (LogSink) this.target;
        // Lines are dropped while the sink is disabled. When it is enabled, each line is logged
        // with the sink's tag in front, so tag "ssh" and line "connected" give "ssh: connected".
        if (logSink.enabled) {
            StatusLogger.log(logSink.tag + ": " + str);
        }
    }

    @Override // okhttp3.EventListener.Factory
    public final EventListener create(Call call) {
        // The target must be an okhttp EventListener; the helper's result for this call is
        // returned unchanged.
        return Util.b((EventListener) this.target, call);
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public final Object execute() {
        // kind picks the critical section: 22 cleans up the event store, 23 loads client metrics,
        // 24 runs the Uploader helper, and any other value runs the WorkInitializer helper. Each
        // branch returns its call's result unchanged.
        switch (this.kind) {
            case 22:
                return ((EventStore) this.target).cleanUp();
            case 23:
                return ((ClientHealthMetricsStore) this.target).loadClientMetrics();
            case 24:
                return Uploader.c((Uploader) this.target);
            default:
                return WorkInitializer.a((WorkInitializer) this.target);
        }
    }
}
