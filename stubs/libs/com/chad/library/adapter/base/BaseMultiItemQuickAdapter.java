// Stand-in for the BaseRecyclerViewAdapterHelper library (com.chad.library), written from the app's calls.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/** Adapter whose view type is each item's getItemType(), with one layout per type. */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity> extends BaseQuickAdapter<T> {

    private final SparseIntArray mLayouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        mLayouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int dataPosition) {
        return mData.get(dataPosition).getItemType();
    }

    @Override
    protected int getLayoutId(int viewType) {
        return mLayouts.get(viewType);
    }
}
