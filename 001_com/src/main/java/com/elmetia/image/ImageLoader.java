package com.elmetia.image;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.elmetia.cache.ImageConfig;
import com.elmetia.sdk.R;
import com.lanvotec.util.bitmap.BitmapFetcher;

/**
 * Loads an image into an image view. The view's kt_tag holds the URL it waits for, so an image
 * that arrives after the view was given another one is dropped; a failed load shows the default
 * image, if one is set (-1: none). A load asked to fade shows its image fading in.
 */
public class ImageLoader {
    protected BitmapFetcher bitmapFetcher;
    private final ImageView imageView;
    private int defaultImage = -1;

    public ImageLoader(ImageView imageView, BitmapFetcher fetcher) {
        this.imageView = imageView;
        this.bitmapFetcher = fetcher == null ? ImageConfig.defaultFetcher() : fetcher;
    }

    public void setDefaultImage(int resId) {
        defaultImage = resId;
    }

    public void load(BitmapFetcher.Request request, final View view, final boolean fadeIn) {
        view.setTag(R.id.kt_tag, request.url);
        bitmapFetcher.fetch(request, new BitmapFetcher.Listener() {
            @Override
            public void onBitmapFetched(BitmapFetcher.Request request, Bitmap bitmap) {
                if (request.url.equals(view.getTag(R.id.kt_tag))) {
                    onImageLoaded(view, bitmap, request.url);
                    if (fadeIn && bitmap != null) {
                        view.setAlpha(0f);
                        view.animate().alpha(1f);
                    }
                }
            }
        });
    }

    protected void onImageLoaded(View view, Bitmap bitmap, String url) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else if (defaultImage != -1) {
            imageView.setImageResource(defaultImage);
        }
    }
}
