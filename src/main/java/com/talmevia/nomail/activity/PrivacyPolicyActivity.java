/*
 * Shows the privacy policy page in a WebView, reusing the instructions layout, which must
 * therefore contain the webView id, with the privacy policy title set.
 */
package com.talmevia.nomail.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import com.talmevia.nomail.R;

public class PrivacyPolicyActivity extends BaseActivity {

    WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instructions);
        setTitle(R.string.privacy_policy);
        webView = findViewById(R.id.webView);
        webView.loadUrl("http://nomail.example/mobile/privacy-policy.html");
    }
}
