/*
 * Formats and parses the app's Chinese-style date strings and derives calendar facts from them:
 * star sign from month and day, the date range of a star sign, the zodiac animal and its drawable
 * for a year, the next solar birthday (including lunar birthdays through LunarSolarConverter), an
 * age from year strings, and the days left until a birthday. The four static SimpleDateFormat
 * fields are shared by every method. getNextBirthday produces a "yyyy年MM月dd日"-shaped string, which
 * getNextBirthdayDays then parses with format_day to count the days remaining.
 */
package com.valtavik.notecalendar.util;

import android.util.Log;

import com.socks.library.KLog;
import com.valtavik.notecalendar.R;
import com.valtavik.timepack.lunar.Lunar;
import com.valtavik.timepack.lunar.LunarCalendar;
import com.valtavik.timepack.lunar.LunarSolarConverter;
import com.valtavik.timepack.lunar.Solar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间等格式化类
 */
public class TimeUtil {

    /**
     * Day-only pattern, e.g. 2017年08月01日; getDayTime, getNextBirthdayDays and the parse of today's
     * date rely on it.
     */
    public static SimpleDateFormat format_day = new SimpleDateFormat("yyyy年MM月dd日");
    /**
     * Minute pattern with two spaces before the hour, e.g. 2017年08月09日  12时55分; getTime(String)
     * only parses text that has both spaces.
     */
    public static SimpleDateFormat format_min = new SimpleDateFormat("yyyy年MM月dd日  HH时mm分");
    public static SimpleDateFormat format_hour_min = new SimpleDateFormat("HH时mm分");
    /**
     * This pattern has no year, so a string formatted with it cannot be parsed back to a unique
     * instant.
     */
    public static SimpleDateFormat format_day_hour_min = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * 获取当前日期和时间
     * @return
     */
    public static String getCurrentTime(SimpleDateFormat simpleDateFormat){
        // The caller's format decides the shape, so passing format_day returns just the date part
        // of now.
        String  currTime = simpleDateFormat.format(new Date());
        KLog.d("获取的时间"+ currTime);
        return currTime;
    }

    /**
     * 字符串转换成时间戳
     *
     * dateStr
     * format格式
     * @return 时间戳
     */
    public static long date2TimeStamp(String dateStr, SimpleDateFormat format) {
        try {
            // A null string or any text that does not match the pattern lands in the catch below.
            return format.parse(dateStr).getTime();
        } catch (Exception e) {
            e.printStackTrace();

        }
        // Zero on failure cannot be told apart from the epoch instant, so callers get no error
        // signal.
        return 0;
    }

    /**
     * 时间戳转换成字符窜
     */
    public static String stamp2Date(long timeStamp, SimpleDateFormat format) {
        return format.format(new Date(timeStamp));
    }

    /**
     * 根据时间设置:
     * 2017年08月01日  12时25分
     */

    public static String  getTime(Date date) {
        // Output follows format_min, so the result can be parsed back by getTime(String).
        return format_min.format(date);
    }

    /**
     * 把字符转换时间日期
     * 2017年08月09日  12时55分
     * @return
     */
    public static Date  getTime(String time) {
        KLog.d("-------getTime-"+time+"|");
        try {
            // Returns null instead of throwing when the text does not match format_min, so callers
            // must null-check.
            return format_min.parse(time);
        } catch (ParseException e) {
            KLog.e("异常");
            e.printStackTrace();
        }
       return null;
    }

    /**
     * 按指定格式格式化时间
     */
    public static String   getTime(Date date,SimpleDateFormat simpleDateFormat) {
        // Logs the raw millis first, so a null date fails here, before formatting is reached.
        Log.d("getTime()", "choice date millis: " + date.getTime());
        return   simpleDateFormat.format(date);
    }

    /**
     * 根据时间设置:
     * 2017年08月01日
     */
    public static String   getDayTime(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        return   format_day.format(date);
    }

    /**
     * Inverse of getDayTime(Date): it parses with format_day and returns null when the text does
     * not match.
     */
    public static Date  getDayTime(String dayTime) {
        try {
            return format_day.parse(dayTime);
        } catch (ParseException e) {
            e.printStackTrace();
            KLog.e("异常");
        }
        return null;
    }

