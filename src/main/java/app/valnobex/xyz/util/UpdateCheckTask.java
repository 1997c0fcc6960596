package app.valnobex.xyz.util;

// Background runnable of ProcessUpdate.update(): mode 1 runs the config/status update check
public class UpdateCheckTask implements Runnable {
    private final ProcessUpdate update;
    private final int mode;

    public UpdateCheckTask(ProcessUpdate update, int mode) {
        this.update = update;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 1) {
            ProcessUpdate.startUpdateCheck(update);
        }
    }
}
