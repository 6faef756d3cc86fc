/*
 * Binds birthday entries into list rows. Each row shows a name, a zodiac picture, the days until
 * the next birthday, the coming age and the next birthday date. Dates come from TimeUtil, which is
 * given the stored birthday together with its lunar and leap flags. Clicks and long presses are
 * forwarded to an optional AdapterClickListener along with the entry and its position. Errors are
 * caught and printed, so one bad entry does not stop the list from binding.
 */
package com.valtavik.notecalendar.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import com.socks.library.KLog;
import com.valtavik.notecalendar.R;
import com.valtavik.notecalendar.interfases.AdapterClickListener;
import com.valtavik.notecalendar.javabean.BirthdayBean;
import com.valtavik.notecalendar.ui.base.BaseSmartRecyclearAdapter;
import com.valtavik.notecalendar.ui.base.BaseSmartViewHolder;
import com.valtavik.notecalendar.util.TimeUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Collection;

public class BirthdayAdapter extends BaseSmartRecyclearAdapter<BirthdayBean> {

    public BirthdayAdapter(Collection data, int layoutId) {
        super(data, layoutId);
    }

    /**
     * Optional; both row handlers check it for null, so rows bound before setListener still work
     * once it is set.
     */
    AdapterClickListener<BirthdayBean> listener;

    public void setListener(AdapterClickListener<BirthdayBean> listener) {
        this.listener = listener;
    }

    @Override
    protected void onBindViewHolder(final BaseSmartViewHolder holder, final BirthdayBean model, final int position) {
        // The outer catch keeps one malformed entry, for example a non-numeric year, from breaking
        // the whole bind.
        try {
            holder.text(R.id.txt_name, model.getName());
            // The zodiac image needs a real year, so the default one shows when the year is ignored
            // or the birthday is empty (rows are reused); the first four characters must be digits.
            CircleImageView imgHeader = (CircleImageView) holder.itemView.findViewById(R.id.img_header);
            if (!model.isIgnoreYear() && !TextUtils.isEmpty(model.getBirthday())) {
                imgHeader.setImageResource(TimeUtil.getShengXiaoImg(Integer.parseInt(model.getBirthday().substring(0, 4))));
            } else {
                imgHeader.setImageResource(R.drawable.default_header);
            }
            //设置下次生日
            try {
                // The next birthday is derived from the stored date and its lunar/leap flags. The
                // same string feeds both the day count and the age.
                String next_birthday = TimeUtil.getNextBirthday(model.getBirthday(), model.isIslunar(), model.isIsleap());
                TimeUtil.getNextBirthdayDays(next_birthday);
                long days = TimeUtil.getNextBirthdayDays(next_birthday);

                // A count of 0 means the birthday is today, so a greeting replaces the count; a
                // count of 12 shows "12天".
                holder.text(R.id.txt_days, days == 0 ? "生日快乐" : days + "天");
                // The day tag is hidden on the birthday itself, because the greeting is not a
                // number of days.
                holder.itemView.findViewById(R.id.tag_days).setVisibility(days == 0 ? View.GONE : View.VISIBLE);
                // Without a real birth year there is no age to show, so the age view is hidden
                // rather than left with a reused row's value.
                if (model.isIgnoreYear()) {
                    holder.itemView.findViewById(R.id.txt_yearold).setVisibility(View.GONE);
                } else {
                    KLog.d("--------年纪-" + TimeUtil.getYearsOld(model.getBirthday(), model.isIslunar(), model.isIsleap(), next_birthday));
                    holder.text(R.id.txt_yearold, TimeUtil.getYearsOld(model.getBirthday(), model.isIslunar(), model.isIsleap(), next_birthday) + "岁");
                    holder.itemView.findViewById(R.id.txt_yearold).setVisibility(View.VISIBLE);
                }
                // If any call in this inner block throws, only these date and age views are
                // skipped. The click handlers below are still attached.
                holder.text(R.id.txt_birthday, "生日：" + TimeUtil.getNextBirthday(model.getBirthday(), model.isIslunar(), model.isIsleap()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Listeners are set again on every bind. The position passed along is the one captured
            // at bind time.
            holder.itemView.findViewById(R.id.root_view).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press, so the click listener does not fire too.
                    if (listener != null)
                        listener.onItemLongClickListener(model, position);
                    return true;
                }
            });
            holder.itemView.findViewById(R.id.root_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onItemClickListener(model, position);
                }
            });
            KLog.d("--------生日数据库" + model.getBirthday());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
