/*
 * Keeps the countdown widget live: each start resets a Timer that fires at once and then every
 * second, reads the saved TimeWidgetBean from SharedPreferenceUtil and rebuilds the whole widget
 * layout. upTimeView either shows the empty text or fills in the days, hours, minutes and seconds
 * left, the shortened title and the target date, then pushes the result to every
 * TimeWidgetProvider instance. getTime supplies the four countdown numbers as one
 * underscore-joined string, and onDestroy cancels the timer.
 */
package com.valtavik.notecalendar.widget;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.view.View;
import android.widget.RemoteViews;

import com.socks.library.KLog;
import com.valtavik.notecalendar.R;
import com.valtavik.notecalendar.javabean.TimeWidgetBean;
import com.valtavik.notecalendar.util.SharedPreferenceUtil;
import com.valtavik.notecalendar.util.TimeUtil;

import java.util.Timer;
import java.util.TimerTask;

public class TimeWidgetService extends Service {

    /**
     * The single ticking timer; it is replaced on each start and cancelled in onDestroy, so only
     * one tick loop runs per service instance.
     */
    private Timer mTimer;
    /**
     * Read again from preferences on every tick, so a change to the saved countdown shows within
     * about a second.
     */
    private TimeWidgetBean mTimeWidgetBean;

    @Override
    public void onCreate() {
        super.onCreate();
        KLog.d("---AppWidget onEnabled！---service  onCreate");

    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        KLog.d("---AppWidget onEnabled！---service  onStartCommand");
        // Cancelling the old timer first keeps repeated starts from stacking several one-second
        // loops.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();

        // The task runs on the Timer's own background thread, not on the main thread.
        mTimer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                upTimeView();

                KLog.d("---AppWidget ！-------"+"执行");


            }
        }, 0, 1000);  // 无延迟，循环间隔1000ms
        return super.onStartCommand(intent, flags, startId);
    }

    private void upTimeView() {
        mTimeWidgetBean = SharedPreferenceUtil.getInstance(getApplicationContext()).getTimeWidgetInfo();
        // A fresh RemoteViews is built and fully filled on each tick, because updateAppWidget
        // replaces the views shown before.
        RemoteViews mRemoteViews = new RemoteViews(getPackageName(),
                R.layout.time_widget_layout);
        // With nothing saved the content is hidden and the empty text is shown.
        if (mTimeWidgetBean == null) {
            mRemoteViews.setViewVisibility(R.id.rel_content, View.GONE);
            mRemoteViews.setViewVisibility(R.id.txt_empty, View.VISIBLE);
        } else {

            mRemoteViews.setViewVisibility(R.id.rel_content, View.VISIBLE);
            mRemoteViews.setViewVisibility(R.id.txt_empty, View.GONE);

            KLog.d("----保存时间--"+mTimeWidgetBean.getTargetTime());
            String time = getTime(mTimeWidgetBean.getTargetTime(),System.currentTimeMillis());
            KLog.d("----倒计时--"+time);

                // split drops the trailing empty piece, so "1_1_1_1_" yields exactly four parts,
                // indexed 0 to 3.
                mRemoteViews.setTextViewText(R.id.txt_day, time.split("_")[0]);
                mRemoteViews.setTextViewText(R.id.txt_hour, time.split("_")[1]);
                mRemoteViews.setTextViewText(R.id.txt_min, time.split("_")[2]);
                mRemoteViews.setTextViewText(R.id.txt_seconds, time.split("_")[3]);



            // Titles over ten characters are cut to their first ten plus "...", so a 12-character
            // title shows 10 characters and the ellipsis.
            if (mTimeWidgetBean.getTitle().length()>10){
                mRemoteViews.setTextViewText(R.id.txt_des, mTimeWidgetBean.getTitle().substring(0,10)+"...");
            }else {
                mRemoteViews.setTextViewText(R.id.txt_des, mTimeWidgetBean.getTitle());
            }
            mRemoteViews.setTextViewText(R.id.txt_time, TimeUtil.stamp2Date(mTimeWidgetBean.getTargetTime(), TimeUtil.format_day));

        }
        // Updating by ComponentName reaches every placed instance of TimeWidgetProvider at once.
        AppWidgetManager manager = AppWidgetManager.getInstance(getApplicationContext());
        // 更新界面.
        manager.updateAppWidget(new ComponentName(getApplicationContext(), TimeWidgetProvider.class), mRemoteViews);

    }


    /**
     * 获取时间差
     */
    private String getTime(long time1, long time2) {

        // A target at or before now shows all zeros instead of counting upward.
        if (time1 <= time2){
            return  "0_0_0_0_";
        }else {
            long msecond = 0;
            if (time1 < time2) {
                msecond = time2 - time1;
            } else {
                msecond = time1 - time2;
            }
            long day = 0L;
            long hour = 0L;
            long minutes = 0L;
            long seconds = 0L;
            // Each unit subtracts the larger units already taken: 90061000 ms gives day 1, hour
            // 25-24=1, minute 1501-1440-60=1 and second 90061-86400-3600-60=1, returned as
            // "1_1_1_1_".
            day = msecond / (1000 * 60 * 60 * 24);
            hour = (msecond / (1000 * 60 * 60) - day * 24);
            minutes = (msecond / (1000 * 60) - day * 24 * 60 - hour * 60);
            seconds = (msecond / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - minutes * 60);
            KLog.d("date1 与 date2 相差 " + day + "天" + hour + "小时" + minutes + "分" + seconds + "秒");
            return day + "_" + hour + "_" + minutes + "_" + seconds + "_";
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service: returning null means clients cannot bind to it.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KLog.d("---AppWidget ====onDestroy");
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = null;
    }
}
