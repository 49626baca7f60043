/*
 * Item decoration that pads all four sides of each child by the same fixed space, giving even gaps
 * around grid items.
 */
package com.calriro.stevenliao.fidodarts_app.adapter.base.itemdecoration;

import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSectionDecoration extends RecyclerView.ItemDecoration {
    private Paint mPaint;
    private int space;

    public GridSectionDecoration(int size, int color) {
        super();
        this.space = size;
        initPaint(color);

    }

    /**
     * Padding both sides of every item means neighbours end up 2 × space apart while the outer
     * edges get only space. For example, a size of 8 gives 16 px between items and 8 px at the
     * edges.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The default implementation zeroes the rect, and all four sides are then overwritten
        // below.
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;
        outRect.top = space;

    }

    private void initPaint(int color) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setDither(true);
    }
}
