/*
 * Lays out every adapter item left to right in one row, each centred vertically, and scrolls by
 * shifting the children sideways. onLayout rebuilds the children from the adapter and places them
 * offset pixels to the left. A scroll gesture calls scrollList, and a tap is matched to the child
 * under it and reported through performItemClick. A data change from the adapter starts a new
 * layout.
 */
package com.evtaza.dslrsplasheffect.splash_editorpart.Views;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list that lays its adapter's views out in a row, scrolls sideways and reports a tap on an item.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /**
     * Pixels the row is scrolled to the left, kept within 0..contentWidth - width by scrollList.
     */
    private int offset;
    private int contentWidth;
    private final GestureDetector gestureDetector;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true makes onTouchEvent claim the down event, so the view receives the
                // moves and the up that follow.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the finger's leftward travel since the last scroll event, so
                // dragging left raises offset.
                scrollList((int) distanceX);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Rect rect = new Rect();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.getHitRect(rect);
                    if (rect.contains((int) e.getX(), (int) e.getY())) {
                        // The child index equals the adapter position because onLayout adds one
                        // child per item, in order.
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        // adapter must not be null. The old adapter is unregistered first so it stops triggering
        // layouts.
        adapter.registerDataSetObserver(dataObserver);
        offset = 0;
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
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Children are rebuilt on every layout without recycling, so getView runs for every item
        // each time.
        removeAllViewsInLayout();
        if (adapter == null) return;
        int height = bottom - top;
        int x = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View child = adapter.getView(i, null, this);
            LayoutParams params = child.getLayoutParams();
            if (params == null) params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            addViewInLayout(child, -1, params, true);
            child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, params.width),
                    getChildMeasureSpec(MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY), 0, params.height));
            int childTop = (height - child.getMeasuredHeight()) / 2;
            child.layout(x - offset, childTop, x - offset + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        contentWidth = x;
    }

    private void scrollList(int dx) {
        // Clamps to 0..contentWidth - width. For example, content 800, view 300, offset 450 and dx
        // 100 give 500. When the content is narrower than the view, offset stays 0.
        int newOffset = Math.max(0, Math.min(offset + dx, contentWidth - getWidth()));
        for (int i = 0; i < getChildCount(); i++) {
            // Children move only by the change, offset - newOffset, so no new layout is needed.
            getChildAt(i).offsetLeftAndRight(offset - newOffset);
        }
        offset = newOffset;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }
}
