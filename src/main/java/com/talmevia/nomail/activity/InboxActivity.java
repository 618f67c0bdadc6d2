/*
 * Shows the inbox of the address built from the "mailbox" and "domain" extras. Each resume loads
 * an interstitial ad and reads that address's "mails" documents, newest first, into the adapter. A
 * tapped row may show the ad, then opens MailActivity with the document id.
 */
package com.talmevia.nomail.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.talmevia.nomail.R;
import com.talmevia.nomail.Storage;
import com.talmevia.nomail.adapter.MailSummaryAdapter;
import com.talmevia.nomail.model.MailSummary;

import java.util.ArrayList;

/**
 * Lists the mails of mailbox@domain, newest first.
 */
public class InboxActivity extends BaseActivity {

    private String address;
    private MailSummaryAdapter adapter;
    InterstitialAd interstitialAd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_domain);
        // A missing extra becomes the text "null" here, as string concatenation does with null.
        address = getIntent().getStringExtra("mailbox") + "@" + getIntent().getStringExtra("domain");
        setTitle(address);

        adapter = new MailSummaryAdapter();
        adapter.setListener(this::openMail);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
    }

    @Override
    protected void onResume() {
        super.onResume();
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // Querying on each resume, not once in onCreate, refreshes the rows on return from
        // MailActivity, so an opened mail shows as seen.
        FirebaseFirestore.getInstance().collection("mails").whereEqualTo("to", address)
                .orderBy("date", Query.Direction.DESCENDING)
                .get()
                .addOnSuccessListener(queryDocumentSnapshots -> {
                    ArrayList<MailSummary> mails = new ArrayList<>();
                    for (DocumentSnapshot document : queryDocumentSnapshots.getDocuments()) {
                        MailSummary mail = document.toObject(MailSummary.class);
                        // The id is the document's key, not a stored field, so toObject leaves it
                        // unset.
                        mail.setId(document.getId());
                        // Computed once per query, so the age text changes only on the next
                        // resume.
                        mail.calculateRelativeDate();
                        mails.add(mail);
                    }
                    adapter.submitList(mails);
                });
    }

    /** Shows the popup ad first, unless ads were removed within the hour. */
    private void openMail(MailSummary mailSummary) {
        // Example: ads never removed means a stored 0, so the gap is the whole clock and a loaded
        // ad shows; a removal 3,500,000 ms ago is under HOUR_IN_MILLIS, 3,600,000, so the ad is
        // skipped.
        if (System.currentTimeMillis() - Storage.get().getLastAdRemoveTime() >= DateUtils.HOUR_IN_MILLIS
                && interstitialAd.isLoaded())
            interstitialAd.show();
        startActivity(new Intent(this, MailActivity.class).putExtra("id", mailSummary.getId()));
    }
}
