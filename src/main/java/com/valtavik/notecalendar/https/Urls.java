package com.valtavik.notecalendar.https;

/**
 * Addresses of the four web services the screens call. When the system property
 * "notecalendar.http.host" is set, the HTTP layer sends each request to that host instead,
 * keeping the path and query.
 */
public class Urls {

    /**
     * showapi weather by area name (area, needIndex, showapi_appid, showapi_sign).
     */
    public static final String weather = "http://route.showapi.com/9-2";

    /**
     * juhe today in history (key, v, month, day).
     */
    public static final String history_today = "http://api.juheapi.com/japi/toh";

    /**
     * juhe zodiac animal pairing (key, v, men, women).
     */
    public static final String shengxiao_peidui = "http://apis.juhe.cn/sxpd/query";

    /**
     * juhe horoscope (key, consName, type: today, tomorrow, week, month, year).
     */
    public static final String yunshi = "http://web.juhe.cn/constellation/getAll";
}
