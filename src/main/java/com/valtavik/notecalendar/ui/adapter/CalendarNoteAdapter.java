/*
 * Binds one day's calendar notes into rows. Each row shows the title, description, keyword, an
 * address marker and start/end times, and a time that falls on the current day gets a "今日" prefix.
 * Tapping a note's check area asks for confirmation through a MessageDialog. After confirmation,
 * updateService flips the completion status, saves it to Bmob by objectId and, on success, to the
 * local LiteOrm store. It then rebinds the row so the completed styling shows. A failed save puts
 * the status back and rebinds all rows.
 */
package com.valtavik.notecalendar.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.socks.library.KLog;
import com.valtavik.notecalendar.R;
import com.valtavik.notecalendar.interfases.AdapterClickListener;
import com.valtavik.notecalendar.javabean.CalendarNoteBean;
import com.valtavik.notecalendar.third.LiteOrmHelper;
import com.valtavik.notecalendar.ui.widget.GroupRecyclerAdapter;
import com.valtavik.notecalendar.util.TimeUtil;
import com.valtavik.notecalendar.util.ToastUtil;

import java.util.Calendar;
import java.util.List;

/**
 * Lists one day's calendar notes, each with its time range and completion state; the first row
 * shows the list header.
 */
public class CalendarNoteAdapter extends GroupRecyclerAdapter<String, CalendarNoteBean> {
    private List<CalendarNoteBean> listData;
    private Context mContext;
    private AdapterClickListener<CalendarNoteBean> listener;
    Calendar currentDate;
    /**
     * Built once in the constructor as year年MM月dd日 with zero-padded month and day, so "today"
     * stays fixed for as long as this adapter lives.
     */
    String current_day;//今日时间格式化
    public CalendarNoteAdapter(Context mContext, List<CalendarNoteBean> listData) {
        super(mContext);
        // The list is stored in the inherited mItems, which the base adapter uses for its items.
        this.mItems = listData;
        this.mContext = mContext;
        //初始化当前时间
        Calendar calendar = Calendar.getInstance();
        // add0 pads single digits, so month 3 becomes "03". This makes the string comparable with
        // the date part of stored times.
        current_day = calendar.get(Calendar.YEAR) + "年" +add0(calendar.get(Calendar.MONTH) + 1)
                + "月" +add0(calendar.get(Calendar.DAY_OF_MONTH)) + "日";
        KLog.d("------今天" + current_day);
    }
    public void setListener(AdapterClickListener<CalendarNoteBean> listener) {
        this.listener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new ArticleViewHolder(mInflater.inflate(R.layout.item_calendar_note, parent, false));
    }

