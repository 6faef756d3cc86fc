/*
 * Connects AddBirthdayActivity to its inflated layout through Butter Knife's Finder. bind looks up
 * each view by id, stores eleven of them in the activity's fields, and sends clicks from six views
 * to the activity's single onClick, which tells them apart by id. unbind later clears those same
 * eleven fields.
 */
package com.valtavik.notecalendar.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtavik.notecalendar.R;

/**
 * The type parameter lets one binder serve AddBirthdayActivity or any subclass, writing straight
 * into its package-visible fields.
 */
public class AddBirthdayActivity$$ViewBinder<T extends com.valtavik.notecalendar.ui.activity.AddBirthdayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: if an id is absent from the layout, findRequiredView throws, and the
   * quoted text names the field or method in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // view is reused for every lookup; each id is found first, then castView checks it against the
    // field's declared type before assignment.
    view = finder.findRequiredView(source, R.id.rootview, "field 'rootview'");
    target.rootview = finder.castView(view, R.id.rootview, "field 'rootview'");
    view = finder.findRequiredView(source, R.id.edt_name, "field 'edt_name'");
    target.edt_name = finder.castView(view, R.id.edt_name, "field 'edt_name'");
    view = finder.findRequiredView(source, R.id.img_nan, "field 'img_nan' and method 'onClick'");
    target.img_nan = finder.castView(view, R.id.img_nan, "field 'img_nan'");
    // The debouncing listener drops rapid repeat taps, so a quick double tap on img_nan does not
    // run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.nan, "field 'nan'");
    target.nan = finder.castView(view, R.id.nan, "field 'nan'");
    view = finder.findRequiredView(source, R.id.img_nv, "field 'img_nv' and method 'onClick'");
    target.img_nv = finder.castView(view, R.id.img_nv, "field 'img_nv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.nv, "field 'nv'");
    target.nv = finder.castView(view, R.id.nv, "field 'nv'");
    // txt_brirthday is a TextView but clickable; in the activity's onClick, tapping it opens the
    // date picker.
    view = finder.findRequiredView(source, R.id.txt_brirthday, "field 'txt_brirthday' and method 'onClick'");
    target.txt_brirthday = finder.castView(view, R.id.txt_brirthday, "field 'txt_brirthday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_phone, "field 'edt_phone'");
    target.edt_phone = finder.castView(view, R.id.edt_phone, "field 'edt_phone'");
    view = finder.findRequiredView(source, R.id.edt_guanxi, "field 'edt_guanxi'");
    target.edt_guanxi = finder.castView(view, R.id.edt_guanxi, "field 'edt_guanxi'");
    view = finder.findRequiredView(source, R.id.edt_beizhu, "field 'edt_beizhu'");
    target.edt_beizhu = finder.castView(view, R.id.edt_beizhu, "field 'edt_beizhu'");
    view = finder.findRequiredView(source, R.id.txt_remind, "field 'txt_remind' and method 'onClick'");
    target.txt_remind = finder.castView(view, R.id.txt_remind, "field 'txt_remind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // title_right and img_close_remind get no field; they are looked up only to attach the click
    // handler.
    view = finder.findRequiredView(source, R.id.title_right, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_close_remind, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears only the eleven field references; the listeners stay on the views, and any code reading
   * these fields after this call sees null.
   */
  @Override public void unbind(T target) {
    target.rootview = null;
    target.edt_name = null;
    target.img_nan = null;
    target.nan = null;
    target.img_nv = null;
    target.nv = null;
    target.txt_brirthday = null;
    target.edt_phone = null;
    target.edt_guanxi = null;
    target.edt_beizhu = null;
    target.txt_remind = null;
  }
}
