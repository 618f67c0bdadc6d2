// Stand-in for FirebaseUI's FirestoreRecyclerAdapter: it loads the query on startListening().
package com.firebase.ui.firestore;

import android.support.v7.widget.RecyclerView;

import com.google.firebase.firestore.DocumentSnapshot;

import java.util.ArrayList;
import java.util.List;

public abstract class FirestoreRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final FirestoreRecyclerOptions<T> options;
    private final List<T> models = new ArrayList<>();

    public FirestoreRecyclerAdapter(FirestoreRecyclerOptions<T> options) {
        this.options = options;
    }

    /**
     * Reads the query once; FirebaseUI's adapter keeps listening for changes until stopListening,
     * which here does nothing.
     */
    public void startListening() {
        options.query.get().addOnSuccessListener(snapshot -> {
            models.clear();
            for (DocumentSnapshot document : snapshot.getDocuments())
                models.add(document.toObject(options.modelClass));
            notifyDataSetChanged();
        });
    }

    public void stopListening() {
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindViewHolder(holder, position, models.get(position));
    }

    protected abstract void onBindViewHolder(VH holder, int position, T model);
}
