/*
 * Binds the Firestore "domains" collection to RecyclerView rows, at most 50 documents in ascending
 * "order", each turned into a Domain. A row shows the domain name and two YES/NO flags, each green
 * when true and red when false, and a tap passes that row's Domain to the registered click
 * listener. The adapter keeps live updates only while its owner calls startListening and
 * stopListening.
 */
package com.talmevia.nomail.adapter;

import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.talmevia.nomail.R;
import com.talmevia.nomail.model.Domain;

public class DomainAdapter extends FirestoreRecyclerAdapter<Domain, DomainAdapter.DomainHolder> {
    public interface DomainClickListener {
        void onDomainClick(Domain domain);
    }

    private DomainClickListener domainClickListener;

    public DomainClickListener getDomainClickListener() {
        return domainClickListener;
    }

    public void setDomainClickListener(DomainClickListener domainClickListener) {
        this.domainClickListener = domainClickListener;
    }

    /**
     * Builds the query and options on each call, so every caller gets its own adapter instance.
     */
    public static DomainAdapter get() {
        Query query = FirebaseFirestore.getInstance().collection("domains")
                .orderBy("order", Query.Direction.ASCENDING).limit(50);

        FirestoreRecyclerOptions<Domain> options = new FirestoreRecyclerOptions.Builder<Domain>()
                .setQuery(query, Domain.class)
                .build();
        return new DomainAdapter(options);
    }

    public DomainAdapter(@NonNull FirestoreRecyclerOptions<Domain> options) {
        // Row data comes from the options' query, mapped to Domain objects.
        super(options);
    }

    @Override
    protected void onBindViewHolder(@NonNull DomainHolder holder, int position, @NonNull Domain model) {
        holder.bind(model);
    }

    @NonNull
    @Override
    public DomainHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_domain, parent, false);
        return new DomainHolder(view);
    }

    class DomainHolder extends RecyclerView.ViewHolder {

        private TextView domainText;
        private TextView activeText;
        private TextView fbText;

        @ColorInt int greenColor;
        @ColorInt int redColor;

        public DomainHolder(View itemView) {
            super(itemView);

            domainText = itemView.findViewById(R.id.domainText);
            activeText = itemView.findViewById(R.id.activeText);
            fbText = itemView.findViewById(R.id.fbText);

            // Both colours are resolved once per holder, not on every bind.
            greenColor = ContextCompat.getColor(itemView.getContext(), R.color.green_text);
            redColor = ContextCompat.getColor(itemView.getContext(), R.color.red_text);
        }

        /**
         * Both flags set text and colour on every bind, so a recycled row never keeps an earlier
         * domain's values.
         */
        public void bind(Domain domain) {
            domainText.setText(domain.getDomain());
            activeText.setText(domain.getIsActive() ? "YES" : "NO");
            activeText.setTextColor(domain.getIsActive() ? greenColor : redColor);
            fbText.setText(domain.getIsFbActive() ? "YES" : "NO");
            fbText.setTextColor(domain.getIsFbActive() ? greenColor : redColor);
            // The listener is looked up when the row is tapped, so one set after binding still
            // receives the click.
            itemView.setOnClickListener(view -> getDomainClickListener().onDomainClick(domain));
        }
    }
}
