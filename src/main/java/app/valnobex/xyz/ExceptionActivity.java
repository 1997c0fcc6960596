/*
 * Shows an error message that arrives in the launching Intent's "error" extra, in a scrollable
 * white text view under a red toolbar. Pressing back runs the default handling, then opens
 * SplashActivity and finishes this screen.
 */
package app.valnobex.xyz;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.valnobex.xyz.view.SplashActivity;

import com.google.android.material.appbar.AppBarLayout;

public class ExceptionActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        // The default back handling runs first. The splash screen is then started from the
        // application context and this activity finished, so back leads to SplashActivity rather
        // than to the screen that launched this one.
        super.onBackPressed();

        Intent it = new Intent();
        it.setClass(getApplicationContext(), SplashActivity.class);
        startActivity(it);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;

        LinearLayout MainLayout_1 = new LinearLayout(this);
        MainLayout_1.setOrientation(LinearLayout.VERTICAL);
        MainLayout_1.setLayoutParams(layoutParams);
        // The root is set as content before its children exist. The app bar and scroll view are
        // added to it further down.
        setContentView(MainLayout_1);

        //ToolBar
        AppBarLayout appBarLayout = new AppBarLayout(this);
        Toolbar toolbar = new Toolbar(this);
        // The toolbar becomes the action bar before its title and colours are set. Those calls act
        // on the same Toolbar object, so the order does not matter to the result.
        setSupportActionBar(toolbar);
        toolbar.setTitle("ERRO NO APP");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setBackgroundColor(Color.parseColor(getString(R.string.dialog_color_click_red)));

        //Toolbar itens
        appBarLayout.addView(toolbar);
        ScrollView scrollView = new ScrollView(this);
        TextView TextView1 = new TextView(this);
        scrollView.addView(TextView1);
        MainLayout_1.addView(appBarLayout);
        MainLayout_1.addView(scrollView);
        // getStringExtra returns null when the extra is missing, and setText(null) leaves the text
        // view empty instead of failing.
        TextView1.setText(getIntent().getStringExtra("error"));
        TextView1.setTextColor(Color.WHITE);
    }
}
