/*
 * Draws a filled bar under every visible row of a vertical list. getItemOffsets leaves a gap of
 * space pixels below each row. onDraw then paints that gap, spanning the width between the list's
 * left and right padding. The Paint is built once in the constructor and reused on every draw.
 */
package com.calriro.stevenliao.fidodarts_app.adapter.base.itemdecoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider for a vertical list: a line of size pixels in the given colour under every row.
 */
public class LinearSectionDecoration extends RecyclerView.ItemDecoration {
    private Paint mPaint;
    private int space;

    public LinearSectionDecoration(int size, int color) {
        super();
        this.space = size;
        initPaint(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Only the bottom gets the gap. The last row therefore also gets a bar, and nothing is
        // drawn above the first row.
        outRect.bottom = space;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Only attached children are drawn. For example, a child with bottom 200 and size 2 gets a
        // bar covering 200 to 202, which is exactly the reserved gap.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom();
            c.drawRect(left, top, right, top + space, mPaint);
        }
    }

    private void initPaint(int color) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setDither(true);
    }
}
