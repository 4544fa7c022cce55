package com.selvara.sdk.android.launcher.utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Note pad text field ruled like paper: a line under every text line, down to the bottom of the
 * field.
 */
public class LinedEditText extends AppCompatEditText {

    private final Paint linePaint = new Paint();

    public LinedEditText(Context context) {
        super(context);
        init();
    }

    public LinedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(0x55808080);
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int lineHeight = getLineHeight();
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        // Lines follow the text's baselines and go on, one line height apart, past the last text
        // line to the bottom of the scrolled content.
        int bottom = Math.max(getHeight(), getLineCount() * lineHeight + getPaddingTop()) + getScrollY();
        int baseline = getLineCount() > 0 ? getLineBounds(0, null) : getPaddingTop() + lineHeight;
        for (int y = baseline + 1; y < bottom; y += lineHeight) {
            canvas.drawLine(left, y, right, y, linePaint);
        }
        super.onDraw(canvas);
    }
}
