package com.valtavik.notecalendar;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valtavik.notecalendar.javabean.UserBean;
import com.valtavik.notecalendar.ui.activity.UserInfoActivity;
import com.valtavik.notecalendar.ui.activity.WebViewX5Activity;
import com.valtavik.notecalendar.util.SharedPreferenceUtil;
import com.valtavik.notecalendar.util.X5WebView;
import com.valtavik.timepack.lunar.Lunar;
import com.valtavik.timepack.lunar.LunarSolarConverter;
import com.valtavik.timepack.lunar.Solar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.UpdateListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 14 and 16: the Me tab and the user info screen. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest extends DeviceHost {

    private static MainActivity openMeTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.NB4).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    private static void click(Activity activity, int id) {
        ShadowLooper.idleMainLooper();
        activity.findViewById(id).performClick();
    }

    @Test
    public void meTabShowsAccountVersionUpdatePagesAndLogsOut() throws Exception {
        UserBean user = DeviceHost.loggedIn("13700002001", "secret1");
        user.setNickname("阿宝");
        user.setBirthday("1990年04月05日");
        user.setIslunar(true);
        SharedPreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).setCurrentUserInfo(user);
        MainActivity main = openMeTab();
        Solar today = new Solar();
        Calendar now = Calendar.getInstance();
        today.solarYear = now.get(Calendar.YEAR);
        today.solarMonth = now.get(Calendar.MONTH) + 1;
        today.solarDay = now.get(Calendar.DAY_OF_MONTH);
        Lunar lunarToday = LunarSolarConverter.SolarToLunar(today);
        assertEquals("阿宝", ToolJobsTest.text(main, R.id.txt_user));
        assertEquals((lunarToday.lunarYear - 1990) + "岁", ToolJobsTest.text(main, R.id.txt_yearold));
        assertEquals("生日: 1990年四月初五", ToolJobsTest.text(main, R.id.txt_birthday));
        assertEquals("V1.0", ToolJobsTest.text(main, R.id.txt_right_item_update));

        click(main, R.id.lin_update);
        DeviceHost.settle(1500);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertTrue(((TextView) update.findViewById(R.id.tv_msg)).getText().toString().startsWith("1.生日提醒支持农历闰月"));
        update.cancel();

        click(main, R.id.lin_user_agrement);
        assertEquals("file:///android_asset/user.html", shadowOf(main).getNextStartedActivity().getStringExtra("webUrl"));
        click(main, R.id.lin_provicy);
        Intent privacy = shadowOf(main).getNextStartedActivity();
        WebViewX5Activity page = Robolectric.buildActivity(WebViewX5Activity.class, privacy).setup().get();
        assertEquals("隐私政策", ToolJobsTest.text(page, R.id.title_str));
        X5WebView web = (X5WebView) ((ViewGroup) page.findViewById(R.id.webView_parent)).getChildAt(0);
        assertEquals("file:///android_asset/privacy_policy.html", web.getUrl());

        click(main, R.id.lin_loginout);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("退出登录成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("点击登录", ToolJobsTest.text(main, R.id.txt_user));
        assertNull(SharedPreferenceUtil.getInstance(main).getCurrentUserInfo());
        click(main, R.id.lin_loginout);
        assertEquals("你还没有登录！请先登录！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void userInfoLoadsFromServerEditsAndSavesBack() throws Exception {
        UserBean user = DeviceHost.loggedIn("13700002002", "secret2");
        user.setNickname("小明");
        user.setGender(1);
        user.setBirthday("1995年06月15日");
        user.update(user.getObjectId(), new UpdateListener() {
            @Override
            public void done(BmobException e) {
            }
        });
        DeviceHost.settle(100);
        MainActivity main = openMeTab();
        click(main, R.id.lin_user);
        Intent next = shadowOf(main).getNextStartedActivity();
        ActivityController<UserInfoActivity> controller = Robolectric.buildActivity(UserInfoActivity.class, next).setup();
        UserInfoActivity info = controller.get();
        DeviceHost.settle(200);
        EditText name = info.findViewById(R.id.edt_name);
        assertEquals("小明", name.getText().toString());
        assertEquals("1995年06月15日", ToolJobsTest.text(info, R.id.txt_brirthday));
        assertEquals(" |双子座", ToolJobsTest.text(info, R.id.txt_xingzuo));

        click(info, R.id.title_right);
        assertEquals("保存", ToolJobsTest.text(info, R.id.title_right));
        name.setText("");
        click(info, R.id.title_right);
        assertEquals("请输入名字", ShadowToast.getTextOfLatestToast());

        name.setText("小红");
        click(info, R.id.img_nv);
        // lunar 1990 正月初一 is 27 January 1990
        ToolJobsTest.pickBirthday(info, R.id.txt_brirthday, 1990, 0, 0, true, false);
        assertEquals("1990年正月初一", ToolJobsTest.text(info, R.id.txt_brirthday));
        assertEquals("水瓶座", ToolJobsTest.text(info, R.id.txt_xingzuo));
        click(info, R.id.title_right);
        DeviceHost.settle(200);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(info.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());

        final UserBean[] saved = new UserBean[1];
        new BmobQuery<UserBean>().addWhereEqualTo("username", "13700002002").findObjects(new FindListener<UserBean>() {
            @Override
            public void done(List<UserBean> list, BmobException e) {
                saved[0] = list.get(0);
            }
        });
        DeviceHost.settle(100);
        assertEquals("小红", saved[0].getNickname());
        assertEquals(Integer.valueOf(0), saved[0].getGender());
        assertEquals("1990年01月01日", saved[0].getBirthday());
        assertTrue(saved[0].isIslunar());
        assertEquals("小红", SharedPreferenceUtil.getInstance(info).getCurrentUserInfo().getNickname());
    }
}
