// Stand-in for the BaseRecyclerViewAdapterHelper library (com.chad.library), written from the app's calls.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter that inflates the item layout and hands each item to convert().
 * An optional header sits at position 0. With load-more open, binding the last item of a list
 * of at least pageSize items asks the listener for the next page once, until addData,
 * setNewData, loadComplete or showLoadMoreFailedView.
 */
public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public static final int HEADER_VIEW = 0x00000111;

    protected Context mContext;
    protected List<T> mData;
    private final int mLayoutResId;
    private View mHeaderView;
    private int mPageSize;
    private boolean mLoadMoreOpen;
    private boolean mLoadingMore;
    private RequestLoadMoreListener mLoadMoreListener;

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(BaseViewHolder helper, T item);

    /** The list itself is kept, so later changes to it show after notifyDataSetChanged. */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLoadMoreOpen = mPageSize > 0;
        mLoadingMore = false;
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        int start = getHeaderLayoutCount() + mData.size();
        mData.addAll(data);
        mLoadingMore = false;
        notifyItemRangeInserted(start, data.size());
    }

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public void addHeaderView(View header) {
        mHeaderView = header;
        notifyDataSetChanged();
    }

    public int getHeaderLayoutCount() {
        return mHeaderView == null ? 0 : 1;
    }

    public void openLoadMore(int pageSize) {
        mPageSize = pageSize;
        mLoadMoreOpen = true;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    /** No more pages: ends load-more until the next setNewData. */
    public void loadComplete() {
        mLoadMoreOpen = false;
        mLoadingMore = false;
    }

    /**
     * A page failed: the request ends, load-more stays open, and the next binding of the last
     * item asks for the page again (this stand-in shows no retry footer).
     */
    public void showLoadMoreFailedView() {
        mLoadingMore = false;
    }

    @Override
    public int getItemCount() {
        return getHeaderLayoutCount() + mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderLayoutCount()) {
            return HEADER_VIEW;
        }
        return getDefItemViewType(position - getHeaderLayoutCount());
    }

    protected int getDefItemViewType(int dataPosition) {
        return 0;
    }

    protected int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == HEADER_VIEW) {
            return new BaseViewHolder(mHeaderView);
        }
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder.getItemViewType() == HEADER_VIEW) {
            return;
        }
        int dataPosition = position - getHeaderLayoutCount();
        convert(holder, mData.get(dataPosition));
        if (mLoadMoreOpen && !mLoadingMore && mLoadMoreListener != null
                && dataPosition == mData.size() - 1 && mData.size() >= mPageSize) {
            mLoadingMore = true;
            mLoadMoreListener.onLoadMoreRequested();
        }
    }
}
