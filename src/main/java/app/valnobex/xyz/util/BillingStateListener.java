/*
 * Turns billing-connection callbacks into Portuguese log lines on the held manager, choosing
 * success or error text from the setup result's response code.
 */
package app.valnobex.xyz.util;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

/** Logs the outcome of BillingManager's connection to the billing service. */
public final class BillingStateListener implements BillingClientStateListener {
    /**
     * Receives every message through addLog.
     */
    public final BillingManager manager;

    public BillingStateListener(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Any code other than OK takes the error branch, which appends the result's debug message.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            manager.addLog("Serviço de faturamento configurado com sucesso");
        } else {
            manager.addLog("Erro na configuração do serviço de faturamento: " + billingResult.getDebugMessage());
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // Only a log entry is written here.
        manager.addLog("Desconectado do serviço de faturamento. Tentando reconectar...");
    }
}
