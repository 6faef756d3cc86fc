/*
 * Checks TimeUtil's birthday arithmetic and StringUtil's lunar texts against LunarSolarConverter
 * and against the pickers of ChangeDatePopwindow. Expected dates are worked out from today and
 * converted between solar and lunar, so the tests hold whatever day they run; lunar test dates
 * avoid leap months, day 30 and the current lunar month. The picker test reads the month and day
 * texts shown for lunar 2020 and requires each to map back to its number and to the matching full
 * text.
 */
package com.valtavik.notecalendar;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import com.valtavik.notecalendar.util.StringUtil;
import com.valtavik.notecalendar.util.TimeUtil;
import com.valtavik.timepack.lunar.Lunar;
import com.valtavik.timepack.lunar.LunarSolarConverter;
import com.valtavik.timepack.lunar.Solar;
import com.valtavik.timepack.view.ChangeDatePopwindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import static org.junit.Assert.*;

/** The birthday rules: next birthday, age, and the picker's lunar texts (TimeUtil logs through Android). */
@RunWith(RobolectricTestRunner.class)
public class BirthdayRulesTest {

    /**
     * DAY matches the shape of getNextBirthday's result, and MONTH_DAY the month-day part of its
     * input.
     */
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy年MM月dd日");
    private static final DateTimeFormatter MONTH_DAY = DateTimeFormatter.ofPattern("MM月dd日");

    private static Lunar lunar(LocalDate d) {
        Solar s = new Solar();
        s.solarYear = d.getYear();
        s.solarMonth = d.getMonthValue();
        s.solarDay = d.getDayOfMonth();
        // Converts a java.time date into the library's lunar date, whose isleap, lunarMonth and
        // lunarDay the checks read.
        return LunarSolarConverter.SolarToLunar(s);
    }

    /** The first day from "from" on, moving by step, whose lunar date is in no leap month and before day 30. */
    private static LocalDate plainLunarDay(LocalDate from, int step) {
        LocalDate d = from;
        // A leap month does not come back the next year, a 30th may be missing from next year's
        // month, and the current lunar month is skipped, so the expected next date never depends
        // on any of these.
        while (lunar(d).isleap || lunar(d).lunarDay == 30 || lunar(d).lunarMonth == lunar(LocalDate.now()).lunarMonth) {
            d = d.plusDays(step);
        }
        return d;
    }

    private static String lunarText(LocalDate d) {
        Lunar l = lunar(d);
        return StringUtil.add0(l.lunarMonth) + "月" + StringUtil.add0(l.lunarDay) + "日";
    }

    @Test
    public void nextSolarBirthday() throws Exception {
        LocalDate today = LocalDate.now();
        LocalDate soon = today.plusDays(20);
        LocalDate passed = today.minusDays(40);
        // A passed 29 February has no date the following year, so the day before is used instead;
        // 40 days back from early April can land on it.
        if (passed.getMonthValue() == 2 && passed.getDayOfMonth() == 29) passed = passed.minusDays(1);
        // Each case is checked with and without a year prefix, and both must give the same next
        // date.
        for (String year : new String[]{"1990年", ""}) {
            // A birthday falling today is due today, not next year.
            assertEquals(today.format(DAY), TimeUtil.getNextBirthday(year + today.format(MONTH_DAY), false, false));
            assertEquals(soon.format(DAY), TimeUtil.getNextBirthday(year + soon.format(MONTH_DAY), false, false));
            assertEquals(passed.plusYears(1).format(DAY), TimeUtil.getNextBirthday(year + passed.format(MONTH_DAY), false, false));
        }
    }

