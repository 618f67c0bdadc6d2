package com.talmevia.nomail.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.*;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.firebase.firestore.FirebaseFirestore;
import com.talmevia.nomail.R;
import com.talmevia.nomail.Storage;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /** The server's part. */
    @Before
    public void putServerData() {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        String[] domains = {"x.test", "old.test", "mail.test"};
        // Counts down, so mail.test goes in first and x.test last; old.test, order 2, is the
        // inactive domain, and mail.test, order 3, the one with isFbActive false.
        for (int order = 3; order > 0; order--)
            db.collection("domains").document(domains[order - 1]).set(Map.of("domain", domains[order - 1],
                    "order", order, "isActive", order != 2, "isFbActive", order != 3));
        // Each row holds the recipient mailbox at x.test, the subject, the sender name and the age
        // in minutes; the document ids are "0" to "2", and only mail 0 is seen.
        String[][] mails = {{"alice", "Welcome", "Ann", "120"}, {"alice", "Your code", "Bob", "5"}, {"bob", "Hi", "Ann", "1"}};
        // The date is now minus minutes times 60,000 ms, so 120 gives 7,200,000 ms, shown as 2
        // hours ago.
        for (int i = 0; i < 3; i++)
            db.collection("mails").document("" + i).set(Map.of("to", mails[i][0] + "@x.test", "subject", mails[i][1],
                    "from", Map.of("name", mails[i][2]), "seen", i == 0, "body", "<p>" + mails[i][1] + "</p>",
                    "date", new Date(ShadowSystem.currentTimeMillis() - Long.parseLong(mails[i][3]) * 60_000)));
    }

    private static <T extends Activity> T idle(T activity) {
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private static MainActivity main() {
        return Robolectric.setupActivity(MainActivity.class);
    }

    private static <T extends Activity> T start(Intent intent, Class<T> type) {
        // Fails if the app started another screen, then launches the expected one with the intent
        // and its extras.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return idle(Robolectric.buildActivity(type, intent).setup().get());
    }

    /** Each row's texts, then its style. */
    private static String rows(RecyclerView list, int... ids) {
        // One chunk per visible row: each requested text and a bar, then the first text's typeface
        // style, 0 for normal or 1 for bold (null counts as normal), and a space.
        String rows = "";
        for (int row = 0; row < list.getChildCount(); row++) {
            View item = list.getChildAt(row);
            for (int id : ids)
                rows += ((TextView) item.findViewById(id)).getText() + "|";
            Typeface typeface = ((TextView) item.findViewById(ids[0])).getTypeface();
            rows += (typeface == null ? Typeface.NORMAL : typeface.getStyle()) + " ";
        }
        return rows;
    }

    /** Also the start: prints what the main screen shows. */
    @Test
    public void mainScreenShowsTheFirstDomainThenEnablesGoAndRemoveAds() {
        // Built without setup or idle, so queued work has not run: Go is disabled and Remove ads
        // hidden until idle runs it and x.test appears.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
        assertFalse(main.buttonGo.isEnabled() || main.buttonRemoveAds.getVisibility() == View.VISIBLE);
        assertEquals("x.test", idle(main).domainText.getText().toString());
        assertTrue(main.buttonGo.isEnabled() && main.buttonRemoveAds.getVisibility() == View.VISIBLE);
        System.out.println("Main screen: mailbox [" + main.mailboxEdit.getText() + "] @ " + main.domainText.getText());
        ReflectionHelpers.<Map<?, ?>>getField(FirebaseFirestore.getInstance(), "collections").remove("domains");
        assertFalse(main().buttonGo.isEnabled());
    }

    @Test
    public void howToUseAndPrivacyPolicyShowTheirPages() {
        MainActivity main = main();
        ArrayList<View> buttons = new ArrayList<>();
        // Each search appends its matches, so How to use comes before Privacy policy in buttons.
        for (String text : new String[]{"How to use", "Privacy policy"})
            main.getWindow().getDecorView().findViewsWithText(buttons, text, View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        WebView page = start(shadowOf(main).getNextStartedActivity(), InstructionsActivity.class).webView;
        assertEquals("http://nomail.example/mobile/instructions.html", shadowOf(page).getLastLoadedUrl());
        buttons.get(1).performClick();
        PrivacyPolicyActivity privacy = start(shadowOf(main).getNextStartedActivity(), PrivacyPolicyActivity.class);
        assertEquals("Privacy policy", privacy.getTitle().toString());
        assertEquals("http://nomail.example/mobile/privacy-policy.html", shadowOf(privacy.webView).getLastLoadedUrl());
    }

    @Test
    public void chosenDomainIsShownAndBackingOutKeepsIt() {
        MainActivity main = main();
        main.domainText.performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        SelectDomainActivity select = start(request.intent, SelectDomainActivity.class);
        RecyclerView list = select.recyclerView;
        // Rows follow the order field: old.test is inactive, mail.test has isFbActive false, and
        // each row is in normal type.
        assertEquals("x.test|YES|YES|0 old.test|NO|YES|0 mail.test|YES|NO|0 ",
                rows(list, R.id.domainText, R.id.activeText, R.id.fbText));
        View old = list.getChildAt(1);
        assertEquals(main.getColor(R.color.red_text), ((TextView) old.findViewById(R.id.activeText)).getCurrentTextColor());
        assertEquals(main.getColor(R.color.green_text), ((TextView) old.findViewById(R.id.fbText)).getCurrentTextColor());

        // Tapping old.test finishes the picker; its result code and intent are handed to the main
        // screen through receiveResult.
        list.getChildAt(1).performClick();
        assertTrue(select.isFinishing());
        shadowOf(main).receiveResult(request.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("old.test", main.domainText.getText().toString());
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals("old.test", main.domainText.getText().toString());
    }

    @Test
    public void goSavesTheRecentMailboxesAndOpensTheInbox() {
        MainActivity main = main();
        main.buttonGo.performClick();
        assertEquals(main.getString(R.string.mailbox_cannot_be_empty), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        // The sequence alice, bob, alice checks that a repeat moves alice to the front instead of
        // storing her twice; bob goes through the keyboard's Go action instead of the button.
        for (String mailbox : new String[]{"alice", "bob", "alice"}) {
            main.mailboxEdit.setText(mailbox);
            if (mailbox.equals("bob"))
                main.mailboxEdit.onEditorAction(EditorInfo.IME_ACTION_GO);
            else
                main.buttonGo.performClick();
            Intent inbox = shadowOf(main).getNextStartedActivity();
            assertEquals(InboxActivity.class.getName(), inbox.getComponent().getClassName());
            assertEquals(mailbox + "@x.test", inbox.getStringExtra("mailbox") + "@" + inbox.getStringExtra("domain"));
        }
        // A new Storage rereads the preferences, so this checks what save wrote, not the shared
        // instance's list.
        assertEquals(Arrays.asList("alice", "bob"), new Storage(main.getApplicationContext()).getRecentMailboxes());
        // A fresh main screen fills in the newest mailbox, with the cursor after its 5 letters,
        // and suggests both mailboxes in recent order.
        AutoCompleteTextView again = main().mailboxEdit;
        assertEquals("alice", again.getText().toString());
        assertEquals(5, again.getSelectionStart());
        assertEquals("alice bob", again.getAdapter().getItem(0) + " " + again.getAdapter().getItem(1));
    }

    @Test
    public void inboxListsTheMailsNewestFirstAndAnOpenedMailBecomesSeen() throws InterruptedException {
        Intent intent = new Intent().putExtra("mailbox", "alice").putExtra("domain", "x.test");
        ActivityController<InboxActivity> controller = Robolectric.buildActivity(InboxActivity.class, intent).setup();
        InboxActivity inbox = idle(controller.get());
        RecyclerView list = inbox.findViewById(R.id.recyclerView);
        int[] ids = {R.id.subjectText, R.id.fromText, R.id.dateText};
        assertEquals("alice@x.test", inbox.getTitle().toString());
        // The 5-minute unseen mail, bold 1, comes before the 120-minute seen one; bob's mail to
        // another address is left out.
        assertEquals("Your code|Bob|5 minutes ago|1 Welcome|Ann|2 hours ago|0 ", rows(list, ids));
        assertNotNull(((ImageView) list.getChildAt(0).findViewById(R.id.profileImage)).getDrawable());

        list.getChildAt(0).performClick(); // ads never removed: popup ad first
        // The ad loaded on resume, and showing it cleared isLoaded, so openMail showed the ad.
        assertFalse(inbox.interstitialAd.isLoaded());
        MailActivity mail = start(shadowOf(inbox).getNextStartedActivity(), MailActivity.class);
        assertEquals("Your code", mail.getTitle().toString());
        assertEquals("<p>Your code</p>", shadowOf((WebView) mail.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data);

        controller.pause().resume();
        // After the pause and resume requery, waits up to 100 rounds of 10 ms, about a second, for
        // the bold 1 to leave the rows.
        for (int i = 0; i < 100 && rows(list, ids).contains("|1"); i++) {
            Thread.sleep(10);
            idle(inbox);
        }
        assertEquals("Your code|Bob|5 minutes ago|0 Welcome|Ann|2 hours ago|0 ", rows(list, ids));

        // 3,500,000 ms is 100,000 ms short of the hour, so openMail skips the ad and it stays
        // loaded.
        Storage.get().setLastAdRemoveTime(System.currentTimeMillis() - 3_500_000); // removed within the hour
        list.getChildAt(0).performClick();
        assertTrue(inbox.interstitialAd.isLoaded());
        start(shadowOf(inbox).getNextStartedActivity(), MailActivity.class);
    }

    @Test
    public void rewardIsStoredAfterTheDialogShowsTheVideo() {
        MainActivity main = main();
        main.buttonRemoveAds.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.remove_ads_dialog_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.findViewById(android.R.id.button1).performClick();
        idle(main);
        assertFalse(MobileAds.getRewardedVideoAdInstance(main).isLoaded());
        main.onRewarded(new RewardItem() {
        });
        assertEquals("You won't see any popup ads for 1 hour.", ShadowToast.getTextOfLatestToast());
        // Read back through a new Storage, the saved time must be under a second old.
        long rewarded = new Storage(main.getApplicationContext()).getLastAdRemoveTime();
        assertTrue(System.currentTimeMillis() - rewarded < 1000);
    }
}
