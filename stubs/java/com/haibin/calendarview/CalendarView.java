// Replaces com.haibin.calendarview.CalendarView (CalendarView library): a month grid built in
// code. Each day is a clickable TextView whose text is the day number; the selected day is
// drawn in a filled circle and isSelected(); a marked day (setSchemeDate) has its mark's colour
// as background. The arrows beside the title (‹ / ›) change the month, or the year while the
// year panel (showYearSelectLayout) is shown; that panel's cells are 1月 … 12月.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds a Sunday-first month grid in code: a title row with paging arrows, a week bar, 42 day
 * cells and a hidden twelve-cell month panel. It keeps the shown month, the selected day and a map
 * from day keys to marks. Paging, picking a month, scrollToCurrent and clicking a day all run
 * through moveTo or select. Both redraw the grid with showMonth, then tell the select listener;
 * moveTo first reports any year or month change.
 */
public class CalendarView extends LinearLayout {

    private static final int TEXT_COLOR = 0xff333333;
    private static final int WEEK_COLOR = 0xff999999;
    private static final int TODAY_COLOR = 0xfff44336;
    private static final int SELECTED_COLOR = 0xff2196f3;
    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    private final TextView titleView;
    private final LinearLayout weekBar;
    private final LinearLayout monthGrid;
    private final LinearLayout yearGrid;
    private final DayCell[] dayCells = new DayCell[42];
    private final TextView[] monthCells = new TextView[12];

    /** The month on screen, month 1..12. */
    private int shownYear;
    private int shownMonth;
    private boolean yearView;
    private int yearViewYear;
    private Calendar selected;
    private Map<String, Calendar> schemes = new HashMap<>();

