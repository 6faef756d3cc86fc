/*
 * Checks TimeUtil's lookup from month and day to star sign at every boundary and across the year
 * end. It also checks that each range text from getXingZuoDay parses back to its own sign at both
 * ends.
 */
package com.valtavik.notecalendar;

import com.valtavik.notecalendar.util.TimeUtil;

import org.junit.Test;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;

/** The star sign rules the birthday, user info and star sign screens rest on. */
public class StarSignRulesTest {

    /**
     * Ordered from the sign that starts on 22 December, so index i+1 is always the sign after
     * index i.
     */
    private static final String[] SIGNS = {"魔羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座"};

    @Test
    public void signChangesOnTheFirstDayOfEachRange() {
        // Each entry is the last day of SIGNS[i], then the first day of the next sign. For "12.21
        // 12.22", i is 11 and the next index wraps to 0.
        String[] lastAndFirst = {"1.19 1.20", "2.18 2.19", "3.20 3.21", "4.19 4.20", "5.20 5.21", "6.21 6.22",
                "7.22 7.23", "8.22 8.23", "9.22 9.23", "10.23 10.24", "11.22 11.23", "12.21 12.22"};
        for (int i = 0; i < 12; i++) {
            // Splitting on a space or a dot gives month, day, month, day.
            String[] days = lastAndFirst[i].split("[ .]");
            String day = lastAndFirst[i] + ": ";
            assertEquals(day, SIGNS[i], TimeUtil.getXingZuo(Integer.parseInt(days[0]), Integer.parseInt(days[1])));
            assertEquals(day, SIGNS[(i + 1) % 12], TimeUtil.getXingZuo(Integer.parseInt(days[2]), Integer.parseInt(days[3])));
        }
        assertEquals("魔羯座", TimeUtil.getXingZuo(1, 1));
        assertEquals("魔羯座", TimeUtil.getXingZuo(12, 31));
    }

    @Test
    public void eachSignsRangeStartsAndEndsInThatSign() {
        Pattern range = Pattern.compile("(\\d+)月(\\d+)日到(\\d+)月(\\d+)日");
        for (String sign : SIGNS) {
            Matcher m = range.matcher(TimeUtil.getXingZuoDay(sign));
            // Every range must match the fixed "M月D日到M月D日" form before its groups are read.
            assertEquals(sign, true, m.matches());
            assertEquals(sign, TimeUtil.getXingZuo(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2))));
            assertEquals(sign, TimeUtil.getXingZuo(Integer.parseInt(m.group(3)), Integer.parseInt(m.group(4))));
        }
        // an unknown name gets the first sign's range
        assertEquals("12月22日到1月19日", TimeUtil.getXingZuoDay("蛇夫座"));
    }
}
