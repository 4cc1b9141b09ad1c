/*
 * Binds either Model_Server or SubscriptionPlan items to one-line text rows. The constructor used
 * fixes both the item type and the activity held in listener, and each bind picks its branch with
 * instanceof. Server rows call straight into the activity, while plan rows also keep track of the
 * selected row.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.cimacloud.Activity.ServerActivity;
import com.app.cimacloud.Activity.SubscriptionActivity;
import com.app.cimacloud.Models.Model_Server;
import com.app.cimacloud.Models.SubscriptionPlan;

import java.util.ArrayList;
import java.util.List;

/**
 * One row a server (ServerActivity plays the pressed one) or a plan (SubscriptionActivity selects
 * the pressed one; the selected row is marked).
 */
public final class SubscriptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Raw List so one field can hold either item type; the listener cast in bind only succeeds
     * because each constructor pairs the list with the matching activity.
     */
    public List plans;
    /**
     * -1 means no row is activated.
     */
    public int selectedIndex = -1;
    public Object listener;

    public SubscriptionAdapter(ArrayList<Model_Server> servers, ServerActivity listener) {
        this.plans = servers;
        this.listener = listener;
    }

    public SubscriptionAdapter(ArrayList<SubscriptionPlan> plans, SubscriptionActivity listener) {
        this.plans = plans;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new RecyclerView.ViewHolder(row) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = plans.get(position);
        TextView text = holder.itemView.findViewById(android.R.id.text1);
        // Set on every bind because rows are recycled and would otherwise keep another row's
        // activated state.
        holder.itemView.setActivated(position == selectedIndex);
        if (item instanceof Model_Server) {
            text.setText(((Model_Server) item).getName());
            holder.itemView.setOnClickListener(v -> ((ServerActivity) listener).playServer((Model_Server) item));
        } else {
            SubscriptionPlan plan = (SubscriptionPlan) item;
            text.setText(plan.name);
            holder.itemView.setOnClickListener(v -> {
                // Reads the position at click time, because the position passed to bind may be
                // stale after the list changes.
                selectedIndex = holder.getAdapterPosition();
                ((SubscriptionActivity) listener).selectPlan(plan);
                // Rebinds all rows so the old selection loses its activated state and the new one
                // gains it.
                notifyDataSetChanged();
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return plans == null ? 0 : plans.size();
    }
}
