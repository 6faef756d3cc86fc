/*
 * Shows a countdown screen for the saved time widget. initView sets dark status bar text and the
 * back button and title. initData reads the stored TimeWidgetBean, shows its title and target
 * date, then splits the remaining time from getTime into day, hour, minute and second fields and
 * starts TimeWidgetService. When nothing is stored, the fields keep their layout text and the
 * service is not started.
 */
package com.valtavik.notecalendar.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.gyf.immersionbar.ImmersionBar;
import com.socks.library.KLog;
import com.valtavik.notecalendar.R;
import com.valtavik.notecalendar.javabean.TimeWidgetBean;
import com.valtavik.notecalendar.ui.base.MyBaseActivity;
import com.valtavik.notecalendar.util.SharedPreferenceUtil;
import com.valtavik.notecalendar.util.TimeUtil;
import com.valtavik.notecalendar.widget.TimeWidgetService;

public class TimeWidgetActivity extends MyBaseActivity {

    /**
     * The context is cast to Activity, so passing any other kind of Context throws a
     * ClassCastException.
     */
    public static void start(Context context) {
        Intent start = new Intent(context, TimeWidgetActivity.class);
        ((Activity) context).startActivity(start);
    }

    /**
     * No extra window setup is needed for this screen.
     */
    @Override
    protected void initWindow() {

    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        initBack();
        initTitle("倒计时");
    }

    /**
     * Null until initData runs, and stays null when preferences hold no widget info.
     */
    TimeWidgetBean mTimeWidgetBean;

    @Override
    protected void initData() {
        mTimeWidgetBean = SharedPreferenceUtil.getInstance(getApplicationContext()).getTimeWidgetInfo();
        if (mTimeWidgetBean != null) {
            txtDes.setText(mTimeWidgetBean.getTitle());
            txtTime.setText(TimeUtil.stamp2Date(mTimeWidgetBean.getTargetTime(), TimeUtil.format_day));
            // The countdown is computed once against the current clock and is not refreshed on
            // this screen.
            String time = getTime(mTimeWidgetBean.getTargetTime(), System.currentTimeMillis());
            KLog.d("-----时间" + time);
            // getTime always returns four numbers each followed by "_", and split drops the
            // trailing empty string, so indexes 0 to 3 exist.
            txtDay.setText(time.split("_")[0]);
            txtHour.setText(time.split("_")[1]);
            txtMin.setText(time.split("_")[2]);
            txtSeconds.setText(time.split("_")[3]);

            startService(new Intent(mContext, TimeWidgetService.class));
        }
    }



    public void onClick(View view) {
        if (view.getId() == R.id.title_back) {
            finish();
        }
    }

    ImageView titleBack;
    TextView titleStr;
    TextView titleRight;
    ImageView titleRightImg;
    Toolbar mToolbar;
    ImageView imgFont;
    TextView txtEmpty;
    TextView txtDes;
    TextView txtTime;
    TextView txtDay;
    TextView txtHour;
    TextView txtMin;
    TextView txtSeconds;
    LinearLayout relContent;
    LinearLayout rootview;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_time_widget;
    }

    /**
     * date1 is the target time and date2 the reference time, both in milliseconds. For example, a
     * diff of 90061000 gives days 1, hours 25-24=1, minutes 1501-1440-60=1, seconds
     * 90061-86400-3600-60=1, so the result is "1_1_1_1_".
     */
    private String getTime(long date1, long date2) {
        // A target at or before now shows zero in every field instead of negative values.
        if (date1 <= date2) {
            return "0_0_0_0_";
        }
        if (date1 < date2) {
            long tmp = date1;
            date1 = date2;
            date2 = tmp;
        }
        long diff = date1 - date2;
        //获得两个时间之间相差多少天。
        long days = diff / (1000 * 60 * 60 * 24);
        //获得两个时间相差多少小时。
        long hours = diff / (1000 * 60 * 60) - days * 24;
        //获得两个时间相差多少分钟。
        long minutes = diff / (1000 * 60) - days * 24 * 60 - hours * 60;
        //获得两个时间相差多少秒。
        long seconds = diff / 1000 - days * 24 * 60 * 60 - hours * 60 * 60 - minutes * 60;
        KLog.d("date1 与 date2 相差 " + days + "天" + hours + "小时" + minutes + "分" + seconds + "秒");
        return days + "_" + hours + "_" + minutes + "_" + seconds + "_";
    }
}
