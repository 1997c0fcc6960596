/*
 * Launches the app as a real start would and prints what ends up on screen, rather than asserting
 * anything. start opens SplashActivity, or MainActivity when the system property from is main.
 * From the splash it follows the Intent it started into MainActivity after 2.5 simulated seconds.
 * It then prints the visible texts of the shown activity and of any open dialog, plus the latest
 * toast, and renders the last of those screens to target/screen.png. ExitTrap is installed around
 * the launch so a System.exit from the app ends only the launch phase, and it is removed in
 * finally on every path.
 */
package app.valnobex.xyz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import app.valnobex.xyz.view.SplashActivity;

/**
 * The start command (README), not a test: opens the launcher as Android does, follows the Intent it starts, prints the
 * screen's texts and toasts and writes target/screen.png. -Dfrom=main opens MainActivity directly.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        boolean main = "main".equals(System.getProperty("from"));
        ActivityController<? extends Activity> c = main ? Robolectric.buildActivity(MainActivity.class) : Robolectric.buildActivity(SplashActivity.class);
        ExitTrap.install();
        try {
            c.setup();
            if (!main) {
                // Runs what was posted on the main looper within 2500 ms, so delayed splash work
                // fires; if the splash started nothing, it stays the shown screen.
                ShadowLooper.idleMainLooper(2500, java.util.concurrent.TimeUnit.MILLISECONDS);
                Intent next = shadowOf(c.get()).getNextStartedActivity();
                // MainActivity is built with the splash's own Intent so its extras arrive too, and
                // c is reassigned so the printing below reports this activity.
                if (next != null) (c = Robolectric.buildActivity(MainActivity.class, next)).setup();
            }
            ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        } catch (Throwable t) {
            // Only an exit caught by the trap is swallowed; any other failure still fails the run.
            if (!ExitTrap.exited(t)) throw t;
            System.out.println("== the app closed itself (System.exit)");
        } finally {
            ExitTrap.remove();
        }
        Activity shown = c.get();
        System.out.println("== screen: " + shown.getClass().getSimpleName());
        View root = shown.getWindow().getDecorView();
        print(root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog can return a dialog that was dismissed, hence the isShowing check; a
        // showing dialog replaces the activity as the root that gets drawn.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            root = dialog.getWindow().getDecorView();
            print(root);
        }
        if (ShadowToast.shownToastCount() > 0) System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
        // The root is measured and laid out at 720 by 1280 pixels, the configured 360 by 640 dp at
        // xhdpi's factor of 2, so the bitmap is drawn at the screen's size.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bmp = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // The path is relative to the working directory, and the target folder must already exist
        // or the stream throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== wrote target/screen.png");
    }

    private static void print(View v) {
        // Depth-first walk: a view that is not VISIBLE hides its whole subtree, and texts print in
        // child order with empty ones skipped.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) System.out.println(((TextView) v).getText());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
    }
}
