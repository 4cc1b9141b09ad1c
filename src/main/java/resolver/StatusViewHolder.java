package resolver;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.app.cimacloud.R;

import screens.ScreenUtil;

/**
 * The status view included in a screen: the message for an error type (ScreenUtil.errorText) and a
 * retry button.
 */
public final class StatusViewHolder {
    public final View view;
    public final Activity activity;

    public StatusViewHolder(View view, Activity activity) {
        this.view = view;
        this.activity = activity;
    }

    public void show(int errorType, Runnable retry) {
        ((TextView) view.findViewById(R.id.status_message)).setText(ScreenUtil.errorText(activity, errorType));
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
