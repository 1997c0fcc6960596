package app.tasks2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.valnobex.ui.AppUtils;
import app.valnobex.ui.DismissListener;
import app.valnobex.ui.R;
import app.valnobex.xyz.core.TempMemory;
import app.valnobex.xyz.service.AutoPayload;
import app.valnobex.xyz.service.MainThreadVPN;
import app.valnobex.xyz.util.DialogClickListener;
import app.valnobex.xyz.util.StatusLogger;

import com.inmobi.media.od;
import com.my.target.common.MyTargetManager;
import com.my.target.d9;
import com.my.tracker.obfuscated.g0;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BackgroundTask implements Runnable {

    public final int mode;

    public final Context context;

    public BackgroundTask(Context context, int value) {
        mode = value;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                od.e(context);
                break;
            }
            case 1: {
                View myview = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup, null);

                ImageView icon = myview.findViewById(R.id.icon);
                TextView tv = myview.findViewById(R.id.message);

                icon.setImageResource(R.drawable.processing);
                tv.setText(R.string.getting_subs);

                AlertDialog.Builder builder = (new AlertDialog.Builder(context))
                        .setView(myview).setCancelable(true)
                        .setPositiveButton("OK", new DismissListener(2));

                Dialog final_dialog = builder.create();
                final_dialog.show();
                AppUtils.applyDialogStyle(final_dialog);
                break;
            }
            case 2: {
                View myview = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup, null);

                ImageView icon = myview.findViewById(R.id.icon);
                TextView tv = myview.findViewById(R.id.message);
                icon.setImageResource(R.drawable.warning);

                tv.setText(R.string.talk_to_dev2);

                AlertDialog.Builder builder = (new AlertDialog.Builder(context))
                        .setView(myview).setCancelable(true)
                        .setPositiveButton(R.string.close, new DismissListener(3));
                builder.setView(myview).setCancelable(true)
                        .setNegativeButton(R.string.talk_to_dev, new DialogClickListener(context, 0));

                Dialog final_dialog = builder.create();
                final_dialog.show();
                AppUtils.applyDialogStyle(final_dialog);
                break;
            }
            case 3: {
                View myview = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup, null);

                AlertDialog.Builder builder = (new AlertDialog.Builder(context))
                        .setView(myview).setCancelable(true)
                        .setPositiveButton("OK", new DismissListener(5));

                Dialog final_dialog = builder.create();
                final_dialog.show();
                AppUtils.applyDialogStyle(final_dialog);
                break;
            }
            case 4: {
                MyTargetManager.a(context);
                break;
            }
            case 5: {
                d9.a(context);
                break;
            }
            case 6: {
                g0.e(context);
                break;
            }
            case 7: {

                try {
                    MainThreadVPN.configManager.selectServer(MainThreadVPN.prefs.getInt("ServerSpin0", 0), MainThreadVPN.remoteConfig.getData());
                } catch (Exception ignored) {}

                MainThreadVPN.applyServerSettings();

                if (!MainThreadVPN.prefs.getBoolean("external_file", false) && !MainThreadVPN.prefs.getBoolean("custom_remote_key", false)) {
                    try {
                        if (!TempMemory.AutoSearchPayActive && MainThreadVPN.prefs.getString("networkSpin_name", "Auto").contains("Auto")) {
                            TempMemory.AutoSearchPayActive = true;
                            StatusLogger.log("<b>[⏳] " + context.getString(R.string.multi_pay_running));
                            String payload_ddd_backup = MainThreadVPN.prefs.getString("auto_payload_ddds", "");
                            String PAYLOADTEST_ENCONTRADO = "";
                            String PROXYTEST_ENCONTRADO = "";
                            String DDD_ENCONTRADO = "";
                            int index = 0;
                            // a malformed entry ends the scan; whatever was collected until then is still used
                            try {
                                String MOBILE_CARRIER = AppUtils.getCarrierName(AppUtils.telephonyManager);
                                JSONArray jSONArray = new JSONArray(new String(Base64.decode(payload_ddd_backup, Base64.NO_WRAP), StandardCharsets.UTF_8));
                                while (true) {
                                    JSONObject objeto = jSONArray.getJSONObject(index);
                                    if (MainThreadVPN.prefs.getString("mlc","").toLowerCase().contains(objeto.getString("Cidades").toLowerCase()) || MainThreadVPN.prefs.getString("mlc","").toLowerCase().contains(objeto.getString("Estado").toLowerCase())){
                                        JSONArray jSONArray1 = objeto.getJSONArray("Payload");
                                        int i = 0;
                                        while (true) {
                                            JSONObject objeto2 = jSONArray1.getJSONObject(i);
                                            JSONArray jsonPayloads;
                                            if (MOBILE_CARRIER.toLowerCase().contains("vivo")) {
                                                jsonPayloads = objeto2.has("Vivo") ? objeto2.getJSONArray("Vivo") : null;
                                            } else if (MOBILE_CARRIER.toLowerCase().contains("claro")) {
                                                jsonPayloads = objeto2.has("Claro") ? objeto2.getJSONArray("Claro") : null;
                                            } else if (MOBILE_CARRIER.toLowerCase().contains("tim")) {
                                                jsonPayloads = objeto2.has("Tim") ? objeto2.getJSONArray("Tim") : null;
                                            } else if (MOBILE_CARRIER.toLowerCase().contains("oi")) {
                                                jsonPayloads = objeto2.has("Oi") ? objeto2.getJSONArray("Oi") : null;
                                            } else {
                                                jsonPayloads = null;
                                            }
                                            if (jsonPayloads != null) {
                                                for (int j = 0; j < jsonPayloads.length(); j++) {
                                                    JSONObject objeto3 = jsonPayloads.getJSONObject(j);
                                                    String PAYLOAD_ENCONTRADO = objeto3.getString("Payload");
                                                    String MODO_PAYLOAD = objeto3.getString("Modo");
                                                    objeto3.getString("Nome");
                                                    String DDD = objeto.getString("DDD");
                                                    if (!MODO_PAYLOAD.equals("SecureShell SSL") && !MODO_PAYLOAD.equals("V2Ray SSH")){
                                                        if (PAYLOAD_ENCONTRADO.split("\\|").length == 2) {
                                                            if (!("#" + PAYLOADTEST_ENCONTRADO).contains("#" + PAYLOAD_ENCONTRADO.split("\\|")[0] + "#")) {
                                                                PAYLOADTEST_ENCONTRADO = PAYLOAD_ENCONTRADO.split("\\|")[0] + "#" + PAYLOADTEST_ENCONTRADO;
                                                            }
                                                            if (!("#" + PROXYTEST_ENCONTRADO).contains("#" + PAYLOAD_ENCONTRADO.split("\\|")[1].split(":")[0] + "#")) {
                                                                PROXYTEST_ENCONTRADO = PAYLOAD_ENCONTRADO.split("\\|")[1].split(":")[0] + "#" + PROXYTEST_ENCONTRADO;
                                                            }
                                                            if (!("|" + DDD_ENCONTRADO).contains("|" + DDD + "|")) {
                                                                DDD_ENCONTRADO = DDD + "|" + DDD_ENCONTRADO;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            if (i == jSONArray1.length() - 1) {
                                                break;
                                            }
                                            i++;
                                        }
                                    }
                                    if (index == jSONArray.length()-1){
                                        break;
                                    }
                                    index++;
                                }
                            } catch (JSONException ignored) {}
                            String result;
                            String result2;
                            String result3;
                            String separator = "#";
                            result = PAYLOADTEST_ENCONTRADO;
                            if (result.endsWith(separator)) {
                                result = result.substring(0, result.length() - separator.length());
                            }
                            separator = "#";
                            result2 = PROXYTEST_ENCONTRADO;
                            if (result2.endsWith(separator)) {
                                result2 = result2.substring(0, result2.length() - separator.length());
                            }
                            separator = "|";
                            result3 = DDD_ENCONTRADO;
                            if (result3.endsWith(separator)) {
                                result3 = result3.substring(0, result3.length() - separator.length());
                            }
                            if (result.length() > 1 && result2.length() > 1 && (!MainThreadVPN.prefs.getBoolean("jump_auto_ddd", false))){
                                String payloads = kotlin.collections.a_2.l(new LinkedHashSet<>(Arrays.asList(result.split("#"))));
                                String proxies = kotlin.collections.a_2.l(new LinkedHashSet<>(Arrays.asList(result2.split("#"))));
                                StringBuilder formatted_log2 = new StringBuilder();
                                formatted_log2.append("<b>");
                                formatted_log2.append("Pre-teste: Encontrado ");
                                formatted_log2.append(payloads.split("#").length);
                                formatted_log2.append(" payloads e ");
                                formatted_log2.append(proxies.split("#").length);
                                formatted_log2.append(" proxys <i>possivelmente</i> funcionais na sua regiao</b>");
                                StatusLogger.log(formatted_log2.toString());
                                MainThreadVPN.prefs.edit().putString("LastTryPayload", "Auto Via DDD - " + result3).apply();
                                JSONObject mainObject26 = new JSONObject().put("Name", "Auto Via DDD - " + result3).put("Payload", payloads).put("CustomSquid", proxies);
                                MainThreadVPN.configManager.loadPayload(mainObject26, 1);
                            } else {
                                if (Objects.equals(AppUtils.getNetworkType(context), "WIFI")) {
                                    StatusLogger.log("Auto DDD: WiFi detectado, pulando...");
                                } else {
                                    StatusLogger.log("Auto DDD: Nenhum pre-teste encontrado para seu ddd, pulando...");
                                }
                                MainThreadVPN.configManager.selectNetwork(MainThreadVPN.configManager.getDefaultNetwork(MainThreadVPN.remoteConfig.getData()), MainThreadVPN.remoteConfig.getData());
                            }
                            context.startService(new Intent(context, AutoPayload.class));
                        } else if (!MainThreadVPN.prefs.getString("networkSpin_name", "Auto").contains("Auto")) {
                            try {
                                MainThreadVPN.configManager.selectNetwork(MainThreadVPN.prefs.getString("networkSpin_name", ""), MainThreadVPN.remoteConfig.getData());
                            } catch (Exception ye) {}
                        }
                    } catch (Exception ye) {
                        StatusLogger.log("a " + ye);
                    }
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) { /* Ignored */ }
                }

                context.startService(new Intent(context, MainThreadVPN.class).setAction("sshsslcontinue"));

                break;
            }
        }
    }
}
