package app.valnobex.xyz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.valnobex.xyz.core.TempMemory;

@RunWith(RobolectricTestRunner.class)
public class BuyAndRenewTest {

    @org.junit.Rule
    public final org.junit.rules.TestRule exitTrap = ExitTrap.rule();

    @org.junit.After
    public void loginUserAgain() {
        // the later main-screen tests in this JVM start as a login user
        MainActivity.sp.edit().remove("nouser").remove("OGR").apply();
        TempMemory.loaded = false;
    }

    @Test
    public void buyWithoutTheStoreShowsTheMessageAndRenewWithoutAdsGrantsNothing() throws Exception {
        // No Play Store here: the billing service cannot be bound.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.android.vending.billing.InAppBillingService.BIND");
        MainActivity activity = MainChoicesTest.open();

        // drawer Buy: the warning, then OK opens the product list
        activity.navigationView.getMenu().performIdentifierAction(R.id.buy, 0);
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 40 && !activity.getString(2131951998).equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(activity.getString(2131951998), ShadowToast.getTextOfLatestToast());

        // Drawer Renew as a no-login user (the renew marks OGR itself): the consent stand-in never
        // consents, so the chain ends before any ad. The hidden keys are all "" (README): the screen's
        // tick would put a boolean where the renew reads the free-time int, so the tick is held off.
        TempMemory.loaded = true;
        MainActivity.sp.edit().putBoolean("nouser", true).putBoolean("OGR", true).remove("").apply();
        Map<String, ?> before = MainActivity.sp.getAll();
        activity.navigationView.getMenu().performIdentifierAction(R.id.renew, 0);
        ShadowLooper.idleMainLooper();
        MainActivity_UI.dialogButton1.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Permission to show ads has been denied", ShadowToast.getTextOfLatestToast());
        assertEquals(before, MainActivity.sp.getAll());
    }
}
