/*
 * Keeps the recent mailboxes, newest first, and the last ad removal time in memory and in a
 * private SharedPreferences file that is read when an instance is made. Screens share one instance
 * through init and get. The setters change memory only and return the instance for chaining, so
 * save must follow them to keep the values.
 */
package com.talmevia.nomail;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * What the app keeps: the recent mailboxes, newest first, and the last ad removal.
 */
public class Storage {

    /**
     * Null until the first init, so get before it returns null.
     */
    private static Storage instance;

    private final Context context;
    private final SharedPreferences preferences;
    private final ArrayList<String> recentMailboxes = new ArrayList<>();
    private long lastAdRemoveTime;

    public Storage(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("storage", Context.MODE_PRIVATE);
        String mailboxes = preferences.getString("recentMailboxes", "");
        // Skipped for an empty string, which split would turn into one empty mailbox.
        if (!mailboxes.isEmpty())
            recentMailboxes.addAll(Arrays.asList(mailboxes.split("\n")));
        lastAdRemoveTime = preferences.getLong("lastAdRemoveTime", 0);
    }

    /** Once for each start of the app, that is each application context. */
    public static void init(Context applicationContext) {
        if (instance == null || instance.context != applicationContext)
            instance = new Storage(applicationContext);
    }

    public static Storage get() {
        return instance;
    }

    public ArrayList<String> getRecentMailboxes() {
        return new ArrayList<>(recentMailboxes);
    }

    public Storage addRecentMailbox(String mailbox) {
        // Removing first keeps each mailbox once: adding alice to [bob, alice] gives [alice, bob].
        recentMailboxes.remove(mailbox);
        recentMailboxes.add(0, mailbox);
        return this;
    }

    public long getLastAdRemoveTime() {
        return lastAdRemoveTime;
    }

    public Storage setLastAdRemoveTime(long lastAdRemoveTime) {
        this.lastAdRemoveTime = lastAdRemoveTime;
        return this;
    }

    public void save() {
        preferences.edit()
                .putString("recentMailboxes", TextUtils.join("\n", recentMailboxes))
                .putLong("lastAdRemoveTime", lastAdRemoveTime)
                .apply();
    }
}
