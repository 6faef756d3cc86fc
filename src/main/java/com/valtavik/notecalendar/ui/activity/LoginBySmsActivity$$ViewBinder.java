/*
 * Binds LoginBySmsActivity's phone and code fields and the send text view, and forwards taps on
 * the send and login views to onClick. txt_send is stored as a field because the activity later
 * hands it to a countdown timer. unbind clears the three fields but leaves the listeners attached.
 */
package com.valtavik.notecalendar.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.valtavik.notecalendar.R;

public class LoginBySmsActivity$$ViewBinder<T extends LoginBySmsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_phone, "field 'edt_phone'");
    target.edt_phone = finder.castView(view, R.id.edt_phone, "field 'edt_phone'");
    view = finder.findRequiredView(source, R.id.edt_sms, "field 'edt_sms'");
    target.edt_sms = finder.castView(view, R.id.edt_sms, "field 'edt_sms'");
    // One view serves both as the txt_send field and as a click source, so the cast and the
    // listener act on the same object.
    view = finder.findRequiredView(source, R.id.txt_send, "field 'txt_send' and method 'onClick'");
    target.txt_send = finder.castView(view, R.id.txt_send, "field 'txt_send'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_login, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.edt_phone = null;
    target.edt_sms = null;
    target.txt_send = null;
  }
}
