/*
 * Checks LunarSolarConverter in both directions through two helpers that render dates as
 * "year-month-day" strings. A leap lunar month is marked by a trailing " leap". The tests cover a
 * leap year's doubled month, the lunar new-year boundary, and a round trip of every solar day from
 * 1900-01-31 through 2100-12-31.
 */
package com.valtavik.notecalendar;

import com.valtavik.timepack.lunar.Lunar;
import com.valtavik.timepack.lunar.LunarSolarConverter;
import com.valtavik.timepack.lunar.Solar;

import org.junit.Test;

import java.time.LocalDate;

import static org.junit.Assert.*;

/** The lunar ↔ solar conversion the birthday jobs rest on (plain JUnit, no Android needed). */
public class LunarRulesTest {

    /**
     * Returns, for example, "2020-4-1 leap" for solar 2020-05-23. Months and days are not
     * zero-padded.
     */
    static String lunar(int y, int m, int d) {
        Solar solar = new Solar();
        solar.solarYear = y;
        solar.solarMonth = m;
        solar.solarDay = d;
        Lunar l = LunarSolarConverter.SolarToLunar(solar);
        return l.lunarYear + "-" + l.lunarMonth + "-" + l.lunarDay + (l.isleap ? " leap" : "");
    }

    /**
     * The leap flag is passed to the converter unchanged, so the converter alone decides whether
     * it applies.
     */
    private static String solar(int y, int m, int d, boolean leap) {
        Lunar lunar = new Lunar();
        lunar.lunarYear = y;
        lunar.lunarMonth = m;
        lunar.lunarDay = d;
        lunar.isleap = leap;
        Solar s = LunarSolarConverter.LunarToSolar(lunar);
        return s.solarYear + "-" + s.solarMonth + "-" + s.solarDay;
    }

    @Test
    public void leapMonthIsTheSecondOfTwo() {
        // 2020 has a leap 4th month: 四月初一 2020-04-23, 闰四月初一 2020-05-23.
        assertEquals("2020-4-1", lunar(2020, 4, 23));
        // Same month and day numbers as the line above, with only the leap suffix telling the two
        // months apart.
        assertEquals("2020-4-1 leap", lunar(2020, 5, 23));
        assertEquals("2020-4-15 leap", lunar(2020, 6, 6));
        assertEquals("2020-6-6", solar(2020, 4, 15, true));
        assertEquals("2020-5-7", solar(2020, 4, 15, false));
        // The leap flag is ignored when that year's leap month is another one (2023: 闰二月).
        assertEquals("2023-5-19", solar(2023, 4, 1, true));
    }

    @Test
    public void yearBoundaries() {
        // Lunar new year 2024 is solar 2024-02-10; January 2024 is still the lunar year 2023.
        assertEquals("2023-11-20", lunar(2024, 1, 1));
        assertEquals("2023-12-30", lunar(2024, 2, 9));
        assertEquals("2024-1-1", lunar(2024, 2, 10));
        assertEquals("2024-1-11", solar(2023, 12, 1, false));
        assertEquals("2030-2-3", solar(2030, 1, 1, false));
        assertEquals("1900-1-1", lunar(1900, 1, 31));
    }

    @Test
    public void everyDayConvertsBackToItself() {
        // Starts on 1900-01-31, the day yearBoundaries pins as lunar 1900-1-1, and stops after
        // 2100-12-31.
        for (LocalDate d = LocalDate.of(1900, 1, 31); d.getYear() <= 2100; d = d.plusDays(1)) {
            // Splitting on "-" or a space gives four parts only for a leap result, which is how
            // l.length > 3 recovers the flag.
            String[] l = lunar(d.getYear(), d.getMonthValue(), d.getDayOfMonth()).split("[- ]");
            String back = solar(Integer.parseInt(l[0]), Integer.parseInt(l[1]), Integer.parseInt(l[2]), l.length > 3);
            assertEquals(d.getYear() + "-" + d.getMonthValue() + "-" + d.getDayOfMonth(), back);
        }
    }
}
