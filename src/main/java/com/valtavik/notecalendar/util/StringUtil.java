/*
 * Converts between number strings and the Chinese lunar month and day names by indexing two fixed
 * tables, where index + 1 is the month or day number. It also pads numbers for two-digit display.
 */
package com.valtavik.notecalendar.util;

/**
 * 字符串工具：补 0，以及生日选择器（ChangeDatePopwindow）农历文字与数字之间的转换
 * Lunar texts are the picker's: year "1990年", month 正月…腊月 (a leap month starts with 闰, e.g.
 * "闰四月"), day 初一…三十.
 */
public class StringUtil {

    public static final String[] LUNAR_MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "冬月", "腊月"};

    public static final String[] LUNAR_DAYS = {"初一", "初二", "初三", "初四", "初五", "初六", "初七", "初八", "初九", "初十",
            "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十",
            "廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十"};

    /**
     * 补 0：两位数字，3 -> "03"，12 -> "12"
     */
    public static String add0(int num) {
        if (num < 10) {
            // Only values below 10 get the leading zero, so 7 becomes 07 and 10 stays 10.
            return "0" + num;
        } else {
            return "" + num;
        }
    }

    /**
     * 农历年文字转数字：1990年 -> 1990
     */
    public static String lunarYear2Int(String year) {
        return year.replace("年", "").trim();
    }

    /**
     * 农历月文字转数字：正月 -> 1，闰四月 -> 4，腊月 -> 12
     */
    public static String lunarMonth2Int(String month) {
        // Dropping 闰 loses the leap flag, so 闰四月 and 四月 both give 4.
        String name = month.replace("闰", "").trim();
        for (int i = 0; i < LUNAR_MONTHS.length; i++) {
            if (LUNAR_MONTHS[i].equals(name)) {
                return String.valueOf(i + 1);
            }
        }
        // Text not found in the table gives 0 rather than an error.
        return "0";
    }

    /**
     * 农历日文字转数字：初一 -> 1，廿五 -> 25，三十 -> 30
     */
    public static String lunarDay2Int(String day) {
        String name = day.trim();
        for (int i = 0; i < LUNAR_DAYS.length; i++) {
            if (LUNAR_DAYS[i].equals(name)) {
                return String.valueOf(i + 1);
            }
        }
        return "0";
    }

    /**
     * 保存的农历生日转中文：1990年04月05日 -> 1990年四月初五（isLeap 时 1990年闰四月初五）；
     * 忽略年份的 04月05日 -> 四月初五
     */
    public static String lunarInt2LunarHan(String birthday, boolean isLeap) {
        int yearEnd = birthday.indexOf("年");
        int monthEnd = birthday.indexOf("月");
        int dayEnd = birthday.indexOf("日");
        // With no 年, indexOf is -1 and year is empty, and the month then starts at index 0, so
        // 04月05日 reads 4 and 5.
        String year = yearEnd > 0 ? birthday.substring(0, yearEnd) + "年" : "";
        int month = Integer.parseInt(birthday.substring(yearEnd + 1, monthEnd));
        int day = Integer.parseInt(birthday.substring(monthEnd + 1, dayEnd));
        // Month must be 1-12 and day 1-30 to index the tables; 1990年04月05日 gives 四月 from index 3
        // and 初五 from index 4.
        return year + (isLeap ? "闰" : "") + LUNAR_MONTHS[month - 1] + LUNAR_DAYS[day - 1];
    }
}