    /**
     * 根据月份和天数，返回星座
     * @param month
     * @param day
     * @return
     */
    public static String getXingZuo(int month,int day){
        // days[m-1] is the day in month m on which the next sign starts; month must be 1..12 or
        // the lookup goes out of bounds.
        int days[] =  {20,19,21,20,21,22,23,23,23,24,23,22};
        // Index 0 is 魔羯座, so index m-1 is the sign that starts in the previous month. Example:
        // month 3, day 20: 20 < days[2]=21 gives xzArr[2] 双鱼座; day 21 gives xzArr[3 % 12] 白羊座.
        String xzArr[] = {"魔羯座","水瓶座","双鱼座","白羊座","金牛座","双子座",
                "巨蟹座","狮子座","处女座","天秤座","天蝎座","射手座"};
        //12月下旬回到第一个位置的魔羯座
        return day <  days[month-1] ?  xzArr[month - 1]: xzArr[month % 12];
    }

    /**
     * Builds a "M月D日到M月D日" range for a sign name. An unknown name leaves index at 0 and yields the
     * 魔羯座 range.
     */
    public static String getXingZuoDay(String xingzuo)   {
        String xzArr[] = {"魔羯座","水瓶座","双鱼座","白羊座","金牛座","双子座",
                "巨蟹座","狮子座","处女座","天秤座","天蝎座","射手座"};
        // Indexed by sign, not by month: days[i] is the first day of sign i, and the day before
        // the next sign's start ends sign i.
        int days[] =  {22,20,19,21,20,21,22,23,23,23,24,23}; //每个从1~12月的开始日期,星座对应现阳日期
        int index = 0;
        //得到是第几个星座
        for(int i = 0; i < xzArr.length;i++){
            if(xzArr[i].equals(xingzuo)){
                index = i;
            }
        }
        System.out.println("------"+index);
        int monthS;
        int monthE;
        // Only index 0 wraps the start back to December. Every other sign starts in month index
        // and ends in month index+1.
        if(index == 0){
            monthS= 12;
            monthE =index + 1;
        }else if(index == 0){
            monthS = index;
            monthE = 1;
        }else{
            monthE =index + 1;
            monthS = index;
        }
        // The end day is the next sign's start minus one, with month 12 wrapped to index 0.
        // Example: 射手座 (11): 11月23日到12月(22-1)=21日. 白羊座 (3): 3月21日到4月19日.
        return monthS+"月"+days[index]+"日到"+monthE+"月"+(days[monthE>=12?monthE-12:monthE] -1)+"日";
    }

    /**
     * Prints the range of each of the twelve signs to standard output, as a quick check of
     * getXingZuoDay.
     */
    public static void main(String[] args) {
        //由原来的星座查阳历
        System.out.println("---------------白羊座--"+TimeUtil.getXingZuoDay("白羊座"));
        System.out.println("---------------金牛座--"+TimeUtil.getXingZuoDay("金牛座"));
        System.out.println("---------------双子座--"+TimeUtil.getXingZuoDay("双子座"));
        System.out.println("----------------巨蟹座-"+TimeUtil.getXingZuoDay("巨蟹座"));
        System.out.println("----------------狮子座-"+TimeUtil.getXingZuoDay("狮子座"));
        System.out.println("---------------处女座--"+TimeUtil.getXingZuoDay("处女座"));
        System.out.println("----------------天秤座-"+TimeUtil.getXingZuoDay("天秤座"));
        System.out.println("---------------天蝎座--"+TimeUtil.getXingZuoDay("天蝎座"));
        System.out.println("----------------射手座-"+TimeUtil.getXingZuoDay("射手座"));
        System.out.println("---------------魔羯座--"+TimeUtil.getXingZuoDay("魔羯座"));
        System.out.println("---------------水瓶座--"+TimeUtil.getXingZuoDay("水瓶座"));
        System.out.println("----------------双鱼座-"+TimeUtil.getXingZuoDay("双鱼座"));
    }

