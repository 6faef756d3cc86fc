/*
 * Connects a BirthdayDetailActivity to its layout. bind finds each required view by id inside
 * source, casts it to the declared field type and assigns it to target. It then routes taps on the
 * back icon and on the right-hand title image to target.onClick. unbind sets the same fields back
 * to null. The activity's initData reads these fields, so bind has to run before it, and the
 * fields are usable only until unbind.
 */
package com.valtavik.notecalendar.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtavik.notecalendar.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class BirthdayDetailActivity$$ViewBinder<T extends BirthdayDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final so the two anonymous listeners can call onClick on it; source is the object
   * the finder searches for each id.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If this id is absent, the error carries the description string, which names both the field
    // and the onClick hookup.
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title_str, "field 'titleStr'");
    target.titleStr = finder.castView(view, R.id.title_str, "field 'titleStr'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    // The right title image is shown by the activity as an edit icon, and tapping it opens the
    // editor through onClick.
    view = finder.findRequiredView(source, R.id.title_right_img, "field 'titleRightImg' and method 'onClick'");
    target.titleRightImg = finder.castView(view, R.id.title_right_img, "field 'titleRightImg'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mToolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.mToolbar, "field 'mToolbar'");
    // The views from here on only display data and get no listener; the activity's initData fills
    // in their content.
    view = finder.findRequiredView(source, R.id.img_header, "field 'imgHeader'");
    target.imgHeader = finder.castView(view, R.id.img_header, "field 'imgHeader'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.img_sex, "field 'imgSex'");
    target.imgSex = finder.castView(view, R.id.img_sex, "field 'imgSex'");
    view = finder.findRequiredView(source, R.id.txt_yearold, "field 'txtYearold'");
    target.txtYearold = finder.castView(view, R.id.txt_yearold, "field 'txtYearold'");
    view = finder.findRequiredView(source, R.id.txt_birthday, "field 'txtBirthday'");
    target.txtBirthday = finder.castView(view, R.id.txt_birthday, "field 'txtBirthday'");
    view = finder.findRequiredView(source, R.id.txt_shengxiao, "field 'txtShengxiao'");
    target.txtShengxiao = finder.castView(view, R.id.txt_shengxiao, "field 'txtShengxiao'");
    view = finder.findRequiredView(source, R.id.txt_xingzuo, "field 'txtXingzuo'");
    target.txtXingzuo = finder.castView(view, R.id.txt_xingzuo, "field 'txtXingzuo'");
    view = finder.findRequiredView(source, R.id.txt_days, "field 'txtDays'");
    target.txtDays = finder.castView(view, R.id.txt_days, "field 'txtDays'");
    view = finder.findRequiredView(source, R.id.tag_days, "field 'tagDays'");
    target.tagDays = finder.castView(view, R.id.tag_days, "field 'tagDays'");
    view = finder.findRequiredView(source, R.id.txt_birthday_msg, "field 'txtBirthdayMsg'");
    target.txtBirthdayMsg = finder.castView(view, R.id.txt_birthday_msg, "field 'txtBirthdayMsg'");
    view = finder.findRequiredView(source, R.id.txt_birthday_toyear, "field 'txtBirthdayToyear'");
    target.txtBirthdayToyear = finder.castView(view, R.id.txt_birthday_toyear, "field 'txtBirthdayToyear'");
    view = finder.findRequiredView(source, R.id.txt_remind_day, "field 'txtRemindDay'");
    target.txtRemindDay = finder.castView(view, R.id.txt_remind_day, "field 'txtRemindDay'");
    view = finder.findRequiredView(source, R.id.txt_remind_time, "field 'txtRemindTime'");
    target.txtRemindTime = finder.castView(view, R.id.txt_remind_time, "field 'txtRemindTime'");
    // The root layout is bound last; like the other display views it gets no click handling.
    view = finder.findRequiredView(source, R.id.rootview, "field 'rootview'");
    target.rootview = finder.castView(view, R.id.rootview, "field 'rootview'");
  }

  @Override
  public void unbind(T target) {
    target.titleBack = null;
    target.titleStr = null;
    target.titleRight = null;
    target.titleRightImg = null;
    target.mToolbar = null;
    target.imgHeader = null;
    target.txtName = null;
    target.imgSex = null;
    target.txtYearold = null;
    target.txtBirthday = null;
    target.txtShengxiao = null;
    target.txtXingzuo = null;
    target.txtDays = null;
    target.tagDays = null;
    target.txtBirthdayMsg = null;
    target.txtBirthdayToyear = null;
    target.txtRemindDay = null;
    target.txtRemindTime = null;
    target.rootview = null;
  }
}
