package com.drateno.android.sdk.net;

import android.graphics.Bitmap;

/**
 * The answer to an image load: the decoded bitmap, or a failure code and message.
 */
public interface HttpBitmapListener {
    void onSuccess(int statusCode, Bitmap bitmap);

    void onFailure(int statusCode, String error);
}
