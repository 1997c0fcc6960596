/*
 * Holds a controller and a parameter map in a Runnable, so either of two static controller methods
 * can receive them later on another thread.
 */
package app.dispatch2;

import java.util.Map;

public final class MapTask implements Runnable {

    public final int kind;
    public final Map params;
    public final com.inmobi.ads.controllers.e controller;

    public MapTask(com.inmobi.ads.controllers.e controller, Map map, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.params = map;
    }

    @Override
    public final void run() {

        // The map reference stored at construction is passed on unchanged and unchecked; kind 0
        // calls q, and any other kind calls u.
        switch(this.kind) {
            case 0:
                com.inmobi.ads.controllers.e.q(this.controller, this.params);
                break;
            default:
                com.inmobi.ads.controllers.e.u(this.controller, this.params);
        }

    }

}
