/*
 * Drives the account screens under Robolectric the way a user would: each test builds an activity,
 * types into its fields and clicks, then hands the intent that screen starts to a new controller
 * for the next screen. The checks read the latest toast, the "sms_count" preference and the stored
 * current user. The registration test goes back to the first LoginActivity once RegisterActivity
 * finishes, so the login checks run on the screen that opened registration. The code typed in
 * comes from SmsInbox.lastCode for the same phone, so the send click has to happen before the code
 * is read.
 */
package com.valtavik.notecalendar;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.EditText;

import com.valtavik.notecalendar.ui.activity.LoginActivity;
import com.valtavik.notecalendar.ui.activity.LoginBySmsActivity;
import com.valtavik.notecalendar.ui.activity.RegisterActivity;
import com.valtavik.notecalendar.util.SharedPreferenceUtil;
import com.valtavik.notecalendar.util.TimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.SmsInbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register with an SMS code, log in with the password, log in with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends DeviceHost {

    /**
     * Sets the text directly; no key events are sent, so only text-change listeners see the input.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        // Runs the main-looper tasks already posted, such as work queued during setup or typing,
        // so the click lands on an up-to-date screen.
        ShadowLooper.idleMainLooper();
        activity.findViewById(id).performClick();
    }

    /** The first code of the day counts as 1 of the 5. */
    static String firstSendOfToday() {
        // Expected "sms_count" value: today's date in TimeUtil.format_day followed by the count,
        // so a send that did not start a fresh count for today fails the check.
        return TimeUtil.getCurrentTime(TimeUtil.format_day) + "1";
    }

    @Test
    public void registerWithSmsCodeThenLogInWithPassword() throws Exception {
        String phone = "13700003001";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.txt_register);
        Intent next = shadowOf(login).getNextStartedActivity();
        // Robolectric does not launch the started activity itself, so the intent is passed to a
        // new controller by hand.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
        assertEquals("注册", ToolJobsTest.text(register, R.id.txt_register));
        type(register, R.id.edt_phone, phone);
        type(register, R.id.edt_pwd, "secret3");
        click(register, R.id.txt_register);
        // Register is clicked before any code is typed, and the screen must answer with the code
        // prompt.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        click(register, R.id.txt_send);
        DeviceHost.settle(100);
        assertEquals("发送验证码成功", ShadowToast.getTextOfLatestToast());
        // A successful send also records today's first send in the "sms_count" preference.
        assertEquals(firstSendOfToday(), SharedPreferenceUtil.getInstance(register).getString("sms_count", null));
        type(register, R.id.edt_sms, SmsInbox.lastCode(phone));
        click(register, R.id.txt_register);
        DeviceHost.settle(200);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // A successful registration finishes RegisterActivity, so the earlier login screen is used
        // again below.
        assertTrue(register.isFinishing());

        // Ten digits, one short of the phone length, so the phone toast is expected even though
        // the password is valid.
        type(login, R.id.edt_phone, "1370000300");
        type(login, R.id.edt_pwd, "secret3");
        click(login, R.id.txt_login);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edt_phone, phone);
        // Five characters is below the 6-16 range that the toast names.
        type(login, R.id.edt_pwd, "12345");
        click(login, R.id.txt_login);
        assertEquals("密码长度为 6-16位", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edt_pwd, "secret3");
        click(login, R.id.txt_login);
        DeviceHost.settle(200);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // Only after both checks pass does login start MainActivity and store this phone as the
        // current username.
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(phone, SharedPreferenceUtil.getInstance(login).getCurrentUserInfo().getUsername());
    }

    @Test
    public void logInWithSmsCode() throws Exception {
        String phone = "13700003002";
        // Kept as a controller rather than only the activity, so that a new intent can be
        // delivered to it later.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get(), R.id.NB4);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.txt_sms_login);
        Intent next = shadowOf(login).getNextStartedActivity();
        LoginBySmsActivity sms = Robolectric.buildActivity(LoginBySmsActivity.class, next).setup().get();
        // The same ten-digit number is used here, but on this screen the phone check runs on the
        // send button, before any code exists.
        type(sms, R.id.edt_phone, "1370000300");
        click(sms, R.id.txt_send);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(sms, R.id.edt_phone, phone);
        click(sms, R.id.txt_send);
        DeviceHost.settle(100);
        assertEquals("发送验证码成功", ShadowToast.getTextOfLatestToast());
        // The SMS login send records its count the same way registration does.
        assertEquals(firstSendOfToday(), SharedPreferenceUtil.getInstance(sms).getString("sms_count", null));
        type(sms, R.id.edt_sms, SmsInbox.lastCode(phone));
        click(sms, R.id.txt_login);
        DeviceHost.settle(200);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        Intent back = shadowOf(sms).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(phone, SharedPreferenceUtil.getInstance(sms).getCurrentUserInfo().getUsername());
        // The main screen already open gets the intent, as its launch mode says, and shows the account.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, sms.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
        // Robolectric does not route the intent, so it is delivered to the existing MainActivity
        // to act out what singleTask does.
        main.newIntent(back);
        assertEquals(phone, ToolJobsTest.text(main.get(), R.id.txt_user));
    }
}
