/*
 * Reserves a one-dp strip under each row of a RecyclerView and paints it light gray. The
 * constructor fixes the strip's height in pixels, getItemOffsets leaves that much room under every
 * child, and onDraw fills that room starting at each child's bottom edge.
 */
package com.brasalor.whenthatdaycomes.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a one-dp gray line under each row of the day list.
 */
public class MyDivider extends RecyclerView.ItemDecoration {

    private Paint mPaint = new Paint();
    private int mHeight;

    public MyDivider(Context context) {
        mPaint.setColor(Color.LTGRAY);
        // One dp in pixels, rounded and never less than one: a density of 0.75 gives 1, and a
        // density of 2.625 gives 3.
        mHeight = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, mHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            int top = parent.getChildAt(i).getBottom();
            c.drawRect(left, top, right, top + mHeight, mPaint);
        }
    }
}
