/*
 * Shows the signed-in account's birthdays in a pull-to-refresh list, read first from the local
 * LiteOrm store, with a Bmob server query as the fallback when nothing is found locally. Server
 * results replace the local copy, so later loads need no network. Whenever rows load, calendar
 * permission is requested; once it is granted, and if more than 15 days have passed since the last
 * run, due reminder events are replaced by events for the next birthday. Deleting a birthday
 * removes it from the server, then from the local store, the list and the calendar. Results from
 * the add and detail screens come back through onActivityResult.
 */
package com.valtavik.notecalendar.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.UpdateListener;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.socks.library.KLog;
import com.valtavik.notecalendar.R;
import com.valtavik.notecalendar.interfases.AdapterClickListener;
import com.valtavik.notecalendar.javabean.BirthdayBean;
import com.valtavik.notecalendar.third.LiteOrmHelper;
import com.valtavik.notecalendar.third.remind_calendar.CalendarEvent;
import com.valtavik.notecalendar.third.remind_calendar.CalendarProviderManager;
import com.valtavik.notecalendar.ui.activity.AddBirthdayActivity;
import com.valtavik.notecalendar.ui.activity.BirthdayDetailActivity;
import com.valtavik.notecalendar.ui.activity.LoginActivity;
import com.valtavik.notecalendar.ui.adapter.BirthdayAdapter;
import com.valtavik.notecalendar.util.SharedPreferenceUtil;
import com.valtavik.notecalendar.util.TimeUtil;
import com.valtavik.notecalendar.util.ToastUtil;
import com.zyq.easypermission.EasyPermission;
import com.zyq.easypermission.EasyPermissionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 生日管理
 */
public class Fragment1 extends Fragment {

    /**
     * Filled by the view binder in onCreateView and nulled in onDestroy; empty is the placeholder
     * shown when there are no rows, and txt_empty holds its message.
     */
    RecyclerView recyclerView;
    Toolbar mToolbar;
    SmartRefreshLayout refreshLayout;
    View empty;
    TextView txt_empty;
    /**
     * Rows currently shown: cleared and refilled on each reload, appended to by onActivityResult,
     * and read by the add button and the calendar sync.
     */
    private List<BirthdayBean> listData = new ArrayList<>();
    private BirthdayAdapter mAdapter;
    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * Kept in a field so the onDismissAsk callback, built in the same expression, can call
     * openAppDetails on it.
     */
    private EasyPermission easyPermission;
    /**
     * This is the request code for the calendar permission request. It has the same value as
     * AddBirthdayActivity.ACTIVITY_RESULT, which onActivityResult handles.
     */
    private int RC_CODE_CALENDAR = 101;//日历权限


    public Fragment1() {
        // Required empty public constructor
    }


    /**
     * The strings go through an argument Bundle, which the framework keeps when it recreates the
     * fragment with the empty constructor.
     */
    public static Fragment1 newInstance(String param1, String param2) {
        Fragment1 fragment = new Fragment1();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }


