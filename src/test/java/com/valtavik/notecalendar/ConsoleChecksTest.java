/*
 * Runs three console entry points, Demo.main, TimeUtil.main and testwyq.main, with System.out
 * captured, and compares what they print with fixed lines. The printed helper swaps in a UTF-8
 * buffer, runs the code, puts the real stream back in a finally block even if the code throws, and
 * splits the buffer into lines.
 */
package com.valtavik.notecalendar;

import com.valtavik.notecalendar.util.TimeUtil;
import com.valtavik.timepack.lunar.Demo;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;

/** The console checks' main methods and what they print. */
public class ConsoleChecksTest {

    /**
     * Lets a lambda that throws checked exceptions be passed to printed, which Runnable would not
     * allow.
     */
    private interface Main {
        void run() throws Exception;
    }

    private static String[] printed(Main main) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Writing and reading as UTF-8 keeps the Chinese sign names intact whatever the platform
        // charset is.
        System.setOut(new PrintStream(buffer, true, "UTF-8"));
        try {
            main.run();
        } finally {
            System.setOut(out);
        }
        // Splitting on \r?\n accepts either line ending, and String.split drops trailing empty
        // strings, so a final newline adds no empty line to the count.
        return buffer.toString(StandardCharsets.UTF_8.name()).split("\\r?\\n");
    }

    @Test
    public void lunarDemoConvertsSolarToLunarAndBack() throws Exception {
        String[] lines = printed(() -> Demo.main(new String[0]));
        assertEquals("-----1---{solarYear=2020,solarMonth=6,solarDay=6}", lines[0]);
        assertEquals("-----2---{lunarYear=2020,lunarMonth=4,lunarDay=15,isleap=true}", lines[1]);
        // The third line repeats the first line's date and adds 29 after it.
        assertEquals("-----3---{solarYear=2020,solarMonth=6,solarDay=6} 29", lines[2]);
        // Exactly three lines are allowed, so any extra output fails the test.
        assertEquals(3, lines.length);
    }

    @Test
    public void timeUtilMainPrintsEachSignsDateRange() throws Exception {
        List<String> ranges = new ArrayList<>();
        Pattern line = Pattern.compile("-+(\\S+座)-+(\\S+)");
        for (String text : printed(() -> TimeUtil.main(new String[0]))) {
            Matcher m = line.matcher(text);
            // Lines other than dashes, a name ending in 座, dashes and a range are skipped;
            // "---白羊座---3月21日到4月19日" gives "白羊座 3月21日到4月19日".
            if (m.matches()) ranges.add(m.group(1) + " " + m.group(2));
        }
        assertEquals("[白羊座 3月21日到4月19日, 金牛座 4月20日到5月20日, 双子座 5月21日到6月21日, "
                + "巨蟹座 6月22日到7月22日, 狮子座 7月23日到8月22日, 处女座 8月23日到9月22日, "
                + "天秤座 9月23日到10月23日, 天蝎座 10月24日到11月22日, 射手座 11月23日到12月21日, "
                + "魔羯座 12月22日到1月19日, 水瓶座 1月20日到2月18日, 双鱼座 2月19日到3月20日]", ranges.toString());
    }

    @Test
    public void testwyqPrintsZeroPaddedValues() throws Exception {
        String[] lines = printed(() -> testwyq.main(new String[0]));
        // Three lines, each with seven dashes before its value, and the month and day printed with
        // a leading zero.
        assertEquals("[-------2010, -------01, -------09]", java.util.Arrays.toString(lines));
    }
}
