/*
 * Parses the add_tags HTTP answer into a UserTagResponse and hands it to the listener given for
 * that single request, rather than to a callback kept on the manager.
 */
package com.drateno.android.fancraft.biz;

import com.drateno.android.fancraft.bean.UserTagResponse;
import com.drateno.android.fancraft.interfaces.FanCraftCallback;
import com.drateno.android.fancraft.interfaces.FanCraftException;
import com.drateno.android.sdk.net.HttpStringListener;

import org.json.JSONException;

/**
 * setTag's answer, handed to the tag listener, if one was given.
 */
public class TagRequestListener implements HttpStringListener {
    public final FanCraftNotificationManager core;
    public final FanCraftCallback<UserTagResponse> listener;

    public TagRequestListener(FanCraftNotificationManager core, FanCraftCallback<UserTagResponse> listener) {
        this.core = core;
        this.listener = listener;
    }

    @Override
    public void onSuccess(int statusCode, String response) {
        UserTagResponse tagResponse = new UserTagResponse();
        try {
            // A parsed answer whose status is false still reaches onSuccess, so the listener must
            // check isStatus; only a body that is not JSON becomes a failure, with the HTTP status
            // as its code.
            tagResponse.parseJson(response);
        } catch (JSONException e) {
            onFailure(statusCode, "add_tags answer does not parse: " + response);
            return;
        }
        if (listener != null) {
            listener.onSuccess(tagResponse);
        }
    }

    @Override
    public void onFailure(int statusCode, String error) {
        // With a null listener the failure is dropped.
        if (listener != null) {
            listener.onFail(statusCode, new FanCraftException(statusCode, error));
        }
    }
}