    /**
     * 通过出生年份得到生肖
     * 得到属相，从1900年开始往后推算，他就是老鼠年，每轮12年为一轮
     * @param year
     * @return
     */
    public static String getShengXiao(int year) {
        //指定的年份起点从哪一年开始算起，结果就从哪一年的属性开始 0 --> 鼠年
        if (year < 1900) {
            // Years before 1900 fall outside the cycle. 未知 matches no case in getShengXiaoImg,
            // which then returns default_header.
            return "未知";
        }
        String animals[] = { "鼠", "牛", "虎", "兔","龙","蛇","马", "羊","猴","鸡","狗","猪"};
        // 1900 is index 0 (鼠). Example: 2017 gives 117 % 12 = 9, so 鸡.
        return animals[(year - 1900) % animals.length];
    }
    /**
     * 获取生肖图片
     * @param birthYear
     * @return
     */
    public static int  getShengXiaoImg(int birthYear ){
        int  headerRes ;
       String shengXiao =  getShengXiao(birthYear);
       // Switches on the name that getShengXiao returns, so the animals here must match its array
       // entries exactly.
       switch (shengXiao){
           case  "鼠":
               headerRes = R.drawable.shu;
               break;
           case  "牛":
               headerRes = R.drawable.niu;
               break;
           case  "虎":
               headerRes = R.drawable.hu;
               break;
           case  "兔":
               headerRes = R.drawable.tu;
               break;
           case "龙":
               headerRes = R.drawable.long_img;
               break;
           case  "蛇":
               headerRes = R.drawable.se;
               break;
           case "马":
               headerRes = R.drawable.ma;
               break;
           case  "羊":
               headerRes = R.drawable.yang;
               break;
           case  "猴":
               headerRes = R.drawable.hou;
               break;
           case  "鸡":
               headerRes = R.drawable.ji;
               break;
           case  "狗":
               headerRes = R.drawable.gou;
               break;
           case  "猪":
               headerRes = R.drawable.zhu;
               break;
           default:
               headerRes = R.drawable.default_header;
               break;
       }
        return headerRes;
    }


