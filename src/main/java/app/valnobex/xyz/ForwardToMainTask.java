/*
 * Runnable that calls SplashActivity.forwardToMain with the stored activity. The mode argument has
 * no effect.
 */
package app.valnobex.xyz;

import app.valnobex.xyz.view.SplashActivity;

public final class ForwardToMainTask implements Runnable {
    public final SplashActivity activity;

    public ForwardToMainTask(SplashActivity activity, int mode) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SplashActivity.forwardToMain(this.activity);
    }
}
