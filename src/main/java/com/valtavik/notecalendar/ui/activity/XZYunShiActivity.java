/*
 * Lets the user pick a birthday in a bottom date picker, works out the constellation for it and
 * then opens a detail screen for that constellation. The picker's callback stores the date in
 * birthday as a zero-padded string, sets islunar, isleap and IgnoreYear, and calls getXingZuo,
 * which slices that string by fixed positions, converts a lunar date to the solar calendar when
 * needed, and asks TimeUtil for the sign. xingzuo_str holds the result between the picker and the
 * submit button, which refuses to continue while it is empty.
 */
package com.valtavik.notecalendar.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.socks.library.KLog;
import com.valtavik.notecalendar.R;
import com.valtavik.notecalendar.javabean.HistoryBean;
import com.valtavik.notecalendar.ui.adapter.HistoryAdapter;
import com.valtavik.notecalendar.ui.base.MyBaseActivity;
import com.valtavik.notecalendar.util.StringUtil;
import com.valtavik.notecalendar.util.TimeUtil;
import com.valtavik.notecalendar.util.ToastUtil;
import com.valtavik.timepack.lunar.Lunar;
import com.valtavik.timepack.lunar.LunarSolarConverter;
import com.valtavik.timepack.lunar.Solar;
import com.valtavik.timepack.view.ChangeDatePopwindow;

import java.util.ArrayList;
import java.util.List;

//星座看星盘运势
public class XZYunShiActivity extends MyBaseActivity {

    ImageView titleBack;
    TextView titleStr;
    TextView titleRight;
    ImageView titleRightImg;
    Toolbar mToolbar;
    LinearLayout rootview;
    TextView txtBirthday;
    TextView txtXingzuo;
    TextView txtXingzuoDes;
    TextView txtSubmit;
    TextView txt_error;
    private String birthday;//生日
    /**
     * These flags are set by the picker callback just before getXingZuo reads them.
     */
    boolean islunar, isleap, IgnoreYear;//是否选择农历
    String xingzuo_str;

