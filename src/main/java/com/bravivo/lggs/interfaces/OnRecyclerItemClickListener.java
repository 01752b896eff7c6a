/*
 * Turns single taps on a RecyclerView into item clicks. Every touch event offered for interception
 * is fed to a gesture detector. When the detector reports a single tap up, the child under the
 * touch point is looked up and its view holder is passed to the subclass's onItemClick. Subclasses
 * implement only onItemClick.
 */
package com.bravivo.lggs.interfaces;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * RecyclerView 条目点击：单击时把点中的条目交给 onItemClick
 */
public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private final RecyclerView mRecyclerView;
    private final GestureDetectorCompat mGestureDetector;

    public OnRecyclerItemClickListener(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mGestureDetector = new GestureDetectorCompat(recyclerView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        // Coordinates are relative to the RecyclerView; a tap on empty space finds
                        // no child and raises no click.
                        View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
                        if (child != null) {
                            onItemClick(mRecyclerView.getChildViewHolder(child));
                        }
                        // This answers only the gesture detector; touch delivery to child views is
                        // decided by onInterceptTouchEvent returning false.
                        return true;
                    }
                });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // 只观察手势，不拦截，子 View 仍能收到触摸
        mGestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /**
     * Receives the view holder of the tapped child, never null, because the call is skipped when
     * no child is found.
     */
    protected abstract void onItemClick(RecyclerView.ViewHolder viewHolder);
}
