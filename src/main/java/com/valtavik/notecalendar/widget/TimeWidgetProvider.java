/*
 * Wires the countdown home-screen widget to its service and screen: onUpdate gives each widget
 * instance a layout whose image view sends a REFRESH_WIDGET broadcast back to this receiver and
 * whose root view opens TimeWidgetActivity. onReceive starts TimeWidgetService on that broadcast,
 * and onEnabled starts it for the first instance when a countdown has been saved; the service then
 * redraws the widget. onDisabled stops the service after the last instance goes, and mTimerIntent
 * decides whether each start or stop happens.
 */
package com.valtavik.notecalendar.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;

import cn.bmob.v3.Bmob;

import com.socks.library.KLog;
import com.valtavik.notecalendar.R;
import com.valtavik.notecalendar.ui.activity.TimeWidgetActivity;
import com.valtavik.notecalendar.util.SharedPreferenceUtil;

public class TimeWidgetProvider extends AppWidgetProvider {

    ComponentName mComponentName;
    RemoteViews mRemoteViews;
    /**
     * Intent for TimeWidgetService, created on first need; onReceive and onDisabled act only while
     * it is still null, while onEnabled starts the service in either case.
     */
    private Intent mTimerIntent = null;

    //刷新widget的广播action
    public static final String REFRESH_WIDGET = "refresh";

    @Override
    public void onReceive(Context context, Intent intent) {
        KLog.d("---AppWidget onReceive");
        String action = intent.getAction();
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

        // Clicks on img_font arrive here under this action; any other action goes straight on to
        // the base class.
        if (action.equals(REFRESH_WIDGET)) {
            KLog.d("---AppWidget 点击");
            if (mTimerIntent == null) {
                mTimerIntent = new Intent(context, TimeWidgetService.class);
                context.startService(mTimerIntent);
            }

        }
        // The base AppWidgetProvider routes the standard widget broadcasts to onUpdate, onEnabled,
        // onDisabled and the other callbacks below, so it must run for every intent.
        super.onReceive(context, intent);
    }

    /**
     * 更新widget
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        KLog.d("---AppWidget 开始了更新");
        final int N = appWidgetIds.length;

        for (int i = 0; i < N; i++) {
            int appWidgetId = appWidgetIds[i];
            KLog.d("---AppWidget 创建成功！");
            RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.time_widget_layout);
            //设置响应 pending intent
            Intent activeIntent = new Intent();
            //广播刷新同一个类
            activeIntent.setClass(context, TimeWidgetProvider.class);
            activeIntent.setAction(REFRESH_WIDGET);

            // Request code 0 with FLAG_UPDATE_CURRENT makes every widget instance share one
            // PendingIntent, refreshed with this intent on each pass.
            PendingIntent activePendingIntent = PendingIntent.getBroadcast(context, 0, activeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteView.setOnClickPendingIntent(R.id.img_font, activePendingIntent);
            //更新remoteView
            appWidgetManager.updateAppWidget(appWidgetId, remoteView);


            // The same RemoteViews is pushed twice: the first update carries only the refresh
            // click, the second also carries the root click that opens TimeWidgetActivity.
            Intent intent = new Intent(context, TimeWidgetActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
            remoteView.setOnClickPendingIntent(R.id.rootview, pendingIntent);
            appWidgetManager.updateAppWidget(appWidgetIds[i], remoteView);
        }


    }

    /**
     * 删除widget
     */
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        KLog.d("---AppWidget 删除成功！");
    }

    /**
     * 添加第一个widget
     */
    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        KLog.d("---AppWidget onEnabled！");
        // The service is started only when a countdown has been saved; with none, no timer runs
        // until a refresh click starts it.
        if (SharedPreferenceUtil.getInstance(Bmob.getApplicationContext()).getTimeWidgetInfo() != null) {
            if (mTimerIntent == null) {
                mTimerIntent = new Intent(context, TimeWidgetService.class);
                context.startService(mTimerIntent);
            } else {
                context.startService(mTimerIntent);
            }
        }

    }

    /**
     * 删除最后一个widget
     */
    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        KLog.d("---AppWidget 最后一个删除成功！");
        if (mTimerIntent == null) {
            mTimerIntent = new Intent(context, TimeWidgetService.class);
            context.stopService(mTimerIntent);
        }

    }


    /**
     * widget尺寸被调整化的时候被调用
     */
    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager,
                                          int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId,
                newOptions);
    }

    /**
     * widget恢复重启时被调用   （可选择实现）
     */
    @Override
    public void onRestored(Context context, int[] oldWidgetIds,
                           int[] newWidgetIds) {
        super.onRestored(context, oldWidgetIds, newWidgetIds);
    }
}
