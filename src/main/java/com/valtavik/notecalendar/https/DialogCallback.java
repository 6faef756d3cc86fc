package com.valtavik.notecalendar.https;

import android.app.ProgressDialog;
import android.content.Context;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * OkGo callback that shows a progress dialog while the request runs (when asked) and parses the
 * JSON body with Gson into T. T is read from the anonymous subclass's type argument, so generic
 * types such as BaseResponse&lt;List&lt;HistoryBean&gt;&gt; keep their element types.
 */
public abstract class DialogCallback<T> extends AbsCallback<T> {

    private ProgressDialog dialog;

    /**
     * With showDialog false no dialog exists, and onStart and onFinish do nothing.
     */
    public DialogCallback(Context context, boolean showDialog) {
        if (showDialog) {
            dialog = new ProgressDialog(context);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("加载中...");
        }
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onFinish() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        // A missing body converts to null.
        if (body == null) {
            return null;
        }
        // The direct subclass must extend DialogCallback with a concrete type argument, e.g. new
        // DialogCallback<BaseResponse<X>>(...) {}. A raw subclass throws ClassCastException here.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        // body.string() reads the whole body and closes it, so the body can be consumed only once.
        return new Gson().fromJson(body.string(), type);
    }
}
