/*
 * Reads the "mails" document named by the "id" extra. Once the read succeeds, it titles the screen
 * with the subject, shows the body as HTML in the WebView and sets seen to true.
 */
package com.talmevia.nomail.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.talmevia.nomail.R;

/**
 * Shows a mail's HTML body, titled with its subject, and marks the mail seen.
 */
public class MailActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instructions);
        WebView webView = findViewById(R.id.webView);
        DocumentReference mail = FirebaseFirestore.getInstance().collection("mails")
                .document(getIntent().getStringExtra("id"));
        mail.get().addOnSuccessListener(document -> {
            setTitle(document.getString("subject"));
            webView.loadDataWithBaseURL(null, document.getString("body"), "text/html", "UTF-8", null);
            // Not awaited; InboxActivity picks up the change when it queries again on resume.
            mail.update("seen", true);
        });
    }
}
