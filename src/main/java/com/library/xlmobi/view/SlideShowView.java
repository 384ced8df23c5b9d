/*
 * Rebuilds a ViewFlipper banner from a list of image entries: setData stops any running flip,
 * drops the old pages, adds one center-cropped ImageView per entry with its picture fetched
 * through ApiClient.loadImage, and restarts the 3-second cycle only when there is more than one
 * page.
 */
package com.library.xlmobi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.library.xlmobi.entity.Scollerimg;
import com.library.xlmobi.net.ApiClient;

import java.util.ArrayList;

/**
 * Banner that shows the given images one after another, a new one every 3 seconds.
 */
public class SlideShowView extends ViewFlipper {

    public SlideShowView(Context context) {
        super(context);
    }

    public SlideShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the images shown. A null list leaves the banner empty.
     */
    public void setData(Context context, ArrayList<Scollerimg> images) {
        // Stopping first keeps the timer from flipping while the pages are being replaced.
        stopFlipping();
        removeAllViews();
        if (images != null) {
            for (Scollerimg image : images) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ApiClient.loadImage(context, imageView, image.getImgurl());
                addView(imageView);
            }
        }
        setFlipInterval(3000);
        if (getChildCount() > 1) {
            startFlipping();
        }
    }
}
