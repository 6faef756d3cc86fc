/*
 * Shows a month calendar with the signed-in user's notes. The header tracks the selected day, a
 * list under the calendar holds the notes that overlap that day, and days that have notes are
 * marked with a coloured keyword. Day lists and marks are read from the local store first and
 * fetched from the Bmob server only when the local query finds nothing; server results are saved
 * locally for later reads. selectedDayTime, in the form yyyy年MM月dd日, ties the calendar callbacks
 * to the list queries, and list is shared with the adapter, so each change to it is followed by
 * notifyDataSetChanged. Tapping a note opens a detail dialog, and a long press asks whether to
 * delete it from the server, the local store and the system calendar.
 */
package com.valtavik.notecalendar.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.UpdateListener;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.CustomDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.socks.library.KLog;
import com.valtavik.notecalendar.R;
import com.valtavik.notecalendar.interfases.AdapterClickListener;
import com.valtavik.notecalendar.javabean.CalendarNoteBean;
import com.valtavik.notecalendar.third.LiteOrmHelper;
import com.valtavik.notecalendar.third.remind_calendar.CalendarProviderManager;
import com.valtavik.notecalendar.ui.activity.AddNoteActivity;
import com.valtavik.notecalendar.ui.activity.LoginActivity;
import com.valtavik.notecalendar.ui.adapter.CalendarNoteAdapter;
import com.valtavik.notecalendar.ui.widget.GroupItemDecoration;
import com.valtavik.notecalendar.ui.widget.GroupRecyclerView;
import com.valtavik.notecalendar.util.DisplayUtils;
import com.valtavik.notecalendar.util.SharedPreferenceUtil;
import com.valtavik.notecalendar.util.TimeUtil;
import com.valtavik.notecalendar.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 日历
 */

