/*
 * Handles the user messaging platform's consent callbacks for a HostActivity. When consent info
 * updates and the status is REQUIRED, it loads the consent form, passing two new instances of this
 * class as the load success and failure listeners. A loaded form is shown with a
 * ConsentDismissListener in mode 0. Both failure callbacks run the same steps: they log only when
 * the "showLogsAds" preference is on, and they call startAds only for a "No available form" error.
 */
package app.valnobex.ui;

import app.valnobex.xyz.util.StatusLogger;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener,
        ConsentInformation.OnConsentInfoUpdateFailureListener,
        UserMessagingPlatform.OnConsentFormLoadSuccessListener,
        UserMessagingPlatform.OnConsentFormLoadFailureListener
{

    public final HostActivity host;

    public ConsentListener(HostActivity host) {
        this.host = host;
    }

    @Override
    public void onConsentFormLoadFailure(FormError ad)
    {
        HostActivity host = this.host;
        if (MainActivity.preferences.getBoolean("showLogsAds", false))
            StatusLogger.log("AdMob consentInformation¹: can't show ads");
        if (MainActivity.preferences.getBoolean("showLogsAds", false))
            StatusLogger.log("AdMob consentInformation erro¹: " + ad.getErrorCode() + " " + ad.getMessage());
        // The error code and message are joined before matching, so the phrase can appear in
        // either; any other error leaves ads unstarted here.
        if (
                (ad.getErrorCode() + " " + ad.getMessage()).contains("No available form")
        ) {
            StatusLogger.log("Ads sak - force start without consent");
            host.startAds();
        }
    }

    @Override
    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
        HostActivity host = this.host;
        consentForm.show(host, new ConsentDismissListener(host, 0));
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError ad) {
        HostActivity host = this.host;
        if (MainActivity.preferences.getBoolean("showLogsAds", false))
            StatusLogger.log("AdMob consentInformation¹: can't show ads");
        if (MainActivity.preferences.getBoolean("showLogsAds", false))
            StatusLogger.log("AdMob consentInformation erro¹: " + ad.getErrorCode() + " " + ad.getMessage());
        if (
                (ad.getErrorCode() + " " + ad.getMessage()).contains("No available form")
        ) {
            StatusLogger.log("Ads sak - force start without consent");
            host.startAds();
        }
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        HostActivity host = this.host;
        // Any status other than REQUIRED loads no form and starts nothing in this class.
        if (host.consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED)
            UserMessagingPlatform.loadConsentForm(host, new ConsentListener(host), new ConsentListener(host));
    }
}
