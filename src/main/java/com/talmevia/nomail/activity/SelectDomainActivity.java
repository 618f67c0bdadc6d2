/*
 * Lists domains from a live Firestore-backed adapter and returns the tapped one to the caller as
 * an activity result. The adapter listens for query changes only between onStart and onStop, and
 * each tap sets RESULT_OK with the chosen Domain and finishes the screen.
 */
package com.talmevia.nomail.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.talmevia.nomail.R;
import com.talmevia.nomail.adapter.DomainAdapter;
import com.talmevia.nomail.model.Domain;

public class SelectDomainActivity extends BaseActivity {

    public static final String INTENT_SELECTED_DOMAIN = "selectedDomain";

    RecyclerView recyclerView;
    DomainAdapter domainAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_domain);
        setTitle(R.string.title_select_domain_activity);
        domainAdapter = DomainAdapter.get();

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(domainAdapter);
        domainAdapter.setDomainClickListener(domain -> {
            Intent intent = new Intent();
            // MainActivity reads this back with getSerializableExtra under the same key.
            intent.putExtra(INTENT_SELECTED_DOMAIN, domain);
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Listening starts here and stops in onStop, so rows update only while the screen is
        // visible.
        domainAdapter.startListening();
    }

    @Override
    protected void onStop() {
        super.onStop();
        domainAdapter.stopListening();
    }
}
