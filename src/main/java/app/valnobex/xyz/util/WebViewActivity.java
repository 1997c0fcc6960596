/*
 * A single-screen activity that loads one URL into a WebView with JavaScript enabled.
 */
package app.valnobex.xyz.util;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.valnobex.xyz.R;

/** Shows the page given in the "url" extra (renew pages). */
public class WebViewActivity extends Activity {
    public WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        webview = findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient keeps links that are followed inside this WebView instead of
        // passing them to another app.
        webview.setWebViewClient(new WebViewClient());
        // When the "url" extra is absent, null is passed to loadUrl.
        webview.loadUrl(getIntent().getStringExtra("url"));
    }
}
