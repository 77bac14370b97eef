/*
 * Draws a slider and turns touches into a value from 0 to 100. onTouchEvent maps the touch x
 * across the track, which lies between two thumb-radius margins. setProgress clamps and stores the
 * value, redraws and tells the listener. onDraw places the thumb from the stored value. The thumb
 * radius is half the view height, so the track length depends on both dimensions.
 */
package com.drateno.mas.ui.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The age gate's slider: one thumb (the left value) on a track from 0 to 100, dragged by touch.
 */
public class RangeSeekBar extends View {
    private static final float MIN = 0;
    private static final float MAX = 100;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * setProgress keeps this within MIN to MAX.
     */
    private float progress = MIN;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public void setProgress(float value) {
        setProgress(value, false);
    }

    private void setProgress(float value, boolean fromUser) {
        // Clamped to the range: 150 becomes 100 and -5 becomes 0.
        progress = Math.max(MIN, Math.min(MAX, value));
        invalidate();
        if (listener != null) {
            // The right value is always MAX, since there is only one thumb; the listener hears
            // every call, even one that does not change the value.
            listener.onRangeChanged(this, progress, MAX, fromUser);
        }
    }

    private float thumbRadius() {
        return getHeight() / 2f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The thumb centre travels from radius to width - radius. A view no wider than its height
        // has no track and ignores touches.
        float track = getWidth() - 2 * thumbRadius();
        if (track <= 0) {
            return false;
        }
        // Example: width 220 and height 20 give radius 10 and track 200, so a touch at x = 110
        // gives (110 - 10) / 200 * 100 = 50. Touches past the ends are clamped by setProgress.
        float value = MIN + (event.getX() - thumbRadius()) / track * (MAX - MIN);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onStartTrackingTouch(this, true);
                }
                // Start is reported before the first value, so the listener sees the drag begin
                // first.
                setProgress(value, true);
                return true;
            case MotionEvent.ACTION_MOVE:
                setProgress(value, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The lift position is applied before the stop event, so the stop handler reads
                // the final value.
                setProgress(value, true);
                if (listener != null) {
                    listener.onStopTrackingTouch(this, true);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = thumbRadius();
        float centerY = getHeight() / 2f;
        // The inverse of the touch mapping, which keeps the thumb under the finger.
        float thumbX = radius + (getWidth() - 2 * radius) * (progress - MIN) / (MAX - MIN);
        paint.setStrokeWidth(radius / 3);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(radius, centerY, getWidth() - radius, centerY, paint);
        paint.setColor(Color.rgb(0x3D, 0x8B, 0xFF));
        canvas.drawLine(radius, centerY, thumbX, centerY, paint);
        canvas.drawCircle(thumbX, centerY, radius * 0.8f, paint);
    }
}
