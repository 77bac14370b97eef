/*
 * Runs HyprMX setup for a HyprMXAdapter. run starts HyprMXHelper with the application context from
 * _access$000 and the three stored ids, stores a new HyprMXPresentation via _access$102, and
 * prepares it.
 */
package com.supersonic.adapters.hyprmx;

import com.hyprmx.android.sdk.HyprMXHelper;
import com.hyprmx.android.sdk.HyprMXPresentation;

class HyprMXInitRunnable implements Runnable
{
    final String distributorId;
    final String propertyId;
    final String userId;
    final HyprMXAdapter adapter;
    
    HyprMXInitRunnable(final HyprMXAdapter adapter, final String distributorId, final String propertyId, final String userId) {
        this.adapter = adapter;
        this.distributorId = distributorId;
        this.propertyId = propertyId;
        this.userId = userId;
    }
    
    @Override
    public void run() {
        HyprMXHelper.getInstance(HyprMXAdapter._access$000(this.adapter).getApplicationContext(), this.distributorId, this.propertyId, this.userId);
        HyprMXAdapter._access$102(this.adapter, new HyprMXPresentation());
        // Reads back the presentation stored on the line above, so these two steps must stay in
        // this order.
        HyprMXAdapter._access$100(this.adapter).prepare(this.adapter);
        // Init success is reported only when _access$200 is non-null.
        if (HyprMXAdapter._access$200(this.adapter) != null) {
            HyprMXAdapter._access$200(this.adapter).onRewardedVideoInitSuccess(this.adapter);
        }
    }
}
