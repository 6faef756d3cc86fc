package com.valtavik.notecalendar.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView of the calendar tab's note list (used with GroupRecyclerAdapter).
 */
public class GroupRecyclerView extends RecyclerView {

    public GroupRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 通知适配器刷新全部数据
     */
    public void notifyDataSetChanged() {
        // Before setAdapter there is nothing to refresh, so the call does nothing.
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }
}
