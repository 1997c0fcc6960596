/*
 * A home-screen widget. Each update builds one RemoteViews with the connection state, the last log
 * line and two buttons, then applies it to all the widget's instances at once. The buttons carry
 * PendingIntents that start MainThreadVPN with an action string.
 */
package app.valnobex.xyz.util;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.widget.RemoteViews;

import app.valnobex.xyz.R;
import app.valnobex.xyz.core.TempMemory;
import app.valnobex.xyz.service.MainThreadVPN;

/**
 * Home-screen widget: the connection state and the last log line, with a connect/disconnect button
 * and a reconnect button that send MainThreadVPN its START/STOP and RECONNECT actions.
 */
public class MyVPNWidget extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);
        boolean running = MainThreadVPN.isRunning;
        // MainThreadVPN.isRunning is read once per update, so the label and the button action
        // always agree.
        views.setTextViewText(R.id.widgetPrimeiraLinha, context.getString(running ? R.string.connected : R.string.disconnected));
        // The last log line is treated as HTML.
        views.setTextViewText(R.id.widgetLogsText, Html.fromHtml(TempMemory.LastLog));
        // The button starts or stops the service according to the state at the last update, not at
        // the moment of the tap.
        views.setOnClickPendingIntent(R.id.widgetButtonCon, action(context, 0, running ? "STOP" : "START"));
        views.setOnClickPendingIntent(R.id.widgetButtonRec, action(context, 1, "RECONNECT"));
        appWidgetManager.updateAppWidget(appWidgetIds, views);
    }

    /**
     * FLAG_UPDATE_CURRENT lets a matching PendingIntent that already exists take this intent's
     * data, and FLAG_IMMUTABLE stops receivers from changing it.
     */
    public static PendingIntent action(Context context, int code, String action) {
        Intent intent = new Intent(context, MainThreadVPN.class).setAction(action);
        // From API 26 on, the service is started as a foreground service.
        if (Build.VERSION.SDK_INT >= 26) {
            return PendingIntent.getForegroundService(context, code, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        return PendingIntent.getService(context, code, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
