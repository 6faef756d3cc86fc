/*
 * Binds MainActivity's four navigation views: bind looks each one up by id, stores it in the
 * matching NB field and attaches a debounced click listener that forwards to MainActivity.onClick.
 * unbind clears those fields again. MainActivity calls bind after setContentView and unbind in
 * onDestroy, so the fields are set only between those two calls.
 */
package com.valtavik.notecalendar;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from the layout, and the description string
    // names the field and method in that error. The same view is then cast into NB1 and gets the
    // listener.
    view = finder.findRequiredView(source, R.id.NB1, "field 'NB1' and method 'onClick'");
    target.NB1 = finder.castView(view, R.id.NB1, "field 'NB1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.NB2, "field 'NB2' and method 'onClick'");
    target.NB2 = finder.castView(view, R.id.NB2, "field 'NB2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.NB3, "field 'NB3' and method 'onClick'");
    target.NB3 = finder.castView(view, R.id.NB3, "field 'NB3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.NB4, "field 'NB4' and method 'onClick'");
    target.NB4 = finder.castView(view, R.id.NB4, "field 'NB4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the fields are cleared here; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.NB1 = null;
    target.NB2 = null;
    target.NB3 = null;
    target.NB4 = null;
  }
}
