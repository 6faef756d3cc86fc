package com.valtavik.notecalendar.javabean;

import java.io.Serializable;

/**
 * Plain holder for a parsed weather response; public field names must match the response keys, so
 * renaming a field breaks parsing.
 */
public class WeatherBean implements Serializable {

    /**
     * Shared shape for one index entry: a short title plus a longer description.
     */
    public static class F1DetailBean {
        public String title;
        public String desc;
    }
    /**
     yh":
     title": "脑力",
     desc": "适宜：提高工作效率，
     **/
    public static class F1Index
    {
        public F1DetailBean yh;
    }

    /**
     * Forecast for the first day; only a few keys from the documented response are mapped.
     */
    public static class F1Bean {

        /**
         "day_weather": "多云", //白天天气
         "night_weather": "多云", //夜间天气
         "day_weather_code": "d01", //白天天气图标代码
         "night_weather_code": "n04", //夜间天气图标代码
         "day_wind_direction": "西南风", //白天风向
         "night_wind_direction": "西南风", //夜间风向
         "day_wind_power": "3-4级 <![CDATA[ <24km/h ]]>", //白天风力
         "night_wind_power": "<![CDATA[ <3级 ]]>", //夜间风力
         "sunrise": "06:09", //日出
         "sunset": "19:38", //日落
         "ziwaixian": "强", //紫外线
         **/
        public String day_weather;
        public String night_weather;
        public String night_weather_code;
        public String ziwaixian;
        /**
         * Keyed as index in the response: named entries, each with a title and desc.
         */
        public F1Index index;


    }

    /**
     * now":
     * weather": "多云", //天气
     * weather_code": "n01", //天气图标代码
     * temperature": "17", //温度
     * wind_power": "3级 <![CDATA[ <24km/h ]]>", //风力
     * wind_direction": "西南风", //风向
     * humidity": "79%", //湿度
     * sd": "75%",//湿度
     * weather_pic":
     * aqi": "99", //空气质量指数
     * aqiDetail":
     * aqi": "99",
     * pm2_5": "6",
     * no2": "6",
     * so2": "9",
     * co": "0",//容易被忽略的真实值，单位是：mg/m3，10的3次方
     * o3": "99",
     * o3_8h": "38",
     * pm10": "12",
     * primary_pollutant": "o3", //首要污染物
     */
    public static class AqiDetailBean {
        /**
         * Every value is a string as sent, including numbers; parse before doing arithmetic.
         */
        public String aqi;
        public String area;
        public String num;
        public String pm2_5;
        public String no2;
        public String so2;
        /**
         * Per the response notes this value is easily misread: its unit is mg/m3, unlike the other
         * pollutants.
         */
        public String co;
        public String o3;
        public String o3_8h;
        public String pm10;
        public String primary_pollutant;
        public String quality;
    }

    /**
     * Lowercase class name matches the field it fills; the fields mirror the now object's keys.
     */
    public static class nowBean {
        public String weather;
        public String weather_code;
        public String temperature;
        public String temperature_time;
        public String wind_power;
        public String wind_direction;
        /**
         * The response sends humidity under sd; the humidity key itself is not mapped.
         */
        public String sd;
        public String weather_pic;
        public String aqi;
        public AqiDetailBean aqiDetail;
    }

    /**
     * Field names are the response keys as they stand; no meaning is assigned here beyond latitude
     * and longitude.
     */
    public static class cityInfo {
        public String c0;
        public String c1;
        public String c2;
        public String c3;
        public String c4;
        public String c5;
        public String c6;
        public String c7;
        public String c8;
        public String c9;
        public String c10;
        public String c11;
        public String c12;
        public String c15;
        public String c16;
        public String c17;
        public String latitude;
        public String longitude;
    }

    public cityInfo cityInfo;

    /**
     * now :
     * {
     * "weather":"多云", //天气
     * "weather_code":"n01", //天气图标代码
     * "temperature":"17", //温度
     * "wind_power":"3级 <![CDATA[ <24km/h ]]>", //风力
     * "wind_direction":"西南风", //风向
     * "humidity":"79%", //湿度
     * "sd":"75%",//湿度
     * "weather_pic":"xxxxxx",	//天气图标地址
     * "aqi":"99", //空气质量指数
     * "aqiDetail":
     * aqi: "99",
     * pm2_5: "9",
     * no2: "5",
     * so2: "11",
     * co: "0",//容易被忽略的真实值，单位是：mg/m3，10的3次方
     * o3: "74",
     * o3_8h: "33",
     * pm10: "13",
     * primary_pollutant: "o3" //首要污染物
     * }
     * }
     */
    public nowBean now;

    /**
     * f1 :
     * {
     * "day_weather":"多云", //白天天气
     * "night_weather":"多云", //夜间天气
     * "day_weather_code":"d01", //白天天气图标代码
     * "night_weather_code":"n04", //夜间天气图标代码
     * "day_wind_direction":"西南风", //白天风向
     * "night_wind_direction":"西南风", //夜间风向
     * "day_wind_power":"3-4级 <![CDATA[ <24km/h ]]>", //白天风力
     * "night_wind_power":"<![CDATA[ <3级 ]]>", //夜间风力
     * "sunrise":"06:09", //日出
     * "sunset":"19:38", //日落
     * "ziwaixian":"强", //紫外线
     * }
     */
    public F1Bean f1;

}
