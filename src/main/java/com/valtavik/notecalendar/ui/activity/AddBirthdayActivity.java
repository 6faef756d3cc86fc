/*
 * Lets the user add a birthday or edit an existing one. When editing, the form is filled from a
 * passed BirthdayBean; a pop-up picker yields a solar or lunar date, and a bottom menu picks how
 * many days early to remind. Saving asks for calendar permission, validates the form, and writes a
 * calendar event for the next occurrence when the date or reminder changed. It then stores the
 * bean through Bmob (update when editing, save when adding) and mirrors it in the LiteOrm
 * database. On success the saved bean goes back to the caller as the "data" extra with RESULT_OK.
 */
package com.valtavik.notecalendar.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.v3.BottomMenu;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.socks.library.KLog;
import com.valtavik.notecalendar.R;
import com.valtavik.notecalendar.javabean.BirthdayBean;
import com.valtavik.notecalendar.third.LiteOrmHelper;
import com.valtavik.notecalendar.third.remind_calendar.CalendarEvent;
import com.valtavik.notecalendar.third.remind_calendar.CalendarProviderManager;
import com.valtavik.notecalendar.ui.base.MyBaseActivity;
import com.valtavik.notecalendar.util.KeyBoardUtil;
import com.valtavik.notecalendar.util.SharedPreferenceUtil;
import com.valtavik.notecalendar.util.StringUtil;
import com.valtavik.notecalendar.util.TimeUtil;
import com.valtavik.notecalendar.util.ToastUtil;
import com.valtavik.timepack.view.ChangeDatePopwindow;
import com.zyq.easypermission.EasyPermission;
import com.zyq.easypermission.EasyPermissionResult;

import java.util.ArrayList;
import java.util.List;

/**
 *
 *
 * <pre>
 *     desc   : 添加生日
 * </pre>
 */
public class AddBirthdayActivity extends MyBaseActivity {
    /**
     * Request code that both start methods use, so the caller's onActivityResult can recognise
     * this screen's result.
     */
    public static final int ACTIVITY_RESULT = 101;

    /**
     * Set to 1 by img_nan and 0 by img_nv, and saved as the string "1" or "0"; when editing,
     * initData treats only "1" as img_nan and any other value as img_nv.
     */
    private int chooseSex = 1;//未选择 1 男0女
    /**
     * Menu labels for the reminder; their position, not their text, picks the advance in
     * getRemindTime, so indexes 0 to 5 must keep this order.
     */
    private String[] addDayReminds = {"当天9点", "一天前9点", "两天前9点", "三天前9点","四天前9点", "五天前9点"};

    LinearLayout rootview;
    EditText edt_name;   //姓名
    ImageView img_nan;
    TextView nan;
    ImageView img_nv;
    TextView nv;
    TextView txt_brirthday;//生日
    EditText edt_phone;   //手机
    EditText edt_guanxi;   //关系
    EditText edt_beizhu;   //备注

    TextView txt_remind;

    /**
     * mBirthdayBean is non-null only when the screen is opened through the editing start method,
     * and the add and edit paths are chosen by testing it. mUploadBirthdayBean is the new bean
     * built on each save.
     */
    BirthdayBean mBirthdayBean;
    BirthdayBean mUploadBirthdayBean;
    /**
     * IgnoreYear, islunar, isleap and birthday describe the chosen date; the picker callback sets
     * them or, when editing, initData copies them from the old bean, and upload writes them
     * unchanged.
     */
    private boolean IgnoreYear;
    private boolean islunar, isleap;
    private String birthday;
    /**
     * advanceTime is the reminder lead handed to CalendarEvent, counted as 24*60 per day;
     * remindTime is the matching label stored on the bean.
     */
    private int advanceTime = 0;
    private String remindTime = "当天";
    /**
     * Names that already have a birthday, used by checkInputData to refuse duplicates; only the
     * adding start method supplies it, so it is null when editing.
     */
    private  ArrayList<String> alreayAddBirthdayNameList;
    private EasyPermission easyPermission;
    private int RC_CODE_CALENDAR = 101;
    /**
     * Set as soon as the birthday or reminder views are tapped, even if nothing is then chosen;
     * while it is still false in edit mode, upload keeps the old calendar event instead of
     * replacing it.
     */
    private boolean isModifyBirthdayOrRemid = false;


