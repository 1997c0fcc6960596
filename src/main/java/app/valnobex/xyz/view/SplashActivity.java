/*
 * Shows a splash image, then opens MainActivity after a fixed delay unless a startup check ends
 * the process first. onCreate shows files/load.jpg when it exists, then posts a ForwardToMainTask
 * on delayHandler. forwardToMain is the public entry into proceedToMainActivity, which cancels the
 * pending post, starts MainActivity and finishes the splash, while onDestroy also cancels the
 * post.
 */
package app.valnobex.xyz.view;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.valnobex.xyz.ApplicationBase;
import app.valnobex.xyz.MainActivity;
import app.valnobex.xyz.R;
import app.valnobex.xyz.core.SystemDef;
import app.valnobex.xyz.core.TempMemory;
import app.valnobex.xyz.util.XxTea;
import app.valnobex.xyz.ForwardToMainTask;

import java.io.File;

public class SplashActivity extends AppCompatActivity {

    /**
     * Two seconds pass between onCreate and the forward to MainActivity.
     */
    private static final long FORWARD_DELAY_MS = 2000;

    /**
     * With no looper argument, this Handler binds to the thread creating the activity, so the task
     * runs on the main thread.
     */
    private final Handler delayHandler = new Handler();
    private Runnable forwardTask;

    public static void forwardToMain(SplashActivity activity) {
        activity.proceedToMainActivity();
    }

    private void proceedToMainActivity() {
        // Removing the post stops the timer from starting MainActivity a second time after an
        // earlier forward.
        if (delayHandler != null) delayHandler.removeCallbacks(forwardTask);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        ImageView splashImage = findViewById(R.id.activity_splash_image);
        // A load.jpg stored in app-private files replaces the layout's splash image.
        if (new File(getFilesDir(), "load.jpg").exists()) {
            splashImage.setImageBitmap(BitmapFactory.decodeFile(getFilesDir() + "/load.jpg"));
        }

        // When SystemDef.mv starts with "0" and the app name differs from the joined XxTea parts,
        // a message is shown, TempMemory.R is cleared and the process exits before any forward is
        // posted.
        if (SystemDef.mv.startsWith("0") && !ApplicationBase.gAN(this).equals(XxTea.a5 + XxTea.a3 + XxTea.a5 + " " + XxTea.a2 + XxTea.a1 + XxTea.a4)) {
            String ms = XxTea.a("", SystemDef.cs);

            ApplicationBase.toast(this, ms + "27", Toast.LENGTH_SHORT);
            TempMemory.R = false;
            System.exit(0);
        }

        // The task is kept in forwardTask so proceedToMainActivity and onDestroy can cancel it.
        forwardTask = new ForwardToMainTask(this, 10);
        delayHandler.postDelayed(forwardTask, FORWARD_DELAY_MS);
    }

    @Override
    protected void onDestroy() {
        // A splash closed within the delay opens no main screen.
        delayHandler.removeCallbacks(forwardTask);
        super.onDestroy();
    }
}
