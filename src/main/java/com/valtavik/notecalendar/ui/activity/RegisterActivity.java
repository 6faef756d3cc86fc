/*
 * Handles both sign-up and password reset by SMS code on one screen, chosen by the "type" extra (0
 * is sign-up, any other value is reset). Clicks from the bound views land in onClick, which checks
 * the phone, password and code before handing off. Sign-up goes checkSms, then verifySmsCode, then
 * register; reset goes checkSms, then resetPwd, which leaves code checking to the Bmob call.
 * sendSms keeps a per-day send counter in shared preferences under "sms_count", refusing further
 * requests once it reaches 5, and starts a countdown on the send button. All network results
 * arrive in Bmob listener callbacks, which show toasts and finish the screen on success.
 */
package com.valtavik.notecalendar.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobSMS;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.QueryListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.gyf.immersionbar.ImmersionBar;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.socks.library.KLog;
import com.valtavik.notecalendar.R;
import com.valtavik.notecalendar.javabean.UserBean;
import com.valtavik.notecalendar.ui.base.MyBaseActivity;
import com.valtavik.notecalendar.util.CountDownTimerUtil;
import com.valtavik.notecalendar.util.KeyBoardUtil;
import com.valtavik.notecalendar.util.SharedPreferenceUtil;
import com.valtavik.notecalendar.util.TimeUtil;
import com.valtavik.notecalendar.util.ToastUtil;

import java.util.Date;
import java.util.List;

/**
 * 注册（重置密码）
 */
public class RegisterActivity extends MyBaseActivity {

    //view
    TextView txt_send;
    MaterialEditText edt_phone;
    MaterialEditText edt_sms;
    MaterialEditText edt_pwd;
    TextView txt_register;

    //param
    private boolean isAllDay = false;
    Date toDaydate;
    private int type;//type==0为注册，1为修改密码

    /**
     * The context is cast to Activity, so callers must pass an Activity; type travels as the
     * "type" extra read in initView.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("type", type);
        ((Activity) context).startActivity(intent);
    }

    @Override
    protected void initWindow() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        // Defaults to 0, so a launch without the extra behaves as sign-up and shows sign-up
        // titles.
        type = getIntent().getIntExtra("type", 0);
        initBack();
        initTitle(type == 0 ? "注册" : "修改密码");
        txt_register.setText(type == 0 ? "注册" : "修改密码");
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_send:
                //发送验证码
                if (TextUtils.isEmpty(edt_phone.getText().toString()) || edt_phone.getText().toString().length() != 11) {
                    ToastUtil.showShortToastCenter("请输入正确的手机号");
                    return;
                } else {//发送短信验证码
                    sendSms(edt_phone.getText().toString());
                }
                break;
            case R.id.txt_register:
                //提交
                KeyBoardUtil.hideSoftInput(this);
                if (TextUtils.isEmpty(edt_phone.getText().toString()) || edt_phone.getText().toString().length() != 11) {
                    ToastUtil.showShortToastCenter("请输入正确的手机号");
                    return;
                }
                // Checks run in the order phone, password, code and stop at the first failure; a
                // 5-character password shows the length toast and the code is never checked.
                if (TextUtils.isEmpty(edt_pwd.getText().toString()) || edt_pwd.getText().toString().length() < 6 || edt_pwd.getText().toString().length() > 16) {
                    ToastUtil.showShortToastCenter("密码长度为 6-16位");
                    return;
                }
                if (TextUtils.isEmpty(edt_sms.getText().toString())) {
                    ToastUtil.showShortToastCenter("请输入验证码");
                    return;
                } else {//校验验证码
                    checkSms(edt_phone.getText().toString(), edt_sms.getText().toString());
                }
                break;
            case R.id.title_right:
                break;
        }
    }

    /**
     * 发送短信
     */
    private void sendSms(String phone) {
        // The stored value is today's day string with the send count appended; with nothing
        // stored, the default is today plus "1", which still passes the limit check below.
        String sms_count = SharedPreferenceUtil.getInstance(mContext).getString("sms_count", TimeUtil.getCurrentTime(TimeUtil.format_day) + 1);
        // The first 11 characters are compared with today's day string, and a value from another
        // day lets the send through. Example: stored "<today>5" gives count 5 and the request is
        // refused; "<today>4" is allowed.
        if (TimeUtil.getCurrentTime(TimeUtil.format_day).equals(sms_count.substring(0, 11))) {
            //表明是今日
            int count = Integer.parseInt(sms_count.substring(11, sms_count.length()));
            if (count >= 5) {
                ToastUtil.showShortToastCenter("今日短信使用次数耗尽，请明天重试");
                return;
            }
        }
        KLog.d("-----aaa" + sms_count);
        BmobSMS.requestSMSCode(phone, "birthday", new QueryListener<Integer>() {
            @Override
            public void done(Integer smsId, BmobException e) {
                if (e == null) {
                    //这里主要是为了防止每个用户每天超过5次的短信
                    String ccount = SharedPreferenceUtil.getInstance(mContext).getString("sms_count", TimeUtil.getCurrentTime(TimeUtil.format_day) + 0);
                    // A new day resets the value to today plus 1; on the same day the count is
                    // incremented, so "<today>2" becomes "<today>3".
                    if (!TimeUtil.getCurrentTime(TimeUtil.format_day).equals(ccount.substring(0, 11))) {
                        SharedPreferenceUtil.getInstance(mContext).putString("sms_count", TimeUtil.getCurrentTime(TimeUtil.format_day) + 1);
                    } else {
                        int count = Integer.parseInt(ccount.substring(11, ccount.length()));
                        SharedPreferenceUtil.getInstance(mContext).putString("sms_count", TimeUtil.getCurrentTime(TimeUtil.format_day) + (count + 1));
                    }
                    // The counter only advances when the request succeeded, so failed sends do not
                    // use up the daily limit; the timer then runs 60000 ms on txt_send with 1000
                    // ms ticks.
                    ToastUtil.showShortToastCenter("发送验证码成功");
                    //1分钟
                    new CountDownTimerUtil(txt_send, 60000L, 1000L).start();
                } else {
                    KLog.d("发送验证码失败" + e.getMessage());
                    ToastUtil.showShortToastCenter("发送验证码失败" + e.getMessage());
                }
            }
        });
    }

