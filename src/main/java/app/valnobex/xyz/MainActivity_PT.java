package app.valnobex.xyz;

/**
 * Sits between MainActivity and MainActivity_UI. onResume calls manager2() and manager_OLOKO();
 * no file in the tree shows what they did, so they do nothing here.
 */
public abstract class MainActivity_PT extends MainActivity_UI {

    public void manager2() {
    }

    public void manager_OLOKO() {
    }
}
