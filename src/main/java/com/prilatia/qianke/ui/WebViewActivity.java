/*
 * Shows one web page full-screen, with a back control that closes the screen; the page address is
 * read from the starting intent's FIRSTTAG extra.
 */
package com.prilatia.qianke.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prilatia.qianke.R;
import com.prilatia.qianke.base.BaseActivity;
import com.prilatia.qianke.utils.JumpUtils;

/** Shows the web page whose address comes in FIRSTTAG. */
public class WebViewActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        findViewById(R.id.webback).setOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.webview);
        // With a WebViewClient set, links the page opens load inside this view instead of being
        // handed to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(JumpUtils.FIRSTTAG));
    }
}
