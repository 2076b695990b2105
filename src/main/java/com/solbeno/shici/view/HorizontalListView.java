/*
 * Lays out every adapter item side by side in one row and scrolls the row horizontally with a
 * GestureDetector. onLayout creates all the children from the adapter when the count changes and
 * places them from the current scroll offset. onScroll shifts the existing children directly, and
 * onSingleTapUp maps a tap to a child and calls performItemClick. mOffsetX and mContentWidth are
 * shared by both paths, and setAdapter resets the offset and the children.
 */
package com.solbeno.shici.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向列表：左右滑动，点击某一项时回调 OnItemClickListener
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    private int mOffsetX; //已向左滚动的距离
    private int mContentWidth;
    private GestureDetector mGesture;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The new offset is clamped to 0..mContentWidth - getWidth(). Example: content
                // 1000, width 400, offset 550 and drag 100 give min(650, 600) = 600. When the
                // content is narrower than the view, the upper bound is negative and max keeps the
                // offset at 0.
                int offset = Math.max(0, Math.min(mOffsetX + (int) distanceX, mContentWidth - getWidth()));
                // 只平移已排好的子项，不重新测量
                for (int i = 0; i < getChildCount(); i++) {
                    // Each child moves by the old offset minus the new one, so raising the offset
                    // by 50 shifts every child 50 pixels left.
                    getChildAt(i).offsetLeftAndRight(mOffsetX - offset);
                }
                mOffsetX = offset;
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    // Children are created one per adapter item, in order, so child index i is
                    // also the adapter position passed to performItemClick.
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        return performItemClick(child, i, mAdapter.getItemId(i));
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mAdapter = adapter;
        mOffsetX = 0;
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes only to the gesture detector and never to the children. Because onDown
        // returns true, the detector keeps receiving the rest of the gesture.
        return mGesture.onTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null) {
            return;
        }
        // Children are rebuilt only when their count differs from the adapter's. A data change
        // that keeps the same count reuses the old views until setAdapter is called again.
        if (getChildCount() != mAdapter.getCount()) {
            removeAllViewsInLayout();
            for (int i = 0; i < mAdapter.getCount(); i++) {
                addViewInLayout(mAdapter.getView(i, null, this), -1,
                        new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT), true);
            }
        }
        // Each child is measured at its natural width and full height and placed left to right,
        // starting at -mOffsetX. Example: widths 100, 200 and 150 with offset 50 give lefts -50,
        // 50 and 250, x ends at 400, and mContentWidth becomes 450.
        int x = -mOffsetX;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            child.layout(x, 0, x + child.getMeasuredWidth(), getHeight());
            x += child.getMeasuredWidth();
        }
        mContentWidth = x + mOffsetX;
    }
}
