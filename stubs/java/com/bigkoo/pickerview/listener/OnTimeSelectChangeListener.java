// Replaces com.bigkoo.pickerview.listener.OnTimeSelectChangeListener (Android-PickerView):
// called each time the picked time changes before confirm.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
