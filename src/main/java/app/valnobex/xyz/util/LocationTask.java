package app.valnobex.xyz.util;

// Mode 0 looks up the device location ("mlc") for the update request
public class LocationTask implements Runnable {
    private final int mode;

    public LocationTask(int mode) {
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 0) {
            ProcessUpdate.fetchLocation();
        }
    }
}
