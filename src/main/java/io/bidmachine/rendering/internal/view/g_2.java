package io.bidmachine.rendering.internal.view;

public final class g_2 implements Runnable {
    public final int b;
    public final e c;

    public g_2(e parent, int type) {
        this.b = type;
        this.c = parent;
    }

    @Override
    public final void run() {
        switch (this.b) {
            case 0:
                e.g(this.c);
                break;
            case 1:
                e.f(this.c);
                break;
            default:
                e.e(this.c);
                break;
        }
    }
}
