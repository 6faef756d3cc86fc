/*
 * Binds WebViewX5Activity's title_right, mViewParent and progressBar fields to the views with
 * matching ids in bind, and clears all three in unbind. findRequiredView reports a missing id
 * using the quoted field description, and castView converts each found view to the field's widget
 * type.
 */
package com.valtavik.notecalendar.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valtavik.notecalendar.R;

public class WebViewX5Activity$$ViewBinder<T extends com.valtavik.notecalendar.ui.activity.WebViewX5Activity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        target.title_right = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_right, "field 'title_right'"), R.id.title_right, "field 'title_right'");
        target.mViewParent = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.webView_parent, "field 'mViewParent'"), R.id.webView_parent, "field 'mViewParent'");
        target.progressBar = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'"), R.id.progressBar, "field 'progressBar'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields lets the activity drop its view references after unbinding.
        target.title_right = null;
        target.mViewParent = null;
        target.progressBar = null;
    }
}