    private OnCalendarSelectListener selectListener;
    private OnCalendarLongClickListener longClickListener;
    private OnMonthChangeListener monthChangeListener;
    private OnYearChangeListener yearChangeListener;
    private OnYearViewChangeListener yearViewChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        LinearLayout nav = new LinearLayout(context);
        nav.setOrientation(HORIZONTAL);
        nav.setGravity(Gravity.CENTER_VERTICAL);
        TextView prev = navButton(context, "‹");
        prev.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                page(-1);
            }
        });
        TextView next = navButton(context, "›");
        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                page(1);
            }
        });
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(TEXT_COLOR);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        nav.addView(prev, new LayoutParams(dp(48), dp(40)));
        nav.addView(titleView, new LayoutParams(0, dp(40), 1));
        nav.addView(next, new LayoutParams(dp(48), dp(40)));
        addView(nav, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        weekBar = new LinearLayout(context);
        weekBar.setOrientation(HORIZONTAL);
        for (String name : WEEK_NAMES) {
            TextView week = new TextView(context);
            week.setText(name);
            week.setGravity(Gravity.CENTER);
            week.setTextColor(WEEK_COLOR);
            week.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            weekBar.addView(week, new LayoutParams(0, dp(28), 1));
        }
        addView(weekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        monthGrid = new LinearLayout(context);
        monthGrid.setOrientation(VERTICAL);
        for (int row = 0; row < 6; row++) {
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(HORIZONTAL);
            for (int col = 0; col < 7; col++) {
                final DayCell cell = new DayCell(context);
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cell.day > 0) {
                            select(shownYear, shownMonth, cell.day, true);
                        }
                    }
                });
                cell.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (cell.day == 0 || longClickListener == null) {
                            return false;
                        }
                        longClickListener.onCalendarLongClick(marked(day(shownYear, shownMonth, cell.day)));
                        return true;
                    }
                });
                dayCells[row * 7 + col] = cell;
                line.addView(cell, new LayoutParams(0, dp(44), 1));
            }
            monthGrid.addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        addView(monthGrid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        yearGrid = new LinearLayout(context);
        yearGrid.setOrientation(VERTICAL);
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(HORIZONTAL);
            for (int col = 0; col < 3; col++) {
                final int month = row * 3 + col + 1;
                TextView cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                cell.setText(month + "月");
                cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeYearView();
                        moveTo(yearViewYear, month, true);
                    }
                });
                monthCells[month - 1] = cell;
                line.addView(cell, new LayoutParams(0, dp(56), 1));
            }
            yearGrid.addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        yearGrid.setVisibility(GONE);
        addView(yearGrid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        shownYear = getCurYear();
        shownMonth = getCurMonth();
        selected = day(shownYear, shownMonth, getCurDay());
        showMonth();
    }

    public int getCurYear() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1;
    }

    public int getCurDay() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH);
    }

    /**
     * The selected day, with its mark when it has one.
     */
    public Calendar getSelectedCalendar() {
        return marked(selected);
    }

    /**
     * Marks the days of the map; each value's toString() is its day's key.
     */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes = new HashMap<>(schemeDates);
        showMonth();
    }

    /**
     * Back to today's month (closing the year panel) with today selected.
     */
    public void scrollToCurrent() {
        boolean wasYearView = yearView;
        if (yearView) {
            closeYearView();
        }
        moveTo(getCurYear(), getCurMonth(), wasYearView);
    }

    /**
     * Shows the twelve months of the year instead of the month grid; picking one shows it.
     */
    public void showYearSelectLayout(int year) {
        yearView = true;
        yearViewYear = year;
        weekBar.setVisibility(GONE);
        monthGrid.setVisibility(GONE);
        yearGrid.setVisibility(VISIBLE);
        showYear();
        if (yearViewChangeListener != null) {
            yearViewChangeListener.onYearViewChange(true);
        }
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    /**
     * A long press only reports the day, it does not select it.
     */
    public void setOnCalendarLongClickListener(OnCalendarLongClickListener listener, boolean longClickOnly) {
        // The second argument is ignored, so a long press never selects the day here. In the
        // library, passing false lets a long press select the day as well as report it.
        longClickListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearChangeListener = listener;
    }

    /**
     * Week changes are not reported (the app's listener does nothing with them).
     */
    public void setOnWeekChangeListener(OnWeekChangeListener listener) {
    }

    public void setOnYearViewChangeListener(OnYearViewChangeListener listener) {
        yearViewChangeListener = listener;
    }

    private void page(int delta) {
        if (yearView) {
            yearViewYear += delta;
            showYear();
            if (yearChangeListener != null) {
                yearChangeListener.onYearChange(yearViewYear);
            }
            return;
        }
        int year = shownYear;
        int month = shownMonth + delta;
        if (month < 1) {
            month = 12;
            year--;
        } else if (month > 12) {
            month = 1;
            year++;
        }
        moveTo(year, month, false);
    }

    /**
     * Shows the month and selects today in today's month, else its first day.
     */
    private void moveTo(int year, int month, boolean reportMonth) {
        int oldYear = shownYear;
        boolean monthChanged = year != shownYear || month != shownMonth;
        shownYear = year;
        shownMonth = month;
        int day = (year == getCurYear() && month == getCurMonth()) ? getCurDay() : 1;
        selected = day(year, month, day);
        showMonth();
        if (year != oldYear && yearChangeListener != null) {
            yearChangeListener.onYearChange(year);
        }
        if ((monthChanged || reportMonth) && monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
        reportSelection(false);
    }

    private void select(int year, int month, int day, boolean isClick) {
        selected = day(year, month, day);
        showMonth();
        reportSelection(isClick);
    }

    private void reportSelection(boolean isClick) {
        if (selectListener != null) {
            selectListener.onCalendarSelect(getSelectedCalendar(), isClick);
        }
    }

    private void closeYearView() {
        yearView = false;
        yearGrid.setVisibility(GONE);
        weekBar.setVisibility(VISIBLE);
        monthGrid.setVisibility(VISIBLE);
        if (yearViewChangeListener != null) {
            yearViewChangeListener.onYearViewChange(false);
        }
    }

    private void showYear() {
        titleView.setText(yearViewYear + "年");
        for (int i = 0; i < 12; i++) {
            TextView cell = monthCells[i];
            boolean current = yearViewYear == shownYear && i + 1 == shownMonth;
            cell.setSelected(current);
            cell.setTextColor(current ? SELECTED_COLOR : TEXT_COLOR);
        }
    }

    private void showMonth() {
        if (!yearView) {
            titleView.setText(shownYear + "年" + shownMonth + "月");
        }
        java.util.Calendar first = new GregorianCalendar(shownYear, shownMonth - 1, 1);
        int offset = first.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        boolean todayShown = shownYear == getCurYear() && shownMonth == getCurMonth();
        int today = getCurDay();
        for (int i = 0; i < dayCells.length; i++) {
            DayCell cell = dayCells[i];
            int day = i - offset + 1;
            if (day < 1 || day > days) {
                cell.day = 0;
                cell.setText("");
                cell.setSelected(false);
                cell.setVisibility(INVISIBLE);
                continue;
            }
            cell.day = day;
            cell.setText(String.valueOf(day));
            cell.setVisibility(VISIBLE);
            Calendar mark = schemes.get(day(shownYear, shownMonth, day).toString());
            cell.setBackgroundColor(mark == null ? Color.TRANSPARENT : mark.getSchemeColor());
            boolean isSelected = selected.getYear() == shownYear && selected.getMonth() == shownMonth
                    && selected.getDay() == day;
            cell.setSelected(isSelected);
            cell.setTextColor(isSelected ? Color.WHITE : (todayShown && day == today ? TODAY_COLOR : TEXT_COLOR));
            cell.invalidate();
        }
        // A row with no day of this month is left out.
        for (int row = 0; row < 6; row++) {
            boolean used = row * 7 < offset + days;
            monthGrid.getChildAt(row).setVisibility(used ? VISIBLE : GONE);
        }
    }

    private Calendar marked(Calendar day) {
        Calendar result = day(day.getYear(), day.getMonth(), day.getDay());
        Calendar mark = schemes.get(result.toString());
        if (mark != null) {
            result.setScheme(mark.getScheme());
            result.setSchemeColor(mark.getSchemeColor());
        }
        return result;
    }

    private static Calendar day(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    private TextView navButton(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(TEXT_COLOR);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        return button;
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * One day of the grid: a circle behind the number when selected.
     */
    private static class DayCell extends TextView {
        int day;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        DayCell(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float density = getResources().getDisplayMetrics().density;
            if (isSelected()) {
                paint.setColor(SELECTED_COLOR);
                canvas.drawCircle(getWidth() / 2f, getHeight() / 2f,
                        Math.min(getWidth(), getHeight()) / 2f - 2 * density, paint);
            }
            super.onDraw(canvas);
        }
    }

    public interface OnCalendarSelectListener {
        /**
         * Never called by this stub, which sets no date range. The library calls it when a day
         * outside its configured range is clicked.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarLongClickListener {
        /**
         * Never called by this stub, which sets no date range. The library calls it when a day
         * outside its configured range is long-pressed.
         */
        void onCalendarLongClickOutOfRange(Calendar calendar);

        void onCalendarLongClick(Calendar calendar);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnWeekChangeListener {
        void onWeekChange(List<Calendar> weekCalendars);
    }

    public interface OnViewChangeListener {
        void onViewChange(boolean isMonthView);
    }

    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    public interface OnYearViewChangeListener {
        void onYearViewChange(boolean isYearView);
    }
}
