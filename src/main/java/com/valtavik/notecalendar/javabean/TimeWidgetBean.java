package com.valtavik.notecalendar.javabean;

import java.io.Serializable;

/**
 * The one countdown the widget shows: the target time in milliseconds and its title.
 */
public class TimeWidgetBean implements Serializable {

    /**
     * Set only through the constructor. targetTime is in epoch milliseconds.
     */
    private long targetTime;
    private String title;

    public TimeWidgetBean(long targetTime, String title) {
        this.targetTime = targetTime;
        this.title = title;
    }

    public long getTargetTime() {
        return targetTime;
    }

    public String getTitle() {
        return title;
    }
}