    @Test
    public void nextLunarBirthday() throws Exception {
        LocalDate today = LocalDate.now();
        LocalDate soon = plainLunarDay(today.plusDays(5), 1);
        LocalDate passed = plainLunarDay(today.minusDays(5), -1);
        Lunar next = lunar(passed);
        // The expected date for a passed lunar birthday is the same lunar month and day one lunar
        // year later, converted back to solar.
        next.lunarYear++;
        Solar nextYear = LunarSolarConverter.LunarToSolar(next);
        String nextYearText = LocalDate.of(nextYear.solarYear, nextYear.solarMonth, nextYear.solarDay).format(DAY);
        for (String year : new String[]{"1990年", ""}) {
            assertEquals(soon.format(DAY), TimeUtil.getNextBirthday(year + lunarText(soon), true, false));
            assertEquals(nextYearText, TimeUtil.getNextBirthday(year + lunarText(passed), true, false));
            // Today's own lunar date is checked only outside a leap month, since lunarText carries
            // no leap marker.
            if (!lunar(today).isleap) {
                assertEquals(today.format(DAY), TimeUtil.getNextBirthday(year + lunarText(today), true, false));
            }
        }
    }

    @Test
    public void ageUntilTheNextBirthday() {
        // Each expected value is the next birthday's year minus the solar birth year minus one:
        // 2027 - 1990 - 1 = 36, and 2027 - 2026 - 1 = 0.
        assertEquals(36, TimeUtil.getYearsOld("1990年03月07日", false, false, "2027年03月07日"));
        assertEquals(0, TimeUtil.getYearsOld("2026年01月01日", false, false, "2027年01月01日"));
        // Lunar 1990 腊月二十 is solar 1991-02-04; its 2027 return is 2027-01-27.
        assertEquals(35, TimeUtil.getYearsOld("1990年12月20日", true, false, "2027年01月27日"));
        // Lunar leap 2020年04月15日 is solar 2020-06-06, so 2027 - 2020 - 1 = 6.
        assertEquals(6, TimeUtil.getYearsOld("2020年04月15日", true, true, "2027年05月20日"));
    }

    @Test
    public void lunarTextsAgreeWithThePicker() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View pop = new ChangeDatePopwindow(activity).getContentView();
        NumberPicker month = pop.findViewById(R.id.pop_month);
        NumberPicker day = pop.findViewById(R.id.pop_day);
        // In the popup's first, solar mode, every day text ends in 日.
        for (String solarDay : day.getDisplayedValues()) assertTrue(solarDay.endsWith("日"));
        pop.findViewById(R.id.pop_lunar).performClick();
        // Year index 2020 - 1900 = 120; lunar 2020 has a leap fourth month, which gives the 13
        // months.
        DeviceHost.turn(pop.findViewById(R.id.pop_year), 2020 - 1900);
        String[] months = month.getDisplayedValues();
        assertEquals(13, months.length);
        // The number each shown month maps back to, so the leap fourth month repeats 4.
        int[] numbers = {1, 2, 3, 4, 4, 5, 6, 7, 8, 9, 10, 11, 12};
        for (int i = 0; i < months.length; i++) {
            assertEquals(String.valueOf(numbers[i]), StringUtil.lunarMonth2Int(months[i]));
            // The padded number plus the leap flag must give back the shown month text, followed
            // by 初一 for day 1.
            assertEquals("2020年" + months[i] + "初一", StringUtil.lunarInt2LunarHan(
                    "2020年" + StringUtil.add0(numbers[i]) + "月01日", months[i].startsWith("闰")));
        }
        int i = 0;
        while (day.getDisplayedValues().length < 30) DeviceHost.turn(month, ++i);
        String[] days = day.getDisplayedValues();
        for (int d = 0; d < days.length; d++) {
            assertFalse(days[d].contains("日"));
            // Lunar day texts carry no 日, and each maps back to its position plus one.
            assertEquals(String.valueOf(d + 1), StringUtil.lunarDay2Int(days[d]));
        }
        // Day 30 of the found month, built from its number and leap flag, must read as that
        // month's text followed by the picker's 30th day text.
        assertEquals(months[i] + days[29], StringUtil.lunarInt2LunarHan(StringUtil.add0(numbers[i]) + "月30日", months[i].startsWith("闰")));
    }
}
