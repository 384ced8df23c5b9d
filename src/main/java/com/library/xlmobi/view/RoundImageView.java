/*
 * Clips the canvas to a view-sized rounded rectangle before the normal ImageView drawing.
 */
package com.library.xlmobi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView with rounded corners, 8dp unless setRectRadius sets another radius (0 = square).
 */
public class RoundImageView extends ImageView {
    private final Path clip = new Path();
    /**
     * Converted once at construction: on a density-2 screen, 8dp is 16 pixels. setRectRadius takes
     * pixels and skips this conversion.
     */
    private float radius = 8 * getResources().getDisplayMetrics().density;

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the corner radius in pixels.
     */
    public void setRectRadius(float radius) {
        this.radius = radius;
        // Redraws so the new radius shows at once.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        // The same radius on both axes makes each corner a circular arc.
        clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}
