// Stand-in for fab-speed-dial FabSpeedDial (not served here): a floating button that pops up its menu and reports the picked item.
package io.github.yavski.fabspeeddial;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FabSpeedDial extends FloatingActionButton {
    private final int menuRes;
    private MenuListener menuListener;

    // The menu comes from the layout's app:fabMenu attribute.
    public FabSpeedDial(Context context, AttributeSet attrs) {
        super(context, attrs);
        int res = 0;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("fabMenu".equals(attrs.getAttributeName(i))) {
                res = attrs.getAttributeResourceValue(i, 0);
            }
        }
        menuRes = res;
        setOnClickListener(v -> {
            PopupMenu popup = new PopupMenu(getContext(), this);
            if (menuRes != 0) {
                popup.inflate(menuRes);
            }
            popup.setOnMenuItemClickListener(item -> menuListener != null && menuListener.onMenuItemSelected(item));
            popup.show();
        });
    }

    public void setMenuListener(MenuListener menuListener) {
        this.menuListener = menuListener;
    }

    public interface MenuListener {
        boolean onMenuItemSelected(MenuItem item);
    }
}
