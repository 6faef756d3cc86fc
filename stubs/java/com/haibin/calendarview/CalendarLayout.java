// Replaces com.haibin.calendarview.CalendarLayout (CalendarView library): a vertical
// LinearLayout holding the CalendarView and the list below it. The month grid is always shown
// whole here, so the layout is always expanded.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Fixed true; the library's layout can collapse.
     */
    public boolean isExpand() {
        return true;
    }

    /**
     * Nothing to do: the month grid is never collapsed.
     */
    public void expand() {
    }
}
