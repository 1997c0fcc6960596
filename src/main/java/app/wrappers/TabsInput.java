/*
 * Supplies the tab list to a tabbed card UI, where kind chooses the helper that turns the stored
 * list into tabs; the same list is also handed on with the file when a download completes.
 */
package app.wrappers;

import com.facebook.appevents.internal.FileDownloadTask;
import com.facebook.appevents.ml.ModelManager;
import com.yandex.div.internal.widget.tabs.BaseDivTabbedCardUi;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public final class TabsInput implements FileDownloadTask.Callback,
        BaseDivTabbedCardUi.Input {
    public final int kind;
    public final List tabs;

    public TabsInput(List description, int kind) {
        this.kind = kind;
        this.tabs = description;
    }

    @Override
    public List getTabs() {
        // Kinds 2 and 1 require an ArrayList; any other kind passes the list uncast.
        return kind == 2 ? com.yandex.div.core.view2.divs.tabs.DivTabsBinder.a((ArrayList) tabs) :
                kind == 1 ? com.yandex.div.core.view2.divs.tabs.DivTabsAdapter.c((ArrayList) tabs) :
                        com.yandex.div.core.view2.divs.tabs.DivTabsBinder.b(tabs);
    }

    @Override
    public void onComplete(@androidx.annotation.Nullable File file) {
        ((ModelManager.TaskHandler.Companion) null).a(tabs, file);
    }
}
