/*
 * Wires the add-time-widget screen's views to an AddTimeWidgetActivity. bind looks up each
 * required view by id inside source, casts it to the field's type and stores it on target. It then
 * routes clicks on the back icon, the time text and the submit text to target.onClick, which tells
 * them apart by view id. unbind clears the same fields, so the views can be reached through target
 * only between a bind call and the unbind that follows it.
 */
package com.valtavik.notecalendar.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtavik.notecalendar.R;

public class AddTimeWidgetActivity$$ViewBinder<T extends AddTimeWidgetActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * T lets this binder serve AddTimeWidgetActivity or any subclass; target is final so the
   * anonymous listeners below can capture it.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the id is missing from the layout, findRequiredView throws an error that quotes this
    // description string, so a field is never left null. The string mentions onClick because this
    // view also gets a listener.
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title_str, "field 'titleStr'");
    target.titleStr = finder.castView(view, R.id.title_str, "field 'titleStr'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.title_right_img, "field 'titleRightImg'");
    target.titleRightImg = finder.castView(view, R.id.title_right_img, "field 'titleRightImg'");
    view = finder.findRequiredView(source, R.id.mToolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.mToolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.edt_des, "field 'edtDes'");
    target.edtDes = finder.castView(view, R.id.edt_des, "field 'edtDes'");
    // Tapping the time text opens the picker through onClick, so this view gets both a field and a
    // listener.
    view = finder.findRequiredView(source, R.id.txt_time, "field 'txtTime' and method 'onClick'");
    target.txtTime = finder.castView(view, R.id.txt_time, "field 'txtTime'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Submit runs validation and saving through the same onClick.
    view = finder.findRequiredView(source, R.id.txt_submit, "field 'txtSubmit' and method 'onClick'");
    target.txtSubmit = finder.castView(view, R.id.txt_submit, "field 'txtSubmit'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rootview, "field 'rootview'");
    target.rootview = finder.castView(view, R.id.rootview, "field 'rootview'");
  }

  @Override
  public void unbind(T target) {
    target.titleBack = null;
    target.titleStr = null;
    target.titleRight = null;
    target.titleRightImg = null;
    target.mToolbar = null;
    target.edtDes = null;
    target.txtTime = null;
    target.txtSubmit = null;
    target.rootview = null;
  }
}
