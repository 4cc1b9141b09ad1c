/*
 * Closes its dialog on any click; kind is stored, but onClick does not read it.
 */
package app.dispatch;

import android.app.Dialog;
import android.view.View;

/** A dialog's cancel button. */
public final class DismissListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int kind;

    public DismissListener(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
