/*
 * Wires RegisterActivity's views from its layout. bind finds each required view by id and casts it
 * into the matching field. Clicks on the send, register and title-right views go through debounced
 * listeners into the activity's single onClick switch. unbind clears the fields again, so bind
 * must run after the layout exists, and the fields are null once unbind has run.
 */
package com.valtavik.notecalendar.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.valtavik.notecalendar.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing from the layout, so
    // an id renamed in XML must also change here.
    view = finder.findRequiredView(source, R.id.txt_send, "field 'txt_send' and method 'onClick'");
    target.txt_send = finder.castView(view, R.id.txt_send, "field 'txt_send'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edt_phone = finder.castView(finder.findRequiredView(source, R.id.edt_phone, "field 'edt_phone'"), R.id.edt_phone, "field 'edt_phone'");
    target.edt_sms = finder.castView(finder.findRequiredView(source, R.id.edt_sms, "field 'edt_sms'"), R.id.edt_sms, "field 'edt_sms'");
    target.edt_pwd = finder.castView(finder.findRequiredView(source, R.id.edt_pwd, "field 'edt_pwd'"), R.id.edt_pwd, "field 'edt_pwd'");
    view = finder.findRequiredView(source, R.id.txt_register, "field 'txt_register' and method 'onClick'");
    target.txt_register = finder.castView(view, R.id.txt_register, "field 'txt_register'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only a listener is attached for this view and no field holds it, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.title_right, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Drops the view references only; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.txt_send = null;
    target.edt_phone = null;
    target.edt_sms = null;
    target.edt_pwd = null;
    target.txt_register = null;
  }
}
