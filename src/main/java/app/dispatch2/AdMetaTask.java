/*
 * Holds a controller and an ad metadata object in a Runnable, so the call can be handed to a
 * thread or queue and run later.
 */
package app.dispatch2;

import com.inmobi.ads.AdMetaInfo;

public final class AdMetaTask implements Runnable {

    public final int kind;
    public final AdMetaInfo info;
    public final com.inmobi.ads.controllers.d controller;

    public AdMetaTask(com.inmobi.ads.controllers.d controller, AdMetaInfo metaInfo, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.info = metaInfo;
    }

    @Override
    public final void run() {

        // Kind 0 calls D, and any other value, negatives included, falls through to B, so no kind
        // is rejected.
        switch(this.kind) {
            case 0:
                com.inmobi.ads.controllers.d.D(this.controller, this.info);
                break;
            default:
                com.inmobi.ads.controllers.d.B(this.controller, this.info);
        }

    }

}
