package app.valnobex.xyz.util;

import android.os.AsyncTask;

// Runs a Runnable off the main thread
public class AsyncTaskHKH extends AsyncTask<Void, Void, Void> {
    private final Runnable task;

    public AsyncTaskHKH(Runnable task) {
        this.task = task;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        task.run();
        return null;
    }
}
