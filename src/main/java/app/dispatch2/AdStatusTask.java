/*
 * Holds a controller and a request status in a Runnable, so a status report can be handed to
 * another thread or queue and delivered later.
 */
package app.dispatch2;

import com.inmobi.ads.InMobiAdRequestStatus;

public final class AdStatusTask implements Runnable {

    public final int kind;
    public final InMobiAdRequestStatus status;
    public final com.inmobi.ads.controllers.e controller;

    public AdStatusTask(com.inmobi.ads.controllers.e controller, InMobiAdRequestStatus status, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.status = status;
    }

    @Override
    public final void run() {
        // Kind 0 calls t, and every other value, negatives included, falls through to p, so both
        // values always reach one of the two.
        switch(this.kind) {
            case 0:
                com.inmobi.ads.controllers.e.t(this.controller, this.status);
                break;
            default:
                com.inmobi.ads.controllers.e.p(this.controller, this.status);
        }

    }

}
