package com.valtavik.notecalendar;

import java.io.Serializable;

/**
 * Notice counts handed to NoticeNotify; any count above 0 shows the fourth tab's red dot.
 */
public class NoticeBean implements Serializable {

    /**
     * There is no setter here. It defaults to 0, which leaves the red dot hidden.
     */
    private int allCount;

    public int getAllCount() {
        return allCount;
    }
}
