/*
 * Shows one birthday record. initView takes the BirthdayBean from the launching intent. initData
 * then fills the header image, zodiac animal, star sign, birthday text, days until the next
 * birthday and the age from that bean. The edit icon opens AddBirthdayActivity, and an OK result
 * from it replaces the bean, sets isModify and reruns initData. Leaving by the back key, or by the
 * back icon after an edit, returns the bean to the caller under the "data" extra.
 */
package com.valtavik.notecalendar.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.gyf.immersionbar.ImmersionBar;
import com.socks.library.KLog;
import com.valtavik.notecalendar.R;
import com.valtavik.notecalendar.javabean.BirthdayBean;
import com.valtavik.notecalendar.ui.base.MyBaseActivity;
import com.valtavik.notecalendar.util.StringUtil;
import com.valtavik.notecalendar.util.TimeUtil;
import com.valtavik.timepack.lunar.Lunar;
import com.valtavik.timepack.lunar.LunarSolarConverter;
import com.valtavik.timepack.lunar.Solar;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 生日详情页
 */
public class BirthdayDetailActivity extends MyBaseActivity {

    ImageView titleBack;
    TextView titleStr;
    TextView titleRight;
    ImageView titleRightImg;
    Toolbar mToolbar;
    CircleImageView imgHeader;
    TextView txtName;
    ImageView imgSex;
    TextView txtYearold;
    TextView txtBirthday;
    TextView txtShengxiao;
    TextView txtXingzuo;
    TextView txtDays;
    TextView tagDays;
    TextView txtBirthdayMsg;
    TextView txtBirthdayToyear;
    TextView txtRemindDay;
    TextView txtRemindTime;
    LinearLayout rootview;

    /**
     * The record currently shown; it is replaced in onActivityResult after an edit and returned to
     * the caller on exit.
     */
    BirthdayBean mBirthdayBean;

    /**
     * Request code used by start, so the launching activity can match the result that carries the
     * bean.
     */
    public static final int ACTIVITY_RESULT = 111;
    /**
     * Becomes true once an edit comes back with RESULT_OK; only the back icon branch in onClick
     * reads it.
     */
    private boolean isModify = false;

    /**
     * mContext must be an Activity, because it is cast to one to start this screen for a result.
     */
    public static void start(Context mContext, BirthdayBean birthdayBean) {
        Intent intent = new Intent(mContext, BirthdayDetailActivity.class);
        intent.putExtra("BirthdayBean", birthdayBean);
        ((Activity) mContext).startActivityForResult(intent, ACTIVITY_RESULT);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_birthday;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();


        initBack();
        initTitle("生日详情");
        initTitleRightImage(R.drawable.edit);

        // The extra must be present: toString on the next line throws NullPointerException if the
        // bean is missing.
        mBirthdayBean = (BirthdayBean) getIntent().getSerializableExtra("BirthdayBean");
        KLog.d("-----完整" + mBirthdayBean.toString());
        // Asks the system to show the soft keyboard when this window gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

    }

