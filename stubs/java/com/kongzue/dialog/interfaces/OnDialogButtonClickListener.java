// Replaces com.kongzue.dialog.interfaces.OnDialogButtonClickListener (DialogV3): a dialog button was pressed.
package com.kongzue.dialog.interfaces;

import android.view.View;

import com.kongzue.dialog.util.BaseDialog;

public interface OnDialogButtonClickListener {
    /** Return true to keep the dialog open, false to let it close. */
    boolean onClick(BaseDialog baseDialog, View v);
}
