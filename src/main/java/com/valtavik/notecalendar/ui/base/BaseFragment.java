/*
 * Gives fragments one progress dialog to show and hide around work; it is made on the first show
 * and then reused, and any exception from showing or dismissing is printed, not thrown.
 */
package com.valtavik.notecalendar.ui.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Window;

import androidx.fragment.app.Fragment;

/**
 * 基类 Fragment: a progress dialog shown while a request runs.
 */
public class BaseFragment extends Fragment {

    private ProgressDialog dialog;

    public void showProgressDialog(Context context) {
        try {
            // The context passed on the first call builds the dialog; contexts passed later are
            // ignored.
            if (dialog == null) {
                dialog = new ProgressDialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setMessage("加载中...");
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dissmissProgressDialog(Context context) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
