// Replaces com.bigkoo.pickerview.listener.OnTimeSelectListener (Android-PickerView): called on
// confirm with the chosen time and the view given to TimePickerView.show(View).
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
