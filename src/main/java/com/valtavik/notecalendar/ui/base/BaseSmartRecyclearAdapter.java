package com.valtavik.notecalendar.ui.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over a list of models, every row inflated from one item layout.
 * The adapter keeps its own copy of the rows, so a caller may pass the list it later refreshes
 * from.
 */
public abstract class BaseSmartRecyclearAdapter<T> extends RecyclerView.Adapter<BaseSmartViewHolder> {

    private final List<T> mList = new ArrayList<>();
    private final int mLayoutId;

    public BaseSmartRecyclearAdapter(Collection<T> collection, int layoutId) {
        if (collection != null) {
            mList.addAll(collection);
        }
        mLayoutId = layoutId;
    }

    /**
     * Subclasses fill the row here. model is the stored item at position.
     */
    protected abstract void onBindViewHolder(BaseSmartViewHolder holder, T model, int position);

    @Override
    public BaseSmartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false);
        return new BaseSmartViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BaseSmartViewHolder holder, int position) {
        onBindViewHolder(holder, mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * 刷新：用 collection 替换全部数据
     */
    public void refresh(Collection<T> collection) {
        // The rows are copied before clearing, so a collection that is a live view of the old rows
        // is not emptied before it is read.
        List<T> rows = new ArrayList<>();
        if (collection != null) {
            rows.addAll(collection);
        }
        mList.clear();
        mList.addAll(rows);
        // Rebinds every row, with no item animations.
        notifyDataSetChanged();
    }

    /**
     * 加载更多：把 collection 加到末尾
     */
    public void loadMore(Collection<T> collection) {
        // A null collection adds nothing but still refreshes the whole list.
        if (collection != null) {
            mList.addAll(collection);
        }
        notifyDataSetChanged();
    }

    /**
     * 删除 position 处的一条
     */
    public void remove(int position) {
        // position must be in 0..size-1, else an IndexOutOfBoundsException is thrown. Every row is
        // rebound, not only the removed one.
        mList.remove(position);
        notifyDataSetChanged();
    }
}
