/*
 * Starts SplashActivity under Robolectric with ExitTrap installed, because its setup is expected
 * to try to end the process. The trap turns that into a throwable, which ExitTrap.exited must
 * recognise. The splash image must still be a visible ImageView, and after the main looper runs,
 * the latest toast must end with "27".
 */
package app.valnobex.xyz.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.valnobex.xyz.ExitTrap;
import app.valnobex.xyz.R;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void splashShowsItsImageThenTheNameCheckClosesTheApp() {
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class);
        boolean exited = false;
        ExitTrap.install();
        try {
            c.setup();
        } catch (Throwable t) {
            exited = ExitTrap.exited(t);
        } finally {
            // Removed in finally so the trap never outlives this test, whether setup threw or not.
            ExitTrap.remove();
        }
        View image = c.get().findViewById(R.id.activity_splash_image);
        assertTrue(image instanceof ImageView);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertTrue("the app-name check stays in force", exited);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("27"));
    }
}
