/*
 * Shows a list of mail summaries through a ListAdapter, which diffs each new list against the old
 * one to decide which rows change. Items count as the same mail when their ids match, and their
 * contents are then compared with equals after the new item's relative date is recalculated. Each
 * row shows subject, sender name, relative date and the sender's avatar, with unread mail in bold
 * on white and read mail in normal type with no background. A tap on a row goes to the listener
 * set on the adapter.
 */
package com.talmevia.nomail.adapter;

import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.recyclerview.extensions.ListAdapter;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmevia.nomail.R;
import com.talmevia.nomail.model.MailSummary;

public class MailSummaryAdapter extends ListAdapter<MailSummary, MailSummaryAdapter.MailSummaryHolder> {

    public interface MailSummaryClickListener {
        void onMailSummaryClick(MailSummary mailSummary);
    }

    /**
     * Read at tap time, so it can be set after rows are bound.
     */
    private MailSummaryClickListener listener;

    public MailSummaryClickListener getListener() {
        return listener;
    }

    public void setListener(MailSummaryClickListener listener) {
        this.listener = listener;
    }

    public static final DiffUtil.ItemCallback<MailSummary> DIFF_CALLBACK =
            new DiffUtil.ItemCallback<MailSummary>() {
                @Override
                public boolean areItemsTheSame(@NonNull MailSummary oldItem, @NonNull MailSummary newItem) {
                    // Two items are the same mail only when their ids match.
                    return oldItem.getId().equals(newItem.getId());
                }

                @Override
                public boolean areContentsTheSame(@NonNull MailSummary oldItem, @NonNull MailSummary newItem) {
                    // Runs only for pairs whose ids matched, and it changes newItem itself, so the
                    // relative date that bindTo later shows is the freshly computed one.
                    newItem.calculateRelativeDate();
                    return oldItem.equals(newItem);
                }
            };

    public MailSummaryAdapter() {
        super(DIFF_CALLBACK);
    }

    @NonNull
    @Override
    public MailSummaryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new MailSummaryHolder(inflater.inflate(R.layout.item_mail_summary, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MailSummaryHolder holder, int position) {
        holder.bindTo(getItem(position));
    }

    class MailSummaryHolder extends RecyclerView.ViewHolder {

        TextView subjectText;
        TextView fromText;
        TextView dateText;
        /**
         * Holds the same view that the ViewHolder base class keeps as itemView.
         */
        View itemView;
        ImageView profileImage;

        public MailSummaryHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            subjectText = itemView.findViewById(R.id.subjectText);
            fromText = itemView.findViewById(R.id.fromText);
            dateText = itemView.findViewById(R.id.dateText);
            profileImage = itemView.findViewById(R.id.profileImage);
        }

        public void bindTo(MailSummary mailSummary) {
            subjectText.setText(mailSummary.getSubject());
            fromText.setText(mailSummary.getFrom().getName());
            dateText.setText(mailSummary.getRelativeDate());
            profileImage.setImageDrawable(mailSummary.getFrom().getAvatar());
            itemView.setOnClickListener(v -> {
                getListener().onMailSummaryClick(mailSummary);
            });

            // Both branches set background and typeface because holders are reused; without the
            // reset a read mail bound into a row that last held unread mail would stay bold on
            // white.
            if (mailSummary.isSeen()) {
                itemView.setBackground(null);
                subjectText.setTypeface(null, Typeface.NORMAL);
                fromText.setTypeface(null, Typeface.NORMAL);
                dateText.setTypeface(null, Typeface.NORMAL);
            } else {
                itemView.setBackgroundResource(R.color.white);
                subjectText.setTypeface(null, Typeface.BOLD);
                fromText.setTypeface(null, Typeface.BOLD);
                dateText.setTypeface(null, Typeface.BOLD);
            }
        }
    }
}
