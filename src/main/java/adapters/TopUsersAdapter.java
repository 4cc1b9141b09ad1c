/*
 * Shows the public users list as numbered text rows. Callers add to that list and must notify the
 * adapter themselves, since nothing in this class does.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/** TopUsersActivity's list: one numbered row per user. */
public final class TopUsersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<String> users = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false);
        return new RecyclerView.ViewHolder(row) {};
    }

    /**
     * Casts itemView to TextView because the root of simple_list_item_1 is a TextView; position 2
     * with user "x" shows "3. x".
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText((position + 1) + ". " + users.get(position));
    }

    @Override
    public int getItemCount() {
        return users.size();
    }
}
