/*
 * Binds the fragment's five view fields to views in its inflated layout and clears them again.
 * bind looks up each id with findRequiredView and casts the result to the field's type. unbind
 * nulls the same five fields.
 */
package com.valtavik.notecalendar.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valtavik.notecalendar.R;

public class Fragment1$$ViewBinder<T extends Fragment1> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.mToolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.mToolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        // empty is a plain View field, so it is assigned without castView and any view type
        // carrying that id is accepted.
        view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
        target.empty = view;
        view = finder.findRequiredView(source, R.id.txt_empty, "field 'txt_empty'");
        target.txt_empty = finder.castView(view, R.id.txt_empty, "field 'txt_empty'");
    }

    /**
     * Reached through ButterKnife.unbind in the fragment's onDestroy; it nulls exactly the fields
     * that bind set.
     */
    @Override
    public void unbind(T target) {
        target.mToolbar = null;
        target.refreshLayout = null;
        target.recyclerView = null;
        target.empty = null;
        target.txt_empty = null;
    }
}