    /**
     * 添加生日
     * @param context
     * @param list
     */
    public static void start(Context context,  ArrayList<String> list) {
        // context must be an Activity, because the cast below throws otherwise; the result comes
        // back under ACTIVITY_RESULT.
        Intent starter = new Intent(context, AddBirthdayActivity.class);
        starter.putStringArrayListExtra("listname",list);
        ((Activity) context).startActivityForResult(starter, ACTIVITY_RESULT);
    }

    /**
     * 编辑生日
     * @param context
     */
    public static void start(Context context, BirthdayBean birthdayBean) {
        // Editing entry: passes the bean as a Serializable extra and no name list, so this screen
        // skips the duplicate-name check.
        Intent starter = new Intent(context, AddBirthdayActivity.class);
        starter.putExtra("BirthdayBean",birthdayBean);
        ((Activity) context).startActivityForResult(starter, ACTIVITY_RESULT);
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // getSerializableExtra returns null when the extra is absent, and that null is what marks
        // add mode.
        mBirthdayBean = (BirthdayBean) getIntent().getSerializableExtra("BirthdayBean");
        alreayAddBirthdayNameList = getIntent().getStringArrayListExtra("listname");
        initBack();
        initTitle("新增生日");
        initTitleRight("保存");
        // 显示输入法
        edt_name.setFocusable(true);
        // Focusing the name field and asking for a visible soft input state opens the keyboard on
        // it when the window appears.
        edt_name.setFocusableInTouchMode(true);
        edt_name.requestFocus();
        getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    protected void initWindow() {

    }

    @Override
    protected void initData() {
        // Edit mode only: restores the form and also birthday, islunar, isleap and IgnoreYear, so
        // a save without a new date reuses them.
        if(mBirthdayBean != null){
            edt_name.setText(mBirthdayBean.getName());
            if("1".equals(mBirthdayBean.getSex())){
                chooseSex = 1;
                img_nan.setBackground(getResources().getDrawable(R.drawable.selected));
                img_nv.setBackground(getResources().getDrawable(R.drawable.no_selected));
            }else{
                chooseSex = 0;
                img_nan.setBackground(getResources().getDrawable(R.drawable.no_selected));
                img_nv.setBackground(getResources().getDrawable(R.drawable.selected));
            }
            edt_phone.setText(mBirthdayBean.getPhone());
            edt_guanxi.setText(mBirthdayBean.getRelationship());
            edt_beizhu.setText(mBirthdayBean.getBeizhu());
            // The placeholder text means no reminder was picked and is shown in the neutral
            // colour; any chosen label is shown in red.
            if("点击选择提醒时间".equals(mBirthdayBean.getRemindText())){
                txt_remind.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            }else{
                txt_remind.setTextColor(mContext.getResources().getColor(R.color.red_500));
            }
            txt_remind.setText(mBirthdayBean.getRemindText());
            txt_brirthday.setText(mBirthdayBean.getBirthdayText());
            birthday = mBirthdayBean.getBirthday();
            islunar = mBirthdayBean.isIslunar();
            isleap = mBirthdayBean.isIsleap();
            IgnoreYear = mBirthdayBean.isIgnoreYear();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_birthday;
    }

    /**
     * One handler for every bound click, dispatched by view id; the sex toggles and the date tap
     * also hide the keyboard.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_nan:
                img_nan.setBackground(getResources().getDrawable(R.drawable.selected));
                img_nv.setBackground(getResources().getDrawable(R.drawable.no_selected));
                chooseSex = 1;
                KeyBoardUtil.hideSoftInput(this);
                break;
            case R.id.img_nv:
                img_nan.setBackground(getResources().getDrawable(R.drawable.no_selected));
                img_nv.setBackground(getResources().getDrawable(R.drawable.selected));
                chooseSex = 0;
                KeyBoardUtil.hideSoftInput(this);
                break;
            // The reminder menu needs calendar permission first; askPermission(1) shows it only
            // once permission is granted.
            case R.id.txt_remind:
                isModifyBirthdayOrRemid = true;
                askPermission(1);
                break;
            // Resets the reminder to the placeholder with advance 0; a later save still writes a
            // calendar event, with that advance.
            case R.id.img_close_remind:
                isModifyBirthdayOrRemid = true;
                txt_remind.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                txt_remind.setText("点击选择提醒时间");
                advanceTime = 0;
                remindTime = "当天";
                break;
            // Save: permission is asked with type 2, so upload runs from the permission callback,
            // not here.
            case R.id.title_right:
                askPermission(2);
                KeyBoardUtil.hideSoftInput(this);
                break;
            case R.id.txt_brirthday:// 选择生日
                isModifyBirthdayOrRemid = true;
                KeyBoardUtil.hideSoftInput(this);
                // When editing, a new date voids the stored reminder, so it resets to the
                // placeholder and must be picked again; in add mode a reminder already chosen is
                // kept.
                if(mBirthdayBean != null){
                    remindTime = "当天";
                    advanceTime = 0;
                    txt_remind.setText("点击选择提醒时间");
                    txt_remind.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                }
                ChangeDatePopwindow datePopwindow = new ChangeDatePopwindow(mContext);
                datePopwindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
                datePopwindow.setBirthdayListener(new ChangeDatePopwindow.OnBirthListener() {
                    @Override
                    public void onClick(String year, String month, String day, boolean ignoreYear) {
                        // The picker returns display strings; they are shown as they come and also
                        // turned into the birthday string that TimeUtil.getNextBirthday reads
                        // later.
                        IgnoreYear = ignoreYear;
                        KLog.e("--------选择的日期" + year + "-" + month + "-" + day);
                        if (ignoreYear) {// 忽略年
                            txt_brirthday.setText(month + day);
                        } else {
                            txt_brirthday.setText(year + month + day);
                        }

                        // A day part containing 日 marks a solar date; anything else is taken as
                        // lunar. Example: month "3月" and day "5日" with ignoreYear give add0(3) +
                        // "月" + add0(5) + "日"; with the year kept, the year text goes in front
                        // unchanged.
                        if (day.contains("日")) {//阳历
                            islunar = false;
                            if (ignoreYear) {
                                birthday = StringUtil.add0(Integer.parseInt(month.replace("月", ""))) + "月" +
                                        StringUtil.add0(Integer.parseInt(day.replace("日", ""))) + "日";
                            } else {
                                birthday = year + StringUtil.add0(Integer.parseInt(month.replace("月", ""))) + "月" +
                                        StringUtil.add0(Integer.parseInt(day.replace("日", ""))) + "日";
                            }
                            isleap = false;
                        } else {//农历
                            islunar = true;
                            // A lunar month containing 闰 sets isleap; solar dates always clear it.
                            if (month.contains("闰")) {
                                isleap = true;
                            } else {
                                isleap = false;
                            }
                            // Lunar parts pass through StringUtil's lunar helpers before parseInt;
                            // unlike the solar branch, the year is converted too and followed by
                            // 年.
                            if (ignoreYear) {
                                birthday = StringUtil.add0(Integer.parseInt((StringUtil.lunarMonth2Int(month)))) + "月" + StringUtil.add0(Integer.parseInt(StringUtil.lunarDay2Int(day))) + "日";
                            } else {
                                birthday = StringUtil.lunarYear2Int(year)+"年"+StringUtil.add0(Integer.parseInt((StringUtil.lunarMonth2Int(month)))) + "月" + StringUtil.add0(Integer.parseInt(StringUtil.lunarDay2Int(day))) + "日";
                            }
                        }
                        KLog.d("--------选择的生日" + birthday);
                    }
                });
                break;
        }
    }


    /**
     * Both the reminder menu (type 1) and saving (type 2) need calendar read and write access; the
     * chosen action runs only in onPermissionsAccess, so after a denial it is not run.
     */
    private void askPermission(int type){
         // A new EasyPermission is built on each call and kept in the field so the onDismissAsk
         // callback can reach it.
         easyPermission = EasyPermission.build().mRequestCode(RC_CODE_CALENDAR).mContext(this)
                .mPerms(Manifest.permission.WRITE_CALENDAR,Manifest.permission.READ_CALENDAR)
                .mResult(new EasyPermissionResult() {
                    @Override
                    public void onPermissionsAccess(int requestCode) {
                        super.onPermissionsAccess(requestCode);
                        if(1 == type){
                            showSetCalendarDialog();
                        }else if(2 == type){
                            upload();
                        }
                    }

                    @Override
                    public void onPermissionsDismiss(int requestCode, List<String> perms) {
                        super.onPermissionsDismiss(requestCode, perms);
                    }

                    // When asking again is not possible, sends the user to the app's settings page
                    // with an explanation.
                    @Override
                    public boolean onDismissAsk(int requestCode, List<String> perms) {
                        easyPermission.openAppDetails(AddBirthdayActivity.this,"设置提醒必须允许日历读写权限");
                        return true;
                    }
                });
        easyPermission.requestPermission();
    }

    //展示设置日历提醒的日历
    private void showSetCalendarDialog() {
        // Validates name, date and duplicates first, so no reminder can be picked before there is
        // a birthday to time it.
        if (checkInputData()) {
            BottomMenu.show(this, addDayReminds, new OnMenuItemClickListener() {
                @Override
                public void onClick(String text, int index) {
                    KLog.d("------text" + text + "  " + index);
                    txt_remind.setText(text);
                    txt_remind.setTextColor(mContext.getResources().getColor(R.color.red_500));
                    // The menu index, not the label, sets the advance; getRemindTime also updates
                    // remindTime.
                    advanceTime = getRemindTime(index);
                    KLog.d("-------提醒时间" + advanceTime);
                }
            }).setCustomView(R.layout.layout_custom, new BottomMenu.OnBindView() {
                @Override
                public void onBind(BottomMenu dialog, View v) {
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }
            });
        }
    }

    /**
     * Creates a calendar event for the next occurrence of birthday and returns its id, the
     * negative code from addCalendarEvent, or 0 if an exception is thrown before the add.
     */
    private int setRemind() {
        int calendarID = 0;
        // With no reminder chosen the event is still created, with advance 0 and the label 当天.
        if(txt_remind.getText().toString().trim().equals("点击选择提醒时间")){
            advanceTime = 0;
            remindTime  = "当天";
        }
        try {
            // The next occurrence comes from the stored birthday string and the lunar and leap
            // flags; its first 11 characters are kept, and the fixed times 09时00分 and 23时00分 are
            // appended before parsing with TimeUtil.format_min.
            String mNextBirthday = TimeUtil.getNextBirthday(birthday, islunar, isleap);
            String mStartTime = mNextBirthday.substring(0, 11) + "  09时00分";
            String mEndTime = mNextBirthday.substring(0, 11) + "  23时00分";
            String mBirthday = edt_name.getText().toString().trim() + "的生日";
            KLog.d("--------下一个生日开始时间" + mStartTime);
            KLog.d("--------下一个生日结束时间" + mEndTime);
            long mStartTimeStamp = TimeUtil.date2TimeStamp(mStartTime, TimeUtil.format_min);
            long mEndTimeStamp = TimeUtil.date2TimeStamp(mEndTime, TimeUtil.format_min);
            KLog.d("--------日历时间" + mStartTimeStamp + "   " + mEndTimeStamp);
            // The title is the name plus 的生日 and the description is system_birthday;
            // delRemidForCalendar finds events by exactly these two values, so they must stay in
            // step.
            CalendarEvent calendarEvent = new CalendarEvent(mBirthday, "system_birthday", "", mStartTimeStamp, mEndTimeStamp, advanceTime, null);

            calendarID = CalendarProviderManager.addCalendarEvent(mContext, calendarEvent);
            // -1 and -2 get their own messages, and any other negative id is only logged; a
            // negative id is still returned and stored on the bean as text.
            if (calendarID < 0) {
                if(calendarID == -1){
                    ToastUtil.showShortToastCenter("设置提醒失败");
                }else if(calendarID == -2){
                    ToastUtil.showShortToastCenter("请打开日历权限");
                }
            }
            KLog.d("日历保存id" + calendarID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return calendarID;
    }

    /**
     * Maps menu index to lead and label: index n from 1 to 5 gives 24*60*n, so 2 gives 2880 and
     * 2天前, while index 0 gives 0 and 当天. Any other index leaves remindTime unchanged and returns
     * 0.
     */
    private int getRemindTime(int index) {
        long reminderTime = 0;
        try {
            if (index == 0) {//当天
                remindTime = "当天";
                reminderTime = 0;
            } else if (1 == index) {//一天前提醒9点
                remindTime = "1天前";
                reminderTime = 24 * 60;
            } else if (2 == index) {//二天前提醒9点
                remindTime = "2天前";
                reminderTime = 24 * 60 * 2;
            } else if (3 == index) {
                remindTime = "3天前";
                reminderTime = 24 * 60 * 3;
            } else if (4 == index) {
                remindTime = "4天前";
                reminderTime = 24 * 60 * 4;
            } else if (5 == index) {
                remindTime = "5天前";
                reminderTime = 24 * 60 * 5;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return (int)reminderTime;
    }


    /**
     * Builds a new bean from the form and the date fields; nothing is written unless
     * checkInputData passes.
     */
    private void upload() {
        if (checkInputData()) {
            mUploadBirthdayBean = new BirthdayBean();
            mUploadBirthdayBean.setName(edt_name.getText().toString().trim());
            mUploadBirthdayBean.setSex(chooseSex + "");
            mUploadBirthdayBean.setPhone(edt_phone.getText().toString().trim());
            mUploadBirthdayBean.setRelationship(edt_guanxi.getText().toString().trim());
            mUploadBirthdayBean.setBeizhu(edt_beizhu.getText().toString().trim());
            mUploadBirthdayBean.setIslunar(islunar);
            mUploadBirthdayBean.setIsleap(isleap);
            mUploadBirthdayBean.setIgnoreYear(IgnoreYear);
            mUploadBirthdayBean.setBirthday(birthday);
            mUploadBirthdayBean.setRemindText(txt_remind.getText().toString());
            mUploadBirthdayBean.setBirthdayText(txt_brirthday.getText().toString());
            // Editing with neither date nor reminder touched keeps the old event id and label.
            // Otherwise events titled with the name in mBirthdayBean, not the edited one, are
            // removed first, and a new event is written.
            if(mBirthdayBean != null && !isModifyBirthdayOrRemid){
                KLog.d("------没有修改过时间提醒");
                mUploadBirthdayBean.setRemindID(mBirthdayBean.getRemindID());
                mUploadBirthdayBean.setRemindTime(mBirthdayBean.getRemindTime());
            }else{//使用修改的时间提醒
                if(mBirthdayBean != null){
                    delRemidForCalendar(mBirthdayBean.getName());
                }
               int remindID =  setRemind();
                mUploadBirthdayBean.setRemindID(remindID+"");
                mUploadBirthdayBean.setRemindTime(remindTime);
            }
            // The progress dialog is closed in every outcome: by each remote callback, or directly
            // below when there is no current user.
            showProgressDialog(mContext);

            // The account stored on the bean is the current user's username, or -- when there is
            // no user.
            mUploadBirthdayBean.setAddAccount(SharedPreferenceUtil.getInstance(AddBirthdayActivity.this).getCurrentUserInfo() == null ? "--" : SharedPreferenceUtil.getInstance(AddBirthdayActivity.this).getCurrentUserInfo().getUsername());
            // The remote save and the local mirror need a current user; without one nothing is
            // stored and the screen stays open.
            if(SharedPreferenceUtil.getInstance(AddBirthdayActivity.this).getCurrentUserInfo() != null){
                if(mBirthdayBean != null){
                    // The old objectId is copied so the bean names the same remote row for the
                    // update and for the local lookup.
                    mUploadBirthdayBean.setObjectId(mBirthdayBean.getObjectId());
                    mUploadBirthdayBean.update(mBirthdayBean.getObjectId(), new UpdateListener() {
                        @Override
                        public void done(BmobException e) {
                            dissmissProgressDialog(mContext);
                            if (e == null) {
                                ToastUtil.showShortToastCenter("修改" + mUploadBirthdayBean.getName() + "生日成功");
                                // The local copy is found by objectId: if it is missing, the bean
                                // is inserted; if present, the bean takes its sqlId so the update
                                // targets that row instead of adding another.
                                List<BirthdayBean> birthdayBeanList = LiteOrmHelper.getInstance(mContext).query(new QueryBuilder<BirthdayBean>(BirthdayBean.class).whereEquals("objectId",mBirthdayBean.getObjectId()));
                                if (birthdayBeanList == null || birthdayBeanList.size() == 0) {
                                    KLog.d("本地数据库保存成功" + LiteOrmHelper.getInstance(mContext).save(mUploadBirthdayBean));
                                } else {
                                    mUploadBirthdayBean.setSqlId(birthdayBeanList.get(0).getSqlId());
                                    KLog.d("本地数据库更新成功" + LiteOrmHelper.getInstance(mContext).update(mUploadBirthdayBean));
                                }
                                // The saved bean goes back as the data extra, with RESULT_OK under
                                // ACTIVITY_RESULT.
                                Intent resultIntent = new Intent();
                                resultIntent.putExtra("data", mUploadBirthdayBean);
                                setResult(RESULT_OK, resultIntent);
                                finish();
                            } else {
                                ToastUtil.showShortToastCenter("修改" + mUploadBirthdayBean.getName() + "生日失败，请稍后重试!");
                            }
                        }
                    });
                }else{
                    mUploadBirthdayBean.save(new SaveListener<String>() {
                        @Override
                        public void done(String objectId, BmobException e) {
                            dissmissProgressDialog(mContext);
                            if (e == null) {
                                // The id Bmob assigned is set on the bean before the local save,
                                // so the local row can later be matched by objectId when editing.
                                mUploadBirthdayBean.setObjectId(objectId);
                                ToastUtil.showShortToastCenter("添加" + mUploadBirthdayBean.getName() + "生日成功");
                                KLog.d("本地数据库保存成功" + LiteOrmHelper.getInstance(mContext).save(mUploadBirthdayBean));

                                Intent resultIntent = new Intent();
                                resultIntent.putExtra("data", mUploadBirthdayBean);
                                setResult(RESULT_OK, resultIntent);
                                finish();
                            } else {
                                ToastUtil.showShortToastCenter("添加" + mUploadBirthdayBean.getName() + "生日失败，请稍后重试!");
                                // The reminder made for this attempt goes, so a retry adds no second one.
                                delRemidForCalendar(mUploadBirthdayBean.getName());
                            }
                        }
                    });
                }


            }else{
                dissmissProgressDialog(mContext);
            }
        }
    }

    /**
     * Returns false after one message for the first failed rule: empty name, empty birthday text,
     * or a trimmed name equal to one in alreayAddBirthdayNameList. The duplicate check uses
     * equals, so it is exact and case-sensitive.
     */
    private boolean checkInputData() {

        if (TextUtils.isEmpty(edt_name.getText().toString().trim())) {
            ToastUtil.showShortToastCenter("请输入名字");
            return false;
        } else if (TextUtils.isEmpty(txt_brirthday.getText().toString().trim())) {
            ToastUtil.showShortToastCenter("请选择生日");
            return false;
        } else if (alreayAddBirthdayNameList != null) {
            for (int index = 0; index < alreayAddBirthdayNameList.size(); index++) {
                if (alreayAddBirthdayNameList.get(index).equals(edt_name.getText().toString().trim())) {
                    ToastUtil.showShortToastCenter("该好友已经添加过生日");
                    return false;
                }
            }
        }
        return true;
    }


    //第一步是查询指定目标是否已经添加提醒，如果有就删除提醒，在设置提醒
    private void delRemidForCalendar(String target){
        // Reads the events of the account given by obtainCalendarAccountID and deletes each one
        // whose description is system_birthday and whose title is target plus 的生日, so every
        // matching event goes, not just the first.
        List<CalendarEvent> calendarEvents = CalendarProviderManager.queryAccountEvent(mContext, CalendarProviderManager.obtainCalendarAccountID(mContext));
        for (int i = 0; i < calendarEvents.size(); i++) {
            if ("system_birthday".equals(calendarEvents.get(i).getDescription()) && (target+"的生日").equals(calendarEvents.get(i).getTitle())) {
                KLog.d("更新时间提醒前-删除原有的时间提醒，是否成功：" + CalendarProviderManager.deleteCalendarEvent(mContext, calendarEvents.get(i).getId()));
            }
        }
    }

}
