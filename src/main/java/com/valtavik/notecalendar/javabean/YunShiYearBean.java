package com.valtavik.notecalendar.javabean;

import java.io.Serializable;
import java.util.List;

/**
 * Horoscope for a year, as the horoscope service sends it: the sections are lists of texts.
 */
public class YunShiYearBean implements Serializable {

    /**
     * The year's key phrase (info) with its explanations (text).
     */
    public static class MimaBean implements Serializable {
        private String info;
        private List<String> text;

        public String getInfo() {
            return info;
        }

        public List<String> getText() {
            return text;
        }
    }

    /**
     * Gson fills these by JSON key. A section missing from the reply is null, not an empty list.
     */
    private MimaBean mima;
    private String year;
    private List<String> career;
    private List<String> finance;
    /**
     * love is public and has no getter, so it is read directly.
     */
    public List<String> love;

    public MimaBean getMima() {
        return mima;
    }

    public String getYear() {
        return year;
    }

    public List<String> getCareer() {
        return career;
    }

    public List<String> getFinance() {
        return finance;
    }
}
