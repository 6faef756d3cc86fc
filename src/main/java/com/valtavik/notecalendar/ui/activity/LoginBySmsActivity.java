/*
 * Signs a user in with a phone number and an SMS code through Bmob. Opening the screen logs out
 * the cached user. The send view requests a code, limited to five successful sends per day by a
 * counter in shared preferences, and starts a countdown on that view; the login view checks the
 * inputs and calls loginBySMSCode. A successful login saves the user, opens MainActivity and
 * closes this screen.
 */
package com.valtavik.notecalendar.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.bmob.v3.BmobSMS;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.LogInListener;
import cn.bmob.v3.listener.QueryListener;

import com.gyf.immersionbar.ImmersionBar;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.socks.library.KLog;
import com.valtavik.notecalendar.MainActivity;
import com.valtavik.notecalendar.R;
import com.valtavik.notecalendar.javabean.UserBean;
import com.valtavik.notecalendar.ui.base.MyBaseActivity;
import com.valtavik.notecalendar.util.CountDownTimerUtil;
import com.valtavik.notecalendar.util.KeyBoardUtil;
import com.valtavik.notecalendar.util.SharedPreferenceUtil;
import com.valtavik.notecalendar.util.TimeUtil;
import com.valtavik.notecalendar.util.ToastUtil;

public class LoginBySmsActivity extends MyBaseActivity {

    MaterialEditText edt_phone;
    MaterialEditText edt_sms;
    TextView txt_send;

    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, LoginBySmsActivity.class);
        ((Activity) mContext).startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_by_sms;
    }

    @Override
    protected void initWindow() {

    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // As in password login, both the Bmob session and the stored user are cleared before any
        // new login.
        BmobUser.logOut();
        SharedPreferenceUtil.getInstance(this).removeCurrentUserInfo();

        initBack();
        initTitle("短信登录");
    }

    @Override
    protected void initData() {

    }


    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_login:
                KeyBoardUtil.hideSoftInput(this);
                if (TextUtils.isEmpty(edt_phone.getText().toString()) || edt_phone.getText().toString().length() != 11) {
                    ToastUtil.showShortToastCenter("请输入正确的手机号");
                    return;
                }
                // Only emptiness is checked for the code; any other rejection comes back through
                // loginBySMSCode.
                if (TextUtils.isEmpty(edt_sms.getText().toString())) {
                    ToastUtil.showShortToastCenter("请输入验证码");
                    return;
                }
                login(edt_phone.getText().toString(), edt_sms.getText().toString());
                break;
            case R.id.txt_send:
                // Sending needs only an 11-character phone; the code field is not read here.
                if (TextUtils.isEmpty(edt_phone.getText().toString()) || edt_phone.getText().toString().length() != 11) {
                    ToastUtil.showShortToastCenter("请输入正确的手机号");
                    return;
                }
                sendSMS(edt_phone.getText().toString());
                break;
        }
    }

    /**
     * sms_count holds today's date string followed by a count of successful sends; characters 0 to
     * 10 are read as the date and the rest as the count.
     */
    private void sendSMS(String phoneNum) {

        // With nothing stored, the default is today plus "1", which passes the check below since 1
        // is under 5.
        String sms_count = SharedPreferenceUtil.getInstance(mContext).getString("sms_count", TimeUtil.getCurrentTime(TimeUtil.format_day) + "1");
        //判断今日验证码还有无剩余
        if (TimeUtil.getCurrentTime(TimeUtil.format_day).equals(sms_count.substring(0, 11)) && Integer.parseInt(sms_count.substring(11, sms_count.length())) >= 5) {
            ToastUtil.showShortToastCenter("今日短信使用次数耗尽，请明天重试");
            return;
        }

        // The counter is touched only in this callback after a successful request, so failed sends
        // do not use up the daily allowance.
        BmobSMS.requestSMSCode(phoneNum, "birthday", new QueryListener<Integer>() {
            @Override
            public void done(Integer smsId, BmobException ex) {
                if (ex == null) {
                    // Here the default ends in "0", so the first send of the day, with nothing
                    // stored, is written as today plus "1".
                    String sms_count = SharedPreferenceUtil.getInstance(mContext).getString("sms_count", TimeUtil.getCurrentTime(TimeUtil.format_day) + "0");

                    // A stored date other than today restarts the count at 1.
                    if (!TimeUtil.getCurrentTime(TimeUtil.format_day).equals(sms_count.substring(0, 11))) {
                        SharedPreferenceUtil.getInstance(mContext).putString("sms_count", TimeUtil.getCurrentTime(TimeUtil.format_day) + "1");
                    } else {
                        // For example, a stored count of 3 for today is written back as 4.
                        SharedPreferenceUtil.getInstance(mContext).putString("sms_count", TimeUtil.getCurrentTime(TimeUtil.format_day) + (Integer.parseInt(sms_count.substring(11, sms_count.length())) + 1));  //多记一次
                    }

                    ToastUtil.showShortToastCenter("发送验证码成功");
                    // txt_send is handed to a timer of 60000 ms ticking every 1000 ms, that is 60
                    // one-second ticks.
                    new CountDownTimerUtil(txt_send, 1000 * 60, 1000).start();
                } else {
                    KLog.d("发送验证码失败" + ex.getMessage());
                    ToastUtil.showShortToastCenter("发送验证码失败" + ex.getMessage());
                }
            }
        });
    }

    /**
     * Sends phone and code to BmobUser.loginBySMSCode; done receives a UserBean or an exception,
     * and the progress dialog is closed before either branch.
     */
    private void login(String phone, String code) {
        showProgressDialog(mContext);
        KLog.d("--------登录" + phone);
        BmobUser.loginBySMSCode(phone, code, new LogInListener<UserBean>() {

            @Override
            public void done(UserBean user, BmobException e) {
                dissmissProgressDialog(mContext);
                if (e == null) {
                    KLog.d("-------登录的用户" + user.getUsername());
                    KLog.d("---------" + user.toString());

                    ToastUtil.showShortToastCenter("登录成功");
                    //保存用户
                    SharedPreferenceUtil.getInstance(LoginBySmsActivity.this).setCurrentUserInfo(user);
                    KLog.d("sp保存" + SharedPreferenceUtil.getInstance(LoginBySmsActivity.this).getCurrentUserInfo().toString());
                    MainActivity.start(LoginBySmsActivity.this);
                    finish();
                } else {
                    KLog.d("登录失败" + e.getMessage());
                    ToastUtil.showShortToastCenter("登录失败：" + e.getMessage());
                }
            }
        });

    }
}
