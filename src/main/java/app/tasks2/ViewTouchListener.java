package app.tasks2;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.media.r3;

public final class ViewTouchListener implements View.OnTouchListener {

    public final int mode;

    public final r3 target;

    public ViewTouchListener(r3 touchTarget, int value) {
        mode = value;
        target = touchTarget;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (mode) {
            case 0: {
                return r3.b(target, view, event);
            }
            case 1: {
                return r3.d(target, view, event);
            }
            case 2: {
                return r3.c(target, view, event);
            }
        }
        return r3.a(target, view, event);
    }
}