public class Fragment2 extends Fragment implements CalendarView.OnCalendarSelectListener, CalendarView.OnCalendarLongClickListener,
        CalendarView.OnMonthChangeListener, CalendarView.OnYearChangeListener, CalendarView.OnWeekChangeListener,
        CalendarView.OnViewChangeListener, CalendarView.OnCalendarInterceptListener, CalendarView.OnYearViewChangeListener, AdapterClickListener<CalendarNoteBean> {

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;


    /**
     * Header views and calendar widgets are assigned by the view binder in onCreateView. They stay
     * null until that bind and are cleared again in onDestroy.
     */
    TextView mTvLunar;
    ImageView img_other;
    TextView mTvYear;
    TextView mTvMonthDay;
    RelativeLayout mRlTool;
    Toolbar mMToolbar;

    //选中的日期
    private String selectedDayTime = "";
    /**
     * Holds today in the same zero-padded yyyy年MM月dd日 form as selectedDayTime, so a plain string
     * compare in onCalendarSelect can tell that today was picked.
     */
    private String currentDay;
    CalendarView mCalendarView;
    CalendarLayout mCalendarLayout;
    GroupRecyclerView recyclerView;


    /**
     * Backing list handed to CalendarNoteAdapter by reference. It is cleared and refilled in place
     * rather than replaced, so the adapter keeps seeing the same object.
     */
    List<CalendarNoteBean> list = new ArrayList<>();
    private CalendarNoteAdapter mCalendarNoteAdapter;
    /**
     * Year of the selected day; the year picker opens on this year.
     */
    private int mYear;

    //标记有便签的日期
    Map<String, Calendar> noteMarkMap = new HashMap<>();
    //标签的颜色
    private int[] colors = {0xff40db25, 0xffe69138, 0xffdf1356, 0xffedc56d, 0xffaacc44, 0xffbc13f0};


    public Fragment2() {
        // Required empty public constructor
    }

    /**
     * Both parameters go into the arguments Bundle so they are kept when the fragment is
     * recreated; onCreate reads them back.
     */
    public static Fragment2 newInstance(String param1, String param2) {
        Fragment2 fragment = new Fragment2();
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
     * Pads to two digits so that built day strings match the stored format: 7 gives "07", while 12
     * stays "12".
     */
    private String add0(int date) {
        if (date < 10) {
            return "0" + date;
        } else {
            return date + "";
        }
    }


    /**
     * Reloads the selected day's notes and the calendar marks, each from the local store first.
     */
    public void onRefresh() {
        getListFromSqlByDay(selectedDayTime);
        getNoteMarkList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fragment2, container, false);
        // Binding must come first, because every view field used below is null until then.
        ButterKnife.bind(this, view);
        mYear = mCalendarView.getCurYear();
        mTvLunar.setText("今日");
        mTvYear.setText(String.valueOf(mCalendarView.getCurYear()));
        mTvMonthDay.setText(mCalendarView.getCurMonth() + "月" + mCalendarView.getCurDay() + "日");
        // currentDay and selectedDayTime start equal, so the header opens on 今日 and the first list
        // shown is today's.
        currentDay = (mCalendarView.getCurYear() + "年" + add0(mCalendarView.getCurMonth()) + "月" + add0(mCalendarView.getCurDay()) + "日");
        selectedDayTime = (mCalendarView.getCurYear() + "年" + add0(mCalendarView.getCurMonth()) + "月" + add0(mCalendarView.getCurDay()) + "日");
        mCalendarView.setOnYearChangeListener(this);
        //日期选择
        mCalendarView.setOnCalendarSelectListener(this);
        //月份变化
        mCalendarView.setOnMonthChangeListener(this);
        //长按
        mCalendarView.setOnCalendarLongClickListener(this, true);
        //周变化
        mCalendarView.setOnWeekChangeListener(this);
        //年份视图改变
        mCalendarView.setOnYearViewChangeListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        //item之间的分割线
        recyclerView.addItemDecoration(new GroupItemDecoration());
        mCalendarNoteAdapter = new CalendarNoteAdapter(getActivity(), list);
        recyclerView.setAdapter(mCalendarNoteAdapter);
        recyclerView.notifyDataSetChanged();
        mCalendarNoteAdapter.setListener(this);
        // With no signed-in user nothing is loaded. getNoteMarkList reads the user name without
        // checking it, so it expects this guard to have passed.
        if (SharedPreferenceUtil.getInstance(getActivity()).getCurrentUserInfo() != null) {
            getListFromSqlByDay(selectedDayTime);
            getNoteMarkList();
        }

        return view;
    }

    /**
     * 通过日期（天）获取便签，本地没有时从服务器获取
     *
     * @param day 日期，如 yyyy年MM月dd日
     */
    private void getListFromSqlByDay(String day) {
        // Selects notes that overlap the day: those ending after 00:01 and starting before 23:59
        // of it. Both bounds are divided by 1000 so they compare as seconds. A note running from
        // the day before to the day after matches; one ending exactly at 00:01 does not, because
        // the compare is strict. When signed out the account filter is "--".
        KLog.d("------日历 查询时间" + day);
        List<CalendarNoteBean> noteBeans = LiteOrmHelper.getInstance(getActivity()).query(new QueryBuilder<CalendarNoteBean>(CalendarNoteBean.class)
                .whereGreaterThan("noteEndTimeTamp", TimeUtil.date2TimeStamp(day + "  00时01分", TimeUtil.format_min) / 1000L)
                .whereAppendAnd()
                .whereLessThan("noteStartTimeTamp", TimeUtil.date2TimeStamp(day + "  23时59分", TimeUtil.format_min) / 1000L)
                .whereAppendAnd()
                .whereEquals("addAccount", SharedPreferenceUtil.getInstance(getActivity()).getCurrentUserInfo() == null ? "--" : SharedPreferenceUtil.getInstance(getActivity()).getCurrentUserInfo().getUsername()));
        // Cleared, rows included, before the empty check so a day with no local notes shows
        // nothing while the server query is in flight or when it cannot run.
        list.clear();
        mCalendarNoteAdapter.notifyDataSetChanged();
        KLog.d("------日历--本地" + noteBeans.size());

        // Any local row for the day stops the server query; only a day with no local rows is
        // fetched remotely.
        if (noteBeans == null || noteBeans.size() == 0) {
            getServerNoteListByDay(day);
        } else {
            list.addAll(noteBeans);
            mCalendarNoteAdapter.notifyDataSetChanged();
            for (int i = 0; i < list.size(); i++) {
                KLog.d("------日历--" + list.get(i).toString());

            }
        }
    }

    /**
     * 获取服务器的便签
     */
    private void getServerNoteListByDay(String day) {
        KLog.d("-------日历--服务器" + day);
        // When signed out this returns with the list left empty by the caller.
        if (SharedPreferenceUtil.getInstance(getActivity()).getCurrentUserInfo() == null)
            return;
        // Three conditions are ANDed: the account, a start before the day's 23:59 and an end after
        // its 00:01. Together they match the local query's overlap test.
        BmobQuery<CalendarNoteBean> query = new BmobQuery<>();
        query.addWhereEqualTo("addAccount", SharedPreferenceUtil.getInstance(getActivity()).getCurrentUserInfo().getUsername());
        BmobQuery<CalendarNoteBean> q2 = new BmobQuery<>();
        q2.addWhereLessThan("noteStartTimeTamp", TimeUtil.date2TimeStamp(day + "  23时59分", TimeUtil.format_min) / 1000L);
        BmobQuery<CalendarNoteBean> q4 = new BmobQuery<>();
        q4.addWhereGreaterThan("noteEndTimeTamp", TimeUtil.date2TimeStamp(day + "  00时01分", TimeUtil.format_min) / 1000L);
        List<BmobQuery<CalendarNoteBean>> andQuery = new ArrayList<>();
        andQuery.add(query);
        andQuery.add(q2);
        andQuery.add(q4);

        BmobQuery<CalendarNoteBean> query1 = new BmobQuery<>();
        query1.and(andQuery);
        query1.findObjects(new FindListener<CalendarNoteBean>() {
            @Override
            public void done(List<CalendarNoteBean> list, BmobException e) {
                // An answer that arrives after the tab has gone is dropped.
                if (getActivity() == null) return;
                if (e == null) {
                    KLog.d("------空" + list.size());
                    for (CalendarNoteBean bean : list) {
                        KLog.d("-------查出来的数据" + bean.toString());
                    }
                    // Replaces the fragment's list, not the callback parameter of the same name.
                    // The rows are then cached so the next local query for this day finds them.
                    Fragment2.this.list.clear();
                    Fragment2.this.list.addAll(list);
                    mCalendarNoteAdapter.notifyDataSetChanged();

                    LiteOrmHelper.getInstance(getActivity()).save(Fragment2.this.list);
                } else {
                    KLog.e("----首页查询异常", e.toString());
                }
            }
        });
    }

    /**
     * 获取便签记录
     */

    private void getNoteMarkList() {
        // The account's local rows mark the calendar. Only when there are none are all of the
        // account's notes fetched from the server, marked and saved.
        List<CalendarNoteBean> beanList = LiteOrmHelper.getInstance(getActivity()).query(new QueryBuilder<CalendarNoteBean>(CalendarNoteBean.class)
                .whereEquals("addAccount", SharedPreferenceUtil.getInstance(getActivity()).getCurrentUserInfo().getUsername()));

        if (beanList == null || beanList.size() == 0) {
            if (SharedPreferenceUtil.getInstance(getActivity()).getCurrentUserInfo() == null)
                return;
            BmobQuery<CalendarNoteBean> query = new BmobQuery<>();
            query.addWhereEqualTo("addAccount", SharedPreferenceUtil.getInstance(getActivity()).getCurrentUserInfo().getUsername());
            List<BmobQuery<CalendarNoteBean>> andQuery = new ArrayList<>();
            andQuery.add(query);
            BmobQuery<CalendarNoteBean> query1 = new BmobQuery<>();
            query1.and(andQuery);
            query1.findObjects(new FindListener<CalendarNoteBean>() {
                @Override
                public void done(List<CalendarNoteBean> list, BmobException e) {
                    if (getActivity() == null) return;
                    if (e == null) {
                        KLog.d("------日历 标记 服务器 " + list.size());
                        setNoteMarkList(list);
                        LiteOrmHelper.getInstance(getActivity()).save(list);
                    } else {
                        KLog.e("----标签查询异常", e.toString());
                    }
                }
            });
        } else {
            KLog.d("------日历 标记" + beanList.size());
            setNoteMarkList(beanList);
        }
    }

    /**
     * Rebuilds the mark map from scratch on each call, so a removed note loses its mark. Start and
     * end strings are split on two spaces into day and time. A note whose days differ marks every
     * day from its start to its end; otherwise only its start day is marked. When several notes
     * share a day, only the last one's keyword is kept, since the map key is the day.
     */
    private void setNoteMarkList(List<CalendarNoteBean> beanList) {
        noteMarkMap.clear();
        for (int i = 0; i < beanList.size(); i++) {
            String data = beanList.get(i).getNoteStartTime();
            KLog.d("--------我去" + beanList.get(i).toString() + " ");

            if (!beanList.get(i).getNoteStartTime().split("  ")[0].equals(beanList.get(i).getNoteEndTime().split("  ")[0])) {

                // Both ends are taken at 00时01分, so their gap is a whole number of days. Start and
                // end two days apart give a count of 2, and the loop marks three days.
                long startTime = TimeUtil.date2TimeStamp(beanList.get(i).getNoteStartTime().split("  ")[0] + "  00时01分", TimeUtil.format_min);
                long EndTime = TimeUtil.date2TimeStamp(beanList.get(i).getNoteEndTime().split("  ")[0] + "  00时01分", TimeUtil.format_min);
                int count = (int) ((EndTime - startTime) / 1000 / 60 / 60 / 24);
                long currentTime = TimeUtil.date2TimeStamp(beanList.get(i).getNoteStartTime().split("  ")[0] + "  00时01分", TimeUtil.format_min);
                for (int j = 0; j <= count; j++) {

                    String tempString = TimeUtil.stamp2Date(currentTime, TimeUtil.format_day);
                    // Parses yyyy, MM and dd from fixed offsets of the formatted day (0-4, 5-7,
                    // 8-10), relying on zero-padded, two-digit month and day. The key is only the
                    // day (Calendar.toString is yyyyMMdd); the colour drawn is the one in the
                    // value.
                    noteMarkMap.put(getSchemeCalendar(Integer.parseInt(tempString.substring(0, 4)),
                            Integer.parseInt(tempString.substring(5, 7)),
                            Integer.parseInt(tempString.substring(8, 10)),
                            colors[getRandomColor()],
                            beanList.get(i).getNoteKeyWord()).toString(),
                            getSchemeCalendar(Integer.parseInt(tempString.substring(0, 4)),
                                    Integer.parseInt(tempString.substring(5, 7)),
                                    Integer.parseInt(tempString.substring(8, 10)),
                                    colors[getRandomColor()],
                                    beanList.get(i).getNoteKeyWord()));
                    // Steps forward one day in milliseconds: 60 × 60 × 24 × 1000 = 86,400,000.
                    currentTime += 60 * 60 * 24 * 1000;
                }
            } else {

                noteMarkMap.put(getSchemeCalendar(Integer.parseInt(data.substring(0, 4)),
                        Integer.parseInt(data.substring(5, 7)), Integer.parseInt(data.substring(8, 10)), colors[getRandomColor()], beanList.get(i).getNoteKeyWord()).toString(),
                        getSchemeCalendar(Integer.parseInt(data.substring(0, 4)),
                                Integer.parseInt(data.substring(5, 7)), Integer.parseInt(data.substring(8, 10)), colors[getRandomColor()], beanList.get(i).getNoteKeyWord()));
            }
        }
        // Hands the whole map to the calendar, which draws these days with each entry's scheme
        // colour and text.
        mCalendarView.setSchemeDate(noteMarkMap);
    }

    /**
     * 获取随机颜色
     */
    private int getRandomColor() {
        // Math.random is in [0, 1), so multiplying by 6 and truncating gives 0 through 5, an index
        // into the six colours.
        int a = (int) (Math.random() * 6);
        if (a >= 0 && a < 6)
            return a;
        else return 0;
    }

    /**
     * Builds a bare calendar day carrying a mark colour and text. The month is taken as written in
     * the date string, 1 to 12.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        final Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        calendar.setScheme(text);
        return calendar;
    }


    /**
     * Shared click handler; it branches on the id of the view that was tapped.
     */
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.img_add_note:
                // Adding a note needs a signed-in user; otherwise the login screen opens instead.
                if (SharedPreferenceUtil.getInstance(getActivity()).getCurrentUserInfo() != null)
                    AddNoteActivity.start(getActivity());
                else
                    LoginActivity.start(getActivity());
                break;
            case R.id.img_other:
                mCalendarView.scrollToCurrent();
                break;
            case R.id.tv_month_day:
                // A tap on a collapsed calendar only expands it. The year picker opens on a tap
                // while the calendar is expanded, and the header then shows just the year.
                if (!mCalendarLayout.isExpand()) {
                    mCalendarLayout.expand();
                    return;
                }
                mCalendarView.showYearSelectLayout(mYear);
                mTvLunar.setVisibility(View.GONE);
                mTvYear.setVisibility(View.GONE);
                mTvMonthDay.setText(String.valueOf(mYear));
                break;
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
        // Clears the bound view fields before the fragment is destroyed.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // Restores the year and lunar labels that the year picker hid, then shows the chosen day.
        mTvLunar.setVisibility(View.VISIBLE);
        mTvYear.setVisibility(View.VISIBLE);
        mTvMonthDay.setText(calendar.getMonth() + "月" + calendar.getDay() + "日");
        mTvYear.setText(String.valueOf(calendar.getYear()));
        mTvLunar.setText(calendar.getLunar());
        mYear = calendar.getYear();
        // Rebuilt with add0 padding so it matches both the stored date format and currentDay.
        selectedDayTime = calendar.getYear() + "年" + add0(calendar.getMonth()) + "月" + add0(calendar.getDay()) + "日";
        getListFromSqlByDay(selectedDayTime);
        KLog.d("---------------" + calendar.getYear() + "年" + calendar.getMonth() + "月" + calendar.getDay() + "日   " + currentDay);
        // The lunar label is overwritten with 今日 only when today is chosen; otherwise it keeps the
        // lunar text set above.
        if (currentDay.equals(selectedDayTime)) {
            mTvLunar.setText("今日");
        }
    }

    @Override
    public void onCalendarLongClickOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarLongClick(Calendar calendar) {

    }

    @Override
    public void onMonthChange(int year, int month) {
        Log.e("onMonthChange", "  -- " + year + "  --  " + month);
        // The header shows the calendar's selected day; the year and month arguments are only
        // logged.
        Calendar calendar = mCalendarView.getSelectedCalendar();
        mTvLunar.setVisibility(View.VISIBLE);
        mTvYear.setVisibility(View.VISIBLE);
        mTvMonthDay.setText(calendar.getMonth() + "月" + calendar.getDay() + "日");
        mTvYear.setText(String.valueOf(calendar.getYear()));
        mTvLunar.setText(calendar.getLunar());
        mYear = calendar.getYear();
    }

    @Override
    public void onYearChange(int year) {
        // While the year picker is open, the header shows the year alone.
        mTvMonthDay.setText(String.valueOf(year));
    }

    @Override
    public void onWeekChange(List<Calendar> weekCalendars) {

    }

    @Override
    public void onViewChange(boolean isMonthView) {

    }

    @Override
    public boolean onCalendarIntercept(Calendar calendar) {
        Log.e("onCalendarIntercept", calendar.toString());
        int day = calendar.getDay();
        return day == 1 || day == 3 || day == 6 || day == 11 || day == 12 || day == 15 || day == 20 || day == 26;
    }

    @Override
    public void onCalendarInterceptClick(Calendar calendar, boolean isClick) {

    }

    @Override
    public void onYearViewChange(boolean isYearView) {

    }

    /**
     * 点击便签，显示详情
     *
     * @param calendarNoteBean data
     */
    @Override
    public void onItemClickListener(CalendarNoteBean calendarNoteBean, int position) {
        showDetailDialog(calendarNoteBean);
    }


    /**
     * 长按便签，提示是否删除
     *
     * @param calendarNoteBean data
     */
    @Override
    public void onItemLongClickListener(CalendarNoteBean calendarNoteBean, int position) {
        isDelNote(calendarNoteBean, position);
    }

    /**
     * 确认是否删除
     */

    private void isDelNote(final CalendarNoteBean calendarNoteBean, final int position) {
        // Deletion runs only from the OK button. The server delete comes first, and the local
        // store, list, system calendar event and marks are updated only when it succeeds. On
        // failure nothing else changes and a toast reports the error.
        MessageDialog.show((AppCompatActivity) getActivity(), "提示",
                "是否删除该便签？", "删除", "取消").setButtonOrientation(LinearLayout.VERTICAL).setOnOkButtonClickListener(new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {
                KLog.d("--------点击了删除");
                //删除该记录
                calendarNoteBean.delete(new UpdateListener() {
                    @Override
                    public void done(BmobException e) {
                        if (e == null) {
                            KLog.d("-------删除成功-");
                            ToastUtil.showShortToastCenter("删除成功");
                            LiteOrmHelper.getInstance(getActivity()).delete(calendarNoteBean);
                            // position must still index the same row of list; the adapter is
                            // refreshed right after the removal.
                            list.remove(position);
                            mCalendarNoteAdapter.notifyDataSetChanged();
                            // Removes the system calendar event whose id is stored as the note's
                            // remind id, so that id must parse as a long.
                            CalendarProviderManager.deleteCalendarEvent(getActivity(), Long.parseLong(calendarNoteBean.getNoteRemindId()));
                            // Reloads the marks so the deleted note's days are redrawn without it.
                            getNoteMarkList();
                        } else {
                            KLog.d("-------删除失败-");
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // AddNoteActivity's request code with RESULT_OK means a note came back; marks and the
        // selected day's list are reloaded from the local store. data must be non-null here.
        if (requestCode == AddNoteActivity.ACTIVITY_RESULT && resultCode == Activity.RESULT_OK) {
            CalendarNoteBean calendarNoteBean = (CalendarNoteBean) data.getSerializableExtra("data");
            KLog.d("----back-" + calendarNoteBean.toString());
            getNoteMarkList();
            getListFromSqlByDay(selectedDayTime);
        }

    }

    /**
     * 显示Dialog
     */
    private void showDetailDialog(final CalendarNoteBean bean) {
        // The dialog root is made square, with its width set to the screen content width. The
        // address, description and remind rows are made visible only when the note has that text.
        CustomDialog.build((AppCompatActivity) getActivity(), R.layout.dialog_note_detail, new CustomDialog.OnBindView() {
            @Override
            public void onBind(final CustomDialog dialog, View v) {
                RelativeLayout relativeLayout = (RelativeLayout) v.findViewById(R.id.root_view);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
                layoutParams.width = DisplayUtils.getScreenContentWidth(getActivity());
                layoutParams.height = layoutParams.width;
                relativeLayout.setLayoutParams(layoutParams);
                TextView txt_title = (TextView) v.findViewById(R.id.txt_title);
                TextView txt_time = (TextView) v.findViewById(R.id.txt_time);
                TextView txt_address = (TextView) v.findViewById(R.id.txt_address);
                TextView txt_des = (TextView) v.findViewById(R.id.txt_des);
                ImageView img_des = (ImageView) v.findViewById(R.id.img_des);
                ImageView img_address = (ImageView) v.findViewById(R.id.img_address);
                TextView txt_remind = (TextView) v.findViewById(R.id.txt_remind);
                txt_title.setText(bean.getNoteTitle());
                txt_time.setText("时间:" + bean.getNoteStartTime() + "\n" + "至 " + bean.getNoteEndTime());
                v.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.doDismiss();
                    }
                });
                if (!TextUtils.isEmpty(bean.getNoteAddress())) {
                    txt_address.setText("位置:" + bean.getNoteAddress());
                    txt_address.setVisibility(View.VISIBLE);
                    img_address.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(bean.getNoteDes())) {
                    txt_des.setText("描述:" + bean.getNoteDes());
                    txt_des.setVisibility(View.VISIBLE);
                    img_des.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(bean.getNoteRemind())) {
                    txt_remind.setText("提醒时间:" + bean.getNoteRemind());
                    txt_remind.setVisibility(View.VISIBLE);
                }

            }
        })
                .setCancelable(true)
                .setFullScreen(true)
                .show();
    }


}
