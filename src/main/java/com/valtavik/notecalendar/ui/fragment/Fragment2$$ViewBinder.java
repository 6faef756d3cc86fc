/*
 * Connects Fragment2's view fields to the views of an inflated layout and routes clicks on three
 * of those views to its onClick. bind must run once the layout exists, since each id is looked up
 * in source. unbind clears the nine fields that bind set, while the click listeners stay on the
 * views.
 */
package com.valtavik.notecalendar.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.valtavik.notecalendar.R;
import com.valtavik.notecalendar.ui.widget.GroupRecyclerView;

public class Fragment2$$ViewBinder<T extends Fragment2> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img_other, "field 'img_other' and method 'onClick'");
        target.img_other = finder.castView(view, R.id.img_other, "field 'img_other'");
        // The debouncing listener collapses rapid repeated taps into one call, so a double tap on
        // img_other reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_month_day, "field 'mTvMonthDay' and method 'onClick'");
        target.mTvMonthDay = finder.castView(view, R.id.tv_month_day, "field 'mTvMonthDay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_year, "field 'mTvYear'");
        target.mTvYear = finder.castView(view, R.id.tv_year, "field 'mTvYear'");
        view = finder.findRequiredView(source, R.id.tv_lunar, "field 'mTvLunar'");
        target.mTvLunar = finder.castView(view, R.id.tv_lunar, "field 'mTvLunar'");
        view = finder.findRequiredView(source, R.id.rl_tool, "field 'mRlTool'");
        target.mRlTool = finder.castView(view, R.id.rl_tool, "field 'mRlTool'");
        view = finder.findRequiredView(source, R.id.mToolbar, "field 'mMToolbar'");
        target.mMToolbar = finder.castView(view, R.id.mToolbar, "field 'mMToolbar'");
        view = finder.findRequiredView(source, R.id.calendarView, "field 'mCalendarView'");
        target.mCalendarView = finder.castView(view, R.id.calendarView, "field 'mCalendarView'");
        view = finder.findRequiredView(source, R.id.calendarLayout, "field 'mCalendarLayout'");
        target.mCalendarLayout = finder.castView(view, R.id.calendarLayout, "field 'mCalendarLayout'");
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        // img_add_note only gets a listener and is not stored on the target. Its id is what
        // onClick switches on to choose between note adding and login.
        view = finder.findRequiredView(source, R.id.img_add_note, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only fields are cleared here; the listeners set in bind remain attached to their views.
        target.img_other = null;
        target.mTvMonthDay = null;
        target.mTvYear = null;
        target.mTvLunar = null;
        target.mRlTool = null;
        target.mMToolbar = null;
        target.mCalendarView = null;
        target.mCalendarLayout = null;
        target.recyclerView = null;
    }
}
