/*
 * Lets horizontal gestures pass through to child views instead of being taken over by the
 * pull-to-refresh layout.
 */
package com.selvara.sdk.android.launcher.model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * SwipeRefreshLayout that does not intercept horizontal drags beyond the touch slop
 */
public class CustomSwipeToRefresh extends SwipeRefreshLayout {
    private int mTouchSlop;
    private float mPrevX;



    public CustomSwipeToRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {


        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Records where the touch started, so each later move can be measured against it.
                mPrevX = MotionEvent.obtain(event).getX();
                break;

            case MotionEvent.ACTION_MOVE:
                final float eventX = event.getX();
                float xDiff = Math.abs(eventX - mPrevX);



                // Once the finger has moved sideways past the touch slop, interception is refused
                // so a horizontal scroller can keep the gesture. For example, a move 30 px from
                // the start against a 24 px slop returns false.
                if (xDiff > mTouchSlop) {
                    return false;
                }
        }


        return super.onInterceptTouchEvent(event);
    }


}
