/*
 * Builds the agreement dialog from its layout in the constructor and routes clicks on its four
 * texts to a single DialogListener. The listener is read at click time, so it may be set after
 * construction.
 */
package com.valtavik.notecalendar.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.valtavik.notecalendar.R;
import com.valtavik.notecalendar.interfases.DialogListener;

/**
 * 首次使用的用户协议弹窗
 * Decline -> LeftClickListener, agree -> RightClickListener, the user-agreement link ->
 * OtherClickListener(1), the privacy-policy link -> OtherClickListener(2). The caller decides what
 * happens next (and dismisses the dialog).
 */
public class UserAgreementDialog extends Dialog {

    /**
     * Stays null until setDialogListener is called; until then every click is ignored rather than
     * failing.
     */
    private DialogListener mDialogListener;

    public UserAgreementDialog(Context context) {
        // Uses the BaseDialog theme; the content view must be set before the findViewById calls
        // below, which would otherwise return null.
        super(context, R.style.BaseDialog);
        setContentView(R.layout.dialog_user_agreement);
        // The agreement has to be answered with one of the two buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        findViewById(R.id.txt_user_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialogListener != null) {
                    // The codes 1 and 2 are how the listener tells the two links apart, so its
                    // handling must use the same numbers.
                    mDialogListener.OtherClickListener(1);
                }
            }
        });
        findViewById(R.id.txt_privacy_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialogListener != null) {
                    mDialogListener.OtherClickListener(2);
                }
            }
        });
        findViewById(R.id.txt_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialogListener != null) {
                    mDialogListener.LeftClickListener();
                }
            }
        });
        findViewById(R.id.txt_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialogListener != null) {
                    mDialogListener.RightClickListener();
                }
            }
        });
    }

    public void setDialogListener(DialogListener dialogListener) {
        // Replaces any earlier listener; passing null makes all four texts do nothing.
        this.mDialogListener = dialogListener;
    }
}
