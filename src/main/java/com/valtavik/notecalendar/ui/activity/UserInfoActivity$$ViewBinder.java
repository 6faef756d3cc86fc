/*
 * Wires the views of UserInfoActivity's layout into the activity's fields and routes their clicks
 * to its onClick. bind looks up each required view by resource id, casts it to the field's type
 * and stores it on the target. For the title button, the header image, both gender images and the
 * birthday text, it also attaches a listener that forwards the clicked view to target.onClick.
 * unbind clears every field that bind set, so the activity must not touch them after unbinding.
 */
package com.valtavik.notecalendar.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtavik.notecalendar.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is missing from the layout, and
    // the description string names the field or method in that error.
    view = finder.findRequiredView(source, R.id.rootview, "field 'rootview'");
    target.rootview = finder.castView(view, R.id.rootview, "field 'rootview'");
    view = finder.findRequiredView(source, R.id.nv, "field 'nv'");
    target.nv = finder.castView(view, R.id.nv, "field 'nv'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'title_right' and method 'onClick'");
    target.title_right = finder.castView(view, R.id.title_right, "field 'title_right'");
    // The debouncing listener ignores repeated clicks that come in before the current one has been
    // handled, so a quick double tap reaches target.onClick once; onClick tells the sources apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_header, "field 'img_header' and method 'onClick'");
    target.img_header = finder.castView(view, R.id.img_header, "field 'img_header'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_name, "field 'edt_name'");
    target.edt_name = finder.castView(view, R.id.edt_name, "field 'edt_name'");
    view = finder.findRequiredView(source, R.id.img_nan, "field 'img_nan' and method 'onClick'");
    target.img_nan = finder.castView(view, R.id.img_nan, "field 'img_nan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_nv, "field 'img_nv' and method 'onClick'");
    target.img_nv = finder.castView(view, R.id.img_nv, "field 'img_nv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_brirthday, "field 'txt_brirthday' and method 'onClick'");
    target.txt_brirthday = finder.castView(view, R.id.txt_brirthday, "field 'txt_brirthday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No listener here: txt_xingzuo is only written by the activity, like edt_name and rootview
    // above.
    view = finder.findRequiredView(source, R.id.txt_xingzuo, "field 'txt_xingzuo'");
    target.txt_xingzuo = finder.castView(view, R.id.txt_xingzuo, "field 'txt_xingzuo'");
  }

  @Override
  public void unbind(T target) {
    // Nulls each field bound above so the activity drops its view references; the activity
    // triggers this through ButterKnife.unbind in onDestroy.
    target.rootview = null;
    target.nv = null;
    target.title_right = null;
    target.img_header = null;
    target.edt_name = null;
    target.img_nan = null;
    target.img_nv = null;
    target.txt_brirthday = null;
    target.txt_xingzuo = null;
  }
}
