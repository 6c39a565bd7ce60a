/*
 * A generic RecyclerView adapter that keeps its own list of items and leaves filling each row to
 * the subclass's bindView. onCreateViewHolder inflates the layout id at the view type's index,
 * runs the onViewHolderCreated hook, then wires click and long-click listeners. Those listeners
 * pass the holder's current adapter position to the registered callbacks. The data methods change
 * the list and then refresh the whole view. BaseViewHolder caches child-view lookups by id, so
 * repeated binds skip findViewById.
 */
package com.dorvovan.tiantian.ui.common.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecycleAdapter<T> extends RecyclerView.Adapter<BaseRecycleAdapter.BaseViewHolder> {
    private int flag;
    /**
     * Owned by the adapter: setDatas and addDatas copy elements into this list and never replace
     * it, so later changes to a caller's list are not seen here.
     */
    private List<T> mDatas = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private OnLongItemClickListener mOnLongItemClickListener;
    protected Context mContext;
    private int[] mItemLayoutId;/*多种布局只传一个值*/
    // 子类可以直接使用 mContext
    public BaseRecycleAdapter(Context context, int... itemLayoutId) {
        mContext = context;
        mItemLayoutId = itemLayoutId;
    }

    // 子类可重写，在 ViewHolder 创建后做额外处理
    public void onViewHolderCreated(BaseViewHolder holder,View itemView){

    }

    /**
     * Every row uses type 0 unless a subclass overrides this, so only the first layout id is used.
     * An override must return an index into the layout ids passed to the constructor.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    @NonNull
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type indexes the constructor's layout ids: with ids {a, b}, type 1 inflates b,
        // while type 2 throws ArrayIndexOutOfBoundsException.
        BaseViewHolder holder = BaseViewHolder.createViewHolder(parent, mItemLayoutId[viewType]);
        // The hook runs before setListener, so any click or long-click listener it sets on
        // itemView is replaced by the adapter's own.
        onViewHolderCreated(holder,holder.itemView);
        setListener(parent, holder, viewType);
        return holder;
    }

    private void setListener(ViewGroup parent, final BaseViewHolder holder, int viewType) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read at click time, not at creation, because a recycled
                    // holder shows different rows. It can be RecyclerView.NO_POSITION while
                    // updates are pending.
                    int adapterPosition = holder.getAdapterPosition();
                    mOnItemClickListener.onItemClick(v, holder, adapterPosition);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                if (mOnLongItemClickListener != null) {
                    int adapterPosition = holder.getAdapterPosition();
                    // The callback's result decides whether the long press is consumed. With no
                    // listener, false lets it pass on.
                    return mOnLongItemClickListener.onItemLongClick(v, holder, adapterPosition);
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        bindView(holder, getItem(position), position);
    }

    public abstract void bindView(BaseViewHolder holder, T obj, int position);

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * 设置数据
     */
    public void setDatas(List<T> datas) {
        // A null list keeps the current items, but the view is still fully refreshed.
        if (datas != null) {
            mDatas.clear();
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     */
    public void addData(T data) {
        if (data != null) {
            mDatas.add(data);
        }
        notifyDataSetChanged();
    }

    public void addDatas(List<T> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so direct edits are not followed by a notify call unless the caller
     * makes one.
     */
    public List<T> getDatas() {
        return mDatas;
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        private final SparseArray<View> mViews = new SparseArray<>();
        private View mParent;

        public BaseViewHolder(View itemView) {
            super(itemView);
            mParent = itemView;
        }

        public static BaseViewHolder createViewHolder(ViewGroup parent, int layoutId) {
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            return new BaseViewHolder(view);
        }

        public View getParent() {
            return mParent;
        }

        /**
         * The first lookup of an id searches the item view and stores the result, and later calls
         * return the stored view. The cast is unchecked, so a wrong target type fails at the
         * caller's assignment.
         */
        public <T extends View> T getView(int id) {
            View view = mViews.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                mViews.put(id, view);
            }
            return (T) view;
        }

        /**
         * Throws ClassCastException if the view with this id is not a TextView.
         */
        public void setText(int id, CharSequence text) {
            ((TextView) getView(id)).setText(text);
        }

        public void setText(int id, CharSequence text, int textColor) {
            TextView textView = ((TextView) getView(id));
            textView.setText(text);
            textView.setTextColor(textColor);
        }

        public void setTextColor(int id, int textColor) {
            ((TextView) getView(id)).setTextColor(textColor);
        }

    }

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setmOnLongItemClickListener(OnLongItemClickListener mOnLongItemClickListener) {
        this.mOnLongItemClickListener = mOnLongItemClickListener;
    }

    public OnItemClickListener getmOnItemClickListener() {
        return mOnItemClickListener;
    }

    public OnLongItemClickListener getmOnLongItemClickListener() {
        return mOnLongItemClickListener;
    }

    public interface OnItemClickListener {

        void onItemClick(View v, BaseViewHolder holder, int position);

    }

    public interface OnLongItemClickListener {

        boolean onItemLongClick(View v, BaseViewHolder holder, int position);

    }
}
