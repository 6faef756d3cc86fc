/*
 * Collects a note's title, keyword, address, description, start and end times and an optional
 * reminder, then saves the note and hands it back to the caller as a result. Times come from
 * picker dialogs that are rebuilt on each tap and follow the all-day switch; both the chosen Dates
 * and their displayed texts are kept, and the texts are later parsed back. Choosing a reminder
 * first needs calendar permission and valid input, then turns the texts into start and end
 * timestamps plus an advance in minutes. Saving writes that reminder into the system calendar
 * before storing the note, to the cloud backend and local database when a user is logged in,
 * otherwise locally only.
 */
package com.valtavik.notecalendar.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.contrarywind.view.WheelView;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.v3.BottomMenu;
import com.socks.library.KLog;
import com.valtavik.notecalendar.R;
import com.valtavik.notecalendar.javabean.CalendarNoteBean;
import com.valtavik.notecalendar.third.LiteOrmHelper;
import com.valtavik.notecalendar.third.remind_calendar.CalendarEvent;
import com.valtavik.notecalendar.third.remind_calendar.CalendarProviderManager;
import com.valtavik.notecalendar.ui.base.MyBaseActivity;
import com.valtavik.notecalendar.util.KeyBoardUtil;
import com.valtavik.notecalendar.util.SharedPreferenceUtil;
import com.valtavik.notecalendar.util.TimeUtil;
import com.valtavik.notecalendar.util.ToastUtil;
import com.zyq.easypermission.EasyPermission;
import com.zyq.easypermission.EasyPermissionResult;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AddNoteActivity extends MyBaseActivity {

    EditText edt_title;
    EditText edt_address;
    EditText edt_keyword;
    Switch img_switch;

    TextView txt_start;
    TextView txt_end;
    private Date endTime;
    private Date startTime;
    Date toDaydate;

    private boolean isAllDay = false;
    /**
     * Column masks for the picker, in the library's year, month, day, hour, minute, second order:
     * detailTime shows the date plus hour and minute, dayTime the date alone; isAllDay picks one
     * each time a picker is built.
     */
    private boolean[] detailTime = {true, true, true, true, true, false};
    private boolean[] dayTime = {true, true, true, false, false, false};
    /**
     * Today's date, set when the start picker is built or the switch toggles; the end picker takes
     * its upper bound from it, one year later.
     */
    private int inStartYear;
    private int inStartMonth;
    private int inStartDay;
    TimePickerView pvStartTime;
    TimePickerView pvEndTime;
    /**
     * Menu labels whose positions are the index getRemindTime receives: reminds holds the seven
     * timed offsets, addDayReminds the six all-day ones, so reordering or adding an entry needs
     * the matching branch there.
     */
    private String[] reminds = {"准时", "10分钟前", "半小时前", "一小时前", "2小时前", "一天前", "两天前"};
    private String[] addDayReminds = {"当天9点", "一天前9点", "两天前9点", "三天前9点", "四天前9点", "五天前9点"};


    TextView txt_remind;
    ImageView img_close_remind;
    EditText edt_des;

    private String remindTime;
    /**
     * Built fresh by upload; the cloud callback fills in its object id, and the same instance is
     * stored locally and returned in the result intent.
     */
    CalendarNoteBean mUpLoadNoteData;

    /**
     * Request code used by start(), so the caller's onActivityResult can recognise this screen's
     * RESULT_OK with the note in the data extra.
     */
    public static final int ACTIVITY_RESULT = 100;

    /**
     * 闹钟触发时间的时间戳
     */
    private long start = 0;
    /**
     * Together with start, the reminder window in epoch milliseconds, computed from the displayed
     * start and end texts when a reminder item is picked and read by setRemind at save time.
     */
    private long end = 0;
    /**
     * Minutes before start at which the reminder fires, from getRemindTime; it is negative for the
     * same-day all-day choice and goes back to 0 when the reminder is cleared.
     */
    private int advanceTime;//时间差


    /**
     * activity跳转
     *
     * @param mContext
     */
    public static void start(Context mContext) {
        // mContext must be an Activity, since the cast below is what makes startActivityForResult
        // available.
        Intent intent = new Intent(mContext, AddNoteActivity.class);
        ((Activity) mContext).startActivityForResult(intent, ACTIVITY_RESULT);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_note;
    }

    @Override
    protected void initWindow() {
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // The title field takes focus and the window asks for a visible soft keyboard, so typing
        // can begin at once.
        edt_title.setFocusable(true);
        edt_title.setFocusableInTouchMode(true);
        edt_title.requestFocus();
        // 弹出输入键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        initBack();
        initTitle("新增标签");
        initTitleRight("保存");
    }

    @Override
    protected void initData() {
        toDaydate = new Date();
        // The switch sets isAllDay, which the pickers, their texts, the reminder menu and the
        // stored flag follow; a toggle re-renders both times in minute format.
        img_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Toggling also resets the stored day to today, the same base initStartTimePicker
                // sets, so the end picker's upper bound stays one year from today.
                Calendar calendar = Calendar.getInstance();
                inStartYear = calendar.get(Calendar.YEAR);
                inStartMonth = calendar.get(Calendar.MONTH);
                inStartDay = calendar.get(Calendar.DAY_OF_MONTH);
                isAllDay = b;
                try {
                    // The picked Dates are kept; only their text is rebuilt, and a missing one
                    // falls back to the placeholder that checkInputData treats as unselected.
                    if (startTime != null) {
                        txt_start.setText(TimeUtil.getTime(startTime));
                    } else {
                        txt_start.setText("点击选择开始时间");
                    }
                    if (endTime != null) {
                        txt_end.setText(TimeUtil.getTime(endTime));
                    } else {
                        txt_end.setText("点击选择结束时间");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    txt_start.setText("点击选择开始时间");
                    txt_end.setText("点击选择结束时间");
                }

            }
        });
    }

    private void upload() {
        // The keyboard is hidden first, and nothing is built unless checkInputData passes, so both
        // time texts are real picks and the end is not before the start.
        KeyBoardUtil.hideSoftInput(this);
        if (checkInputData()) {
            mUpLoadNoteData = new CalendarNoteBean();
            mUpLoadNoteData.setNoteTitle(edt_title.getText().toString().trim());
            mUpLoadNoteData.setNoteKeyWord(edt_keyword.getText().toString().trim());
            mUpLoadNoteData.setNoteStartTime(txt_start.getText().toString().trim());
            // The start stamp marks the day only: the first 11 characters of the displayed text
            // are kept and a midnight time is appended before parsing with the minute format, and
            // the result is stored in seconds.
            long startTamp = TimeUtil.date2TimeStamp(txt_start.getText().toString().trim().substring(0, 11) + "  00时00分", TimeUtil.format_min);
            mUpLoadNoteData.setNoteStartTimeTamp((int) (startTamp / 1000));
            KLog.d("------开始时间戳" + mUpLoadNoteData.getNoteStartTimeTamp());
            mUpLoadNoteData.setNoteIsAllDay(isAllDay);
            // A note saved with no logged-in user is marked with a "--" account.
            mUpLoadNoteData.setAddAccount(SharedPreferenceUtil.getInstance(this).getCurrentUserInfo() == null ? "--" : SharedPreferenceUtil.getInstance(this).getCurrentUserInfo().getUsername());
            // The end stamp is built the same way but at 23:59 of the end day, so the stored pair
            // spans whole days whatever times were picked.
            if (!TextUtils.isEmpty(txt_end.getText().toString().trim()) && !"点击选择结束时间".equals(txt_end.getText().toString().trim())) {
                mUpLoadNoteData.setNoteEndTime(txt_end.getText().toString().trim());
                long endTamp = TimeUtil.date2TimeStamp(txt_end.getText().toString().trim().substring(0, 11) + "  23时59分", TimeUtil.format_min);
                mUpLoadNoteData.setNoteEndTimeTamp((int) (endTamp / 1000));
                KLog.d("------结束时间戳" + mUpLoadNoteData.getNoteEndTimeTamp());
            }
            if (!TextUtils.isEmpty(edt_address.getText().toString().trim())) {
                mUpLoadNoteData.setNoteAddress(edt_address.getText().toString().trim());
            }
            if (!TextUtils.isEmpty(edt_des.getText().toString().trim())) {
                mUpLoadNoteData.setNoteDes(edt_des.getText().toString().trim());
            }

            if (!TextUtils.isEmpty(txt_remind.getText().toString().trim()) && !"点击选择提醒时间".equals(txt_remind.getText().toString().trim())) {
                mUpLoadNoteData.setNoteRemind(txt_remind.getText().toString().trim());
            }
            // dateStr comes from the start Date itself rather than from the text, in the day
            // format.
            mUpLoadNoteData.setDateStr(TimeUtil.getDayTime(startTime));
            // setRemind returns -1 when no reminder was chosen; the id is stored on the note as
            // text and is used below to remove the calendar event if the cloud save fails.
            int remindId = setRemind();
            mUpLoadNoteData.setNoteRemindId(remindId + "");
            // With a logged-in user the note goes to the cloud first and reaches the local
            // database only after the cloud save succeeds, carrying its new object id; without one
            // it is stored locally only and the screen closes at once.
            if (SharedPreferenceUtil.getInstance(this).getCurrentUserInfo() != null) {
                mUpLoadNoteData.save(new SaveListener<String>() {
                    @Override
                    public void done(String s, BmobException e) {
                        if (e == null) {
                            mUpLoadNoteData.setObjectId(s);
                            ToastUtil.showShortToastCenter("添加便签成功");
                            KLog.d("便签本地数据库保存成功" + LiteOrmHelper.getInstance(mContext).save(mUpLoadNoteData));
                            Intent intent = new Intent();
                            // The caller receives the saved bean under the "data" extra with
                            // RESULT_OK.
                            intent.putExtra("data", mUpLoadNoteData);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            ToastUtil.showShortToastCenter("添加便签失败，请稍后重试!");
                            // The reminder made for this attempt goes, so a retry adds no second one.
                            CalendarProviderManager.deleteCalendarEvent(mContext, remindId);
                        }
                    }
                });
            } else {
                long localRult = LiteOrmHelper.getInstance(mContext).save(mUpLoadNoteData);
                ToastUtil.showShortToastCenter("添加便签成功");
                KLog.d("便签本地数据库保存" + localRult);
                Intent intent = new Intent();
                intent.putExtra("data", mUpLoadNoteData);
                setResult(RESULT_OK, intent);
                finish();
            }

        }
    }

    private boolean checkInputData() {
        // Checks run in order and stop at the first failure with a single toast: title, keyword,
        // start text, end text, then end before start.
        if (TextUtils.isEmpty(edt_title.getText().toString().trim())) {
            ToastUtil.showShortToastCenter("请输入标题");
            return false;
        } else if (TextUtils.isEmpty(edt_keyword.getText().toString().trim())) {
            ToastUtil.showShortToastCenter("请输入关键字");
            return false;
        } else if (TextUtils.isEmpty(txt_start.getText().toString().trim()) || "点击选择开始时间".equals(txt_start.getText().toString().trim())) {
            ToastUtil.showShortToastCenter("请选择开始时间");
            return false;
        } else if (TextUtils.isEmpty(txt_end.getText().toString().trim()) || "点击选择结束时间".equals(txt_end.getText().toString().trim())) {
            ToastUtil.showShortToastCenter("请选择结束时间");
            return false;
        } else if (endTime.compareTo(startTime) < 0) {
            ToastUtil.showShortToastCenter("结束时间不能小于开始时间");
            return false;
        }
        return true;
    }

    public void onClick(View view) {

        // Called by the view binder for every bound click; the view id picks the action.
        switch (view.getId()) {
            case R.id.txt_start:
                // The picker is rebuilt each time so its columns match the current isAllDay, and
                // the reminder is reset because its timestamps came from the old start text.
                initStartTimePicker();
                pvStartTime.show(txt_start);
                pvStartTime.setTitleText("选择开始时间");
                txt_remind.setText("点击选择提醒时间");
                break;
            case R.id.txt_end:
                // The end picker's lower bound is startTime, so it can't open before a start is
                // chosen.
                if (startTime == null) {
                    ToastUtil.showShortToastCenter("请先选择开始时间");
                    return;
                }
                initEndTimePicker(startTime);
                if (startTime != null) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(startTime);
                    pvEndTime.setDate(calendar);
                }
                pvEndTime.show(txt_end);
                pvEndTime.setTitleText("选择结束时间");
                // As with a new start, the reminder's end timestamp came from the previous end.
                txt_remind.setText("点击选择提醒时间");
                break;
            case R.id.txt_remind:
                // The reminder menu appears only once calendar permission is granted, through
                // askPermission.
                askPermission();
                break;
            case R.id.img_close_remind:
                // Clearing restores the placeholder, which setRemind reads as no reminder, and
                // drops the advance.
                txt_remind.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                txt_remind.setText("点击选择提醒时间");
                advanceTime = 0;
                break;
            case R.id.title_right:
                upload();
                break;
            default:
                break;
        }

    }

    /**
     * 开始时间选择器
     */
    private void initStartTimePicker() {
        // The range runs from now to the same date next year; set(y, m, d) changes only the date,
        // so the current time of day stays in the lower bound.
        Calendar startCalendar = Calendar.getInstance();
        inStartYear = startCalendar.get(Calendar.YEAR);
        inStartMonth = startCalendar.get(Calendar.MONTH);
        inStartDay = startCalendar.get(Calendar.DAY_OF_MONTH);
        KLog.d("选择器设置开始时间" + inStartYear + " " + inStartMonth + "   " + inStartDay);
        startCalendar.set(inStartYear, inStartMonth, inStartDay);
        KLog.d("---------isAllDay" + isAllDay);
        Calendar endCalendar = Calendar.getInstance();
        //最大日期为一年后的今天
        endCalendar.set((inStartYear + 1), inStartMonth, inStartDay);
        // On confirm, the TextView passed to show gets the date in day or minute format according
        // to isAllDay, and startTime takes the Date.
        pvStartTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                KLog.i("pvStartTime", "onTimeSelect");
                if (isAllDay) {
                    ((TextView) v).setText(TimeUtil.getDayTime(date));
                } else {
                    ((TextView) v).setText(TimeUtil.getTime(date));
                }
                startTime = date;
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        KLog.i("pvStartTime", "onTimeSelectChanged");
                    }
                })
                .setCancelColor(Color.parseColor("#999999"))
                .setSubCalSize(20)
                .setContentTextSize(20)
                .setDividerType(WheelView.DividerType.FILL)
                .setRangDate(startCalendar, endCalendar)
                .setType(isAllDay ? dayTime : detailTime)
                .isDialog(true)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        KLog.i("pvStartTime", "onCancelClickListener");
                    }
                })
                .setItemVisibleCount(5)//整个控件显示几个item
                .setLineSpacingMultiplier(2f)
                .isAlphaGradient(true)
                .build();

        // Shown as a dialog, the content is stretched to full width and pinned to the bottom,
        // sliding in over a 30% dim.
        Dialog dialog = pvStartTime.getDialog();
        if (dialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvStartTime.getDialogContainerLayout().setLayoutParams(params);
            Window w = dialog.getWindow();
            if (w != null) {
                w.setWindowAnimations(R.style.picker_view_slide_anim);
                w.setGravity(Gravity.BOTTOM);
                w.setDimAmount(0.3f);
            }
        }
    }

    private void initEndTimePicker(Date startTime) {
        KLog.d("-----结束时间" + inStartYear + "  " + inStartMonth + "  " + inStartDay);
        // Only a toast happens here; onClick already returns before calling this when startTime is
        // null.
        if (this.startTime == null) {
            ToastUtil.showLongToastCenter("请先选择开始时间");
        }
        Calendar startCalendar = Calendar.getInstance();
        // The lower bound is the chosen start; the upper bound is one year after the day stored in
        // inStartYear, inStartMonth and inStartDay.
        startCalendar.setTime(startTime);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.set((inStartYear + 1), inStartMonth, inStartDay);
        pvEndTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                KLog.i("pvStartTime", "onTimeSelect");
                // A date earlier than the start is refused with a toast, and the end text and
                // endTime stay unchanged.
                if (AddNoteActivity.this.startTime.compareTo(date) == 1) {
                    ToastUtil.showLongToast("结束时间不能小于开始时间");
                    return;
                }
                if (isAllDay) {
                    ((TextView) v).setText(TimeUtil.getDayTime(date));
                } else {
                    ((TextView) v).setText(TimeUtil.getTime(date));
                }
                endTime = date;
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {

                    }
                })
                .setCancelColor(Color.parseColor("#999999"))
                .setSubCalSize(20)
                .setContentTextSize(20)
                .setDividerType(WheelView.DividerType.FILL)
                .setRangDate(startCalendar, endCalendar)
                .setType(isAllDay ? dayTime : detailTime)
                .isDialog(true)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        KLog.i("pvStartTime", "onCancelClickListener");
                    }
                })
                .setItemVisibleCount(5)//整个控件显示几个item
                .setLineSpacingMultiplier(2f)
                .isAlphaGradient(true)
                .build();

        // Same bottom-sheet styling as the start picker.
        Dialog dialog = pvEndTime.getDialog();
        if (dialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvEndTime.getDialogContainerLayout().setLayoutParams(params);
            Window w = dialog.getWindow();
            if (w != null) {
                w.setWindowAnimations(R.style.picker_view_slide_anim);
                w.setGravity(Gravity.BOTTOM);
                w.setDimAmount(0.3f);
            }
        }
    }


    /**
     * 弹出操作框
     */
    private void showSetCalendarDialog() {
        // Input is validated first, so the start and end texts parsed below are real picks.
        if (checkInputData()) {
            BottomMenu.show(this, isAllDay ? addDayReminds : reminds, new OnMenuItemClickListener() {
                @Override
                public void onClick(String text, int index) {
                    KLog.d("------text" + text + "  " + index);
                    txt_remind.setText(text);
                    txt_remind.setTextColor(mContext.getResources().getColor(R.color.red_500));
                    KLog.d("-------shijian chuo " + System.currentTimeMillis());
                    if (isAllDay) {
                        // An all-day start text holds only a day, so one minute is added to put
                        // the start at 00:01; the end is moved to 23:59 of its day by adding
                        // 86,340 seconds.
                        start = TimeUtil.date2TimeStamp(txt_start.getText().toString(), TimeUtil.format_day) + 60 * 1000L;
                    } else {
                        start = TimeUtil.date2TimeStamp(txt_start.getText().toString(), TimeUtil.format_min);
                    }
                    if (isAllDay) {
                        end = TimeUtil.date2TimeStamp(txt_end.getText().toString(), TimeUtil.format_day) + (24 * 60 * 60 - 60) * 1000L;
                    } else {
                        end = TimeUtil.date2TimeStamp(txt_end.getText().toString(), TimeUtil.format_min);
                    }
                    KLog.d("--------时间戳" + start + "   " + end);
                    // A zero stamp is reported as a failed parse, but the values are still kept
                    // and the advance is still computed.
                    if (start == 0) {
                        ToastUtil.showShortToastCenter("设置提醒失败，请重新选择开始时间");
                    }
                    if (end == 0) {
                        ToastUtil.showShortToastCenter("设置提醒失败，请重新选择结束时间");
                    }
                    KLog.d("-------提醒时间qian " + index + "  " + start);
                    /****根据item动态计算提醒时间*****/
                    advanceTime = getRemindTime(index, start);
                    KLog.d("-------提醒时间" + advanceTime);
                }
            }).setCustomView(R.layout.layout_custom, new BottomMenu.OnBindView() {
                @Override
                public void onBind(BottomMenu dialog, View v) {
                    // A click on the custom layout only logs.
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            KLog.d("------text点击了自定义布局");
                        }
                    });

                }
            });
        }
    }

    /**
     * 将此提醒加入系统日历
     */
    private int setRemind() {
        // The placeholder text means no reminder was chosen, and -1 tells upload there is no
        // event.
        if (txt_remind.getText().toString().trim().equals("点击选择提醒时间")) {
            return -1;
        }
        // The event body is the description, or the untrimmed title when the description is empty;
        // the address may be empty; the advance and the start and end stamps come from the last
        // menu pick.
        String noteMessge = TextUtils.isEmpty(edt_des.getText().toString().trim()) ? edt_title.getText().toString() : edt_des.getText().toString().trim();
        String noteAddress = TextUtils.isEmpty(edt_address.getText().toString().trim()) ? "" : edt_address.getText().toString().trim();
        CalendarEvent calendarEvent = new CalendarEvent(edt_title.getText().toString(), noteMessge, noteAddress, start, end, advanceTime, null);
        KLog.d("---------她的保存id" + calendarEvent.getId());
        int calendarID = CalendarProviderManager.addCalendarEvent(mContext, calendarEvent);
        // The result is read as a non-negative event id on success, -1 on failure and -2 when
        // calendar permission is missing; whichever it is gets returned and stored on the note.
        if (calendarID >= 0) {
            ToastUtil.showShortToastCenter("设置提醒成功");
        } else if (calendarID == -1) {
            ToastUtil.showShortToastCenter("设置提醒失败");
        } else if (calendarID == -2) {
            ToastUtil.showShortToastCenter("请打开日历权限");
        }
        KLog.d("---------她的保存id" + calendarID);
        return calendarID;
    }

    /**
     * 根据所选提醒项获取提醒时间
     *
     * @param index
     * @param startTamp
     * @return
     */
    private int getRemindTime(int index, long startTamp) {
        KLog.d("--------提醒时间计算 " + isAllDay);
        long advanceTime = 0;
        // Timed mode maps indexes 0 to 6 to 0, 10, 30, 60, 120, 1440 and 2880 minutes; an index
        // outside that list gives 0.
        if (!isAllDay) {
            if (index == 0) {
                advanceTime = 0;
            } else if (1 == index) {
                advanceTime = 10;
            } else if (2 == index) {
                advanceTime = 30;
            } else if (3 == index) {
                advanceTime = 60;
            } else if (4 == index) {
                advanceTime = 60 * 2;
            } else if (5 == index) {
                advanceTime = 60 * 24;
            } else if (6 == index) {
                advanceTime = 60 * 24 * 2;
            }
        } else {
            // Minutes before the 00:01 start, so each choice fires at 09:00 on its day.
            if (index == 0) {
                advanceTime = -(9 * 60 - 1);
            } else if (1 == index) {
                // For example, index 1 gives 1440 - 539 = 901 minutes before 00:01, which is 09:00
                // of the previous day; index 0 gives -539, which is 539 minutes after 00:01.
                advanceTime = (60 * 24 - (9 * 60 - 1));
            } else if (2 == index) {
                advanceTime = (60 * 24 * 2 - (9 * 60 - 1));
            } else if (3 == index) {
                advanceTime = (60 * 24 * 3 - (9 * 60 - 1));
            } else if (4 == index) {
                advanceTime = (60 * 24 * 4 - (9 * 60 - 1));
            } else if (5 == index) {
                advanceTime = (60 * 24 * 5 - (9 * 60 - 1));
            }
        }
        return (int) advanceTime;
    }

    private int RC_CODE_CALENDAR = 101;
    private EasyPermission easyPermission;

    /**
     * 授权
     */
    private void askPermission() {
        // Asks for both calendar permissions; once they are granted, the reminder menu opens.
        easyPermission = EasyPermission.build()
                .mRequestCode(RC_CODE_CALENDAR)
                .mContext(this)
                .mPerms(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
                .mResult(new EasyPermissionResult() {
                    @Override
                    public void onPermissionsAccess(int requestCode) {
                        super.onPermissionsAccess(requestCode);
                        showSetCalendarDialog();
                    }

                    @Override
                    public void onPermissionsDismiss(int requestCode, List<String> permissions) {
                        super.onPermissionsDismiss(requestCode, permissions);

                    }

                    @Override
                    public boolean onDismissAsk(int requestCode, List<String> permissions) {
                        // In the onDismissAsk case the app details page opens with a message about
                        // calendar access, and true is handed back to the library.
                        easyPermission.openAppDetails(AddNoteActivity.this, "设置提醒必须允许日历读写权限");


                        return true;
                    }
                });

        easyPermission.requestPermission();
    }

    /**
     * 接收Activity执行的结果，从应用详情设置页返回后重新检查权限
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On a result with request code 2048, the permission is checked again and the menu opens
        // if it is now granted; this relies on easyPermission having been built by askPermission.
        if (2048 == requestCode) {
            if (easyPermission.hasPermission(mContext)) {
                showSetCalendarDialog();
            }
        }
    }

}
