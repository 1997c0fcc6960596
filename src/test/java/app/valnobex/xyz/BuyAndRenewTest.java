package app.valnobex.xyz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BuyAndRenewTest {

    @Test
    public void buyWithoutTheStoreShowsTheMessageAndRenewWithoutAdsGrantsNothing() throws Exception {
        // No Play Store here: the billing service cannot be bound.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.android.vending.billing.InAppBillingService.BIND");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.buy_list();
        for (int i = 0; i < 40 && !activity.getString(2131951998).equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(activity.getString(2131951998), ShadowToast.getTextOfLatestToast());

        // The consent stand-in never consents, so the renew chain ends before any ad.
        Map<String, ?> before = MainActivity.sp.getAll();
        activity.RewardedAd();
        ShadowLooper.idleMainLooper();
        assertEquals("Permission to show ads has been denied", ShadowToast.getTextOfLatestToast());
        assertEquals(before, MainActivity.sp.getAll());
    }
}
