/*
 * Binds Fragment4's views and click handlers with ButterKnife. bind looks up five views in the
 * inflated layout and stores them in the fragment's package-visible fields. It then attaches a
 * debouncing click listener to five row views, and every one of them forwards to
 * Fragment4.onClick, which tells them apart by view id. unbind clears only the five field
 * references, so the click listeners stay attached to their views.
 */
package com.valtavik.notecalendar.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtavik.notecalendar.R;

public class Fragment4$$ViewBinder<T extends Fragment4> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the root view passed to ButterKnife.bind. Every lookup is required, so a layout
     * that lacks any of these ids fails here instead of leaving a null field.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The string argument only describes the binding in the error raised when the id is
        // missing. castView then gives the view the field's declared type.
        view = finder.findRequiredView(source, R.id.img_header, "field 'img_header'");
        target.img_header = finder.castView(view, R.id.img_header, "field 'img_header'");
        view = finder.findRequiredView(source, R.id.txt_user, "field 'txt_user'");
        target.txt_user = finder.castView(view, R.id.txt_user, "field 'txt_user'");
        view = finder.findRequiredView(source, R.id.txt_yearold, "field 'txt_yearold'");
        target.txt_yearold = finder.castView(view, R.id.txt_yearold, "field 'txt_yearold'");
        view = finder.findRequiredView(source, R.id.txt_birthday, "field 'txt_birthday'");
        target.txt_birthday = finder.castView(view, R.id.txt_birthday, "field 'txt_birthday'");
        view = finder.findRequiredView(source, R.id.txt_right_item_update, "field 'txt_right_item_update'");
        target.txt_right_item_update = finder.castView(view, R.id.txt_right_item_update, "field 'txt_right_item_update'");
        view = finder.findRequiredView(source, R.id.lin_user, "method 'onClick'");
        // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap reaches
        // doClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.lin_loginout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.lin_update, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.lin_provicy, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.lin_user_agrement, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Fragment4.onDestroy reaches this through ButterKnife.unbind. After it runs, any use of these
     * fields would throw NullPointerException.
     */
    @Override public void unbind(T target) {
        target.img_header = null;
        target.txt_user = null;
        target.txt_yearold = null;
        target.txt_birthday = null;
        target.txt_right_item_update = null;
    }
}
