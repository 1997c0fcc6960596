/*
 * Builds this screen entirely in code and hosts an AllowedAppFragment in it. A vertical layout
 * holds an app bar with a toolbar and an empty frame, and becomes the content view. The toolbar
 * then becomes the support action bar with an up arrow. Only after that does a fragment
 * transaction put the fragment into the vertical layout, found by its id.
 */
package app.valnobex.xyz;

import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.valnobex.xyz.fragment.AllowedAppFragment;

import com.google.android.material.appbar.AppBarLayout;

import java.util.Objects;

public class AllowedAppsActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout.LayoutParams FillParent = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout MainLayout_1 = new LinearLayout(AllowedAppsActivity.this);
        MainLayout_1.setOrientation(LinearLayout.VERTICAL);
        // The id is what the fragment transaction below uses to find its container. Without an id
        // the replace call would have no view to attach to.
        MainLayout_1.setId(1);
        MainLayout_1.setLayoutParams(FillParent);

        //ToolBar
        AppBarLayout appBarLayout = new AppBarLayout(AllowedAppsActivity.this);
        Toolbar toolbar = new Toolbar(AllowedAppsActivity.this);
        toolbar.setTitle(R.string.lblSelectedAppsModeSimple);
        toolbar.setTitleTextColor(Color.WHITE);
        // Color.parseColor throws IllegalArgumentException if the string resource is not a colour
        // format it recognises.
        toolbar.setBackgroundColor(Color.parseColor(getString(R.string.dialog_color_click_red)));

        //Toolbar itens
        appBarLayout.addView(toolbar);
        MainLayout_1.addView(appBarLayout);
        MainLayout_1.addView(new FrameLayout(AllowedAppsActivity.this));
        setContentView(MainLayout_1);
        // setSupportActionBar must come before getSupportActionBar, or the next line would get no
        // action bar. requireNonNull turns that case into a NullPointerException.
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        Objects.requireNonNull(supportActionBar).setDisplayHomeAsUpEnabled(true);


        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The container id is the outer vertical layout's own id (1), not the empty FrameLayout. A
        // new fragment instance is committed every time onCreate runs, replacing whatever the
        // container already holds.
        fragmentTransaction.replace(MainLayout_1.getId(), new AllowedAppFragment());
        fragmentTransaction.commit();
    }
}
