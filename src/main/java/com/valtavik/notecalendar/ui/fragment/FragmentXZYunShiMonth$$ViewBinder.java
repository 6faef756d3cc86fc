/*
 * Connects the six text views of the monthly-fortune layout to FragmentXZYunShiMonth's fields when
 * that fragment calls ButterKnife.bind in onCreateView, and nulls them when it calls
 * ButterKnife.unbind in onDestroy. The fragment's success callback writes into these fields, so
 * bind has to have run before a response arrives.
 */
package com.valtavik.notecalendar.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valtavik.notecalendar.R;

public class FragmentXZYunShiMonth$$ViewBinder<T extends FragmentXZYunShiMonth> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The id and the field name differ in style (txt_work against txtWork): the id selects the
        // view, and the quoted name only labels the error thrown when the view is missing or of
        // another type.
        target.txtWork = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_work, "field 'txtWork'"), R.id.txt_work, "field 'txtWork'");
        target.txtLove = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_love, "field 'txtLove'"), R.id.txt_love, "field 'txtLove'");
        target.txtMoney = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_money, "field 'txtMoney'"), R.id.txt_money, "field 'txtMoney'");
        target.txtMonth = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_month, "field 'txtMonth'"), R.id.txt_month, "field 'txtMonth'");
        target.txtAll = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_all, "field 'txtAll'"), R.id.txt_all, "field 'txtAll'");
        target.txtHealth = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_health, "field 'txtHealth'"), R.id.txt_health, "field 'txtHealth'");
    }

    @Override
    public void unbind(T target) {
        target.txtWork = null;
        target.txtLove = null;
        target.txtMoney = null;
        target.txtMonth = null;
        target.txtAll = null;
        target.txtHealth = null;
    }
}
