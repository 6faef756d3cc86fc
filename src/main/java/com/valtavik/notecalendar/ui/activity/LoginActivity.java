/*
 * Signs a user in with phone number and password through Bmob. Opening the screen first logs out
 * any cached Bmob user and removes the saved user from shared preferences. onClick checks the
 * inputs and calls login, whose callback saves the returned user, starts MainActivity and closes
 * this screen. The register and SMS-login entries only start other activities.
 */
package com.valtavik.notecalendar.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.gyf.immersionbar.ImmersionBar;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.socks.library.KLog;
import com.valtavik.notecalendar.MainActivity;
import com.valtavik.notecalendar.R;
import com.valtavik.notecalendar.javabean.UserBean;
import com.valtavik.notecalendar.ui.base.MyBaseActivity;
import com.valtavik.notecalendar.util.KeyBoardUtil;
import com.valtavik.notecalendar.util.SharedPreferenceUtil;
import com.valtavik.notecalendar.util.ToastUtil;

public class LoginActivity extends MyBaseActivity {

    MaterialEditText edt_phone;
    MaterialEditText edt_pwd;

    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, LoginActivity.class);
        ((Activity) mContext).startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initWindow() {

    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();

        //清除缓存用户对象
        BmobUser.logOut();
        // Clearing the preference copy as well as the Bmob session keeps the two stores in step
        // before a new login.
        SharedPreferenceUtil.getInstance(this).removeCurrentUserInfo();
        
        
        initBack();
        initTitle("登录");
    }

    @Override
    protected void initData() {

    }


    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_login:
                KeyBoardUtil.hideSoftInput(this);
                // The phone must be exactly 11 characters: a 10-character entry shows the toast
                // and returns before any request.
                if (TextUtils.isEmpty(edt_phone.getText().toString()) || edt_phone.getText().toString().length() != 11) {
                    ToastUtil.showShortToastCenter("请输入正确的手机号");
                    return;
                }
                // Password length must fall in 6 to 16 inclusive; 5 or 17 characters, for example,
                // is rejected.
                if (TextUtils.isEmpty(edt_pwd.getText().toString()) || edt_pwd.getText().toString().length() < 6 || edt_pwd.getText().toString().length() > 16) {
                    ToastUtil.showShortToastCenter("密码长度为 6-16位");
                    return;
                }

                login(edt_phone.getText().toString(), edt_pwd.getText().toString());
                break;
            case R.id.txt_register:
                RegisterActivity.start(mContext, 0);
                break;
            case R.id.txt_sms_login:
                LoginBySmsActivity.start(mContext);
                break;
        }
    }

    /**
     * Shows the progress dialog, then sends username and password through UserBean.login; done
     * receives either the user or an exception.
     */
    private void login(String phone, String pwd) {
        showProgressDialog(mContext);
        final UserBean user = new UserBean();
        user.setUsername(phone);
        user.setPassword(pwd);
        user.login(new SaveListener<UserBean>() {

            @Override
            public void done(UserBean userbean, BmobException e) {
                // The dialog is dismissed before branching, so it closes on both success and
                // failure.
                dissmissProgressDialog(mContext);
                if (e == null) { //成功
                    KLog.d("-------登录的用户" + userbean.getUsername());
                    KLog.d("---------" + userbean.toString());

                    ToastUtil.showShortToastCenter("登录成功");
                    //保存用户
                    SharedPreferenceUtil.getInstance(LoginActivity.this).setCurrentUserInfo(userbean);
                    KLog.d("---------111111111" + SharedPreferenceUtil.getInstance(LoginActivity.this).getCurrentUserInfo().toString());
                    // finish removes the login screen after MainActivity starts, so back does not
                    // return here.
                    MainActivity.start(LoginActivity.this);
                    finish();
                } else { //失败
                    KLog.d("--------登录失败" + e.toString());
                    KLog.d("--------登录失败" + e.getMessage());
                    // The exception message is appended to the toast text as-is.
                    ToastUtil.showShortToastCenter("登录失败：" + e.getMessage());
                }
            }
        });
    }
}
