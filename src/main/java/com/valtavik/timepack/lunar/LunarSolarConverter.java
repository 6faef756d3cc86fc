/*
 * Converts between solar and lunar dates through a plain day count. Solar dates become days since
 * 1970-01-01 with toDayNumber and are turned back with fromDayNumber. The lunar side adds or
 * subtracts whole lunar years and then months relative to BASE_DAY, counting a leap month right
 * after its regular month.
 */
package com.valtavik.timepack.lunar;

/**
 * 阳历与阴历互相转换（农历 1900~2100 年）
 * Counts days from solar 1900-01-31, which is lunar 1900 正月初一, and walks the lunar years and
 * months of LunarCalendar's year data.
 */
public class LunarSolarConverter {

    /**
     * One shared instance supplies year, month and leap-month lengths for both directions.
     */
    private static final LunarCalendar CALENDAR = new LunarCalendar();

    /**
     * Day number of solar 1900-01-31 (农历1900年正月初一).
     */
    private static final long BASE_DAY = toDayNumber(1900, 1, 31);

    /**
     * 阳历转阴历
     */
    public static Lunar SolarToLunar(Solar solar) {
        Lunar lunar = new Lunar();
        // Days after lunar 1900 正月初一; callers keep earlier dates out, as the picker does by
        // clamping solar 1900-01-01 to 1900-01-30.
        int offset = (int) (toDayNumber(solar.solarYear, solar.solarMonth, solar.solarDay) - BASE_DAY);

        int year = LunarCalendar.MIN_YEAR;
        int yearDays = CALENDAR.yearDays(year);
        // Stops at MAX_YEAR, so days past the end of 2100 stay in that year instead of going
        // beyond the year data.
        while (offset >= yearDays && year < LunarCalendar.MAX_YEAR) {
            offset -= yearDays;
            year++;
            yearDays = CALENDAR.yearDays(year);
        }

        int leapMonth = CALENDAR.leapMonth(year).intValue();
        int month = 1;
        boolean isLeap = false;
        while (month <= 12) {
            int days = CALENDAR.monthDays(year, month);
            if (offset < days) {
                break;
            }
            offset -= days;
            // A year whose leap month is 4 walks 正月, 二月, 三月, 四月, 闰四月, 五月; an offset landing in the
            // leap span sets isLeap and keeps month 4.
            if (month == leapMonth) {
                days = CALENDAR.leapDays(year);
                if (offset < days) {
                    isLeap = true;
                    break;
                }
                offset -= days;
            }
            month++;
        }

        lunar.lunarYear = year;
        lunar.lunarMonth = month;
        // Offset counts from 0, so the first day of the month gives 1.
        lunar.lunarDay = offset + 1;
        lunar.isleap = isLeap;
        return lunar;
    }

    /**
     * 阴历转阳历；isleap 只在该年的闰月正是 lunarMonth 时生效
     */
    public static Solar LunarToSolar(Lunar lunar) {
        long offset = 0;
        for (int year = LunarCalendar.MIN_YEAR; year < lunar.lunarYear; year++) {
            offset += CALENDAR.yearDays(year);
        }
        int leapMonth = CALENDAR.leapMonth(lunar.lunarYear).intValue();
        for (int month = 1; month < lunar.lunarMonth; month++) {
            offset += CALENDAR.monthDays(lunar.lunarYear, month);
            // A leap month that comes before the target month adds its days too.
            if (month == leapMonth) {
                offset += CALENDAR.leapDays(lunar.lunarYear);
            }
        }
        // For the leap copy of the target month, the regular month comes first and is skipped; a
        // leap flag on a month that is not the leap month is ignored.
        if (lunar.isleap && lunar.lunarMonth == leapMonth) {
            offset += CALENDAR.monthDays(lunar.lunarYear, lunar.lunarMonth);
        }
        offset += lunar.lunarDay - 1;

        int[] ymd = fromDayNumber(BASE_DAY + offset);
        Solar solar = new Solar();
        solar.solarYear = ymd[0];
        solar.solarMonth = ymd[1];
        solar.solarDay = ymd[2];
        return solar;
    }

    /**
     * Days since 1970-01-01 of a proleptic Gregorian date.
     */
    private static long toDayNumber(int year, int month, int day) {
        long y = month <= 2 ? year - 1 : year;
        long era = (y >= 0 ? y : y - 399) / 400;
        long yoe = y - era * 400;
        long doy = (153L * (month > 2 ? month - 3 : month + 9) + 2) / 5 + day - 1;
        long doe = yoe * 365 + yoe / 4 - yoe / 100 + doy;
        // For 1970-01-01: y is 1969, era 4, yoe 369, doy 306 and doe 135080, so 4 × 146097 +
        // 135080 - 719468 = 0.
        return era * 146097 + doe - 719468;
    }

    /**
     * Year, month and day of a day number from toDayNumber.
     */
    private static int[] fromDayNumber(long dayNumber) {
        long z = dayNumber + 719468;
        long era = (z >= 0 ? z : z - 146096) / 146097;
        long doe = z - era * 146097;
        long yoe = (doe - doe / 1460 + doe / 36524 - doe / 146096) / 365;
        long y = yoe + era * 400;
        long doy = doe - (365 * yoe + yoe / 4 - yoe / 100);
        // Months are counted from March, so mp 10 and 11 are January and February, which belong to
        // the next year.
        long mp = (5 * doy + 2) / 153;
        long d = doy - (153 * mp + 2) / 5 + 1;
        long m = mp < 10 ? mp + 3 : mp - 9;
        return new int[]{(int) (m <= 2 ? y + 1 : y), (int) m, (int) d};
    }
}