    /**
     * 通过生日返回 下一个生日
     * 2017年05月10日  或  05月10日  isLunar 和 isleap是否是农历天和闰月
     * @param beginTime
     * @param isLunar
     * @return
     */
    public static String getNextBirthday(String beginTime , boolean isLunar ,  boolean isLeap) throws Exception {
        KLog.d("getNextBirthday："+beginTime+"  isLunar:"+isLunar+"  isLeap"+isLeap);
        // Accepts only 11-character "yyyy年MM月dd日" or 6-character "MM月dd日" input and throws on any
        // other length before parsing.
        if (beginTime.length() != 11 && beginTime.length() != 6 ) {
            throw new Exception("传入的生日格式不对");
        }
        int  solarMonth;
        int  solarDay;
        // Today is read once here. nowYear is later overwritten with the year of the computed
        // birthday and reused when building the result.
        Calendar ca = Calendar.getInstance();
        //获取系统当前时间
        int   nowYear = ca.get(Calendar.YEAR);
        int  nowMonth = ca.get(Calendar.MONTH) + 1;
        int nowDay = ca.get(Calendar.DATE);

        // In the full-date form only the month and day at fixed offsets drive the search; the
        // birth year does not affect the result.
        if (beginTime.length() == 11) {
            int year = Integer.parseInt(beginTime.substring(0, 4));
            int month = Integer.parseInt(beginTime.substring(5, 7));
            int day = Integer.parseInt(beginTime.substring(8, 10));

            if (isLunar) {
                //农历时间，当前时间转为农历
                Solar solar = new Solar();
                solar.solarYear = nowYear;
                solar.solarMonth = nowMonth;
                solar.solarDay = nowDay;
                // For a lunar birthday, today is converted to a lunar date so that the month and
                // day comparisons below happen in the lunar calendar.
                Lunar lunar =  LunarSolarConverter.SolarToLunar(solar);
                //对比生日和现在时间
                if (lunar.lunarMonth ==  month && lunar.lunarDay == day){
                    //返回当前日期
                    return nowYear+"年"+ StringUtil.add0(nowMonth)+"月"+StringUtil.add0(nowDay) +"日";
                }else if(lunar.lunarMonth <  month || (lunar.lunarMonth ==  month && lunar.lunarDay < day) ) {
                    //当前月小于生日月 || (当前月==生日月 && 当前日小于生日日)
                    Lunar birthLunar = new Lunar();
                    //直接组装参数农历返回
                    birthLunar.lunarYear = lunar.lunarYear ;
                    birthLunar.lunarMonth = month;
                    birthLunar.lunarDay = day;
                    birthLunar.isleap = false; //表示不是闰月
                    // The birthday that still lies ahead in the current lunar year is converted to
                    // solar. The result year comes from the solar date, which can differ from the
                    // lunar year.
                    solar = LunarSolarConverter.LunarToSolar(birthLunar );
                    solarMonth = solar.solarMonth;
                    solarDay = solar.solarDay;
                    nowYear = solar.solarYear;
                }else {
                    // 当前月大于生日月 || (当前月==生日月 && 当前日大于生日日)
                    // 生日是闰月，且今年的闰月正是生日月时，取今年闰月中的生日
                    LunarCalendar lunarCalendar =new LunarCalendar();
                    // When the birthday is in a leap month and this lunar year repeats that month,
                    // the leap occurrence is still ahead while today is in the regular month.
                    if(isLeap && !lunar.isleap && lunar.lunarMonth == month && lunarCalendar.leapMonth(nowYear).longValue() == month){
                        Lunar birthLunar = new Lunar();
                        birthLunar.lunarYear = lunar.lunarYear ;
                        birthLunar.lunarMonth = month;
                        birthLunar.lunarDay = day;
                        birthLunar.isleap = true; //表示是闰月
                        // Same lunar year, but with isleap true, so the converter returns the
                        // later, leap-month occurrence.
                        solar = LunarSolarConverter.LunarToSolar(birthLunar);
                        solarMonth = solar.solarMonth;
                        solarDay = solar.solarDay;
                        nowYear = solar.solarYear;
                    }else{
                        //找下一个生日即可，下一年的
                        Lunar birthLunar =  new Lunar();
                        // The birthday has passed this lunar year, so the next lunar year's
                        // regular month is converted instead.
                        birthLunar.lunarYear = lunar.lunarYear +1;
                        birthLunar.lunarMonth = month;
                        birthLunar.lunarDay = day;
                        birthLunar.isleap = false; //表示不是闰月
                        solar = LunarSolarConverter.LunarToSolar(birthLunar );
                        solarMonth = solar.solarMonth;
                        solarDay = solar.solarDay;
                        nowYear = solar.solarYear;
                    }
                }
            } else {
                // Solar birthdays compare plain month and day. Example: today 7月15日 and birthday
                // 05月10日 give 7 > 5, so the result is next year's 05月10日.
                if (nowMonth == month && nowDay == day) {
                    return nowYear+"年"+ StringUtil.add0(nowMonth)+"月"+StringUtil.add0(nowDay) +"日";
                } else if (nowMonth < month || (nowMonth == month && nowDay < day)) {
                    //找到了下一个生日
                    solarMonth = month;
                    solarDay = day;
                } else {
                    //当前月大于生日月 || (当前月==生日月 && 当前日大于生日日)
                    nowYear = nowYear + 1;
                    solarMonth = month;
                    solarDay = day;
                }
            }
            //拼接阳历时间
            String nextBirthday = nowYear+"年"+  StringUtil.add0(solarMonth)+"月"+StringUtil.add0(solarDay) +"日";
            // The result is always a solar date, also for lunar input, so getNextBirthdayDays can
            // parse it with format_day.
            return nextBirthday;
            } else {
            //生日不设置年
            int month = Integer.parseInt(beginTime.substring(0, 2));
            // In the "MM月dd日" form the month sits at 0..2 and the day at 3..5.
            int day = Integer.parseInt(beginTime.substring(3, 5));
            // Same lunar search as the full-date branch, but without the leap-month check: the
            // next occurrence is always the regular month.
            if (isLunar) {
                //农历时间，当前时间转为农历
                Solar solar = new Solar();
                solar.solarYear = nowYear;
                solar.solarMonth = nowMonth;
                solar.solarDay = nowDay;
                Lunar lunar = LunarSolarConverter.SolarToLunar(solar);
                //生日就是今天
                if (lunar.lunarMonth == month && lunar.lunarDay == day) {
                    //返回当前日期
                    return nowYear + "年" + StringUtil.add0(nowMonth) + "月" + StringUtil.add0(nowDay) + "日";
                } else if (lunar.lunarMonth < month || (lunar.lunarMonth == month && lunar.lunarDay < day)) {
                    //当前月小于生日月 || (当前月==生日月 && 当前日小于生日日)
                    Lunar birthLunar = new Lunar();
                    //直接组装参数农历返回
                    birthLunar.lunarYear = lunar.lunarYear;
                    birthLunar.lunarMonth = month;
                    birthLunar.lunarDay = day;
                    birthLunar.isleap = false; //表示不是闰月
                    solar = LunarSolarConverter.LunarToSolar(birthLunar);
                    solarMonth = solar.solarMonth;
                    solarDay = solar.solarDay;
                    nowYear = solar.solarYear;
                } else {
                    //当前月大于生日月 || (当前月==生日月 && 当前日大于生日日)
                    Lunar birthLunar = new Lunar();
                    //直接组装参数农历返回
                    birthLunar.lunarYear = lunar.lunarYear + 1;
                    birthLunar.lunarMonth = month;
                    birthLunar.lunarDay = day;
                    birthLunar.isleap = false; //表示不是闰月
                    solar = LunarSolarConverter.LunarToSolar(birthLunar);
                    solarMonth = solar.solarMonth;
                    solarDay = solar.solarDay;
                    nowYear = solar.solarYear;
                }
            } else {
                if (nowMonth == month && nowDay == day) {
                    return nowYear + "年" + StringUtil.add0(nowMonth) + "月" + StringUtil.add0(nowDay) + "日";
                } else if (nowMonth < month || (nowMonth == month && nowDay < day)) {
                    //找到了下一个生日
                    solarMonth = month;
                    solarDay = day;
                } else {
                    //当前月大于生日月 || (当前月==生日月 && 当前日大于生日日)
                    nowYear = nowYear + 1;
                    solarMonth = month;
                    solarDay = day;
                }
            }
            //拼接阳历时间
            String nextBirthday = nowYear+"年"+  StringUtil.add0(solarMonth)+"月"+StringUtil.add0(solarDay) +"日";
            return nextBirthday;
        }
    }


