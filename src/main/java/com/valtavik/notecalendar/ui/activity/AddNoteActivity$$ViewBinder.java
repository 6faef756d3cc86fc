/*
 * Wires AddNoteActivity's layout views into its fields and sends their clicks to its single
 * onClick(View) handler, in the form ButterKnife expects of a binder. bind finds each view by id
 * in the source, casts it to the field's type and assigns it. The four picker views and the
 * title-bar right button also get a debouncing click listener, so a quick second tap does not fire
 * onClick twice. unbind belongs after bind and only clears the field references.
 */
package com.valtavik.notecalendar.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtavik.notecalendar.R;

public class AddNoteActivity$$ViewBinder<T extends AddNoteActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. findRequiredView throws an exception naming the
        // quoted field when the id is not in the layout, so a layout edit that drops one of these
        // ids breaks binding at once.
        View view;
        view = finder.findRequiredView(source, R.id.edt_title, "field 'edt_title'");
        target.edt_title = (EditText) finder.castView(view, R.id.edt_title, "field 'edt_title'");
        view = finder.findRequiredView(source, R.id.edt_address, "field 'edt_address'");
        target.edt_address = (EditText) finder.castView(view, R.id.edt_address, "field 'edt_address'");
        view = finder.findRequiredView(source, R.id.edt_keyword, "field 'edt_keyword'");
        target.edt_keyword = (EditText) finder.castView(view, R.id.edt_keyword, "field 'edt_keyword'");
        view = finder.findRequiredView(source, R.id.img_switch, "field 'img_switch'");
        target.img_switch = (Switch) finder.castView(view, R.id.img_switch, "field 'img_switch'");
        view = finder.findRequiredView(source, R.id.txt_start, "field 'txt_start' and method 'onClick'");
        target.txt_start = (TextView) finder.castView(view, R.id.txt_start, "field 'txt_start'");
        // Every listener here calls the same target.onClick, which tells the views apart by id, so
        // a new clickable view also needs its own case there.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.txt_end, "field 'txt_end' and method 'onClick'");
        target.txt_end = (TextView) finder.castView(view, R.id.txt_end, "field 'txt_end'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.txt_remind, "field 'txt_remind' and method 'onClick'");
        target.txt_remind = (TextView) finder.castView(view, R.id.txt_remind, "field 'txt_remind'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.img_close_remind, "field 'img_close_remind' and method 'onClick'");
        target.img_close_remind = (ImageView) finder.castView(view, R.id.img_close_remind, "field 'img_close_remind'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.edt_des, "field 'edt_des'");
        target.edt_des = (EditText) finder.castView(view, R.id.edt_des, "field 'edt_des'");
        // title_right is bound for its click only and has no field, which is why unbind has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.title_right, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the listeners set in bind stay on the views and still hold
        // the target.
        target.edt_title = null;
        target.edt_address = null;
        target.edt_keyword = null;
        target.img_switch = null;
        target.txt_start = null;
        target.txt_end = null;
        target.txt_remind = null;
        target.img_close_remind = null;
        target.edt_des = null;

    }
}
