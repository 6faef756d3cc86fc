// Replaces com.lzy.okgo.callback.AbsCallback (OkGo 3): the callback base; subclasses turn the raw answer into T.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class AbsCallback<T> {

    /** Before the request is sent, on the thread that called execute (the main thread). */
    public void onStart(Request<T, ? extends Request> request) {
    }

    /** Main thread, with the converted body. */
    public void onSuccess(Response<T> response) {
    }

    /** Main thread: no answer, an HTTP error status, or convertResponse threw (see getException()). */
    public void onError(Response<T> response) {
        Throwable e = response.getException();
        if (e != null) {
            e.printStackTrace();
        }
    }

    /** Main thread, after onSuccess or onError. */
    public void onFinish() {
    }

    /** Background thread: the body of a successful answer as T; the response is closed afterwards. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;
}
