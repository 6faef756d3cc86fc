/*
 * Puts the views of TimeWidgetActivity's layout into its fields and routes taps on the back button
 * to its onClick handler. bind looks up each view by resource id through the ButterKnife Finder,
 * casts it to the field's declared type and stores it on the target activity. unbind sets those
 * same fields back to null, so the activity stops referencing its views. bind has to run after the
 * layout has been inflated, because every lookup here is required.
 */
package com.valtavik.notecalendar.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtavik.notecalendar.R;

public class TimeWidgetActivity$$ViewBinder<T extends com.valtavik.notecalendar.ui.activity.TimeWidgetActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    // The debouncing listener drops clicks that arrive while an earlier click is still being
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is final so the anonymous listener can capture it and forward the tapped view,
        // whose id onClick checks.
        target.onClick(p0);
      }
    });
    // Each remaining field is bound with one required lookup and a cast, so a view of the wrong
    // type fails here rather than later.
    target.titleStr = finder.castView(finder.findRequiredView(source, R.id.title_str, "field 'titleStr'"), R.id.title_str, "field 'titleStr'");
    target.titleRight = finder.castView(finder.findRequiredView(source, R.id.title_right, "field 'titleRight'"), R.id.title_right, "field 'titleRight'");
    target.titleRightImg = finder.castView(finder.findRequiredView(source, R.id.title_right_img, "field 'titleRightImg'"), R.id.title_right_img, "field 'titleRightImg'");
    target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.mToolbar, "field 'mToolbar'"), R.id.mToolbar, "field 'mToolbar'");
    target.imgFont = finder.castView(finder.findRequiredView(source, R.id.img_font, "field 'imgFont'"), R.id.img_font, "field 'imgFont'");
    target.txtEmpty = finder.castView(finder.findRequiredView(source, R.id.txt_empty, "field 'txtEmpty'"), R.id.txt_empty, "field 'txtEmpty'");
    target.txtDes = finder.castView(finder.findRequiredView(source, R.id.txt_des, "field 'txtDes'"), R.id.txt_des, "field 'txtDes'");
    target.txtTime = finder.castView(finder.findRequiredView(source, R.id.txt_time, "field 'txtTime'"), R.id.txt_time, "field 'txtTime'");
    target.txtDay = finder.castView(finder.findRequiredView(source, R.id.txt_day, "field 'txtDay'"), R.id.txt_day, "field 'txtDay'");
    target.txtHour = finder.castView(finder.findRequiredView(source, R.id.txt_hour, "field 'txtHour'"), R.id.txt_hour, "field 'txtHour'");
    target.txtMin = finder.castView(finder.findRequiredView(source, R.id.txt_min, "field 'txtMin'"), R.id.txt_min, "field 'txtMin'");
    target.txtSeconds = finder.castView(finder.findRequiredView(source, R.id.txt_seconds, "field 'txtSeconds'"), R.id.txt_seconds, "field 'txtSeconds'");
    target.relContent = finder.castView(finder.findRequiredView(source, R.id.rel_content, "field 'relContent'"), R.id.rel_content, "field 'relContent'");
    target.rootview = finder.castView(finder.findRequiredView(source, R.id.rootview, "field 'rootview'"), R.id.rootview, "field 'rootview'");
  }

  @Override
  public void unbind(T target) {
    // The click listener set in bind stays on the view; only the activity's references are
    // cleared.
    target.titleBack = null;
    target.titleStr = null;
    target.titleRight = null;
    target.titleRightImg = null;
    target.mToolbar = null;
    target.imgFont = null;
    target.txtEmpty = null;
    target.txtDes = null;
    target.txtTime = null;
    target.txtDay = null;
    target.txtHour = null;
    target.txtMin = null;
    target.txtSeconds = null;
    target.relContent = null;
    target.rootview = null;
  }
}