    /**
     * 通过生日返回年龄
     * 2017-05-10  or 农历2000-08-30
     * @param beginTime
     * @param isLunar
     * @return
     */
    public static int getYearsOld(String beginTime , boolean isLunar ,  boolean isleap , String currentTime) {
        int yearsOld = 0;
        //取出出生的年份
        int birthyear = Integer.parseInt(beginTime.substring(0, 4));

        if (isLunar) {
            //生日中的:月和日
            int month = Integer.parseInt(beginTime.substring(5, 7));
            int day = Integer.parseInt(beginTime.substring(8, 10));
            //目的：得到阳历时间就可以计算出年龄了
            Lunar lunar = new Lunar();
            lunar.lunarYear = birthyear;
            lunar.lunarMonth = month;
            lunar.lunarDay = day;
            lunar.isleap =  isleap;  //是否是闰月
            // A lunar birth date late in the lunar year can fall in the next solar year, so the
            // solar year is used for the difference.
            Solar solar = LunarSolarConverter.LunarToSolar(lunar);
            // Only the year part of currentTime is read, so month and day play no role in the age.
            int yearsOfNow = Integer.parseInt(currentTime.substring(0, 4));

            // The age is the year difference minus one, and 0 within the birth year. Example: born
            // 2000, now 2017 gives 16.
            if (yearsOfNow - solar.solarYear != 0) { //换算了出生年和现在年
                yearsOld = yearsOfNow - solar.solarYear - 1; //这两年的差,不同年
            }
        } else {
            //现在的时间
            int yearsOfNow = Integer.parseInt(currentTime.substring(0, 4));
            // A solar birthday uses the birth year directly with the same minus-one rule. Month
            // and day are not parsed on this path.
            int year = yearsOfNow - birthyear; //这两年的差
            if (year != 0) {
                yearsOld = year - 1;
            }
        }
        return yearsOld;
    }

    /**
     * 计算下一个生日距今天还有多少天
     */
    public static long getNextBirthdayDays(String birthblay){
        long diffDay = 0;
        try {
            // Expects the format_day text that getNextBirthday returns. A parse failure is caught
            // and the method returns 0.
            Date date = format_day.parse(birthblay);
            //format_day  yyyy年MM月dd日 格式 2017年07月15日
            //得到下个生日的时间
            String birthblayTime = format_min.format(date);  //2017年07月16日  00时00分
            // Round-tripping now through format_day drops the time of day, giving today's
            // midnight.
            String todayTime = format_day.format(new Date()); //2017年07月15日
            long nextBirthday = date2TimeStamp(birthblayTime , format_min);
            long todayTimeStamp = date2TimeStamp(todayTime, format_day);
            // Integer division truncates to whole days. Example: today 2017年07月15日 and birthday
            // 2017年07月16日 give 86400000 ms, which is 1 day; a birthday of today gives 0.
            diffDay = (nextBirthday - todayTimeStamp ) / 1000 / 60 / 60 / 24 ;
            KLog.d("生日天数开始时间戳："+todayTimeStamp+" 下个生日"+nextBirthday+"  间隔天数"+diffDay);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return diffDay;
    }

}
