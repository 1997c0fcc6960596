// Stand-in for fab-speed-dial SimpleMenuListenerAdapter (not served here): a menu listener that handles nothing.
package io.github.yavski.fabspeeddial;

import android.view.MenuItem;

public class SimpleMenuListenerAdapter implements FabSpeedDial.MenuListener {
    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }
}
