// Replaces com.kongzue.dialog.util.BaseDialog (DialogV3): the common base of the v3 dialogs, over an android Dialog.
package com.kongzue.dialog.util;

import android.app.Activity;
import android.app.Dialog;

public abstract class BaseDialog {

    protected final Activity context;
    /** The android dialog shown; null until shown. */
    protected Dialog dialog;

    protected BaseDialog(Activity context) {
        this.context = context;
    }

    /** Closes the dialog if it is showing. */
    public void doDismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
