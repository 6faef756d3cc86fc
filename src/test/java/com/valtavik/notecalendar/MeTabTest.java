/*
 * Covers the Me tab (NB4) and UserInfoActivity for accounts created on the Bmob server through
 * DeviceHost.loggedIn. The first test edits only the locally stored user and refreshes Fragment4,
 * checking the age and birthday labels against today's solar and lunar dates. It then walks the
 * update, agreement, privacy and logout entries. The second test pushes a profile to the server,
 * loads and edits it on the info screen, and reads the server back to see what was saved. It ends
 * with a stored user the server cannot find.
 */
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
import com.valtavik.notecalendar.ui.fragment.Fragment4;
import com.valtavik.notecalendar.util.SharedPreferenceUtil;
import com.valtavik.notecalendar.util.X5WebView;
import com.valtavik.timepack.lunar.Lunar;
import com.valtavik.timepack.lunar.LunarSolarConverter;
import com.valtavik.timepack.lunar.Solar;

import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.UpdateListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab and the user info screen. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest extends DeviceHost {

    /**
     * Idles once after setup so MainActivity's posted start-up work runs, and once after the tab
     * tap so the fragment is shown before any lookup.
     */
    private static MainActivity openMeTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.NB4).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /**
     * Idles only before the click, unlike the other tests' helpers. Anything the click posts waits
     * for the next idle or settle.
     */
    private static void click(Activity activity, int id) {
        ShadowLooper.idleMainLooper();
        activity.findViewById(id).performClick();
    }

    @Test
    public void meTabShowsAccountVersionUpdatePagesAndLogsOut() throws Exception {
        // The nickname and birthday edits below are stored only locally and never sent to the
        // server. The tab reads them from SharedPreferenceUtil.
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
        // True while the lunar date is still before the 5th of the ordinary 4th month. A leap 4th
        // month counts as after. For example, lunar 3-20 gives true, so the expected age is
        // lunarYear - 1990 - 1.
        boolean before = lunarToday.lunarMonth < 4 || lunarToday.lunarMonth == 4 && !lunarToday.isleap && lunarToday.lunarDay < 5;
        assertEquals((lunarToday.lunarYear - 1990 - (before ? 1 : 0)) + "岁", ToolJobsTest.text(main, R.id.txt_yearold));
        // The stored month "04" with islunar set is shown as a lunar month name, while the year
        // stays numeric.
        assertEquals("生日: 1990年四月初五", ToolJobsTest.text(main, R.id.txt_birthday));

        // A birthday that comes tomorrow is not reached yet: one year less, solar and lunar.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        Fragment4 me = (Fragment4) ((NavigationButton) main.findViewById(R.id.NB4)).getFragment();
        user.setIslunar(false);
        // A solar birthday on tomorrow's month and day in the year 2000.
        user.setBirthday(String.format(Locale.CHINA, "2000年%02d月%02d日", tomorrow.get(Calendar.MONTH) + 1, tomorrow.get(Calendar.DAY_OF_MONTH)));
        SharedPreferenceUtil.getInstance(main).setCurrentUserInfo(user);
        me.onRefresh();
        // If tomorrow is in the same year, this year's birthday is still ahead and one year is
        // subtracted. On 31 December, tomorrow is 1 January of the next year, this year's 1
        // January has passed, and no year is subtracted.
        int sameYear = tomorrow.get(Calendar.YEAR) == now.get(Calendar.YEAR) ? 1 : 0;
        assertEquals((now.get(Calendar.YEAR) - 2000 - sameYear) + "岁", ToolJobsTest.text(main, R.id.txt_yearold));
        Solar next = new Solar();
        next.solarYear = tomorrow.get(Calendar.YEAR);
        next.solarMonth = tomorrow.get(Calendar.MONTH) + 1;
        next.solarDay = tomorrow.get(Calendar.DAY_OF_MONTH);
        // Tomorrow's lunar date, including its leap flag, becomes the lunar birthday, so the same
        // not-yet-reached rule is checked on the lunar calendar.
        Lunar lunarNext = LunarSolarConverter.SolarToLunar(next);
        user.setIslunar(true);
        user.setIsleap(lunarNext.isleap);
        user.setBirthday(String.format(Locale.CHINA, "1990年%02d月%02d日", lunarNext.lunarMonth, lunarNext.lunarDay));
        SharedPreferenceUtil.getInstance(main).setCurrentUserInfo(user);
        me.onRefresh();
        // Compares lunar years, because the lunar new year can fall between today and tomorrow.
        sameYear = lunarNext.lunarYear == lunarToday.lunarYear ? 1 : 0;
        assertEquals((lunarToday.lunarYear - 1990 - sameYear) + "岁", ToolJobsTest.text(main, R.id.txt_yearold));
        assertEquals("V1.0", ToolJobsTest.text(main, R.id.txt_right_item_update));

        click(main, R.id.lin_update);
        // The update check answers over HTTP, and 1.5 s of settling lets the dialog appear.
        DeviceHost.settle(1500);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertTrue(((TextView) update.findViewById(R.id.tv_msg)).getText().toString().startsWith("1.生日提醒支持农历闰月"));
        update.cancel();

        click(main, R.id.lin_user_agrement);
        // Only the Intent's webUrl extra is checked here. The privacy entry below is built and
        // loaded in full.
        assertEquals("file:///android_asset/user.html", shadowOf(main).getNextStartedActivity().getStringExtra("webUrl"));
        click(main, R.id.lin_provicy);
        Intent privacy = shadowOf(main).getNextStartedActivity();
        WebViewX5Activity page = Robolectric.buildActivity(WebViewX5Activity.class, privacy).setup().get();
        assertEquals("隐私政策", ToolJobsTest.text(page, R.id.title_str));
        // The X5WebView is expected as the first child of webView_parent, since it has no id this
        // test uses.
        X5WebView web = (X5WebView) ((ViewGroup) page.findViewById(R.id.webView_parent)).getChildAt(0);
        assertEquals("file:///android_asset/privacy_policy.html", web.getUrl());

        click(main, R.id.lin_loginout);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming logout clears the stored user. A second tap afterwards must report that
        // nobody is logged in instead of asking again.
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
        // Saved to the server so that UserInfoActivity, which loads the profile from there, sees
        // this nickname, gender and birthday.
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
        // Lets the server's answer fill the form before it is read.
        DeviceHost.settle(200);
        EditText name = info.findViewById(R.id.edt_name);
        assertEquals("小明", name.getText().toString());
        assertEquals("1995年06月15日", ToolJobsTest.text(info, R.id.txt_brirthday));
        // The sign label for 15 June, with the leading " |" it carries after this load.
        assertEquals(" |双子座", ToolJobsTest.text(info, R.id.txt_xingzuo));

        // The first tap switches the title button to save mode. Only the second tap tries to save,
        // and it refuses an empty name.
        click(info, R.id.title_right);
        assertEquals("保存", ToolJobsTest.text(info, R.id.title_right));
        name.setText("");
        click(info, R.id.title_right);
        assertEquals("请输入名字", ShadowToast.getTextOfLatestToast());

        name.setText("小红");
        // Changes the gender choice; the saved gender is asserted as 0 further down.
        click(info, R.id.img_nv);
        // lunar 1990 正月初一 is 27 January 1990
        ToolJobsTest.pickBirthday(info, R.id.txt_brirthday, 1990, 0, 0, true, false);
        assertEquals("1990年正月初一", ToolJobsTest.text(info, R.id.txt_brirthday));
        // The sign follows the solar day of that lunar date, 27 January 1990.
        assertEquals("水瓶座", ToolJobsTest.text(info, R.id.txt_xingzuo));
        // A new avatar: it is uploaded first, then the profile is saved.
        File avatar = new File(info.getCacheDir(), "avatar.jpg");
        assertTrue(avatar.createNewFile());
        // A real, empty file in the cache directory is handed over as the taken photo, so saving
        // has an avatar file to upload before the profile itself.
        info.takeSuccess(new TResult(new TImage(avatar.getPath())));
        click(info, R.id.title_right);
        DeviceHost.settle(200);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(info.isFinishing());
        // A successful save finishes the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());

        final UserBean[] saved = new UserBean[1];
        // Reads the account back by username so the test checks what the server holds, not just
        // the screen.
        new BmobQuery<UserBean>().addWhereEqualTo("username", "13700002002").findObjects(new FindListener<UserBean>() {
            @Override
            public void done(List<UserBean> list, BmobException e) {
                // Assumes the query returns at least one row. An empty list would throw here.
                saved[0] = list.get(0);
            }
        });
        DeviceHost.settle(100);
        assertEquals("小红", saved[0].getNickname());
        assertEquals(Integer.valueOf(0), saved[0].getGender());
        assertEquals("1990年01月01日", saved[0].getBirthday());
        assertTrue(saved[0].isIslunar());
        // The local copy is updated too, not only the server.
        assertEquals("小红", SharedPreferenceUtil.getInstance(info).getCurrentUserInfo().getNickname());

        // A stored user the server does not know: saving asks to log in again.
        UserBean unknown = new UserBean();
        unknown.setUsername("13700002099");
        SharedPreferenceUtil.getInstance(info).setCurrentUserInfo(unknown);
        // Built without an Intent. Loading this stored user fails, and the error toast is shown at
        // once.
        UserInfoActivity lost = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        DeviceHost.settle(200);
        assertEquals("出现错误，请重新登录", ShadowToast.getTextOfLatestToast());
        // Even after entering edit mode and filling the form, saving this user gives the same
        // re-login toast.
        click(lost, R.id.title_right);
        ((EditText) lost.findViewById(R.id.edt_name)).setText("小刚");
        ToolJobsTest.pickBirthday(lost, R.id.txt_brirthday, 1990, 0, 0, true, false);
        click(lost, R.id.title_right);
        assertEquals("出现错误，请重新登录", ShadowToast.getTextOfLatestToast());
    }
}
