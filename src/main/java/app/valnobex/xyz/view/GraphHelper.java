/*
 * Samples the device's total received plus sent byte counters and plots the rate in kB/s on a
 * LineChart. One shared instance is set up through chainable setters. start posts a main-thread
 * task that reposts itself every 3 s. stop cancels that task and wipes the points and the chart.
 * stop uses chart directly, and so does every update after the first. Only the newest 60 points
 * are kept, which is about three minutes.
 */
package app.valnobex.xyz.view;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;

/**
 * Draws the device traffic (kB/s, received + sent) on the main screen's chart while connected,
 * one point every 3 s.
 */
public class GraphHelper {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static GraphHelper helper;
    private final ArrayList<Entry> points = new ArrayList<>();
    private LineChart chart;
    private int color;
    /**
     * A value of -1 means there is no earlier sample, so the first update after start or stop only
     * records a baseline and draws nothing.
     */
    private long lastBytes = -1;
    private long lastTime;
    private boolean running;
    private final Runnable updateTask = new Runnable() {
        @Override
        public void run() {
            update();
            handler.postDelayed(this, 3000L);
        }
    };

    public static GraphHelper getHelper() {
        if (helper == null) {
            helper = new GraphHelper();
        }
        return helper;
    }

    public GraphHelper with(Context context) {
        return this;
    }

    public GraphHelper color(int color) {
        this.color = color;
        return this;
    }

    public GraphHelper chart(LineChart chart) {
        this.chart = chart;
        return this;
    }

    /** Starts the 3 s updates unless they are running; the screen calls it on every tick. */
    public void start() {
        if (running) {
            return;
        }
        running = true;
        update();
        handler.postDelayed(updateTask, 3000L);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(updateTask);
        points.clear();
        lastBytes = -1;
        chart.clear();
        chart.invalidate();
    }

    private void update() {
        long bytes = TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes();
        long now = SystemClock.elapsedRealtime();
        // The check now > lastTime prevents a division by zero when two samples fall in the same
        // millisecond.
        if (lastBytes >= 0 && now > lastTime) {
            // Example: 30720 more bytes over 3000 ms gives 30720*1000/1024/3000 = 10 kB/s, plotted
            // at x = seconds since boot.
            points.add(new Entry(now / 1000f, (bytes - lastBytes) * 1000f / 1024f / (now - lastTime)));
            if (points.size() > 60) {
                points.remove(0);
            }
            // A new set is built from a copy of the points on every update and takes the
            // configured color.
            LineDataSet set = new LineDataSet(new ArrayList<>(points), "kB/s");
            set.setColor(color);
            chart.setData(new LineData(set));
            chart.invalidate();
        }
        lastBytes = bytes;
        lastTime = now;
    }
}
