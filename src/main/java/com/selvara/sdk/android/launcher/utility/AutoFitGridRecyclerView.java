/*
 * Sets a grid's column count from its measured width: init takes the minimum column width from
 * android:columnWidth or 120dp and installs a one-column GridLayoutManager, and each onMeasure
 * divides the measured width by that width and updates the span count.
 */
package com.selvara.sdk.android.launcher.utility;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView laid out as a grid with as many columns as fit its width: each column is at least
 * android:columnWidth wide (120dp when the layout gives none).
 */
public class AutoFitGridRecyclerView extends RecyclerView {

    private GridLayoutManager gridLayoutManager;
    private int columnWidth;

    public AutoFitGridRecyclerView(Context context) {
        super(context);
        init(context, null);
    }

    public AutoFitGridRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        // With a display density of 3.0 this is 360 px, kept when no attributes are given.
        columnWidth = (int) (120 * context.getResources().getDisplayMetrics().density);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.columnWidth});
            columnWidth = array.getDimensionPixelSize(0, columnWidth);
            array.recycle();
        }
        gridLayoutManager = new GridLayoutManager(context, 1);
        setLayoutManager(gridLayoutManager);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // A column width of zero or less skips the update, so no division by zero happens.
        if (columnWidth > 0) {
            // Division rounds down: 1080 px / 360 gives 3 columns; any width below 360 still gets
            // 1.
            int spanCount = Math.max(1, getMeasuredWidth() / columnWidth);
            // Only a changed count is set, so a steady width leaves the layout manager untouched.
            if (gridLayoutManager.getSpanCount() != spanCount) {
                gridLayoutManager.setSpanCount(spanCount);
            }
        }
    }
}