    List<HistoryBean> listData = new ArrayList<>();
    HistoryAdapter mAdapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, XZYunShiActivity.class);
        ((Activity) context).startActivity(intent);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_birthday://选择生日
                ChangeDatePopwindow mChangeBirthDialog = new ChangeDatePopwindow(mContext);
                mChangeBirthDialog.showAtLocation(rootview,
                        Gravity.BOTTOM, 0, 0);
                mChangeBirthDialog.setBirthdayListener(new ChangeDatePopwindow.OnBirthListener() {

                    @Override
                    public void onClick(String year, String month, String day, boolean IgnoreYear) {
                        // The callback's IgnoreYear parameter shadows the field, so the qualified
                        // name is needed to store it.
                        XZYunShiActivity.this.IgnoreYear = IgnoreYear;
                        KLog.d("-------是否忽略" + IgnoreYear);
                        // A day ending in 日 marks a solar date from the picker; any other day text
                        // is taken as a lunar date and converted with the StringUtil lunar
                        // helpers.
                        if (day.contains("日")) {
                            txtBirthday.setText(year + month + day);
                            islunar = false;
                            if (IgnoreYear) {
                                // The birthday is stored as a fixed-width string so getXingZuo can
                                // slice it by position, e.g. "03月05日" or "1990年03月05日" with the
                                // year.
                                birthday = StringUtil.add0(
                                        Integer.parseInt(month.replace("月", ""))) + "月" + StringUtil.add0(Integer.parseInt(day.replace("日", ""))) + "日";
                            } else {
                                birthday = year + StringUtil.add0(
                                        Integer.parseInt(month.replace("月", ""))) + "月" + StringUtil.add0(Integer.parseInt(day.replace("日", ""))) + "日";
                            }
                            isleap = false;
                        } else {
                            islunar = true;
                            // A lunar month containing 闰 is the leap month, which
                            // LunarSolarConverter needs to tell it apart from the ordinary month
                            // with the same number.
                            isleap = month.contains("闰");
                            if (IgnoreYear) {
                                birthday = StringUtil.add0(Integer.parseInt(StringUtil.lunarMonth2Int(month))
                                ) + "月" + StringUtil.add0(Integer.parseInt(StringUtil.lunarDay2Int(day))) + "日";
                            } else {
                                txtBirthday.setText(year + month + day);
                                birthday = StringUtil.lunarYear2Int(year) + "年" +
                                        StringUtil.add0(Integer.parseInt(StringUtil.lunarMonth2Int(month))
                                        ) + "月" + StringUtil.add0(Integer.parseInt(StringUtil.lunarDay2Int(day))) + "日";
                            }
                        }
                        KLog.d("--------选择的生日" + birthday);
                        KLog.d("--------选择的生日" + getXingZuo());
                        xingzuo_str = getXingZuo();
                        // An empty result, for example the one getXingZuo returns for a lunar date
                        // with the year ignored, hides both result lines and shows txt_error
                        // instead.
                        if (TextUtils.isEmpty(xingzuo_str)) {
                            txt_error.setVisibility(View.VISIBLE);
                            txtXingzuo.setVisibility(View.GONE);
                            txtXingzuoDes.setVisibility(View.GONE);
                        } else {
                            txt_error.setVisibility(View.GONE);
                            txtXingzuo.setVisibility(View.VISIBLE);
                            txtXingzuoDes.setVisibility(View.VISIBLE);
                            txtXingzuo.setText("星座是：" + xingzuo_str);
                            txtXingzuoDes.setText(xingzuo_str +
                                    "的生日是新历：" + TimeUtil.getXingZuoDay(xingzuo_str));
                        }
                    }
                });
                break;
            case R.id.txt_submit://开始解析
                // xingzuo_str stays empty until a pick yields a sign, and a later pick that yields
                // none empties it again, so submit shows a toast and stops.
                if (TextUtils.isEmpty(xingzuo_str)) {
                    ToastUtil.showShortToastCenter("请选择生日");
                    return;
                }
                XZYunShiDetailActivity.start(this, xingzuo_str);
                break;
        }
    }

    //计算星座
    private String getXingZuo() {
        String xingzuo = "";
        // With the year ignored the string is "MM月DD日", so month is chars 0-1 and day chars 3-4;
        // e.g. "03月05日" gives 3 and 5.
        if (IgnoreYear) {
            // A lunar month and day cannot be converted without a year, so this case shows a toast
            // and returns the empty string.
            if (islunar) {
                ToastUtil.showShortToastCenter("不能选择忽略年份的农历生日");
                xingzuo = "";
            } else {
                int mouth = Integer.parseInt(birthday.substring(0, 2));
                int day = Integer.parseInt(birthday.substring(3, 5));
                xingzuo = TimeUtil.getXingZuo(mouth, day);
            }

        } else {
            if (islunar) {
                // With a year the lunar string is taken as "YYYY年MM月DD日", so year, month and day
                // sit at 0-3, 5-6 and 8-9; e.g. "1990年03月05日" gives 1990, 3 and 5.
                int year = Integer.parseInt(birthday.substring(0, 4));
                int mouth = Integer.parseInt(birthday.substring(5, 7));
                int day = Integer.parseInt(birthday.substring(8, 10));
                Lunar lunar = new Lunar();
                lunar.lunarYear = year;
                lunar.lunarMonth = mouth;
                lunar.lunarDay = day;
                lunar.isleap = isleap;
                // The lunar date is turned into a solar one first because the sign is looked up by
                // solar month and day.
                Solar solar = LunarSolarConverter.LunarToSolar(lunar);
                xingzuo = TimeUtil.getXingZuo(solar.solarMonth, solar.solarDay);
            } else {
                // The solar string starts with the picker's year text, which these offsets take to
                // be five characters such as "1990年".
                int mouth = Integer.parseInt(birthday.substring(5, 7));
                int day = Integer.parseInt(birthday.substring(8, 10));
                xingzuo = TimeUtil.getXingZuo(mouth, day);
            }
        }
        return xingzuo;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MyBaseActivity.onCreate has already bound the views; this binds them again.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_xingzuo;
    }

    @Override
    protected void initView() {
        //修改状态栏
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        initBack();
        initTitle("星座查询");
        // Asks for the soft keyboard to be shown when this window gets focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initWindow() {

    }
}
