/*
 * Base for the app's screens: subclasses supply the layout id and the initView and initData steps,
 * and call the initBack and initTitle helpers to fill the shared title bar. A progress dialog is
 * offered for requests, and the ButterKnife binding is released in onDestroy.
 */
package com.valtavik.notecalendar.ui.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.valtavik.notecalendar.R;

/**
 * 基类 Activity
 * onCreate runs initWindow(), sets getLayoutId(), binds the views with ButterKnife, sets mContext,
 * then initView() and initData(). The title bar (title_back, title_str, title_right,
 * title_right_img) comes from the layout; clicks on title_right / title_right_img reach the
 * subclass's onClick through its ViewBinder.
 */
public abstract class MyBaseActivity extends AppCompatActivity {

    /**
     * Set after binding, so it is usable in initView and initData but still null in initWindow.
     */
    protected Context mContext;

    /**
     * A single dialog is created lazily and reused.
     */
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initWindow runs before setContentView, so window features requested there still take
        // effect.
        initWindow();
        setContentView(getLayoutId());
        // Binding needs the content view, so it follows setContentView; bound subclass fields are
        // null before this.
        ButterKnife.bind(this);
        mContext = this;
        initView();
        initData();
    }

    protected abstract int getLayoutId();

    protected void initWindow() {
    }

    protected abstract void initView();

    protected abstract void initData();

    /**
     * 返回键：关闭页面。A click already bound by the subclass's ViewBinder is kept.
     */
    protected void initBack() {
        // Each title-bar helper needs its id in the layout; a missing view gives null here and a
        // crash on the next call.
        ImageView titleBack = (ImageView) findViewById(R.id.title_back);
        titleBack.setVisibility(View.VISIBLE);
        if (!titleBack.hasOnClickListeners()) {
            titleBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }

    protected void initTitle(String title) {
        TextView titleStr = (TextView) findViewById(R.id.title_str);
        titleStr.setText(title);
    }

    protected void initTitleRight(String text) {
        TextView titleRight = (TextView) findViewById(R.id.title_right);
        titleRight.setVisibility(View.VISIBLE);
        titleRight.setText(text);
    }

    protected void initTitleRightImage(int resId) {
        ImageView titleRightImg = (ImageView) findViewById(R.id.title_right_img);
        titleRightImg.setVisibility(View.VISIBLE);
        titleRightImg.setImageResource(resId);
    }

    public void showProgressDialog(Context context) {
        try {
            if (dialog == null) {
                dialog = new ProgressDialog(context);
                // Title removal must be requested before the dialog is first shown.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setMessage("加载中...");
            }
            if (!dialog.isShowing()) {
                // show() is skipped when the dialog is already up, so repeated calls leave one
                // dialog on screen.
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

    @Override
    protected void onDestroy() {
        // Releases the views bound in onCreate.
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
