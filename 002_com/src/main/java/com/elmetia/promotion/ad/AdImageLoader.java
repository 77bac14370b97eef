package com.elmetia.promotion.ad;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanvotec.util.bitmap.BitmapFetcher;
import com.elmetia.cache.ImageConfig;
import com.elmetia.core.SessionHolder;
import com.elmetia.image.ImageLoader;
import com.elmetia.sdk.R;

/**
 * An ImageLoader that sizes its ImageView to the loaded bitmap's aspect ratio within the ImageSize
 * limits.
 */
@TargetApi(5)
public class AdImageLoader extends ImageLoader {
    private ImageSize imageSize;

    public AdImageLoader(ImageView view, BitmapFetcher display, ImageSize sizeSetting) {
        super(view, display);

        // A null fetcher falls back to the default one.
        if (display == null) {
            this.bitmapFetcher = ImageConfig.defaultFetcher();
        }

        imageSize = sizeSetting;
    }

    @Override
    protected void onImageLoaded(View view, Bitmap bitmap, String url) {
        if (bitmap != null) {
            applyImageSize(view, bitmap.getWidth(), bitmap.getHeight());
        } else {
            // On a failed load the kt_tag tag is cleared and the view size is left unchanged.
            view.setTag(R.id.kt_tag, null);
        }
        super.onImageLoaded(view, bitmap, url);
    }

    private void applyImageSize(View imageView, int bitmapWidth, int bitmapHeight) {
        SessionHolder.getInstance();

        imageView.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();

        int frameWidth;
        boolean horizontal = bitmapWidth > bitmapHeight;
        // A landscape bitmap takes maxWidth, or its own width when maxWidth is 0. A portrait one
        // keeps its own width, clamped between minWidth and maxWidth, where a minWidth of 0 means
        // no minimum and a maxWidth of 0 means no maximum.
        if (horizontal) {
            // landscape
            frameWidth = imageSize.maxWidth != 0 ? imageSize.maxWidth : bitmapWidth;
        } else {
            // portrait
            frameWidth = imageSize.maxWidth != 0 && bitmapWidth > imageSize.maxWidth
                    ? imageSize.maxWidth : bitmapWidth;
            if (imageSize.minWidth != 0 && frameWidth < imageSize.minWidth) {
                frameWidth = imageSize.minWidth;
            }
        }

        // Keeps the aspect ratio, e.g. a width of 600 for an 800x400 bitmap gives 300. Above
        // maxHeight, the height is capped and the width rescaled, e.g. a cap of 200 gives width
        // 400.
        int frameHeight = frameWidth * bitmapHeight / bitmapWidth;
        if (imageSize.maxHeight != 0 && frameHeight > imageSize.maxHeight) {
            frameHeight = imageSize.maxHeight;
            frameWidth = frameHeight * bitmapWidth / bitmapHeight;
        }

        lp.width = frameWidth;
        lp.height = frameHeight;

        ((ImageView) imageView).setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(lp);
    }

    /**
     * Pixel limits; a maxWidth, minWidth or maxHeight of 0 means no limit.
     */
    public static class ImageSize {
        public int maxWidth;
        public int minWidth;
        public int maxHeight;
    }
}
