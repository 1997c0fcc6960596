package app.valnobex.xyz;

public final class LoopRunnable implements Runnable {
    public final int mode;
    public final MainActivity activity;

    public LoopRunnable(MainActivity mainActivity, int i) {
        this.mode = i;
        this.activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                // Posts a tick every 333 ms until the data thread is named "stopped"
                MainActivity.runDataLoop(this.activity);
                return;
            default:
                MainActivity.onLiveDataTick(this.activity);
                return;
        }
    }
}
