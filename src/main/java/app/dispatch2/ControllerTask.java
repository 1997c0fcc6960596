/*
 * Holds a controller in a Runnable with a kind code, so one of three static controller methods can
 * run later on another thread or queue.
 */
package app.dispatch2;

public final class ControllerTask implements Runnable {

    public final int kind;
    public final com.inmobi.ads.controllers.d controller;

    public ControllerTask(com.inmobi.ads.controllers.d controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void run() {
        // Kind 0 calls z and kind 1 calls C; any other value, negatives included, calls A.
        switch(this.kind) {
            case 0:
                com.inmobi.ads.controllers.d.z(this.controller);
                break;
            case 1:
                com.inmobi.ads.controllers.d.C(this.controller);
                break;
            default:
                com.inmobi.ads.controllers.d.A(this.controller);
        }

    }

}
