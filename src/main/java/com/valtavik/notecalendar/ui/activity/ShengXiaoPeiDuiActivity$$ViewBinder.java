/*
 * Connects ShengXiaoPeiDuiActivity's fields to its layout. bind finds each required view by id,
 * including the shared title-bar views, and casts it into its field. It gives the male choice,
 * female choice and submit views debounced listeners that all call the activity's onClick, which
 * tells them apart by view id. unbind nulls every field bound here, so the activity must not touch
 * them after unbinding.
 */
package com.valtavik.notecalendar.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtavik.notecalendar.R;

public class ShengXiaoPeiDuiActivity$$ViewBinder<T extends ShengXiaoPeiDuiActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the quoted field description, so every id
    // listed here must exist in the layout the activity inflates.
    target.titleBack = finder.castView(finder.findRequiredView(source, R.id.title_back, "field 'titleBack'"), R.id.title_back, "field 'titleBack'");
    target.titleStr = finder.castView(finder.findRequiredView(source, R.id.title_str, "field 'titleStr'"), R.id.title_str, "field 'titleStr'");
    target.titleRight = finder.castView(finder.findRequiredView(source, R.id.title_right, "field 'titleRight'"), R.id.title_right, "field 'titleRight'");
    target.titleRightImg = finder.castView(finder.findRequiredView(source, R.id.title_right_img, "field 'titleRightImg'"), R.id.title_right_img, "field 'titleRightImg'");
    target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.mToolbar, "field 'mToolbar'"), R.id.mToolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.txt_nan, "field 'txtNan' and method 'onClick'");
    target.txtNan = finder.castView(view, R.id.txt_nan, "field 'txtNan'");
    // DebouncingOnClickListener ignores repeat clicks that arrive before the main thread has
    // re-enabled it, so a quick double tap on a choice opens only one menu.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_nv, "field 'txtNv' and method 'onClick'");
    target.txtNv = finder.castView(view, R.id.txt_nv, "field 'txtNv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_submit, "field 'txtSubmit' and method 'onClick'");
    target.txtSubmit = finder.castView(view, R.id.txt_submit, "field 'txtSubmit'");
    // Submit uses the same listener pattern; the request itself starts from the activity's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtContent = finder.castView(finder.findRequiredView(source, R.id.txt_content, "field 'txtContent'"), R.id.txt_content, "field 'txtContent'");
    target.rootview = finder.castView(finder.findRequiredView(source, R.id.rootview, "field 'rootview'"), R.id.rootview, "field 'rootview'");
    target.img_ = finder.castView(finder.findRequiredView(source, R.id.img_, "field 'img_'"), R.id.img_, "field 'img_'");
  }

  /**
   * Clears references only; the listeners set in bind remain on the views.
   */
  @Override public void unbind(T target) {
    target.titleBack = null;
    target.titleStr = null;
    target.titleRight = null;
    target.titleRightImg = null;
    target.mToolbar = null;
    target.txtNan = null;
    target.txtNv = null;
    target.txtSubmit = null;
    target.txtContent = null;
    target.rootview = null;
    target.img_ = null;
  }
}
