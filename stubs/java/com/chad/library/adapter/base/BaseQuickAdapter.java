// Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (library not served): a RecyclerView
// adapter over a live data list, one item layout bound by convert(), an optional header and footer
// row (each a vertical container of the added views), an empty view shown while the data list is
// empty, and item / child click listeners that get data positions (the header row not counted).
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    private static final int ITEM_VIEW = 0;
    private static final int HEADER_VIEW = 1;
    private static final int EMPTY_VIEW = 2;
    private static final int FOOTER_VIEW = 3;

    protected Context mContext;
    private final int mLayoutResId;
    private final List<T> mData;
    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    private FrameLayout mEmptyLayout;
    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    /** The list the adapter shows; callers change it and then call notifyDataSetChanged(). */
    public List<T> getData() {
        return mData;
    }

    public void addHeaderView(View header) {
        mHeaderLayout = addToContainer(mHeaderLayout, header);
    }

    public void addFooterView(View footer) {
        mFooterLayout = addToContainer(mFooterLayout, footer);
    }

    public void setEmptyView(View emptyView) {
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mEmptyLayout.removeAllViews();
        mEmptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    /** A view already added stays where it is, so adding it again on every reload does nothing. */
    private LinearLayout addToContainer(LinearLayout container, View view) {
        if (container == null) {
            container = new LinearLayout(view.getContext());
            container.setOrientation(LinearLayout.VERTICAL);
            container.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The library's addHeaderView and addFooterView add the view unconditionally, so adding a
        // view that already has a parent makes Android's addView throw IllegalStateException; this
        // check makes the stub skip it instead.
        if (view.getParent() != container) {
            container.addView(view);
            notifyDataSetChanged();
        }
        return container;
    }

    private int getHeaderLayoutCount() {
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    private int getFooterLayoutCount() {
        return mFooterLayout == null || mFooterLayout.getChildCount() == 0 ? 0 : 1;
    }

    private boolean showsEmptyView() {
        return mData.isEmpty() && mEmptyLayout != null;
    }

    @Override
    public int getItemCount() {
        // Here the header and footer rows stay beside the empty view; by default the library shows
        // only the empty view while the data is empty, unless header-and-empty or footer-and-empty
        // is turned on.
        int body = showsEmptyView() ? 1 : mData.size();
        return getHeaderLayoutCount() + body + getFooterLayoutCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderLayoutCount();
        if (position < headers) {
            return HEADER_VIEW;
        }
        int bodyPosition = position - headers;
        if (showsEmptyView()) {
            return bodyPosition == 0 ? EMPTY_VIEW : FOOTER_VIEW;
        }
        return bodyPosition < mData.size() ? ITEM_VIEW : FOOTER_VIEW;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View itemView;
        switch (viewType) {
            case HEADER_VIEW:
                itemView = mHeaderLayout;
                break;
            case FOOTER_VIEW:
                itemView = mFooterLayout;
                break;
            case EMPTY_VIEW:
                itemView = mEmptyLayout;
                break;
            default:
                itemView = LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false);
                break;
        }
        final BaseViewHolder holder = new BaseViewHolder(itemView);
        holder.adapter = this;
        if (viewType == ITEM_VIEW) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition() - getHeaderLayoutCount();
                    if (mOnItemClickListener != null && position >= 0 && position < mData.size()) {
                        mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                    }
                }
            });
        }
        return (K) holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() == ITEM_VIEW) {
            convert(holder, mData.get(position - getHeaderLayoutCount()));
        }
    }

    void dispatchChildClick(BaseViewHolder holder, View view) {
        int position = holder.getAdapterPosition() - getHeaderLayoutCount();
        if (mOnItemChildClickListener != null && position >= 0 && position < mData.size()) {
            mOnItemChildClickListener.onItemChildClick(this, view, position);
        }
    }
}
