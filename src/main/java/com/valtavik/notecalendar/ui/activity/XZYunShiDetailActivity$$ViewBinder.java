/*
 * Binds the detail screen's views from the layout into the package-visible fields of
 * XZYunShiDetailActivity and clears them again. bind must run before the activity touches any of
 * these fields, and unbind releases them.
 */
package com.valtavik.notecalendar.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.valtavik.notecalendar.R;

/**
 * Typed on any subclass of the activity, so a subclass's fields get bound by the same code.
 */
public class XZYunShiDetailActivity$$ViewBinder<T extends XZYunShiDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id in source and cast to the field's type. The quoted field name
   * goes into the error message that ButterKnife raises if the id is missing or the view has the
   * wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack'");
    target.titleBack = (ImageView) finder.castView(view, R.id.title_back, "field 'titleBack'");
    view = finder.findRequiredView(source, R.id.title_str, "field 'titleStr'");
    target.titleStr = (TextView) finder.castView(view, R.id.title_str, "field 'titleStr'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = (TextView) finder.castView(view, R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.title_right_img, "field 'titleRightImg'");
    target.titleRightImg = (ImageView) finder.castView(view, R.id.title_right_img, "field 'titleRightImg'");
    view = finder.findRequiredView(source, R.id.mToolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.mToolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.rootview, "field 'rootview'");
    target.rootview = (LinearLayout) finder.castView(view, R.id.rootview, "field 'rootview'");
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = (TabLayout) finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = (ViewPager) finder.castView(view, R.id.viewpager, "field 'viewpager'");
  }

  /**
   * Nulls all eight fields that bind set, so the target keeps no references to the view tree after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.titleBack = null;
    target.titleStr = null;
    target.titleRight = null;
    target.titleRightImg = null;
    target.mToolbar = null;
    target.rootview = null;
    target.tabLayout = null;
    target.viewpager = null;
  }
}
