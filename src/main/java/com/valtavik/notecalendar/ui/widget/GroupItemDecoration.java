/*
 * Separates list rows with a one-pixel grey line. getItemOffsets reserves the space under each row
 * except the last, and onDraw paints into that same gap, so both must apply the same skip rule.
 */
package com.valtavik.notecalendar.ui.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * item之间的分割线: a thin line below every row but the last.
 */
public class GroupItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Height in pixels shared by the reserved offset and the drawn rectangle; changing only one of
     * them would overlap the next row or leave a blank gap.
     */
    private static final int DIVIDER_HEIGHT = 1;
    private final Paint mPaint;

    public GroupItemDecoration() {
        mPaint = new Paint();
        mPaint.setColor(0xffeeeeee);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION covers a view no longer bound to an adapter row; with 3 items only positions
        // 0 and 1 get the offset.
        if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
            outRect.set(0, 0, 0, DIVIDER_HEIGHT);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
                continue;
            }
            int top = child.getBottom();
            c.drawRect(left, top, right, top + DIVIDER_HEIGHT, mPaint);
        }
    }
}
