/*
 * Assigns the six text views of the yearly-fortune layout to FragmentXZYunShiYear's fields when it
 * calls ButterKnife.bind, and nulls them when it calls ButterKnife.unbind in onDestroy. That
 * fragment's success callback writes into these fields, so bind has to run before a response is
 * handled.
 */
package com.valtavik.notecalendar.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valtavik.notecalendar.R;

public class FragmentXZYunShiYear$$ViewBinder<T extends FragmentXZYunShiYear> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The field names mix styles (txt_year beside txtMima) and must match the fragment's
        // declarations exactly; each lookup throws if the id is missing or the view is not a
        // TextView.
        target.txt_year = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_year, "field 'txt_year'"), R.id.txt_year, "field 'txt_year'");
        target.txtMima = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_mima, "field 'txtMima'"), R.id.txt_mima, "field 'txtMima'");
        target.txtMimaDetail = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_mima_detail, "field 'txtMimaDetail'"), R.id.txt_mima_detail, "field 'txtMimaDetail'");
        target.txtWork = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_work, "field 'txtWork'"), R.id.txt_work, "field 'txtWork'");
        target.txtLove = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_love, "field 'txtLove'"), R.id.txt_love, "field 'txtLove'");
        target.txtMoney = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_money, "field 'txtMoney'"), R.id.txt_money, "field 'txtMoney'");
    }

    @Override
    public void unbind(T target) {
        target.txt_year = null;
        target.txtMima = null;
        target.txtMimaDetail = null;
        target.txtWork = null;
        target.txtLove = null;
        target.txtMoney = null;
    }
}