    @Override
    protected void onBindViewHolder(final RecyclerView.ViewHolder holder, final CalendarNoteBean item, final int position) {
        try {
            final ArticleViewHolder viewHolder = (ArticleViewHolder) holder;
            // Only the first row shows the header. Other rows hide it explicitly because row views
            // are reused.
            if (position == 0) {
                viewHolder.note_title.setVisibility(View.VISIBLE);
            } else {
                viewHolder.note_title.setVisibility(View.GONE);
            }

            viewHolder.txt_title.setText(item.getNoteTitle());
            viewHolder.txt_des.setText(item.getNoteDes());
            KLog.d("--------item.getNoteIsAllDay()" + item.getNoteIsAllDay());
            KLog.d("item.getNoteStartTime()" + item.getNoteStartTime());

            // The keyword is written to both the plain and the struck-through view, and the
            // completion branch below decides which one is visible.
            viewHolder.txt_keyword.setText(item.getNoteKeyWord());
            viewHolder.txt_keyword_delete.setText(item.getNoteKeyWord());
            if (TextUtils.isEmpty(item.getNoteAddress())) {
                viewHolder.img_address.setVisibility(View.GONE);
            } else {
                viewHolder.img_address.setVisibility(View.VISIBLE);
            }

            // All-day notes show a label instead of times and hide the end time. Timed notes make
            // it visible again.
            if (item.getNoteIsAllDay()) {
                viewHolder.txt_start_time.setText("全天");
                viewHolder.txt_end_time.setVisibility(View.GONE);
            } else {
                viewHolder.txt_end_time.setVisibility(View.VISIBLE);
                KLog.d("-------时间" + TimeUtil.getTime(TimeUtil.getTime(item.getNoteStartTime())
                        , TimeUtil.format_hour_min));
                // The text before the first space of the stored start time is treated as the date.
                // When it equals current_day, the formatted value keeps only its part after the
                // first space, behind the "今日" prefix.
                if (item.getNoteStartTime().split(" ")[0].equals(current_day)) {
                    KLog.d("------yaer o " + item.getNoteStartTime().split(" ")[0]);
                    viewHolder.txt_start_time.setText("今日 " + TimeUtil.getTime(TimeUtil.getTime(item.getNoteStartTime())
                            , TimeUtil.format_day_hour_min).split(" ")[1]);
                } else {
                    viewHolder.txt_start_time.setText("" + TimeUtil.getTime(TimeUtil.getTime(item.getNoteStartTime())
                            , TimeUtil.format_day_hour_min));
                }
                // The end time is checked against today separately, so a note that starts today
                // and ends on another day gets the prefix on one side only.
                if (item.getNoteEndTime().split(" ")[0].equals(current_day)) {
                    viewHolder.txt_end_time.setText("今日 " + TimeUtil.getTime(TimeUtil.getTime(item.getNoteEndTime())
                            , TimeUtil.format_day_hour_min).split(" ")[1]);
                } else {
                    viewHolder.txt_end_time.setText("" + TimeUtil.getTime(TimeUtil.getTime(item.getNoteEndTime())
                            , TimeUtil.format_day_hour_min));
                }
            }
            // Returning false leaves the long press unconsumed, so the click listener can also
            // fire when the finger lifts.
            viewHolder.root_view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null)
                        listener.onItemLongClickListener(item, position);
                    return false;
                }
            });
            viewHolder.root_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onItemClickListener(item, position);
                }
            });
            // Only notes with status 0 open the confirmation, so a completed note cannot be
            // switched back from this row.
            viewHolder.lin_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getCompleteStatus() == 0) {
                        isMarkComplte(item, viewHolder, position);
                    }
                }
            });
//当切换的时候
            if (item.getCompleteStatus() == 0) {
                // Both branches set the same views (check icon, four text colours, keyword pair
                // and strike line), so a reused row never keeps the previous note's styling.
                viewHolder.img_cb.setImageResource(R.drawable.note_normal);
                viewHolder.txt_start_time.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                viewHolder.txt_end_time.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                viewHolder.txt_title.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                viewHolder.txt_des.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                viewHolder.txt_keyword_delete.setVisibility(View.GONE);
                viewHolder.txt_keyword.setVisibility(View.VISIBLE);

                viewHolder.delete_line.setVisibility(View.GONE);

            } else {
                viewHolder.img_cb.setImageResource(R.drawable.note_complete);
                viewHolder.txt_start_time.setTextColor(mContext.getResources().getColor(R.color.color_delete));
                viewHolder.txt_end_time.setTextColor(mContext.getResources().getColor(R.color.color_delete));
                viewHolder.txt_title.setTextColor(mContext.getResources().getColor(R.color.color_delete));
                viewHolder.txt_des.setTextColor(mContext.getResources().getColor(R.color.color_delete));
                viewHolder.delete_line.setVisibility(View.VISIBLE);
                viewHolder.txt_keyword_delete.setVisibility(View.VISIBLE);
                viewHolder.txt_keyword.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any exception while binding, for example a null end time on a timed note, is printed
            // and leaves the row partly bound.
            e.printStackTrace();
        }
    }
//操作
    private void isMarkComplte(final CalendarNoteBean calendarNoteBean, final ArticleViewHolder viewHolder, final int position) {
        // The context is cast to AppCompatActivity for the dialog, so the adapter must be built
        // with one. Only the OK button leads to updateService.
        MessageDialog.show((AppCompatActivity) mContext, "提示",
                "是否标记该便签为完成？", "完成", "取消").setButtonOrientation(LinearLayout.VERTICAL)
                .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        KLog.d("-------确定-");
                        updateService(calendarNoteBean, viewHolder, position);
                        return false;
                    }
                }).setOkButtonDrawable(R.drawable.my_button_doalog_miui_red).setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {
                KLog.d("--------点击了取消");
                return false;
            }
        });
    }
