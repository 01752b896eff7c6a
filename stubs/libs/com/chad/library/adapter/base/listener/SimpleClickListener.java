// Stand-in for the BaseRecyclerViewAdapterHelper library (com.chad.library), written from the app's calls.
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Item touch listener for a RecyclerView with a BaseQuickAdapter: a tap or long press on a row
 * reports the row, or the child registered with BaseViewHolder.addOnClickListener under the
 * finger. Positions are data positions (header excluded).
 */
public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {

    private RecyclerView mRecyclerView;
    private GestureDetector mGestureDetector;

    public abstract void onItemClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemLongClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemChildClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (mRecyclerView != rv) {
            mRecyclerView = rv;
            mGestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent ev) {
                    dispatch(ev, false);
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent ev) {
                    dispatch(ev, true);
                }
            });
        }
        // Touches only feed the gesture detector here, with no pressed-state feedback; the
        // library's listener also marks the touched row or child as pressed while the finger is
        // down.
        mGestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private void dispatch(MotionEvent e, boolean longPress) {
        View item = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
        if (item == null || !(mRecyclerView.getAdapter() instanceof BaseQuickAdapter)) {
            return;
        }
        BaseQuickAdapter adapter = (BaseQuickAdapter) mRecyclerView.getAdapter();
        RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(item);
        int position = holder.getAdapterPosition() - adapter.getHeaderLayoutCount();
        // Only header rows are skipped here, while the library's listener also ignores footer,
        // loading and empty-view rows.
        if (!(holder instanceof BaseViewHolder) || position < 0 || holder.getItemViewType() == BaseQuickAdapter.HEADER_VIEW) {
            return;
        }
        int[] rvLoc = new int[2];
        mRecyclerView.getLocationOnScreen(rvLoc);
        float x = rvLoc[0] + e.getX();
        float y = rvLoc[1] + e.getY();
        for (int id : ((BaseViewHolder) holder).getChildClickViewIds()) {
            View child = item.findViewById(id);
            if (child != null && child.isShown() && isInside(child, x, y)) {
                if (longPress) {
                    onItemChildLongClick(adapter, child, position);
                } else {
                    onItemChildClick(adapter, child, position);
                }
                return;
            }
        }
        if (longPress) {
            onItemLongClick(adapter, item, position);
        } else {
            onItemClick(adapter, item, position);
        }
    }

    private static boolean isInside(View view, float x, float y) {
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        return x >= loc[0] && x < loc[0] + view.getWidth() && y >= loc[1] && y < loc[1] + view.getHeight();
    }
}
