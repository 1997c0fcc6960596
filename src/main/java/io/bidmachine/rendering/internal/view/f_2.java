package io.bidmachine.rendering.internal.view;

import android.view.View;

public final class f_2 implements View.OnClickListener {
    public final int b;
    public final c_2 c;

    public f_2(c_2 parent, int actionType) {
        this.b = actionType;
        this.c = parent;
    }

    @Override
    public final void onClick(View view) {
        switch (this.b) {
            case 0:
                c_2.b(this.c, view);
                return;
            default:
                c_2.a(this.c, view);
                return;
        }
    }
}
