package com.valtavik.notecalendar.javabean;

import java.io.Serializable;

/**
 * Envelope of the web services' JSON. showapi (weather) sends its payload as showapi_res_body,
 * read by getData(); juhe (history, pairing) sends it as result, read by getResult().
 */
public class BaseResponse<T> implements Serializable {

    /**
     * Gson fills these by field name, so renaming either field stops that service's payload from
     * being parsed.
     */
    private T showapi_res_body;
    private T result;

    public T getData() {
        return showapi_res_body;
    }

    public T getResult() {
        return result;
    }
}
