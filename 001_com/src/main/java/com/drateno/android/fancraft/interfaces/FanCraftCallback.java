package com.drateno.android.fancraft.interfaces;

/**
 * The answer to one FanCraft call: a result, or a failure with its code.
 */
public interface FanCraftCallback<T> {
    void onSuccess(T result);

    void onFail(int code, FanCraftException exception);
}
