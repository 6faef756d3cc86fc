/*
 * Shows a full-screen welcome page that, on first launch, first requires accepting a user
 * agreement dialog, then runs a short countdown on the skip text before opening the main screen.
 * The "isUsed" preference marks acceptance: it stays false until the dialog's right button is
 * pressed, and from then on onCreate starts the countdown at once. Either the countdown ending or
 * a tap on the skip text opens the main screen and finishes this page, while the dialog's other
 * links open the agreement or privacy policy pages in WebViewX5Activity.
 */
package com.valtavik.notecalendar.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.socks.library.KLog;
import com.valtavik.notecalendar.MainActivity;
import com.valtavik.notecalendar.R;
import com.valtavik.notecalendar.interfases.DialogListener;
import com.valtavik.notecalendar.ui.widget.UserAgreementDialog;
import com.valtavik.notecalendar.util.CountDownTimerUtil;
import com.valtavik.notecalendar.util.SharedPreferenceUtil;

//欢迎页
public class WelcomActivity extends AppCompatActivity {

    TextView txt_skill;

    UserAgreementDialog dialog;
    CountDownTimerUtil util;

    //进入欢迎界面
    public static void start(Context context) {
        Intent intent = new Intent(context, WelcomActivity.class);
        ((Activity) context).startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //沉浸式状态栏
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        // requestWindowFeature has to come before setContentView, or the window rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome);
        txt_skill = (TextView) findViewById(R.id.txt_skill);
        if (!SharedPreferenceUtil.getInstance(this).getBoolean("isUsed")){
            isFirstUse();
        }else {
            initView();
        }

        // Tapping the skip text leaves at once and stops the countdown, so it opens no second
        // main screen.
        txt_skill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (util != null) util.cancel();
                MainActivity.start(WelcomActivity.this);
                finish();
            }
        });
    }
    //首次使用的弹窗
    private void isFirstUse(){
        dialog = new UserAgreementDialog(this);
        dialog.show();
        dialog.setDialogListener(new DialogListener() {
            @Override
            public void LeftClickListener() {
                // Declining the agreement closes the dialog and the app page without saving isUsed,
                // so the dialog shows again on the next launch.
                dialog.dismiss();
                finish();
            }

            @Override
            public void RightClickListener() {
                // Accepting starts the countdown and then saves isUsed, so the next launch skips
                // the dialog.
                initView();
                dialog.dismiss();
                SharedPreferenceUtil.getInstance(WelcomActivity.this).putBoolean("isUsed",true);
            }

            @Override
            public void OtherClickListener(int type) {
                // Type 1 opens the bundled user agreement page; any other type opens the privacy
                // policy page, both loaded from the app's assets.
                if (1 == type){
                    WebViewX5Activity.start(WelcomActivity.this,"用户协议","file:///android_asset/user.html");
                }else {
                    WebViewX5Activity.start(WelcomActivity.this,"隐私政策","file:///android_asset/privacy_policy.html");
                }
            }
        });
    }

    private void initView(){
        // The countdown runs on txt_skill with 2500 as its total and 1000 as its step; the shown
        // text and when onTimeBack fires are up to CountDownTimerUtil.
        util = new CountDownTimerUtil(txt_skill, 2500, 1000);
        util.setTimeEnd("'S", "结束", 0xff666666);
        util.setmTimeClickListener(new CountDownTimerUtil.TimeClickListener() {
            @Override
            public void onTimeBack() {
                KLog.d("------fanhui");
                MainActivity.start(WelcomActivity.this);
                finish();
            }
        });
        util.start();
    }

    protected void initWindow() {}
}
