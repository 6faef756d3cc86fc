/*
 * Binds XZYunShiActivity's title bar, toolbar, root layout, birthday, constellation, submit and
 * error views to their layout ids in bind, and clears them all in unbind. The birthday and submit
 * views also get click listeners that pass the clicked view to the activity's onClick, which tells
 * them apart by id. DebouncingOnClickListener ignores clicks that come in quick succession, so a
 * fast double tap does not open two pickers or two detail screens.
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

public class XZYunShiActivity$$ViewBinder<T extends com.valtavik.notecalendar.ui.activity.XZYunShiActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.titleBack = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.title_back, "field 'titleBack'"), R.id.title_back, "field 'titleBack'");
        target.titleStr = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_str, "field 'titleStr'"), R.id.title_str, "field 'titleStr'");
        target.titleRight = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_right, "field 'titleRight'"), R.id.title_right, "field 'titleRight'");
        target.titleRightImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.title_right_img, "field 'titleRightImg'"), R.id.title_right_img, "field 'titleRightImg'");
        target.mToolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.mToolbar, "field 'mToolbar'"), R.id.mToolbar, "field 'mToolbar'");
        target.rootview = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.rootview, "field 'rootview'"), R.id.rootview, "field 'rootview'");
        // One lookup serves both the field and the listener, so the view that gets the listener is
        // the same object the field holds.
        View view = (View) finder.findRequiredView(source, R.id.txt_birthday, "field 'txtBirthday' and method 'onClick'");
        target.txtBirthday = (TextView) finder.castView(view, R.id.txt_birthday, "field 'txtBirthday'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // target is declared final in bind so this listener can call it later.
                target.onClick(clicked);
            }
        });
        target.txtXingzuo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_xingzuo, "field 'txtXingzuo'"), R.id.txt_xingzuo, "field 'txtXingzuo'");
        target.txtXingzuoDes = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_xingzuo_des, "field 'txtXingzuoDes'"), R.id.txt_xingzuo_des, "field 'txtXingzuoDes'");
        // The submit view is wired the same way, sharing the activity's onClick.
        View view1 = (View) finder.findRequiredView(source, R.id.txt_submit, "field 'txtSubmit' and method 'onClick'");
        target.txtSubmit = (TextView) finder.castView(view1, R.id.txt_submit, "field 'txtSubmit'");
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.txt_error = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_error, "field 'txt_error'"), R.id.txt_error, "field 'txt_error'");
    }

    @Override
    public void unbind(T target) {
        // Every field bound above is set back to null here; a field added to bind needs a matching
        // line here.
        target.titleBack = null;
        target.titleStr = null;
        target.titleRight = null;
        target.titleRightImg = null;
        target.mToolbar = null;
        target.rootview = null;
        target.txtBirthday = null;
        target.txtXingzuo = null;
        target.txtXingzuoDes = null;
        target.txtSubmit = null;
        target.txt_error = null;
    }
}
