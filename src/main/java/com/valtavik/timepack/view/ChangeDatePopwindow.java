/*
 * Builds a bottom-anchored date picker from three NumberPickers whose rows are filled as text
 * arrays. Two parallel lists map the month wheel's rows to month numbers and leap flags. The day
 * wheel is rebuilt after every year, month or calendar change, so its length matches the chosen
 * month. fillMonths reads the year wheel and isLunar, and fillDays also reads the month wheel, so
 * the year and calendar must be set first, then the months, then the days. Confirm hands the shown
 * texts to the listener.
 */
package com.valtavik.timepack.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.valtavik.notecalendar.R;
import com.valtavik.notecalendar.util.StringUtil;
import com.valtavik.timepack.lunar.Lunar;
import com.valtavik.timepack.lunar.LunarCalendar;
import com.valtavik.timepack.lunar.LunarSolarConverter;
import com.valtavik.timepack.lunar.Solar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 生日选择弹窗（显示在底部）：年、月、日三个滚轮，公历/农历切换，“忽略年份”选项。
 * Texts handed to OnBirthListener.onClick: year "1990年" (both calendars); solar month "3月" and
 * day "7日"; lunar month 正月…腊月 (a leap month with 闰, e.g. "闰四月") and lunar day 初一…三十
 * (never containing 日). Years 1900-2100; lunar months and days from LunarCalendar.
 */
public class ChangeDatePopwindow extends PopupWindow {

    /**
     * Source of lunar leap months and month lengths for filling the wheels.
     */
    private final LunarCalendar mLunarCalendar = new LunarCalendar();

    private NumberPicker mYearPicker;
    private NumberPicker mMonthPicker;
    private NumberPicker mDayPicker;
    private RadioButton mLunarButton;
    private CheckBox mIgnoreYearBox;

    /**
     * False shows solar dates; fillMonths and fillDays read it to choose texts and lengths.
     */
    private boolean isLunar;
    /**
     * The month wheel's rows: month number (1-12) and whether it is the leap month (lunar only).
     */
    private final List<Integer> mMonthNumbers = new ArrayList<>();
    /**
     * Always the same length as the month wheel, with the list index equal to the picker value.
     */
    private final List<Boolean> mMonthLeaps = new ArrayList<>();

    private OnBirthListener mBirthListener;

    public ChangeDatePopwindow(Context context) {
        this(context, true);
    }

    /**
     * @param showIgnoreYear false hides the "忽略年份" choice, so a year is always picked
     */
    public ChangeDatePopwindow(Context context, boolean showIgnoreYear) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_change_date, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Being focusable and outside-touchable lets a tap outside close the popup.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        mYearPicker = (NumberPicker) view.findViewById(R.id.pop_year);
        mMonthPicker = (NumberPicker) view.findViewById(R.id.pop_month);
        mDayPicker = (NumberPicker) view.findViewById(R.id.pop_day);
        mLunarButton = (RadioButton) view.findViewById(R.id.pop_lunar);
        mIgnoreYearBox = (CheckBox) view.findViewById(R.id.pop_ignore_year);
        mIgnoreYearBox.setVisibility(showIgnoreYear ? View.VISIBLE : View.GONE);
        // The year wheel stops at 1900 and 2100 instead of wrapping; the month and day wheels keep
        // the picker's default.
        mYearPicker.setWrapSelectorWheel(false);

        // 年：1900年 ~ 2100年
        String[] years = new String[LunarCalendar.MAX_YEAR - LunarCalendar.MIN_YEAR + 1];
        for (int i = 0; i < years.length; i++) {
            years[i] = (LunarCalendar.MIN_YEAR + i) + "年";
        }
        Calendar today = Calendar.getInstance();
        // Index of the current year; a year outside 1900-2100 is clamped by setValues.
        setValues(mYearPicker, years, today.get(Calendar.YEAR) - LunarCalendar.MIN_YEAR);
        isLunar = false;
        // The year is already set and isLunar is false, which fillMonths needs; the days come last
        // because they depend on the month.
        fillMonths(today.get(Calendar.MONTH) + 1, false);
        fillDays(today.get(Calendar.DAY_OF_MONTH));

        mYearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The day is read before the refill. fillMonths keeps the month and leap flag
                // where the new year has them, so a lunar 闰四月 falls back to 四月 in a year without
                // that leap month.
                int day = mDayPicker.getValue() + 1;
                fillMonths(getMonth(), isLeapMonth());
                // A day past the new month's end is clamped, so the 30th in a 29-day month becomes
                // the 29th.
                fillDays(day);
            }
        });
        mMonthPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Keeps the same day, clamped to the new month's length.
                fillDays(mDayPicker.getValue() + 1);
            }
        });
        ((RadioGroup) view.findViewById(R.id.pop_calendar_type)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the lunar button's state rather than checkedId.
                switchCalendar(mLunarButton.isChecked());
            }
        });
        mIgnoreYearBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Hiding the wheel does not reset it; the year text is still sent, and the flag
                // tells the listener to ignore it.
                mYearPicker.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            }
        });
        view.findViewById(R.id.pop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.pop_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBirthListener != null) {
                    // Sends the row texts, not numbers; ignoreYear is true only when the box is
                    // both shown and checked.
                    mBirthListener.onClick(displayed(mYearPicker), displayed(mMonthPicker), displayed(mDayPicker),
                            mIgnoreYearBox.getVisibility() == View.VISIBLE && mIgnoreYearBox.isChecked());
                }
                // Closes even when no listener is set.
                dismiss();
            }
        });
    }

    public void setBirthdayListener(OnBirthListener listener) {
        this.mBirthListener = listener;
    }

    /**
     * 点击“确定”时回调选中的年、月、日文字和是否忽略年份
     */
    public interface OnBirthListener {
        void onClick(String year, String month, String day, boolean ignoreYear);
    }

    private int getYear() {
        // The year wheel's value is the offset from 1900.
        return LunarCalendar.MIN_YEAR + mYearPicker.getValue();
    }

    private int getMonth() {
        // Maps the row index to a month number through the list, because a leap row shifts every
        // later month down one row.
        return mMonthNumbers.get(mMonthPicker.getValue());
    }

    private boolean isLeapMonth() {
        return mMonthLeaps.get(mMonthPicker.getValue());
    }

    /**
     * Keeps the picked date when switching between solar and lunar.
     */
    private void switchCalendar(boolean toLunar) {
        // Nothing changes when the requested calendar is already showing.
        if (toLunar == isLunar) {
            return;
        }
        int year = getYear();
        int month = getMonth();
        int day = mDayPicker.getValue() + 1;
        boolean leap = false;
        if (toLunar) {
            if (year == LunarCalendar.MIN_YEAR && (month == 1 && day < 31)) {
                // 农历1900年正月初一是公历1900年1月31日，更早的日期不在范围内
                month = 1;
                day = 1;
            } else {
                Solar solar = new Solar();
                solar.solarYear = year;
                solar.solarMonth = month;
                solar.solarDay = day;
                Lunar lunar = LunarSolarConverter.SolarToLunar(solar);
                year = lunar.lunarYear;
                month = lunar.lunarMonth;
                day = lunar.lunarDay;
                leap = lunar.isleap;
            }
        } else {
            Lunar lunar = new Lunar();
            lunar.lunarYear = year;
            lunar.lunarMonth = month;
            lunar.lunarDay = day;
            // Read while the wheel still holds lunar rows, before isLunar changes.
            lunar.isleap = isLeapMonth();
            Solar solar = LunarSolarConverter.LunarToSolar(lunar);
            if (solar.solarYear > LunarCalendar.MAX_YEAR) {
                // 农历2100年末的几天已是公历2101年
                year = LunarCalendar.MAX_YEAR;
                month = 12;
                day = 31;
            } else {
                year = solar.solarYear;
                month = solar.solarMonth;
                day = solar.solarDay;
            }
        }
        // isLunar and the year must change before fillMonths and fillDays, which read both.
        isLunar = toLunar;
        mYearPicker.setValue(year - LunarCalendar.MIN_YEAR);
        fillMonths(month, leap);
        fillDays(day);
    }

    /**
     * Fills the month wheel for the current year and calendar, selecting month (leap if asked and
     * the year has that leap month).
     */
    private void fillMonths(int month, boolean leap) {
        int year = getYear();
        mMonthNumbers.clear();
        mMonthLeaps.clear();
        List<String> texts = new ArrayList<>();
        // For solar dates, 0 matches no month, so no leap row is added.
        int leapMonth = isLunar ? mLunarCalendar.leapMonth(year).intValue() : 0;
        int select = 0;
        for (int m = 1; m <= 12; m++) {
            if (m == month) {
                // Points at the regular row; it is overwritten below when the leap copy was
                // requested.
                select = texts.size();
            }
            mMonthNumbers.add(m);
            mMonthLeaps.add(false);
            texts.add(isLunar ? StringUtil.LUNAR_MONTHS[m - 1] : m + "月");
            if (m == leapMonth) {
                if (m == month && leap) {
                    // With leap month 4, the rows run 正月…四月, 闰四月, 五月…腊月, giving 13 rows and index
                    // 4 for the leap row.
                    select = texts.size();
                }
                mMonthNumbers.add(m);
                mMonthLeaps.add(true);
                texts.add("闰" + StringUtil.LUNAR_MONTHS[m - 1]);
            }
        }
        setValues(mMonthPicker, texts.toArray(new String[0]), select);
    }

    /**
     * Fills the day wheel for the selected year and month, selecting day (or the month's last).
     */
    private void fillDays(int day) {
        int year = getYear();
        int month = getMonth();
        int count;
        if (isLunar) {
            // A leap row takes its length from leapDays, not from the regular month.
            count = isLeapMonth() ? mLunarCalendar.leapDays(year) : mLunarCalendar.monthDays(year, month);
        } else {
            Calendar calendar = Calendar.getInstance();
            // Clearing first and using day 1 stops the current time and a 31st from rolling into
            // the next month; February 2000 gives 29.
            calendar.clear();
            calendar.set(year, month - 1, 1);
            count = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        String[] texts = new String[count];
        for (int i = 0; i < count; i++) {
            texts[i] = isLunar ? StringUtil.LUNAR_DAYS[i] : (i + 1) + "日";
        }
        // A day past the month's end is clamped by setValues to the last row.
        setValues(mDayPicker, texts, day - 1);
    }

    private static void setValues(NumberPicker picker, String[] values, int select) {
        // Clearing the old texts first stops the picker from checking or drawing a previous array
        // that is shorter than the new range, such as growing from 29 day rows to 30.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        // Clamps select into the range 0 to length - 1.
        picker.setValue(Math.max(0, Math.min(select, values.length - 1)));
    }

    private static String displayed(NumberPicker picker) {
        // Text of the selected row, such as 1990年, 闰四月 or 初五.
        return picker.getDisplayedValues()[picker.getValue()];
    }
}
