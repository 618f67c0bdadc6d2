/*
 * Lets the user enter a mailbox name, pick a domain and open the inbox for that pair. On create it
 * asks Firestore for the domain with the lowest "order" value, shows it and enables the Go button
 * once the result arrives; choosing a domain in SelectDomainActivity replaces it. Each resume
 * refills the mailbox field and its autocomplete list from the mailboxes Storage has saved. A
 * rewarded video ad runs beside this: loading it reveals the remove-ads button, a reward records
 * the time in Storage, and closing it hides the button and loads the next ad.
 */
package com.talmevia.nomail.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.talmevia.nomail.R;
import com.talmevia.nomail.Storage;
import com.talmevia.nomail.model.Domain;

import java.util.ArrayList;

public class MainActivity extends BaseActivity implements RewardedVideoAdListener {

    /**
     * Sent with the domain picker and checked in onActivityResult to tell that result apart from
     * any other.
     */
    public static final int REQUEST_CODE_SELECT_DOMAIN = 1001;

    AutoCompleteTextView mailboxEdit;
    Button buttonGo;
    TextView domainText;
    Button buttonRemoveAds;
    private RewardedVideoAd mRewardedVideoAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mailboxEdit = findViewById(R.id.mailboxEdit);
        buttonGo = findViewById(R.id.buttonGo);
        domainText = findViewById(R.id.domainText);
        buttonRemoveAds = findViewById(R.id.buttonRemoveAds);

        buttonGo.setOnClickListener(view -> goAction());
        // Tapping the shown domain opens the picker, whose choice comes back through
        // onActivityResult.
        domainText.setOnClickListener(view -> {
            Intent intent = new Intent(MainActivity.this, SelectDomainActivity.class);
            startActivityForResult(intent, REQUEST_CODE_SELECT_DOMAIN);
        });

        // The keyboard's Go key runs the same path as the Go button; only IME_ACTION_GO reports
        // the event handled, so other actions keep their default handling.
        mailboxEdit.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_GO) {
                goAction();
                handled = true;
            }
            return handled;
        });

        // Get most priority domain
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // Ascending order with limit(1) keeps only the smallest "order" value, so documents
        // ordered 2 and 5 give the one with 2.
        db.collection("domains").orderBy("order", Query.Direction.ASCENDING).limit(1)
                .get()
                .addOnSuccessListener(queryDocumentSnapshots -> {
                    // With no domain documents the text and button are left as the layout set
                    // them.
                    if (queryDocumentSnapshots.getDocuments().isEmpty()) return;
                    DocumentSnapshot documentSnapshot = queryDocumentSnapshots.getDocuments().get(0);
                    String domain = documentSnapshot.getString("domain");
                    domainText.setText(domain);
                    buttonGo.setEnabled(true);
                });

        // Reward video/ad configurations
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        // The listener is registered before loadAd so the load callback reaches this activity.
        mRewardedVideoAd.setRewardedVideoAdListener(this);

        // Load new video/ad
        mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000",
                new AdRequest.Builder().build());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The ad instance follows this activity's resume, pause and destroy steps.
        mRewardedVideoAd.resume(this);

        // Read on every resume, so a mailbox saved by goAction before the inbox opened is there on
        // return.
        ArrayList<String> recentMailboxes = Storage.get().getRecentMailboxes();
        if (recentMailboxes.size() > 0)
            mailboxEdit.setText(recentMailboxes.get(0));

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, recentMailboxes);
        mailboxEdit.setAdapter(adapter);
        // Moves the cursor to the end of any prefilled text.
        mailboxEdit.setSelection(mailboxEdit.getText().length());
    }

    @Override
    public void onPause() {
        mRewardedVideoAd.pause(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mRewardedVideoAd.destroy(this);
        super.onDestroy();
    }

    private void goAction() {
        String mailbox = mailboxEdit.getText().toString();
        if (!TextUtils.isEmpty(mailbox)) {
            // Saved before the inbox opens, so the next onResume offers it in the autocomplete
            // list.
            Storage.get().addRecentMailbox(mailbox).save();
            // The domain is whatever the text view shows: the Firestore default, a picked domain,
            // or the layout's text if neither has arrived.
            openInbox(mailbox, domainText.getText().toString());
        } else {
            Toast.makeText(this, R.string.mailbox_cannot_be_empty, Toast.LENGTH_SHORT).show();
        }
    }

    private void openInbox(String mailbox, String domain) {
        Intent intent = new Intent(MainActivity.this, InboxActivity.class);
        intent.putExtra("mailbox", mailbox);
        intent.putExtra("domain", domain);
        startActivity(intent);
    }

    public void onHowToUseClick(View view) {
        startActivity(new Intent(this, InstructionsActivity.class));
    }

    public void onPrivacyClick(View view) {
        startActivity(new Intent(this, PrivacyPolicyActivity.class));
    }

    public void onRemoveAdsClick(View view) {
        new AlertDialog.Builder(this)
                .setPositiveButton(R.string.remove_ads, (dialog, which) -> mRewardedVideoAd.show())
                .setNegativeButton(R.string.cancel, (dialog, which) -> {

                })
                .setMessage(R.string.remove_ads_dialog_message)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Backing out of the picker gives no RESULT_OK, so the shown domain stays as it was.
        if (requestCode == REQUEST_CODE_SELECT_DOMAIN && resultCode == RESULT_OK) {
            // SelectDomainActivity puts the Domain in as a Serializable extra under this same key.
            Domain domain = (Domain) data.getSerializableExtra(SelectDomainActivity.INTENT_SELECTED_DOMAIN);
            domainText.setText(domain.getDomain());
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // The remove-ads button is shown only once an ad is ready to play.
        buttonRemoveAds.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // The shown ad is used up, so the button is hidden until the reload below calls
        // onRewardedVideoAdLoaded again.
        buttonRemoveAds.setVisibility(View.GONE);
        mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build());
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Stores the current time in epoch milliseconds and saves it right away.
        Storage.get().setLastAdRemoveTime(System.currentTimeMillis()).save();
        Toast.makeText(this, "You won't see any popup ads for 1 hour.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }
}
