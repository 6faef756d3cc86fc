/*
 * Holds one row view and sets a child TextView's text by id.
 */
package com.valtavik.notecalendar.ui.base;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of BaseSmartRecyclearAdapter.
 */
public class BaseSmartViewHolder extends RecyclerView.ViewHolder {

    public BaseSmartViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 设置 id 对应 TextView 的文字
     */
    public void text(int id, CharSequence text) {
        // The id must name a TextView in the row; it is looked up on each call.
        TextView textView = (TextView) itemView.findViewById(id);
        textView.setText(text);
    }
}
