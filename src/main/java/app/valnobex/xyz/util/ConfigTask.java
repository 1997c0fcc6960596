package app.valnobex.xyz.util;

// Mode 0 looks up the device location ("mlc") for the update request
public class ConfigTask implements Runnable {
    private final int mode;

    public ConfigTask(int mode) {
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 0) {
            ProcessUpdate.fetchLocation();
        }
    }
}
