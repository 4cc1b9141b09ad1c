package app.dispatch;

import android.app.Dialog;
import android.view.View;

import com.app.cimacloud.Activity.ServerActivity;

/** The install dialog's yes button: closes the dialog and opens the exit link. */
public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final ServerActivity activity;
    public final Dialog dialog;

    public DialogClickListener(int kind, ServerActivity activity, Dialog dialog) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        ServerActivity.openExternalApp(activity);
    }
}