//更新数据
    private void updateService(final CalendarNoteBean calendarNoteBean, final ArticleViewHolder viewHolder, final int position) {
        // The status is flipped before the remote call: a note at 0 becomes 1. The else branch in
        // done flips it back if the save fails.
        calendarNoteBean.setCompleteStatus(calendarNoteBean.getCompleteStatus() == 0 ? 1 : 0);
        // Saves to the Bmob record named by objectId. done receives a null exception on success.
        calendarNoteBean.update(calendarNoteBean.getObjectId(), new UpdateListener() {
            @Override
            public void done(BmobException e) {
                if (e == null) {
                    KLog.d("更新成功:" + calendarNoteBean.getCompleteStatus());
                    ToastUtil.showShortToastCenter("操作成功");
                    // The local LiteOrm update is an argument of the log call, so it runs each
                    // time this line runs; removing the log line would drop the local save.
                    KLog.d("-----------本地修改成功--" + LiteOrmHelper.getInstance(mContext).update(calendarNoteBean));
                    if (calendarNoteBean.getCompleteStatus() == 0) {
                        // The icon is set directly for immediate feedback; notifyItemChanged then
                        // rebinds the row with the full completed styling.
                        viewHolder.img_cb.setImageResource(R.drawable.note_normal);
                    } else {
                        viewHolder.img_cb.setImageResource(R.drawable.note_complete);
                    }
                    notifyItemChanged(position);
                } else {
                    // 更新失败，恢复原来的完成状态
                    calendarNoteBean.setCompleteStatus(calendarNoteBean.getCompleteStatus() == 0 ? 1 : 0);
                    KLog.d("更新失败：" + e.getMessage());
                    ToastUtil.showShortToastCenter("操作失败，请稍后再试" + e.getMessage());
                    // Rebinds every row so the restored status is drawn again.
                    notifyDataSetChanged();
                }
            }
        });
    }
//补0
    private String add0(int num) {
        // Pads values below 10 with a leading zero: 7 gives "07", 12 gives "12".
        if (num < 10) {
            return "0" + num;
        } else {
            return "" + num;
        }
    }
    /**
     * Looks up each row view once when the holder is created, so binding needs no further
     * findViewById calls.
     */
    private static class ArticleViewHolder extends RecyclerView.ViewHolder {

        private TextView txt_title;
        private TextView txt_des;
        private TextView note_title;
        private LinearLayout root_view;
        private TextView txt_start_time;
        private TextView txt_end_time;
        private ImageView img_address;
        private ImageView img_cb;
        private TextView txt_keyword;
        private TextView txt_keyword_delete;
        private LinearLayout lin_click;
        private View delete_line;

        private ArticleViewHolder(View itemView) {
            super(itemView);
            note_title = (TextView) itemView.findViewById(R.id.note_title);
            txt_title = (TextView) itemView.findViewById(R.id.txt_title);
            txt_des = (TextView) itemView.findViewById(R.id.txt_des);
            root_view = (LinearLayout) itemView.findViewById(R.id.root_view);
            txt_start_time = (TextView) itemView.findViewById(R.id.txt_start_time);
            txt_end_time = (TextView) itemView.findViewById(R.id.txt_end_time);
            img_address = (ImageView) itemView.findViewById(R.id.img_address);
            txt_keyword = (TextView) itemView.findViewById(R.id.txt_keyword);
            img_cb = (ImageView) itemView.findViewById(R.id.img_cb);

            lin_click = (LinearLayout) itemView.findViewById(R.id.lin_click);

            delete_line = itemView.findViewById(R.id.delete_line);
            txt_keyword_delete = (TextView) itemView.findViewById(R.id.txt_keyword_delete);
        }
    }

}
