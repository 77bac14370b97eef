package com.elmetia.qiniu.android.http;

/**
 * Asked while an upload sends its body: true stops it.
 */
public interface CancellationHandler {
    boolean isCancelled();
}
