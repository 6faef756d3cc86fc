package com.valtavik.notecalendar.javabean;

import java.io.Serializable;

/**
 * Result of the zodiac pairing service; data holds the pairing text.
 */
public class ShengXiaoBean implements Serializable {

    /**
     * Null when the reply has no data key.
     */
    private String data;

    public String getData() {
        return data;
    }
}
