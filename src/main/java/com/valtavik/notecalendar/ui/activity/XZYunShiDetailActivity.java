/*
 * Shows one zodiac sign's fortune on five tabbed pages: today, tomorrow, week, month and year. The
 * sign arrives as the "xingzuo" intent extra, which start puts in. initView reads it into a field,
 * and initData passes it to each page fragment. Each fragment also gets a period key. initData
 * builds a title list and a fragment list in matching order, hands both to ViewPagerAdapter, and
 * links the TabLayout to the ViewPager so the tab labels come from the adapter's page titles.
 */
package com.valtavik.notecalendar.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.valtavik.notecalendar.R;
import com.valtavik.notecalendar.ui.adapter.ViewPagerAdapter;
import com.valtavik.notecalendar.ui.base.MyBaseActivity;
import com.valtavik.notecalendar.ui.fragment.FragmentXZYunShiDay;
import com.valtavik.notecalendar.ui.fragment.FragmentXZYunShiMonth;
import com.valtavik.notecalendar.ui.fragment.FragmentXZYunShiWeek;
import com.valtavik.notecalendar.ui.fragment.FragmentXZYunShiYear;

import java.util.ArrayList;

public class XZYunShiDetailActivity extends MyBaseActivity {
    ViewPagerAdapter mAdapter;
    ImageView titleBack;
    TextView titleStr;
    TextView titleRight;
    ImageView titleRightImg;
    Toolbar mToolbar;
    LinearLayout rootview;
    TabLayout tabLayout;
    ViewPager viewpager;
    /**
     * 头部的title数据viewpager
     */
    ArrayList<String> myTitle = new ArrayList<>();
    /*
    主界面的fragment列表
     */
    ArrayList<Fragment> myFragment;

    /**
     * Sign name taken from the launching intent; it stays null if the extra is absent.
     */
    private String xingzuo;


    /**
     * Launch helper that stores the sign under the "xingzuo" key, the same key initView reads. The
     * context is cast to Activity, so callers must pass an Activity.
     */
    public static void start(Context context, String xingzuo) {
        Intent intent = new Intent(context, XZYunShiDetailActivity.class);
        intent.putExtra("xingzuo", xingzuo);
        ((Activity) context).startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_xingzuo_detail;
    }

    @Override
    protected void initWindow() {
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // initData reads this field when it builds the fragments, so initData must run after
        // initView has set it.
        xingzuo = getIntent().getStringExtra("xingzuo");
        initBack();
        initTitle("星座查询");
        // Asks the system to show the soft keyboard when this window gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    protected void initData() {
        // Titles are positional: index i labels the fragment at index i of myFragment, so the two
        // lists must keep the same order.
        myTitle.add("今日");
        myTitle.add("明日");
        myTitle.add("本周");
        myTitle.add("本月");
        myTitle.add("本年");

        myFragment = new ArrayList<Fragment>();
        // Today and tomorrow share the day fragment class and are told apart only by the period
        // key passed in.
        myFragment.add(FragmentXZYunShiDay.newInstance("today", xingzuo));
        myFragment.add(FragmentXZYunShiDay.newInstance("tomorrow", xingzuo));
        myFragment.add(FragmentXZYunShiWeek.newInstance("week", xingzuo));
        myFragment.add(FragmentXZYunShiMonth.newInstance("month", xingzuo));
        myFragment.add(FragmentXZYunShiYear.newInstance("year", xingzuo));
        // The adapter takes its page count from myTitle. Both lists hold five entries here, so
        // five pages show.
        mAdapter = new ViewPagerAdapter(getSupportFragmentManager(), myTitle, myFragment);
        viewpager.setAdapter(mAdapter);
        // A limit of 5 covers every other page, since with five pages none is more than four steps
        // away. All fragments therefore stay alive once created, and switching tabs does not
        // rebuild them.
        viewpager.setOffscreenPageLimit(5);
//关联TabLayout与ViewPager
        tabLayout.setupWithViewPager(viewpager);
    }


}
