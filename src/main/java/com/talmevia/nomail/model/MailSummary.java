/*
 * Holds an inbox row read from a "mails" document, plus the document id and a relative date text
 * that the reader sets afterwards. Equality and hash compare id, subject, sender name, date text
 * and seen, not the raw date. So these fields must be filled, with from not null, before
 * comparing.
 */
package com.talmevia.nomail.model;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.format.DateUtils;

import java.util.Arrays;
import java.util.Date;

/**
 * An inbox row: a "mails" document without its body.
 */
public class MailSummary {

    private String id;
    private String subject;
    private From from;
    private Date date;
    private boolean seen;
    private String relativeDate;

    public static class From {

        private String name;

        public String getName() {
            return name;
        }

        /** A round placeholder coloured by the name. */
        public Drawable getAvatar() {
            GradientDrawable avatar = new GradientDrawable();
            avatar.setShape(GradientDrawable.OVAL);
            // floorMod keeps the hue within 0 to 359 for negative hash codes: a hash of -1 gives
            // hue 359.
            avatar.setColor(Color.HSVToColor(new float[]{Math.floorMod(name.hashCode(), 360), 0.6f, 0.8f}));
            return avatar;
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSubject() {
        return subject;
    }

    public From getFrom() {
        return from;
    }

    public String getRelativeDate() {
        return relativeDate;
    }

    public boolean isSeen() {
        return seen;
    }

    public void calculateRelativeDate() {
        // Needs date set; called after mapping, it fixes the text at that moment.
        relativeDate = DateUtils.getRelativeTimeSpanString(date.getTime()).toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MailSummary && Arrays.equals(fields(), ((MailSummary) o).fields());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(fields());
    }

    private Object[] fields() {
        return new Object[]{id, subject, from.getName(), relativeDate, seen};
    }
}
