/*
 * start stores the address in the "url" extra, and onCreate reads it back under the same key, so
 * the two must change together. The layout must contain back_button and web_view.
 */
package org.yy.adblocker.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import org.yy.adblocker.R;
import org.yy.adblocker.base.BaseActivity;

/**
 * Shows a page in a WebView; the back button leaves the screen.
 */
public class WebActivity extends BaseActivity {

    public WebView webView;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        findViewById(R.id.back_button).setOnClickListener(v -> finish());
        webView = findViewById(R.id.web_view);
        // Loaded in every onCreate; savedInstanceState is not used, so a recreated activity loads
        // the page from the start.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
