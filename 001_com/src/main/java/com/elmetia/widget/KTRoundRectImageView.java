/*
 * Clips an image to a rounded rectangle whose corner radius can change: the outline provider reads
 * the radius field at each outline request, and setRadius stores a new value then invalidates the
 * outline so that it is read again.
 */
package com.elmetia.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/**
 * An image view clipped to a rectangle with rounded corners.
 */
public class KTRoundRectImageView extends ImageView {
    /**
     * Starts at zero, so the view shows square corners until setRadius is called.
     */
    private int radius;

    public KTRoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipToOutline(true);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidateOutline();
    }
}
