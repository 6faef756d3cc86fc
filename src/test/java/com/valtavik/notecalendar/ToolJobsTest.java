/*
 * Drives the tool screens under Robolectric. These are the weather tab's located city, relocation
 * and fallback after a denied permission; the today-in-history list and its detail dialog; the
 * zodiac pairing form; and the birthday-to-star-sign form leading to the horoscope page. Screens
 * that load data are given time with DeviceHost.settle before their views are read. pickBirthday,
 * text and screen are package-visible helpers: one works the birthday popup, one reads a TextView,
 * and one collects a screen's visible text.
 */
package com.valtavik.notecalendar;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.valtavik.notecalendar.javabean.WeatherBean;
import com.valtavik.notecalendar.ui.activity.HistoryActivity;
import com.valtavik.notecalendar.ui.activity.ShengXiaoPeiDuiActivity;
import com.valtavik.notecalendar.ui.activity.XZYunShiActivity;
import com.valtavik.notecalendar.ui.activity.XZYunShiDetailActivity;
import com.valtavik.notecalendar.util.SharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

import standin.DeviceGeocoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tools tab's weather, today in history, zodiac pairing, star sign and horoscope. */
@RunWith(RobolectricTestRunner.class)
public class ToolJobsTest extends DeviceHost {

    @Test
    public void weatherOfTheLocatedCityAndRelocateByTappingTheAddress() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.NB3).performClick();
        DeviceHost.settle(1500);
        // NB3 is a NavigationButton that holds its tab fragment, and that fragment's view holds
        // the weather fields.
        View tab = ((NavigationButton) main.findViewById(R.id.NB3)).getFragment().getView();
        TextView address = tab.findViewById(R.id.txt_address);
        assertEquals("北京市", address.getText().toString());
        assertTrue(((TextView) tab.findViewById(R.id.txt_temp)).getText().toString().endsWith("℃"));
        assertTrue(((TextView) tab.findViewById(R.id.txt_bottom_3)).getText().length() > 0);
        // The stored location is six comma-joined fields: longitude and latitude first, then place
        // names.
        assertEquals("116.4074,39.9042,北京市,北京市,东城区,北京市东城区",
                SharedPreferenceUtil.getInstance(main).getString("location_key", null));

        Address moved = new Address(Locale.CHINA);
        moved.setLocality("上海市");
        // Gives the geocoder a new reverse-lookup answer, so tapping the address resolves to that
        // city.
        shadowOf(DeviceGeocoder.get(main.getApplication())).setFromLocation(Collections.singletonList(moved));
        ShadowLooper.idleMainLooper();
        address.performClick();
        DeviceHost.settle(1500);
        assertEquals("上海市", address.getText().toString());

        // Left before the fix and the weather arrive: both are dropped.
        ActivityController<MainActivity> gone = Robolectric.buildActivity(MainActivity.class).setup();
        gone.get().findViewById(R.id.NB3).performClick();
        // Destroyed straight after the tap. The test passes only if the late results cause no
        // failure when they arrive.
        gone.pause().stop().destroy();
        DeviceHost.settle(1500);

        // Location refused: the weather of the default city.
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS};
        shadowOf(main.getApplication()).denyPermissions(location);
        MainActivity refused = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        refused.findViewById(R.id.NB3).performClick();
        DeviceHost.settle(300);
        // Replies with request code 101 and -1, the denied value, for each of the three
        // permissions.
        refused.onRequestPermissionsResult(101, location, new int[]{-1, -1, -1});
        DeviceHost.settle(1500);
        tab = ((NavigationButton) refused.findViewById(R.id.NB3)).getFragment().getView();
        // The default city text has no 市 suffix, unlike the located one.
        assertEquals("北京", ((TextView) tab.findViewById(R.id.txt_address)).getText().toString());
        // Only a whole, possibly negative number followed by ℃ passes here.
        assertTrue(((TextView) tab.findViewById(R.id.txt_temp)).getText().toString().matches("-?\\d+℃"));

        // f1's index holds named entries, each with a title and a description.
        String f1 = "{\"index\":{\"yh\":{\"title\":\"脑力\",\"desc\":\"适宜：提高工作效率\"}}}";
        // A Gson round trip that returns the identical string shows that F1Bean keeps every key
        // and nesting level of the sample.
        assertEquals(f1, new Gson().toJson(new Gson().fromJson(f1, WeatherBean.F1Bean.class)));
    }

    @Test
    public void todayInHistoryListAndItemDetail() throws Exception {
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        DeviceHost.settle(1500);
        RecyclerView list = history.findViewById(R.id.recyclerView);
        // At least two items are needed so that both the first and the second row exist.
        assertTrue(list.getAdapter().getItemCount() >= 2);
        View first = list.getChildAt(0);
        View second = list.getChildAt(1);
        String title = ((TextView) first.findViewById(R.id.txt_title_left)).getText().toString();
        assertTrue(title.length() > 0);
        // The second row's content sits in its right-hand block, unlike the first row's left
        // title.
        assertEquals(View.VISIBLE, second.findViewById(R.id.lin_right).getVisibility());
        assertTrue(((TextView) second.findViewById(R.id.txt_title_right)).getText().length() > 0);

        first.findViewById(R.id.rel__left).performClick();
        Dialog detail = ShadowDialog.getLatestDialog();
        assertTrue(detail.isShowing());
        // The dialog title is the row's title after two tab characters.
        assertEquals("\t\t" + title, ((TextView) detail.findViewById(R.id.txt_title)).getText().toString());
        detail.findViewById(R.id.img_ok).performClick();
        // img_ok dismisses the dialog.
        assertTrue(!detail.isShowing());
    }

    @Test
    public void zodiacPairingNeedsTwoAnimalsThenShowsTheAnswer() throws Exception {
        ShengXiaoPeiDuiActivity pairing = Robolectric.buildActivity(ShengXiaoPeiDuiActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Submitting before choosing any animals only shows a toast.
        pairing.findViewById(R.id.txt_submit).performClick();
        assertEquals("请选择生肖", ShadowToast.getTextOfLatestToast());

        // Row 0 is picked for the male field and row 1 for the female field; row 0 shows as 鼠.
        pickAnimal(pairing, R.id.txt_nan, 0);
        pickAnimal(pairing, R.id.txt_nv, 1);
        assertEquals("鼠", ((TextView) pairing.findViewById(R.id.txt_nan)).getText().toString());
        ShadowLooper.idleMainLooper();
        pairing.findViewById(R.id.txt_submit).performClick();
        DeviceHost.settle(1000);
        // The answer text names the male's animal, then the female's, in the order picked.
        assertTrue(((TextView) pairing.findViewById(R.id.txt_content)).getText().toString().startsWith("属鼠的男性与属牛的女性"));
        assertEquals(View.VISIBLE, pairing.findViewById(R.id.img_).getVisibility());
    }

    /**
     * Opens the list dialog behind the field and clicks the row at index. It relies on that dialog
     * being the latest AlertDialog.
     */
    private static void pickAnimal(Activity activity, int field, int index) {
        ShadowLooper.idleMainLooper();
        activity.findViewById(field).performClick();
        AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(menu).clickOnItem(index);
    }

    @Test
    public void starSignFromBirthdayThenFiveHoroscopeTabs() throws Exception {
        XZYunShiActivity sign = Robolectric.buildActivity(XZYunShiActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        sign.findViewById(R.id.txt_submit).performClick();
        assertEquals("请选择生日", ShadowToast.getTextOfLatestToast());

        // A lunar birthday with the year ignored is refused with a toast and the error line
        // becomes visible.
        pickBirthday(sign, R.id.txt_birthday, 1990, 0, 0, true, true);
        assertEquals("不能选择忽略年份的农历生日", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, sign.findViewById(R.id.txt_error).getVisibility());

        // If rows count from January and from day 1, month row 2 and day row 24 give 25 March
        // 2000, which lies inside the 3月21日到4月19日 range.
        pickBirthday(sign, R.id.txt_birthday, 2000, 2, 24, false, true);
        assertEquals("星座是：白羊座", text(sign, R.id.txt_xingzuo));
        assertEquals("白羊座的生日是新历：3月21日到4月19日", text(sign, R.id.txt_xingzuo_des));

        // lunar 1990 正月初一 is 27 January 1990
        pickBirthday(sign, R.id.txt_birthday, 1990, 0, 0, true, false);
        assertEquals("星座是：水瓶座", text(sign, R.id.txt_xingzuo));
        // A valid pick hides the error line again.
        assertEquals(View.GONE, sign.findViewById(R.id.txt_error).getVisibility());

        ShadowLooper.idleMainLooper();
        sign.findViewById(R.id.txt_submit).performClick();
        Intent next = shadowOf(sign).getNextStartedActivity();
        // The detail screen receives the sign through the xingzuo extra.
        assertEquals("水瓶座", next.getStringExtra("xingzuo"));
        XZYunShiDetailActivity detail = Robolectric.buildActivity(XZYunShiDetailActivity.class, next).setup().get();
        DeviceHost.settle(2000);
        String screen = screen(detail.getWindow().getDecorView());
        // The month and year labels come from the device clock, so the expected parts are computed
        // at run time. MONTH is zero-based, hence the +1.
        Calendar now = Calendar.getInstance();
        for (String part : new String[]{"今日", "明日", "本周", "本月", "本年", "速配星座：", "本周是今年的第",
                "本月是" + (now.get(Calendar.MONTH) + 1) + "月份", now.get(Calendar.YEAR) + "年"}) {
            assertTrue(part + " in " + screen, screen.contains(part));
        }
    }

    /** Opens the birthday picker from field and confirms the given wheel rows (year as a year). */
    static void pickBirthday(Activity activity, int field, int year, int monthRow, int dayRow, boolean lunar, boolean ignoreYear) {
        ShadowLooper.idleMainLooper();
        activity.findViewById(field).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Lunar is chosen before the wheels turn, so the rows are read against the lunar calendar.
        if (lunar) {
            pop.findViewById(R.id.pop_lunar).performClick();
        }
        // The year wheel starts at 1900, so the year 1990 is row 90.
        DeviceHost.turn(pop.findViewById(R.id.pop_year), year - 1900);
        DeviceHost.turn(pop.findViewById(R.id.pop_month), monthRow);
        DeviceHost.turn(pop.findViewById(R.id.pop_day), dayRow);
        ((CheckBox) pop.findViewById(R.id.pop_ignore_year)).setChecked(ignoreYear);
        // Confirming applies the rows and the ignore-year box together.
        pop.findViewById(R.id.pop_confirm).performClick();
    }

    static String text(Activity activity, int id) {
        // Throws ClassCastException if the view with that id is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Every visible text under view, joined with " | ". */
    static String screen(View view) {
        // A hidden or gone view drops its whole subtree, children included.
        if (view.getVisibility() != View.VISIBLE) return "";
        StringBuilder s = new StringBuilder();
        // Buttons and other TextView subclasses count too. Each text ends with the separator, so a
        // non-empty result ends in " | ".
        if (view instanceof TextView) s.append(((TextView) view).getText()).append(" | ");
        if (view instanceof ViewGroup) {
            // Walks depth-first, visiting children in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) s.append(screen(((ViewGroup) view).getChildAt(i)));
        }
        return s.toString();
    }
}
