package com.valtavik.notecalendar;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * One tab of MainActivity's bottom bar: icon, title and red dot. It remembers the fragment class
 * it opens and, once created, the fragment itself; its tag is that class's name, which is also the
 * fragment's tag in the FragmentManager.
 */
public class NavigationButton extends FrameLayout {

    private ImageView mIconView;
    private TextView mTitleView;
    private View mDotView;

    private Fragment mFragment;
    private Class<?> mClx;
    private String mTag;

    /**
     * Only the layout-inflation constructor exists. The button is created from XML and then set up
     * with init(icon, title, class).
     */
    public NavigationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // attachToRoot is true, so the layout's views become children of this FrameLayout and the
        // findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_navigation_button, this, true);
        mIconView = (ImageView) findViewById(R.id.nav_iv_icon);
        mTitleView = (TextView) findViewById(R.id.nav_tv_title);
        mDotView = findViewById(R.id.nav_tv_dot);
        // A round red dot, hidden until showRedDot(true).
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(ContextCompat.getColor(getContext(), R.color.red_500));
        mDotView.setBackground(dot);
        mDotView.setVisibility(GONE);
    }

    /**
     * clx must not be null. getTag() and getClx() return null until this has run.
     */
    public void init(@DrawableRes int resId, @StringRes int strId, Class<?> clx) {
        mIconView.setImageResource(resId);
        mTitleView.setText(strId);
        mClx = clx;
        mTag = clx.getName();
        showSelected(false);
    }

    /**
     * Unselects the old button (when there is one) and then selects or unselects this one.
     */
    public void setSelected(boolean selected, NavigationButton old) {
        // old is null for the first selection. When old is this button, it ends as selected says,
        // since this one is set last.
        if (old != null) {
            old.showSelected(false);
        }
        showSelected(selected);
    }

    /**
     * Marks the view selected for state-based drawables and sets the title color to match.
     */
    private void showSelected(boolean selected) {
        setSelected(selected);
        mTitleView.setTextColor(ContextCompat.getColor(getContext(),
                selected ? R.color.colorPrimary : R.color.color_666666));
    }

    public void showRedDot(boolean show) {
        mDotView.setVisibility(show ? VISIBLE : GONE);
    }

    public Fragment getFragment() {
        return mFragment;
    }

    public void setFragment(Fragment fragment) {
        this.mFragment = fragment;
    }

    public Class<?> getClx() {
        return mClx;
    }

    /**
     * The fragment class's name, used as the fragment's tag.
     */
    @Override
    public String getTag() {
        return mTag;
    }
}
