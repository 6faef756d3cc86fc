// Replaces com.lzy.okgo.model.Response (OkGo 3): the outcome handed to a callback, the converted body or the error.
package com.lzy.okgo.model;

public final class Response<T> {

    private T body;
    private Throwable exception;

    public static <T> Response<T> success(T body) {
        Response<T> response = new Response<>();
        response.body = body;
        return response;
    }

    public static <T> Response<T> error(Throwable exception) {
        Response<T> response = new Response<>();
        response.exception = exception;
        return response;
    }

    public T body() {
        return body;
    }

    /** Why the request failed; null on success. */
    public Throwable getException() {
        return exception;
    }
}
