/*
 * Shows the how-to page from a fixed http URL in the instructions layout's WebView, kept in a
 * package-private field that AppTest reads.
 */
package com.talmevia.nomail.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import com.talmevia.nomail.R;

/**
 * Shows how to use the app in a WebView.
 */
public class InstructionsActivity extends BaseActivity {

    WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instructions);
        webView = findViewById(R.id.webView);
        webView.loadUrl("http://nomail.example/mobile/instructions.html");
    }
}
