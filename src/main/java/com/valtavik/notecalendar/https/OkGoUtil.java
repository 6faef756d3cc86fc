package com.valtavik.notecalendar.https;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * GET requests through OkGo, and the showapi request signature.
 */
public class OkGoUtil {

    /**
     * showapi secret, a placeholder like the other service keys.
     */
    private static final String SHOWAPI_SECRET = "YOUR_SHOWAPI_SECRET";

    /**
     * Sends a GET to url with params as its query, tagged with the context.
     */
    public static <T> void okGoGet(String url, Context context, HashMap<String, String> params, AbsCallback<T> callback) {
        // The context is the request tag, so OkGo can cancel one screen's requests by that tag.
        OkGo.<T>get(url)
                .tag(context)
                .params(params)
                .execute(callback);
    }

    /**
     * showapi's sign: the parameters sorted by name, each written as name then value (the sign
     * itself left out), the secret appended, then the MD5 of that text as 32 lowercase hex digits.
     * Only the parameters put so far are covered.
     */
    public static String getSign(HashMap<String, String> params) {
        // Example: {showapi_appid=1, area=X} sorts to area, showapi_appid and gives
        // "areaXshowapi_appid1", followed by the secret.
        List<String> names = new ArrayList<>(params.keySet());
        Collections.sort(names);
        StringBuilder builder = new StringBuilder();
        for (String name : names) {
            if ("showapi_sign".equals(name)) {
                continue;
            }
            String value = params.get(name);
            // A null value adds only the name.
            builder.append(name).append(value == null ? "" : value);
        }
        builder.append(SHOWAPI_SECRET);
        return md5(builder.toString());
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns a negative byte into 00-ff, and %02x pads to two digits, so 16
                // bytes always give 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
