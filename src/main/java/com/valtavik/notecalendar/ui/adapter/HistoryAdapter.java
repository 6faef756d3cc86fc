/*
 * Lists history entries in alternating halves of a timeline-style row. Even positions fill the
 * left half and odd positions the right half, and the other half is hidden. Each half gets a
 * title, description, year and an image loaded through GlideUtil with the stored context. Taps on
 * either half's container go to an optional AdapterClickListener with the entry and its position.
 */
package com.valtavik.notecalendar.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.valtavik.notecalendar.R;
import com.valtavik.notecalendar.interfases.AdapterClickListener;
import com.valtavik.notecalendar.javabean.HistoryBean;
import com.valtavik.notecalendar.third.glide.GlideUtil;
import com.valtavik.notecalendar.ui.base.BaseSmartRecyclearAdapter;
import com.valtavik.notecalendar.ui.base.BaseSmartViewHolder;

import java.util.Collection;

public class HistoryAdapter extends BaseSmartRecyclearAdapter<HistoryBean> {

    public HistoryAdapter(Collection data, int layoutId, Context mContext) {
        super(data, layoutId);
        // The context is kept for GlideUtil, which needs it to load each row's picture.
        this.mContext = mContext;

    }

    Context mContext;
    AdapterClickListener<HistoryBean> listener;

    public void setListener(AdapterClickListener<HistoryBean> listener) {
        this.listener = listener;
    }

    @Override
    protected void onBindViewHolder(final BaseSmartViewHolder holder, final HistoryBean model, final int position) {
        // Position parity picks the side: position 4 fills the left half, and position 3 hides the
        // left and fills the right.
        if (position % 2 == 0) {
            holder.itemView.findViewById(R.id.lin_left).setVisibility(View.VISIBLE);
            holder.itemView.findViewById(R.id.lin_right).setVisibility(View.GONE);
            holder.text(R.id.txt_title_left, model.getTitle());
            holder.text(R.id.txt_des_left, model.getDes());
            holder.text(R.id.txt_time_left, model.getYear());
            // The image is loaded into the ImageView of the half that is shown, matching the texts
            // set above.
            GlideUtil.getInstance(mContext).showImage(model.getPic(), (ImageView) holder.itemView.findViewById(R.id.img_history_left));
        } else {
            holder.itemView.findViewById(R.id.lin_left).setVisibility(View.GONE);
            holder.itemView.findViewById(R.id.lin_right).setVisibility(View.VISIBLE);
            holder.text(R.id.txt_title_right, model.getTitle());
            holder.text(R.id.txt_des_right, model.getDes());
            holder.text(R.id.txt_time_right, model.getYear());
            GlideUtil.getInstance(mContext).showImage(model.getPic(), (ImageView) holder.itemView.findViewById(R.id.img_history_right));
        }
        // Both containers get the same handler on every bind. Only the visible half can receive
        // taps, and either one reports this row's model and bind-time position.
        holder.itemView.findViewById(R.id.rel__left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClickListener(model, position);
            }
        });
        holder.itemView.findViewById(R.id.rel_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClickListener(model, position);
            }
        });
    }
}
