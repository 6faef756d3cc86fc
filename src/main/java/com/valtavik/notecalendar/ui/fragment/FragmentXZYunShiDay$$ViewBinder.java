/*
 * Copies the views of the daily-fortune layout into FragmentXZYunShiDay's package-visible fields,
 * and clears them again later. The fragment's ButterKnife.bind call in onCreateView runs bind, and
 * bind must finish before getData's success callback writes text and ratings into these fields.
 * The fragment's ButterKnife.unbind call in onDestroy runs unbind. The fields assigned here must
 * match the fragment's declarations by name and type, because the assignments go straight to those
 * fields.
 */
package com.valtavik.notecalendar.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cb.ratingbar.CBRatingBar;
import com.valtavik.notecalendar.R;

/**
 * The type bound T is the fragment class, so a subclass of it is bound with the same lookups.
 */
public class FragmentXZYunShiDay$$ViewBinder<T extends FragmentXZYunShiDay> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each lookup throws if the id is missing from the inflated layout or if the view is not
        // of the cast type; the quoted text names the field in that error.
        target.txt_zonghe = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_zonghe, "field 'txt_zonghe'"), R.id.txt_zonghe, "field 'txt_zonghe'");
        target.xing_zonghe = (CBRatingBar) finder.castView((View) finder.findRequiredView(source, R.id.xing_zonghe, "field 'xing_zonghe'"), R.id.xing_zonghe, "field 'xing_zonghe'");
        target.txt_health = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_health, "field 'txt_health'"), R.id.txt_health, "field 'txt_health'");
        target.xing_shiye = (CBRatingBar) finder.castView((View) finder.findRequiredView(source, R.id.xing_shiye, "field 'xing_shiye'"), R.id.xing_shiye, "field 'xing_shiye'");
        target.txt_work = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_work, "field 'txt_work'"), R.id.txt_work, "field 'txt_work'");
        target.xing_love = (CBRatingBar) finder.castView((View) finder.findRequiredView(source, R.id.xing_love, "field 'xing_love'"), R.id.xing_love, "field 'xing_love'");
        target.txt_xingzuo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_xingzuo, "field 'txt_xingzuo'"), R.id.txt_xingzuo, "field 'txt_xingzuo'");
        target.xing_money = (CBRatingBar) finder.castView((View) finder.findRequiredView(source, R.id.xing_money, "field 'xing_money'"), R.id.xing_money, "field 'xing_money'");
        target.txt_num = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_num, "field 'txt_num'"), R.id.txt_num, "field 'txt_num'");
    }

    @Override
    public void unbind(T target) {
        target.txt_zonghe = null;
        target.xing_zonghe = null;
        target.txt_health = null;
        target.xing_shiye = null;
        target.txt_work = null;
        target.xing_love = null;
        target.txt_xingzuo = null;
        target.xing_money = null;
        target.txt_num = null;
    }
}
