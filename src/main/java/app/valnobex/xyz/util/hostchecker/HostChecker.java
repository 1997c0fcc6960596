/*
 * An activity that tests a host by hand. search() reads the form on the UI thread, then sends a
 * raw HTTP/1.1 request from a new thread over a plain or TLS socket. Each response line, or the
 * exception, goes to show(), which adds it to the list on the UI thread. The clear button empties
 * the same list.
 */
package app.valnobex.xyz.util.hostchecker;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import app.valnobex.xyz.ApplicationBase;
import app.valnobex.xyz.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;

import javax.net.ssl.SSLSocketFactory;

/**
 * Sends one request to the host of the URL (directly, or through the proxy "host:port") and lists
 * the response lines. "443" uses TLS on port 443; "essential" lists only the status line.
 */
public class HostChecker extends Activity {
    public EditText editTextUrl, editTextProxy;
    public Spinner spinnerRequestMethod;
    public CheckBox checkBoxDirectRequest, t443, onlyessencial;
    /**
     * This list backs the adapter and is changed only on the UI thread, through show() and the
     * clear button.
     */
    public ArrayList<String> lines = new ArrayList<>();
    public ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hostchecker);
        editTextUrl = findViewById(R.id.editTextUrl);
        editTextProxy = findViewById(R.id.editTextProxy);
        spinnerRequestMethod = findViewById(R.id.spinnerRequestMethod);
        checkBoxDirectRequest = findViewById(R.id.checkBoxDirectRequest);
        t443 = findViewById(R.id.t443);
        onlyessencial = findViewById(R.id.onlyessencial);
        spinnerRequestMethod.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,
                new String[]{"GET", "HEAD", "POST", "PUT", "OPTIONS", "CONNECT", "TRACE", "PATCH", "DELETE"}));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines);
        ((ListView) findViewById(R.id.listLogs)).setAdapter(adapter);
        ((Button) findViewById(R.id.clear)).setOnClickListener(v -> {
            lines.clear();
            adapter.notifyDataSetChanged();
        });
        ((Button) findViewById(R.id.buttonSearch)).setOnClickListener(v -> search());
    }

    public void search() {
        String url = editTextUrl.getText().toString().trim();
        if (url.isEmpty()) {
            ApplicationBase.toast(this, "Enter the URL", Toast.LENGTH_SHORT);
            return;
        }
        String method = spinnerRequestMethod.getSelectedItem().toString();
        String proxy = editTextProxy.getText().toString().trim();
        // An empty proxy field forces a direct request even when the box is unchecked.
        boolean direct = checkBoxDirectRequest.isChecked() || proxy.isEmpty();
        boolean tls = t443.isChecked();
        boolean essential = onlyessencial.isChecked();
        new Thread(() -> {
            Uri uri = Uri.parse(url.contains("://") ? url : "http://" + url);
            String host = uri.getHost();
            int port = tls ? 443 : uri.getPort() > 0 ? uri.getPort() : 80;
            try (Socket socket = new Socket()) {
                if (direct) {
                    socket.connect(new InetSocketAddress(host, port), 10000);
                } else {
                    String[] hp = proxy.split(":");
                    socket.connect(new InetSocketAddress(hp[0], hp.length > 1 ? Integer.parseInt(hp[1]) : 80), 10000);
                }
                // Reads time out after 10 seconds, and the timeout is reported in the list like
                // any other error.
                socket.setSoTimeout(10000);
                // TLS is layered over the socket already connected, through the proxy when one is
                // set, using the target host's name. With autoClose set to false, closing the TLS
                // socket does not close the plain one, which the try block closes.
                Socket stream = tls ? ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(socket, host, port, false) : socket;
                // A direct request sends only the path, while a proxied request sends the full URL
                // in the request line.
                String path = direct ? (uri.getEncodedPath() == null || uri.getEncodedPath().isEmpty() ? "/" : uri.getEncodedPath()) : uri.toString();
                OutputStream out = stream.getOutputStream();
                // Connection: close makes the server end the stream, so readLine can return null.
                out.write((method + " " + path + " HTTP/1.1\r\nHost: " + host + "\r\nConnection: close\r\n\r\n").getBytes());
                out.flush();
                BufferedReader reader = new BufferedReader(new InputStreamReader(stream.getInputStream()));
                String line;
                // Reading stops at the first empty line, the end of the headers, so the body is
                // never listed.
                while ((line = reader.readLine()) != null && !line.isEmpty()) {
                    show(line);
                    // In essential mode only the first line, the status line, is listed.
                    if (essential) break;
                }
            } catch (Exception e) {
                show(e.toString());
            }
        }).start();
    }

    public void show(String line) {
        // The adapter's list must be changed on the UI thread, so each line is posted there.
        runOnUiThread(() -> {
            lines.add(line);
            adapter.notifyDataSetChanged();
        });
    }
}
