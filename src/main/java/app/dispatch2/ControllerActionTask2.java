/*
 * Holds a controller in a Runnable with a kind code, so one of three static controller methods can
 * be run later on another thread or queue.
 */
package app.dispatch2;

public final class ControllerActionTask2 implements Runnable {

    public final int kind;
    public final com.inmobi.ads.controllers.e controller;

    public ControllerActionTask2(com.inmobi.ads.controllers.e controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void run() {

        // Kind 0 calls k and kind 1 calls l; every other value, including 2 and negatives, calls
        // m.
        switch(this.kind) {
            case 0:
                com.inmobi.ads.controllers.e.k(this.controller);
                break;
            case 1:
                com.inmobi.ads.controllers.e.l(this.controller);
                break;
            default:
                com.inmobi.ads.controllers.e.m(this.controller);
        }

    }

}
