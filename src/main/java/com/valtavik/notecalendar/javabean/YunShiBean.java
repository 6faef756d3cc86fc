package com.valtavik.notecalendar.javabean;

import java.io.Serializable;

/**
 * Horoscope for a day, week or month, as the horoscope service sends it; each period fills only
 * some of the fields. Scores (all, health, love, money, work for a day) are numbers 0-100 as text.
 */
public class YunShiBean implements Serializable {

    /**
     * Fields that a period does not send stay null, so check them before parsing the scores as
     * numbers.
     */
    private String summary;
    private String all;
    private String health;
    private String work;
    private String love;
    /**
     * Field names, including the capitalised QFriend, are the JSON keys Gson matches, so they keep
     * the service's spelling.
     */
    private String QFriend;
    private String money;
    private String number;
    private String weekth;
    private String month;

    public String getSummary() {
        return summary;
    }

    public String getAll() {
        return all;
    }

    public String getHealth() {
        return health;
    }

    public String getWork() {
        return work;
    }

    public String getLove() {
        return love;
    }

    public String getQFriend() {
        return QFriend;
    }

    public String getMoney() {
        return money;
    }

    public String getNumber() {
        return number;
    }

    public String getWeekth() {
        return weekth;
    }

    public String getMonth() {
        return month;
    }
}