    @Override
    protected void initData() {
        // The birthday string has two layouts. With the year ignored it is "MM?DD", read at
        // substrings 0-2 and 3-5. With the year kept it is "YYYY?MM?DD", read at 0-4, 5-7 and
        // 8-10. The zodiac lines need the year, so they are reset when the year is ignored.
        if (!mBirthdayBean.isIgnoreYear() && !TextUtils.isEmpty(mBirthdayBean.getBirthday())) {
            imgHeader.setImageResource(TimeUtil.getShengXiaoImg(Integer.parseInt(mBirthdayBean.getBirthday().substring(0, 4))));
            txtShengxiao.setText("生肖:" + TimeUtil.getShengXiao(Integer.parseInt(mBirthdayBean.getBirthday().substring(0, 4))));
        } else {
            imgHeader.setImageResource(R.drawable.default_header);
            txtShengxiao.setText("");
        }
        //当忽略年份且不是农历时
        if (mBirthdayBean.isIgnoreYear() && !mBirthdayBean.isIslunar()) {
            // The star sign here comes from the month and day of the short form, with a plain
            // space prefix instead of the " |" used by the two dated branches. When the year is
            // ignored and the date is lunar, none of the three branches runs and txtXingzuo keeps
            // its previous text.
            txtXingzuo.setText(" " + TimeUtil.getXingZuo(Integer.parseInt(mBirthdayBean.getBirthday().substring(0, 2)),
                    Integer.parseInt(mBirthdayBean.getBirthday().substring(3, 5))));
        }
        //非农历
        else if (!mBirthdayBean.isIgnoreYear() && !mBirthdayBean.isIslunar()) {
            txtXingzuo.setText(" |" + TimeUtil.getXingZuo(Integer.parseInt(mBirthdayBean.getBirthday().substring(5, 7)),
                    Integer.parseInt(mBirthdayBean.getBirthday().substring(8, 10))));
        }//农历
        else if (!mBirthdayBean.isIgnoreYear() && mBirthdayBean.isIslunar()) {
            // A lunar date is first converted to its solar day, because the star sign is computed
            // from a solar month and day. isleap marks a leap lunar month for the converter.
            String year = mBirthdayBean.getBirthday().substring(0, 4);

            String m = mBirthdayBean.getBirthday().substring(5, 7);
            String d = mBirthdayBean.getBirthday().substring(8, 10);

            Lunar lunar = new Lunar();
            lunar.lunarYear = Integer.parseInt(year);
            lunar.lunarMonth = Integer.parseInt(m);
            lunar.lunarDay = Integer.parseInt(d);
            lunar.isleap = mBirthdayBean.isIsleap();

            Solar solar = LunarSolarConverter.LunarToSolar(lunar);
            txtXingzuo.setText(" |" + TimeUtil.getXingZuo(solar.solarMonth, solar.solarDay));
        }
        txtName.setText(mBirthdayBean.getName());
        // A sex code of "1" picks the nan drawable; any other value picks nv.
        imgSex.setImageResource(mBirthdayBean.getSex().equals("1") ? R.drawable.nan : R.drawable.nv);
        txtRemindDay.setText(mBirthdayBean.getRemindTime());

        //判断阴历阳历并设置日期
        if (mBirthdayBean.isIslunar()) {

            KLog.d("-----ri " + mBirthdayBean.getBirthday());
            KLog.d("-----ri2 " + StringUtil.lunarInt2LunarHan(mBirthdayBean.getBirthday(), mBirthdayBean.isIsleap()));
            // Lunar birthdays are shown as text from StringUtil.lunarInt2LunarHan, which takes the
            // leap flag into account. Solar birthdays show the stored string unchanged. Both lines
            // always get the same text.
            txtBirthdayMsg.setText(StringUtil.lunarInt2LunarHan(mBirthdayBean.getBirthday(), mBirthdayBean.isIsleap()) + " | " + "农历");
            txtBirthday.setText(StringUtil.lunarInt2LunarHan(mBirthdayBean.getBirthday(), mBirthdayBean.isIsleap()) + " | " + "农历");
        } else {
            txtBirthdayMsg.setText(mBirthdayBean.getBirthday() + " | " + "新历");
            txtBirthday.setText(mBirthdayBean.getBirthday() + " | " + "新历");
        }
        //计算下个生日大的日子
        try {
            // Everything in this try depends on the next-birthday string. If any TimeUtil call
            // throws, the views after it keep their old content and the stack trace is printed.
            String nextBirthdayTime = TimeUtil.getNextBirthday(mBirthdayBean.getBirthday(), mBirthdayBean.isIslunar(), mBirthdayBean.isIsleap());
            TimeUtil.getNextBirthdayDays(nextBirthdayTime);
            long nextDays = TimeUtil.getNextBirthdayDays(nextBirthdayTime);
            // A count of 0 means the birthday is today, so a greeting replaces the count; a count
            // of 12, for example, shows as "12天".
            txtDays.setText(nextDays == 0 ? "生日快乐" : nextDays + "天");
            KLog.d("---------下个生日" + nextBirthdayTime);
            // The age needs a real birth year, so the age view is hidden when the year is ignored.
            if (mBirthdayBean.isIgnoreYear()) {
                txtYearold.setVisibility(View.GONE);
            } else {
                KLog.d("--------年纪-" + TimeUtil.getYearsOld(mBirthdayBean.getBirthday(), mBirthdayBean.isIslunar(), mBirthdayBean.isIsleap(), nextBirthdayTime));
                txtYearold.setText(TimeUtil.getYearsOld(mBirthdayBean.getBirthday(), mBirthdayBean.isIslunar(), mBirthdayBean.isIsleap(), nextBirthdayTime) + "岁");
                txtYearold.setVisibility(View.VISIBLE);
            }
            // The next birthday is computed again here and labelled as a solar date.
            txtBirthdayToyear.setText(TimeUtil.getNextBirthday(mBirthdayBean.getBirthday(), mBirthdayBean.isIslunar(), mBirthdayBean.isIsleap()) + "|" + "新历");
            KLog.d("--------生日" + txtBirthdayToyear.getText());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initWindow() {

    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                // The back icon returns the bean with RESULT_OK only after an edit. Otherwise it
                // finishes without setting a result, and the caller then receives RESULT_CANCELED.
                if (isModify) {    //执行过修改操作
                    Intent mIntent = new Intent();
                    mIntent.putExtra("data", mBirthdayBean);
                    setResult(RESULT_OK, mIntent);
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.title_right_img:
                // Opens the editor with this activity as its context; the editor's answer arrives
                // in onActivityResult under AddBirthdayActivity.ACTIVITY_RESULT.
                AddBirthdayActivity.start(this, mBirthdayBean);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //添加生日返回信息
        if (requestCode == AddBirthdayActivity.ACTIVITY_RESULT && resultCode == RESULT_OK) {
            // On RESULT_OK the intent must be non-null, since its extra is read without a check.
            // The edited bean replaces the shown one, and initData redraws every field from it.
            mBirthdayBean = (BirthdayBean) data.getSerializableExtra("data");
            KLog.d("----back-" + mBirthdayBean.toString());
            isModify = true;
            initData();
        }
    }

    /**
     * 监听返回键
     * 防止返回时 忘记返回值
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Unlike the back icon, the back key returns the bean with RESULT_OK whether or not an
        // edit happened. This method returns false for every key, including back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent mIntent = new Intent();
            mIntent.putExtra("data", mBirthdayBean);
            setResult(RESULT_OK, mIntent);
            finish();
        }
        return false;
    }

}
