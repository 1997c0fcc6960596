package app.valnobex.xyz.core;

/** Follow-up of a 200/101 from the SSL front: after five seconds without SSH the service gets STOPR. */
public class AReconnect {
    public static class HandshakeFollowUpTask implements Runnable {
        public HandshakeFollowUpTask(int kind) {
        }

        @Override
        public void run() {
            SSLSSHSupport.stopServiceAfterDelay();
        }
    }
}