    /**
     * Public way to reload the list; it runs the same path as a pull-down refresh.
     */
    public void onRefresh() {
        //刷新
        getListDataBySql();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fragment1, container, false);
        // Must come before any use of the view fields below, because the binder assigns them here.
        ButterKnife.bind(this, view);
        txt_empty.setText("赶紧添加好友生日吧");
        // The adapter is created over listData, and later reloads pass the same list to refresh.
        mAdapter = new BirthdayAdapter(listData, R.layout.item_birthday);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        view.findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A signed-in user opens the add screen with the names of the rows now listed;
                // with no user, the login screen opens instead.
                if (SharedPreferenceUtil.getInstance(getActivity()).getCurrentUserInfo() != null) {
                    ArrayList<String> list = new ArrayList<>();
                    for (int i = 0; i < listData.size(); i++) {
                        list.add(listData.get(i).getName());
                    }


                    AddBirthdayActivity.start(getActivity(), list);
                } else {
                    LoginActivity.start(getActivity());
                }

            }
        });

        // Only pull-down refresh is used, so load-more is switched off and onLoadMore does
        // nothing.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getListDataBySql();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }
        });

        // A tap opens the detail screen for that bean; a long press asks for confirmation before
        // deleting it.
        mAdapter.setListener(new AdapterClickListener<BirthdayBean>() {
            @Override
            public void onItemClickListener(BirthdayBean t, int position) {
                KLog.d("---------点击");
                BirthdayDetailActivity.start(getActivity(), t);
            }

            @Override
            public void onItemLongClickListener(BirthdayBean t, int position) {
                isDelBirthday(t, position);
            }
        });

        // The first load runs as soon as the view is built, and it reads the local store before
        // any server call.
        getListDataBySql();

        return view;
    }


    /**
     * 删除生日
     *
     * @param mBirthdayBean
     * @param position
     */
    private void isDelBirthday(BirthdayBean mBirthdayBean, int position) {
        // The server delete runs first. The local row, the list entry, the adapter row and the
        // calendar events are removed only when it reports no error, so a failed delete changes
        // nothing on the device.
        MessageDialog.show((AppCompatActivity) getActivity(), "提示", "是否删除该生日？", "删除", "取消")
                .setButtonOrientation(LinearLayout.VERTICAL)//dialog两个button纵向排列
                .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        showProgressDialog(getActivity());
                        mBirthdayBean.delete(new UpdateListener() {
                            @Override
                            public void done(BmobException e) {
                                dissmissProgressDialog(getActivity());
                                if (e == null) {
                                    ToastUtil.showShortToastCenter("删除成功");
                                    LiteOrmHelper.getInstance(getActivity()).delete(mBirthdayBean);
                                    // position comes from the adapter's long-press callback, so
                                    // the adapter row is removed by index while listData drops the
                                    // bean through equals.
                                    mAdapter.remove(position);
                                    listData.remove(mBirthdayBean);
                                    KLog.d("--------mBirthdayBean.getRemindID()" + mBirthdayBean.getRemindID());
                                    // Reminders are found by a title built from the name, not by
                                    // the remind id, which is only logged.
                                    delRemidForCalendar(mBirthdayBean.getName());
                                } else {
                                    ToastUtil.showShortToastCenter("删除失败");
                                }
                            }
                        });

                        return false;
                    }
                }).setOkButtonDrawable(R.drawable.my_button_doalog_miui_red)

                .setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        KLog.d("--------点击了取消");
                        return false;
                    }
                });
    }

    /**
     * 获取数据
     */
    private void getListDataBySql() {

        // Local rows are filtered on addAccount. With no signed-in user the literal "--" is
        // matched instead of a username, so only rows stored under that value come back.
        List<BirthdayBean> list = LiteOrmHelper.getInstance(getActivity()).query(new QueryBuilder<>(BirthdayBean.class)
                .whereEquals("addAccount", SharedPreferenceUtil.getInstance(getActivity()).getCurrentUserInfo() == null ?
                        "--" : SharedPreferenceUtil.getInstance(getActivity()).getCurrentUserInfo().getUsername()));
        KLog.d("--------查询" + list.size());
        // The list and the adapter's rows are cleared before both branches, so the server
        // fallback appends to an empty list and no earlier rows stay on screen.
        listData.clear();
        mAdapter.refresh(listData);
        // Non-empty local data is shown and starts the calendar check. An empty result falls
        // through to getBirthdayList, which either shows a login prompt or queries the server.
        if (list != null && list.size() != 0) {
            listData.addAll(list);
            empty.setVisibility(View.GONE);
            mAdapter.refresh(listData);
            refreshLayout.finishRefresh();
            refreshLayout.resetNoMoreData();
            updateCalendarBirthday();
        } else {
            KLog.d("---------空数据");
            getBirthdayList();
        }
    }

    /**
     * 更新生日提醒
     */
    private void updateCalendarBirthday() {
        // Both calendar permissions are requested each time rows load; the 15-day limit is checked
        // only after access is granted.
        easyPermission = EasyPermission.build()
                .mRequestCode(RC_CODE_CALENDAR)
                .mContext(getActivity())
                .mPerms(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
                .mResult(new EasyPermissionResult() {
                    @Override
                    public void onPermissionsAccess(int requestCode) {
                        // With no stored time, the default 0 makes the check pass, so the first
                        // grant always runs the update.
                        super.onPermissionsAccess(requestCode);
                        //距上次更新超过15天
                        if (SharedPreferenceUtil.getInstance(getActivity()).getLong("update_calendar_birthday", 0L) +
                                DateUtils.DAY_IN_MILLIS * 15 < System.currentTimeMillis()
                        ) {
                            //更新时间
                            doUpdateCalendarBirthday();
                            // The time is saved after the update runs. For example, if it is saved
                            // at time T, the next update happens only once now is past T +
                            // 1,296,000,000 ms, which is 15 × 86,400,000.
                            SharedPreferenceUtil.getInstance(getActivity()).putLong("update_calendar_birthday", System.currentTimeMillis());
                        }
                    }

                    @Override
                    public void onPermissionsDismiss(int requestCode, List<String> mPerms) {
                        super.onPermissionsDismiss(requestCode, mPerms);
                    }

                    // When the user has chosen not to be asked again, the app's settings page is
                    // opened with a message about calendar access.
                    @Override
                    public boolean onDismissAsk(int requestCode, List<String> mPerms) {
                        easyPermission.openAppDetails(getActivity(), "设置提醒必须允许日历读写权限");
                        return true;
                    }
                });
        easyPermission.requestPermission();


        KLog.d("--------aaaaaa" + (SharedPreferenceUtil.getInstance(getActivity()).getLong("update_calendar_birthday", 0L) +
                DateUtils.DAY_IN_MILLIS));
        KLog.d("--------aaaaaa" + System.currentTimeMillis());

    }

    /**
     * Server fallback for an empty local result. With no user, it shows a login prompt in the
     * empty view and ends the refresh without a network call.
     */
    private void getBirthdayList() {
        if (SharedPreferenceUtil.getInstance(getActivity()).getCurrentUserInfo() == null) {
            txt_empty.setText("请登录查看数据");
            empty.setVisibility(View.VISIBLE);
            refreshLayout.finishRefresh();
            refreshLayout.resetNoMoreData();
        } else {
            BmobQuery<BirthdayBean> query = new BmobQuery<>();
            //查询当前账号添加的生日
            query.addWhereEqualTo("addAccount", SharedPreferenceUtil.getInstance(getActivity()).getCurrentUserInfo().getUsername());
            query.findObjects(new FindListener<BirthdayBean>() {
                @Override
                public void done(List<BirthdayBean> object, BmobException e) {
                    // An answer that arrives after the tab has gone is dropped.
                    if (getActivity() == null) return;
                    if (e == null) {

                        // Server rows are shown and then replace every BirthdayBean row in the
                        // local store, whichever account added it, so the next local query finds
                        // them.
                        if (object != null && object.size() != 0) {

                            listData.addAll(object);
                            empty.setVisibility(View.GONE);
                            mAdapter.refresh(listData);
                            refreshLayout.finishRefresh();
                            refreshLayout.resetNoMoreData();
                            LiteOrmHelper.getInstance(getActivity()).deleteAll(BirthdayBean.class);
                            LiteOrmHelper.getInstance(getActivity()).save(listData);
                            updateCalendarBirthday();
                        } else {
                            // An empty server answer shows the add prompt in the empty view and
                            // only ends the refresh.
                            txt_empty.setText("赶紧添加好友生日吧");
                            empty.setVisibility(View.VISIBLE);
                            refreshLayout.finishRefresh();
                        }
                    } else {
                        // On a query error the message goes to the empty view, and the list stays
                        // as cleared before the query.
                        KLog.e("----首页查询异常", e.toString());
                        txt_empty.setText("服务器异常，请稍后重试");
                        empty.setVisibility(View.VISIBLE);
                        refreshLayout.finishRefresh();
                    }
                }
            });
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        // Views are released before the superclass teardown; unbind nulls the fields set in
        // onCreateView.
        ButterKnife.unbind(this);
        super.onDestroy();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A new birthday from the add screen is appended without a reload. On RESULT_OK the
            // intent must carry the bean under "data".
            case AddBirthdayActivity.ACTIVITY_RESULT://添加生日界面进来
                if (resultCode == Activity.RESULT_OK) {
                    BirthdayBean bean = (BirthdayBean) data.getSerializableExtra("data");
                    KLog.d("----back-" + bean.toString());
                    // The field gets the new bean too, so the add screen's name check sees it;
                    // loadMore receives only the one new bean.
                    this.listData.add(bean);
                    // This local list has the same name as the field, which is why the line above
                    // needs this. to reach the field.
                    List<BirthdayBean> listData = new ArrayList<>();
                    listData.add(bean);
                    mAdapter.loadMore(listData);
                    empty.setVisibility(View.GONE);
                }
                break;


            // Edits from the detail screen are picked up by reloading from the local store, which
            // also runs the calendar check again.
            case BirthdayDetailActivity.ACTIVITY_RESULT://编辑生日详情界面进来

                getListDataBySql();

                break;

            default:
                break;
        }


    }

    /**
     * This finds calendar events marked "system_birthday" whose start is earlier than one day from
     * now. It matches each one to a birthday by the title "<name>的生日" and adds an event for the
     * next occurrence. The due event is removed once its next one is added.
     */
    private void doUpdateCalendarBirthday() {
        // Events are read from the calendar account whose id obtainCalendarAccountID returns, the
        // same lookup that delRemidForCalendar uses.
        long calID = CalendarProviderManager.obtainCalendarAccountID(getActivity());
        //读取日历
        List<CalendarEvent> dataList = CalendarProviderManager.queryAccountEvent(getActivity(), calID);
        KLog.d("--------aaaaaa" + "大小" + dataList.size());

        for (int i = 0; i < dataList.size(); i++) {
            KLog.d("--------aaaaaa" + dataList.get(i).toString());
            if ("system_birthday".equals(dataList.get(i).getDescription())) {
                KLog.d("------超过时间" + dataList.get(i).getStart());
                KLog.d("------超过时间今天" + (System.currentTimeMillis() + DateUtils.DAY_IN_MILLIS));
                // Due means the event starts before this moment tomorrow. For example, at noon
                // today an event at 09:00 tomorrow is due, but one at 13:00 tomorrow is not.
                if (dataList.get(i).getStart() < System.currentTimeMillis() + DateUtils.DAY_IN_MILLIS
                ) { //提醒是今天或者明天之前的
                    // Matching is by exact title only, so every listed row whose name gives that
                    // title adds a next reminder.
                    for (int k = 0; k < listData.size(); k++) {
                        String remindTitle = listData.get(k).getName() + "的生日";
                        if (remindTitle.equals(dataList.get(i).getTitle())) {
                            //添加下一个生日提醒
                            if (setNextBirthdayRemind(listData.get(k).getBirthday(), listData.get(k).isIslunar(), listData.get(k).isIsleap(),
                                    dataList.get(i).getTitle(), getRemindTime(listData.get(k).getRemindTime())
                            ) > 0) {
                                CalendarProviderManager.deleteCalendarEvent(getActivity(), dataList.get(i).getId());
                            }

                        }

                    }
                }
            }
        }


    }


    /**
     * 设置下一个生日提醒
     *
     * @param birthday     生日时间
     * @param isLunar      是否是农历
     * @param isLeap       是否是闰月
     * @param title        标题
     * @param remindMinute 提醒分钟
     */
    private int setNextBirthdayRemind(String birthday, boolean isLunar, boolean isLeap, String title, int remindMinute) {
        // Returns the id from addCalendarEvent, or 0 if anything in the try block throws, such as
        // a next-birthday string shorter than 11 characters.
        KLog.d("-----计算下一个生日" + birthday + "   " + isLunar + "   " + isLeap + title + "   " + remindMinute);
        int eventID = 0;
        try {


            String nextBirthday = TimeUtil.getNextBirthday(birthday, isLunar, isLeap);
            // The first 11 characters are kept as the date, a fixed time is appended (09:00 for
            // the start and 23:00 for the end), and both strings are parsed with
            // TimeUtil.format_min.
            String startTime = nextBirthday.substring(0, 11) + "  09时00分";
            String endTime = nextBirthday.substring(0, 11) + "  23时00分";
            KLog.d("--------下一个生日开始时间" + startTime);
            KLog.d("--------下一个生日结束时间" + endTime);

            long startStamp = TimeUtil.date2TimeStamp(startTime, TimeUtil.format_min);
            long endStamp = TimeUtil.date2TimeStamp(endTime, TimeUtil.format_min);
            KLog.d("--------日历时间" + startStamp + "   " + endStamp);

            // The "system_birthday" description is what doUpdateCalendarBirthday and
            // delRemidForCalendar filter on, so events with any other description are left alone.
            CalendarEvent event = new CalendarEvent(
                    title,
                    "system_birthday",
                    "",
                    startStamp,
                    endStamp, remindMinute, null);
            // Result codes are only logged here; the caller decides what to do from the returned
            // value.
            eventID = CalendarProviderManager.addCalendarEvent(getActivity(), event);
            if (eventID >= 0) {
                KLog.d("设置提醒成功");
            } else if (eventID == -1) {
                KLog.d("设置提醒失败");
            } else if (eventID == -2) {
                KLog.d("请打开日历权限");
            }
            KLog.d("日历保存id" + eventID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return eventID;
    }

    /**
     * 字符串转换成数值
     *
     * @param remindTime
     * @return 提前提醒的分钟数
     */
    private int getRemindTime(String remindTime) {
        // Maps the stored lead-time label to minutes: "当天" gives 0, and each "N天前" label gives N ×
        // 1440, so "3天前" gives 4320. Any other label, or null, also gives 0, because equals is
        // called on the constant.
        try {
            long remindTimeLong = 0L;
            if ("当天".equals(remindTime)) {

            } else if ("1天前".equals(remindTime)) {
                remindTimeLong = 24 * 60;
            } else if ("2天前".equals(remindTime)) {
                remindTimeLong = 24 * 60 * 2;
            } else if ("3天前".equals(remindTime)) {
                remindTimeLong = 24 * 60 * 3;
            } else if ("4天前".equals(remindTime)) {
                remindTimeLong = 24 * 60 * 4;
            } else if ("5天前".equals(remindTime)) {
                remindTimeLong = 24 * 60 * 5;
            }
            return (int) remindTimeLong;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 删除日历
     *
     * @param name
     */
    private void delRemidForCalendar(String name) {
        //读取日历
        long calID = CalendarProviderManager.obtainCalendarAccountID(getActivity());
        // Every "system_birthday" event whose title matches the name is removed, due or not, so
        // all reminders for that birthday go.
        List<CalendarEvent> dataList = CalendarProviderManager.queryAccountEvent(getActivity(), calID);
        for (int i = 0; i < dataList.size(); i++) {
            if ("system_birthday".equals(dataList.get(i).getDescription())) {
                String remindTitle = name + "的生日";
                if (remindTitle.equals(dataList.get(i).getTitle())) {
                    //删除日历
                    int dataList_del = CalendarProviderManager.deleteCalendarEvent(getActivity(), dataList.get(i).getId());
                    KLog.d("-----删除" + "情况" + dataList_del);
                }
            }
        }
    }



    /**
     * Created on first use and then reused by every later call.
     */
    private ProgressDialog dialog;

    /**
     * Exceptions from creating or showing the dialog are caught and printed, so the delete that
     * follows still runs.
     */
    public void showProgressDialog(Context context) {
        try {
            if (dialog == null) {
                dialog = new ProgressDialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setMessage("加载中...");
            }
            if (dialog != null) {
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when the dialog was never created or is already hidden.
     */
    public void dissmissProgressDialog(Context context) {
        try {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
