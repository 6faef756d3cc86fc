// Replaces com.lzy.okgo.request.base.Request (OkGo 3): url, tag and parameters of a request; execute runs it
// on OkHttp in the background and calls the callback on the main thread.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;

public abstract class Request<T, R extends Request> {

    /** When set (e.g. "http://127.0.0.1:43210"), replaces scheme, host and port of every request. */
    private static final String HOST_PROPERTY = "notecalendar.http.host";

    protected String url;
    protected Object tag;
    protected final Map<String, String> params = new LinkedHashMap<>();

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return (R) this;
    }

    protected abstract okhttp3.Request buildRequest(HttpUrl url);

    /** The url with the parameters in its query and the host setting applied. */
    protected HttpUrl buildUrl() {
        HttpUrl parsed = HttpUrl.get(url);
        HttpUrl.Builder builder = parsed.newBuilder();
        // OkGo itself has no such setting: here a non-blank system property swaps the scheme, host
        // and port of every request while keeping path and query, and a value HttpUrl cannot parse
        // throws, which execute turns into onError.
        String host = System.getProperty(HOST_PROPERTY);
        if (host != null && host.trim().length() > 0) {
            HttpUrl target = HttpUrl.get(host.trim());
            builder.scheme(target.scheme()).host(target.host()).port(target.port());
        }
        for (Map.Entry<String, String> e : params.entrySet()) {
            builder.addQueryParameter(e.getKey(), e.getValue());
        }
        return builder.build();
    }

    /** onStart now (on the calling thread), then onSuccess or onError, then onFinish, on the main thread. */
    public void execute(final AbsCallback<T> callback) {
        callback.onStart(this);
        okhttp3.Request request;
        try {
            request = buildRequest(buildUrl());
        } catch (final Throwable t) {
            deliver(callback, Response.<T>error(t));
            return;
        }
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, Response.<T>error(e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                Response<T> result;
                try {
                    if (!raw.isSuccessful()) {
                        throw new IOException("HTTP " + raw.code() + " " + raw.message());
                    }
                    result = Response.success(callback.convertResponse(raw));
                } catch (Throwable t) {
                    result = Response.error(t);
                } finally {
                    raw.close();
                }
                deliver(callback, result);
            }
        });
    }

    private void deliver(final AbsCallback<T> callback, final Response<T> response) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (response.getException() == null) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
                callback.onFinish();
            }
        });
    }
}
