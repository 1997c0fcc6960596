/*
 * Checks the widget MyVPNWidget under Robolectric. With the VPN marked as stopped and a last log
 * line stored, a widget built from R.layout.widget must show the disconnected text and that line.
 * Its two buttons must then start a service with the actions START and RECONNECT.
 */
package app.valnobex.xyz.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import app.valnobex.xyz.R;
import app.valnobex.xyz.core.TempMemory;
import app.valnobex.xyz.service.MainThreadVPN;

@RunWith(RobolectricTestRunner.class)
public class MyVPNWidgetTest {

    @Test
    public void showsTheStateAndItsButtonsReachTheService() {
        Application app = RuntimeEnvironment.getApplication();
        // Both statics are shared with the app and are set before createWidget, so the widget's
        // first render reads them; isRunning false is what selects the disconnected string.
        MainThreadVPN.isRunning = false;
        TempMemory.LastLog = "<font color='red'>last line</font>";
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        View view = widgets.getViewFor(widgets.createWidget(MyVPNWidget.class, R.layout.widget));
        assertEquals(app.getString(R.string.disconnected), ((TextView) view.findViewById(R.id.widgetPrimeiraLinha)).getText().toString());
        // LastLog holds font markup, yet only "last line" may appear, so the tags must not reach
        // the text.
        assertEquals("last line", ((TextView) view.findViewById(R.id.widgetLogsText)).getText().toString());

        view.findViewById(R.id.widgetButtonCon).performClick();
        // getNextStartedService takes intents off a queue in start order, so each read gives the
        // intent of the click just before it.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals("START", start.getAction());
        view.findViewById(R.id.widgetButtonRec).performClick();
        assertEquals("RECONNECT", shadowOf(app).getNextStartedService().getAction());
    }
}
