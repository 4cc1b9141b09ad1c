package resolver;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.app.cimacloud.R;

/**
 * The status view included in a screen: the message for an error type (1 no connection, 2 server
 * error, 3 timeout, 4 timeout or unreadable answer, else unknown) and a retry button.
 */
public final class StatusViewHolder {
    public final View view;
    public final Activity activity;

    public StatusViewHolder(View view, Activity activity) {
        this.view = view;
        this.activity = activity;
    }

    public void show(int errorType, Runnable retry) {
        String[] messages = activity.getResources().getStringArray(R.array.status_messages);
        ((TextView) view.findViewById(R.id.status_message)).setText(messages[Math.max(0, Math.min(errorType, messages.length) - 1)]);
        view.findViewById(R.id.status_retry).setOnClickListener(v -> {
            hide();
            retry.run();
        });
        view.setVisibility(View.VISIBLE);
    }

    public void hide() {
        view.setVisibility(View.GONE);
    }
}
