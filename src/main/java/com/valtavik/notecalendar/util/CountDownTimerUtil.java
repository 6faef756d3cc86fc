package com.valtavik.notecalendar.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down on a TextView: each tick shows the seconds left followed by the tick suffix; at the
 * end it shows the end text (by default the view's text from before the countdown), the end colour
 * when one was set, and calls the listener's onTimeBack().
 */
public class CountDownTimerUtil extends CountDownTimer {

    private TextView mTextView;
    private String mTickSuffix = "s";
    private CharSequence mEndText;
    /**
     * Boxed so that null means "leave the text colour as it is".
     */
    private Integer mEndColor;
    private TimeClickListener mTimeClickListener;

    public CountDownTimerUtil(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
        // Captured now, so onFinish restores the text shown before the countdown unless setTimeEnd
        // replaces it.
        this.mEndText = textView.getText();
    }

    /**
     * Takes effect for ticks and the finish that come after this call.
     */
    public void setTimeEnd(String tickSuffix, String endText, int color) {
        this.mTickSuffix = tickSuffix;
        this.mEndText = endText;
        this.mEndColor = color;
    }

    public void setmTimeClickListener(TimeClickListener timeClickListener) {
        this.mTimeClickListener = timeClickListener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Rounded up, so 2500 ms left shows 3.
        mTextView.setText((millisUntilFinished + 999) / 1000 + mTickSuffix);
    }

    @Override
    public void onFinish() {
        mTextView.setText(mEndText);
        if (mEndColor != null) {
            mTextView.setTextColor(mEndColor);
        }
        // Runs after the end text and colour are set, so the listener sees the final state.
        if (mTimeClickListener != null) {
            mTimeClickListener.onTimeBack();
        }
    }

    public interface TimeClickListener {
        void onTimeBack();
    }
}
