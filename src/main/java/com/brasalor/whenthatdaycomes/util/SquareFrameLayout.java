package com.brasalor.whenthatdaycomes.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout whose height always equals its width: the square area of the day screen that is
 * saved as a picture.
 */
public class SquareFrameLayout extends FrameLayout {

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both, so the height follows the width whatever height the
        // layout asks for.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
