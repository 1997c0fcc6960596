package app.valnobex.xyz;

import app.valnobex.xyz.view.SplashActivity;

public final class DailyCheckTask implements Runnable {
    public final SplashActivity activity;

    public DailyCheckTask(SplashActivity activity, int mode) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SplashActivity.forwardToMain(this.activity);
    }
}
