/*
 * Holds a Play Billing client tied to this object and offers a static, gated log method. The
 * constructor builds the client with a DelegatingCallback as its purchase listener and with
 * pending purchases enabled. It then starts the connection, using a NetworkUtils listener that
 * reports setup and disconnection through log.
 */
package app.valnobex.xyz.util;

import android.content.Context;

import app.valnobex.xyz.core.SystemDef;

import app.wrappers.DelegatingCallback;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PurchasesUpdatedListener;

public final class Logger {
    public final BillingClient billingClient;

    public Logger(Context context) {
        PurchasesUpdatedListener purchasesUpdatedListener = new DelegatingCallback(this, context, 3);

        billingClient = BillingClient.newBuilder(context)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();

            // Configuração do cliente para conectar ao serviço de faturamento
            billingClient.startConnection(new NetworkUtils(this));
        }



    public static void log(String message) {

        // Messages reach StatusLogger only when SystemDef.mt starts with "1"; otherwise they are
        // dropped silently.
        if (!SystemDef.mt.startsWith("1")) {
            return;
        }
        StatusLogger.log(message);

    }
}
