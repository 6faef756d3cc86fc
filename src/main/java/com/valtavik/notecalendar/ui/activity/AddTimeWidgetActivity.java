/*
 * Screen where the user enters a description, picks a date and time, and stores both as a
 * TimeWidgetBean. Each tap on the time text builds a fresh bottom-anchored TimePickerView, limited
 * to the span from now to one year ahead, and the picker writes the chosen time back into that
 * text view. Submit validates both inputs through checkInput, parses the time text into a
 * timestamp and hands the bean to SharedPreferenceUtil. The screen stays open after saving. The
 * view fields are filled by the binder, which is also what installs the listeners that call
 * onClick.
 */
package com.valtavik.notecalendar.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.contrarywind.view.WheelView;
import com.gyf.immersionbar.ImmersionBar;
import com.socks.library.KLog;
import com.valtavik.notecalendar.R;
import com.valtavik.notecalendar.javabean.TimeWidgetBean;
import com.valtavik.notecalendar.ui.base.MyBaseActivity;
import com.valtavik.notecalendar.util.SharedPreferenceUtil;
import com.valtavik.notecalendar.util.TimeUtil;
import com.valtavik.notecalendar.util.ToastUtil;

import java.util.Calendar;
import java.util.Date;

public class AddTimeWidgetActivity extends MyBaseActivity {
    ImageView titleBack;
    TextView titleStr;
    TextView titleRight;
    ImageView titleRightImg;
    Toolbar mToolbar;
    EditText edtDes;
    TextView txtTime;
    TextView txtSubmit;
    LinearLayout rootview;

    TimePickerView pvStartTime;

    /**
     * Wheel flags passed to setType. In this picker library they turn on the year, month, day,
     * hour and minute wheels and hide seconds, which matches the minute-level format used to parse
     * the text on submit.
     */
    private boolean[] detailTime = new boolean[]{true, true, true, true, true, false};

    /**
     * The context must be an Activity because it is cast to one; any other Context, such as the
     * application context, throws ClassCastException.
     */
    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, AddTimeWidgetActivity.class);
        ((Activity) mContext).startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // MyBaseActivity.onCreate has already bound the views; this binds them again.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_time_widget;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        initBack();
        initTitle("添加事件");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initWindow() {

    }

    /**
     * Shared handler for the three listeners the binder installs; it tells the views apart by id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.txt_time:
                KLog.d("---------dasdhasd");
                // The picker is rebuilt on every tap, so its range starts at the current moment
                // rather than when the screen opened. show(txtTime) makes txtTime the view handed
                // back to onTimeSelect.
                initStartTimePicker();
                pvStartTime.show(txtTime);
                pvStartTime.setTitleText("选择开始时间");
                break;
            case R.id.txt_submit:
                if (checkInput()) {
                    // The time text is parsed twice, once for the log and once for the bean, both
                    // with TimeUtil.format_min. Whatever TimeUtil.getTime writes into txtTime has
                    // to follow that pattern.
                    KLog.d("----倒计时时间："+TimeUtil.date2TimeStamp(txtTime.getText().toString().trim(), TimeUtil.format_min));
                    SharedPreferenceUtil.getInstance(mContext).setTimeWidgetInfo(new TimeWidgetBean(
                            TimeUtil.date2TimeStamp(txtTime.getText().toString().trim(), TimeUtil.format_min), edtDes.getText().toString().trim()));
                    ToastUtil.showShortToastCenter("保存成功");
                }
                break;
        }
    }

    /**
     * Checks the description before the time and stops at the first empty one, so only one toast
     * shows. Trimming means text made only of spaces counts as empty.
     */
    private boolean checkInput() {

        if (TextUtils.isEmpty(edtDes.getText().toString().trim())) {
            ToastUtil.showShortToastCenter("请输入事件内容");
            return false;
        }
        if (TextUtils.isEmpty(txtTime.getText().toString().trim())) {
            ToastUtil.showShortToastCenter("请选择事件开始时间");
            return false;
        }
        return true;
    }

    //开始时间
    private void initStartTimePicker() {
        // Worked range: if now is day 15 of month 3 in year Y, the wheels run from now to day 15
        // of month 3 in Y+1 at the same clock time. set only changes year, month and day, and the
        // zero-based month is passed back unchanged.
        Calendar selectedDate = Calendar.getInstance();

        int year = selectedDate.get(Calendar.YEAR);
        int month = selectedDate.get(Calendar.MONTH);
        int day = selectedDate.get(Calendar.DAY_OF_MONTH);

        Calendar endDate = Calendar.getInstance();
        // Calendar is lenient by default, so if today is 29 February this end date rolls over to 1
        // March of the next year.
        endDate.set(year + 1, month, day);

        //时间选择器
        pvStartTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            // v is the view given to show, here txtTime, so the cast to TextView holds. The chosen
            // date is written in the format TimeUtil.getTime produces.
            @Override
            public void onTimeSelect(Date date, View v) {
                KLog.i("pvStartTime", "onTimeSelect");
                ((TextView) v).setText(TimeUtil.getTime(date));
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                KLog.i("pvStartTime", "onTimeSelectChanged");
            }
        }).setCancelColor(0xff999999)
                .setSubCalSize(20)
                .setContentTextSize(20)
                .setDividerType(WheelView.DividerType.FILL)
                .setRangDate(selectedDate, endDate)
                .setType(detailTime)
                .isDialog(true)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        KLog.i("pvStartTime", "onCancelClickListener");
                    }
                })
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();
        // getDialog can return a dialog here because isDialog(true) was set, and the null check
        // skips the styling otherwise. The content container is stretched to full width, pinned to
        // the bottom with no side margins, and the window uses picker_view_slide_anim with a 0.3
        // dim amount.
        Dialog mDialog = pvStartTime.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvStartTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

}
