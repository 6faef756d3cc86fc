// Replaces com.kongzue.dialog.v3.BottomMenu (DialogV3): a menu of texts at the bottom of the screen, shown at once,
// as an android.app.AlertDialog list with a cancel button; picking an entry closes it and calls the listener.
// An optional custom view (setCustomView) goes above the entries.
package com.kongzue.dialog.v3;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.BaseDialog;

public class BottomMenu extends BaseDialog {

    public interface OnBindView {
        void onBind(BottomMenu dialog, View v);
    }

    private final FrameLayout customViewHolder;

    private BottomMenu(Activity context) {
        super(context);
        customViewHolder = new FrameLayout(context);
    }

    public static BottomMenu show(Activity context, final String[] menuList, final OnMenuItemClickListener onMenuItemClickListener) {
        BottomMenu bottomMenu = new BottomMenu(context);
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setCustomTitle(bottomMenu.customViewHolder)
                .setItems(menuList, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // the list closes the dialog itself after this
                        if (onMenuItemClickListener != null) {
                            onMenuItemClickListener.onClick(menuList[which], which);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        bottomMenu.dialog = alertDialog;
        alertDialog.show();
        Window window = alertDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return bottomMenu;
    }

    /** Inflates the layout above the entries and hands it to onBindView. */
    public BottomMenu setCustomView(int layoutResId, OnBindView onBindView) {
        View view = LayoutInflater.from(context).inflate(layoutResId, customViewHolder, false);
        customViewHolder.removeAllViews();
        customViewHolder.addView(view);
        if (onBindView != null) {
            onBindView.onBind(this, view);
        }
        return this;
    }
}