    /**
     * 校验验证码
     */
    private void checkSms(String phone, String sms) {
        // Reset skips the client-side verifySmsCode because resetPasswordBySMSCode takes the code
        // itself; the phone argument goes unused on this path.
        if (type != 0) {
            //修改密码（由服务端校验验证码）
            resetPwd(sms, edt_pwd.getText().toString());
            return;
        }
        BmobSMS.verifySmsCode(phone, sms, new UpdateListener() {
            @Override
            public void done(BmobException e) {
                if (e == null) {//短信验证码已验证成功
                    // The account data is read again from the fields rather than taken from this
                    // method's arguments.
                    KLog.d("--------验证码验证成功");
                    //注册用户
                    register(edt_phone.getText().toString(), edt_pwd.getText().toString());
                } else {
                    ToastUtil.showShortToastCenter("验证码验证失败：" + e.getMessage());
                    KLog.d("-----验证码验证失败：" + e.getMessage());
                }
            }
        });
    }

    //修改密码
    private void resetPwd(String sms, String pwd) {
        // On success this opens LoginActivity and finishes the screen; a failure only logs and
        // toasts, leaving the form filled for a retry.
        BmobUser.resetPasswordBySMSCode(sms, pwd, new UpdateListener() {
            @Override
            public void done(BmobException e) {
                if (e == null) {
                    ToastUtil.showShortToastCenter("密码修改成功");
                    LoginActivity.start(RegisterActivity.this);
                    finish();
                } else {
                    KLog.d("密码修改失败:" + e.getMessage());
                    ToastUtil.showShortToastCenter("密码修改失败");
                }
            }
        });
    }

    private void register(String username, String pwd) {
        // The phone number serves as both the username and the mobile number of the new account.
        UserBean user = new UserBean();
        user.setUsername(username);
        user.setPassword(pwd);
        user.setMobilePhoneNumber(username);
        KLog.d("----------注册" + username);
        user.signUp(new SaveListener<UserBean>() {
            @Override
            public void done(UserBean o, BmobException e) {
                if (e == null) {
                    KLog.d("----------成功");
                    ToastUtil.showShortToastCenter("注册成功");
                    // A successful sign-up finishes this screen without opening login, unlike the
                    // reset path.
                    finish();
                } else {
                    KLog.d("----------失败" + e.getMessage());
                    ToastUtil.showShortToastCenter("注册失败" + e.getMessage());
                }
            }
        });
    }

    @Override
    protected void initData() {

    }
}
