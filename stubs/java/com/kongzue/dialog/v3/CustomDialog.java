// Replaces com.kongzue.dialog.v3.CustomDialog (DialogV3): a dialog showing one layout of the caller's, built with
// build(...), set up with the chained setters, shown with show(); onBindView gets the inflated layout before showing.
package com.kongzue.dialog.v3;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.kongzue.dialog.util.BaseDialog;

public class CustomDialog extends BaseDialog {

    public interface OnBindView {
        void onBind(CustomDialog dialog, View v);
    }

    private final int layoutResId;
    private final OnBindView onBindView;
    private boolean cancelable = true;
    private boolean fullScreen;

    private CustomDialog(Activity context, int layoutResId, OnBindView onBindView) {
        super(context);
        this.layoutResId = layoutResId;
        this.onBindView = onBindView;
    }

    public static CustomDialog build(Activity context, int layoutResId, OnBindView onBindView) {
        return new CustomDialog(context, layoutResId, onBindView);
    }

    /** Whether back and a touch outside close it (default true); set before show(). */
    public CustomDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /** Full screen: the window fills the screen and the layout sits in its middle. */
    public CustomDialog setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    public CustomDialog show() {
        Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // the layout's root gets LinearLayout.LayoutParams from this container
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER);
        View view = LayoutInflater.from(context).inflate(layoutResId, container, false);
        container.addView(view);
        d.setContentView(container);
        d.setCancelable(cancelable);
        d.setCanceledOnTouchOutside(cancelable);
        dialog = d;
        if (onBindView != null) {
            onBindView.onBind(this, view);
        }
        d.show();
        Window window = d.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (fullScreen) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
        return this;
    }
}
