package app.valnobex.xyz;

import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Button;

import androidx.core.view.GravityCompat;

import app.valnobex.xyz.util.LoadStatusTask;

import io.github.yavski.fabspeeddial.SimpleMenuListenerAdapter;

/**
 * Speed-dial menu handler. Each item id is checked in turn, and false is always returned.
 */
public final class FabMenuListener extends SimpleMenuListenerAdapter {
    public final MainActivity_UI activity;

    public FabMenuListener(MainActivity_UI mainActivity) {
        this.activity = mainActivity;
    }

    @Override // io.github.yavski.fabspeeddial.SimpleMenuListenerAdapter
    public final boolean onMenuItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.tether) {
            final Dialog dialog = new Dialog(this.activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Back and outside touches do not close it. Only the dialog's buttons do.
            dialog.setCancelable(false);
            // Stored "lang" containing "pt" picks the tetherpt layout. Anything else, including
            // unset, gets tetheren.
            if (MainActivity.sp.getString("lang", "").contains("pt")) {
                dialog.setContentView(R.layout.tetherpt);
            } else {
                dialog.setContentView(R.layout.tetheren);
            }
            DisplayMetrics metrics = new DisplayMetrics();
            this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            dialog.findViewById(R.id.customdialog3).getLayoutParams().width = metrics.widthPixels;
            // The scroll area takes two thirds of the screen height. Example: 1920 px gives 1920 -
            // 640 = 1280.
            dialog.findViewById(R.id.scrolltether).getLayoutParams().height = metrics.heightPixels - (metrics.heightPixels / 3);
            dialog.findViewById(R.id.scrolltether).getLayoutParams().width = metrics.widthPixels;
            ((Button) dialog.findViewById(R.id.closetether)).setOnClickListener(new CloseDialogListener(dialog, 1));
            ((Button) dialog.findViewById(R.id.ativehotspot)).setOnClickListener(new TetherDialogClickListener(this, dialog, 0));
            ((Button) dialog.findViewById(R.id.tethermode)).setOnClickListener(new TetherDialogClickListener(this, dialog, 1));
            dialog.show();
        }
        if (item.getItemId() == R.id.action_buy) {
            this.activity.buy_warn();
        }
        if (item.getItemId() == R.id.action_logs) {
            // The logs item toggles the end drawer.
            if (MainActivity.drawerLayout.isDrawerOpen((int) GravityCompat.END)) {
                MainActivity.drawerLayout.closeDrawer((int) GravityCompat.END);
            } else {
                MainActivity.drawerLayout.openDrawer((int) GravityCompat.END);
            }
        }
        // Only action_metodo starts LoadStatusTask.
        if (item.getItemId() != R.id.action_metodo) {
            return false;
        }
        new LoadStatusTask(this.activity).execute();
        return false;
    }
}
