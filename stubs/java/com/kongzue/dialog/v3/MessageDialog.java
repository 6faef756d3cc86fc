// Replaces com.kongzue.dialog.v3.MessageDialog (DialogV3): a title, a message and ok/cancel buttons, shown at once,
// as an android.app.AlertDialog. A button's listener runs on click; the dialog closes unless it returns true.
package com.kongzue.dialog.v3;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.LinearLayout;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public class MessageDialog extends BaseDialog {

    private OnDialogButtonClickListener onOkButtonClickListener;
    private OnDialogButtonClickListener onCancelButtonClickListener;

    private MessageDialog(Activity context) {
        super(context);
    }

    public static MessageDialog show(Activity context, String title, String message, String okButton, String cancelButton) {
        final MessageDialog messageDialog = new MessageDialog(context);
        // The library's dialog style and theme settings play no part here: the look is the
        // platform AlertDialog's, whichever style the library itself would draw.
        final AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okButton, null)
                .setNegativeButton(cancelButton, null)
                .create();
        messageDialog.dialog = alertDialog;
        alertDialog.show();
        // set after show so the buttons exist; these replace the builder's always-dismiss handling
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageDialog.buttonClicked(messageDialog.onOkButtonClickListener, v);
            }
        });
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageDialog.buttonClicked(messageDialog.onCancelButtonClickListener, v);
            }
        });
        return messageDialog;
    }

    private void buttonClicked(OnDialogButtonClickListener listener, View v) {
        boolean keepOpen = listener != null && listener.onClick(this, v);
        if (!keepOpen) {
            doDismiss();
        }
    }

    /** LinearLayout.VERTICAL puts the two buttons one above the other. */
    public MessageDialog setButtonOrientation(int orientation) {
        ViewParent parent = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).getParent();
        if (parent instanceof LinearLayout) {
            ((LinearLayout) parent).setOrientation(orientation);
        }
        return this;
    }

    public MessageDialog setOkButtonDrawable(int drawableResId) {
        Button ok = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
        ok.setBackgroundResource(drawableResId);
        return this;
    }

    public MessageDialog setOnOkButtonClickListener(OnDialogButtonClickListener listener) {
        this.onOkButtonClickListener = listener;
        return this;
    }

    public MessageDialog setOnCancelButtonClickListener(OnDialogButtonClickListener listener) {
        this.onCancelButtonClickListener = listener;
        return this;
    }
}
