/*
 * Activity that shows a WebView loaded with its intent's "url" extra and finishes when a
 * MessageEvent with message "closeFdd" is posted. onCreate registers it with the shared
 * EventDispatcher and onDestroy unregisters it, so only live pages receive events.
 */
package com.example.bdh_smart_agric_app;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import events.EventDispatcher;
import messages.MessageEvent;

/**
 * Shows the page at the "url" extra, and finishes when a "closeFdd" event is posted.
 */
public class H5Activity extends Activity implements EventDispatcher.Subscriber {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
        EventDispatcher.getInstance().register(this);
    }

    @Override
    public void onMessageEvent(MessageEvent event) {
        // Calling equals on the constant keeps a null message from throwing.
        if ("closeFdd".equals(event.getMessage())) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        EventDispatcher.getInstance().unregister(this);
        super.onDestroy();
    }
}
