package com.valtavik.notecalendar.javabean;

import java.io.Serializable;

/**
 * One event of the today-in-history service; field names are the service's keys.
 */
public class HistoryBean implements Serializable {

    /**
     * Gson sets these by field name since there are no setters. A key absent from the reply leaves
     * its field null.
     */
    private String title;
    private String des;
    /**
     * Sent as a number; kept as text for display.
     */
    private String year;
    private String pic;

    public String getTitle() {
        return title;
    }

    public String getDes() {
        return des;
    }

    public String getYear() {
        return year;
    }

    public String getPic() {
        return pic;
    }
}
