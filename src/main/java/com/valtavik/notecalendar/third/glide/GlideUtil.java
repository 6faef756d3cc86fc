package com.valtavik.notecalendar.third.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads images with Glide through the application context: plain, with an error drawable, or
 * with rounded corners.
 */
public class GlideUtil {

    private static GlideUtil instance;

    private final Context mContext;

    private GlideUtil(Context context) {
        mContext = context;
    }

    public static GlideUtil getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // Activity contexts are reduced to the application one first, so the instance is rebuilt
        // only when a different application context arrives.
        if (instance == null || instance.mContext != appContext) {
            instance = new GlideUtil(appContext);
        }
        return instance;
    }

    public void showImage(String url, ImageView imageView) {
        // Glide.with(application context) ties each load to the app's lifetime rather than a
        // screen's. A load is therefore not paused or cleared when its screen stops.
        Glide.with(mContext).load(url).into(imageView);
    }

    /**
     * Shows errorRes when the url is empty or cannot be loaded.
     */
    public void showImageError(String url, ImageView imageView, int errorRes) {
        Glide.with(mContext).load(url).error(errorRes).into(imageView);
    }

    /**
     * radius is the corner radius in pixels.
     */
    public void showImageRound(String url, ImageView imageView, int radius) {
        Glide.with(mContext).load(url)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(radius)))
                .into(imageView);
    }
}
