/*
 * Assigns the four text views of the weekly-fortune layout to FragmentXZYunShiWeek's fields on
 * ButterKnife.bind, and nulls them on ButterKnife.unbind. The fragment's success callback relies
 * on bind having filled these fields first.
 */
package com.valtavik.notecalendar.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valtavik.notecalendar.R;

public class FragmentXZYunShiWeek$$ViewBinder<T extends FragmentXZYunShiWeek> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each lookup throws if the id is absent from the inflated layout or the view cannot be
        // cast to TextView.
        target.txtWeek = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_week, "field 'txtWeek'"), R.id.txt_week, "field 'txtWeek'");
        target.txtWork = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_work, "field 'txtWork'"), R.id.txt_work, "field 'txtWork'");
        target.txtLove = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_love, "field 'txtLove'"), R.id.txt_love, "field 'txtLove'");
        target.txtMoney = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_money, "field 'txtMoney'"), R.id.txt_money, "field 'txtMoney'");
    }

    @Override
    public void unbind(T target) {
        target.txtWeek = null;
        target.txtWork = null;
        target.txtLove = null;
        target.txtMoney = null;
    }
}
