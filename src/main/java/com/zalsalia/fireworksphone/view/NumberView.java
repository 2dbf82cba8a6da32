package com.zalsalia.fireworksphone.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Count badge, such as the number of goods in the cart: a red circle with the number in white.
 * It is hidden while the count is 0 or less. Wrapped, it is 18dp across.
 */
public class NumberView extends View {
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;

    public NumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setColor(0xFFE53935);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setText(int count) {
        this.count = count;
        setVisibility(count > 0 ? VISIBLE : INVISIBLE);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (18 * getResources().getDisplayMetrics().density + 0.5f);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count <= 0) {
            return;
        }
        float diameter = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawCircle(cx, cy, diameter / 2f, circlePaint);
        String text = String.valueOf(count);
        // Long numbers get a smaller text so they stay inside the circle.
        textPaint.setTextSize(diameter * 0.6f);
        float textWidth = textPaint.measureText(text);
        if (textWidth > diameter * 0.8f) {
            textPaint.setTextSize(diameter * 0.6f * diameter * 0.8f / textWidth);
        }
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        canvas.drawText(text, cx, cy - (metrics.ascent + metrics.descent) / 2f, textPaint);
    }
}
