/*
 * Defines an ad network; its name is the key of KTPromoteManager's service registry.
 */
package com.elmetia.promotion;

import android.content.Context;

/**
 * An ad network that fills a position's units.
 */
public interface KTPromoteService {
    interface Listener {
        void onLoadPromoterSuccess(KTPromoteUnit unit);

        void onLoadPromoterFailed(KTPromoteUnit unit);
    }

    String serviceName();

    KTPromoteUnit createPromoteUnit(Context context, int adIndex, int layoutHeight, String unitId);

    /**
     * Implementations report through the listener whether the given unit loaded.
     */
    void loadPromoteUnit(KTPromoteUnit unit, Listener listener);
}
