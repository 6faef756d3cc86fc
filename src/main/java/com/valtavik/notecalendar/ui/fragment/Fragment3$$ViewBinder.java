/*
 * Binds Fragment3's view fields and click handlers to the views of an inflated layout, and clears
 * those fields again. bind looks up each view by its resource id and casts it into the matching
 * field on the target. For txt_address and the four rel_ rows it also attaches a debouncing
 * listener that forwards the click to target.onClick. unbind sets the eleven view fields back to
 * null and does not touch the listeners already set on the views.
 */
package com.valtavik.notecalendar.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtavik.notecalendar.R;

public class Fragment3$$ViewBinder<T extends Fragment3> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field or method that needs this id; a required lookup fails
    // with it when the layout lacks the id, so bind stops there instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.title_str, "field 'titleStr'");
    target.titleStr = finder.castView(view, R.id.title_str, "field 'titleStr'");
    view = finder.findRequiredView(source, R.id.mToolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.mToolbar, "field 'mToolbar'");
    // One lookup serves both the field and the click handler, which is why its description names
    // both.
    view = finder.findRequiredView(source, R.id.txt_address, "field 'txtAddress' and method 'onClick'");
    target.txtAddress = finder.castView(view, R.id.txt_address, "field 'txtAddress'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_time, "field 'txt_time'");
    target.txt_time = finder.castView(view, R.id.txt_time, "field 'txt_time'");
    view = finder.findRequiredView(source, R.id.txt_temp, "field 'txtTemp'");
    target.txtTemp = finder.castView(view, R.id.txt_temp, "field 'txtTemp'");
    view = finder.findRequiredView(source, R.id.txt_weather, "field 'txtWeather'");
    target.txtWeather = finder.castView(view, R.id.txt_weather, "field 'txtWeather'");
    view = finder.findRequiredView(source, R.id.txt_feng, "field 'txtFeng'");
    target.txtFeng = finder.castView(view, R.id.txt_feng, "field 'txtFeng'");
    view = finder.findRequiredView(source, R.id.txt_bottom_1, "field 'txtBottom1'");
    target.txtBottom1 = finder.castView(view, R.id.txt_bottom_1, "field 'txtBottom1'");
    view = finder.findRequiredView(source, R.id.txt_bottom_2, "field 'txtBottom2'");
    target.txtBottom2 = finder.castView(view, R.id.txt_bottom_2, "field 'txtBottom2'");
    view = finder.findRequiredView(source, R.id.txt_bottom_3, "field 'txtBottom3'");
    target.txtBottom3 = finder.castView(view, R.id.txt_bottom_3, "field 'txtBottom3'");
    view = finder.findRequiredView(source, R.id.img_weather, "field 'imgWeather'");
    target.imgWeather = finder.castView(view, R.id.img_weather, "field 'imgWeather'");
    // The four rel_ rows are bound only for clicks and kept in no field, so unbind has nothing of
    // theirs to clear.
    view = finder.findRequiredView(source, R.id.rel_history, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rel_shengxiao, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rel_xingzuo, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rel_widget, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled here; the views keep their listeners, which still call onClick on
   * this target.
   */
  @Override public void unbind(T target) {
    target.titleStr = null;
    target.mToolbar = null;
    target.txtAddress = null;
    target.txt_time = null;
    target.txtTemp = null;
    target.txtWeather = null;
    target.txtFeng = null;
    target.txtBottom1 = null;
    target.txtBottom2 = null;
    target.txtBottom3 = null;
    target.imgWeather = null;
  }
}
