/*
 * Gives Tapjoy a banner adapter that serves no banners: loading runs the base load and then
 * reports an error event, and every other override only delegates to the base class. The network
 * adapter's bannerAdapterClass returns null, so it does not hand out this class.
 */
package com.drateno.mas.mediation.tapjoy;

import android.app.Activity;
import android.view.View;

import com.drateno.mas.Yodo1Mas;
import com.drateno.mas.banner.Yodo1MasBannerAdapterBase;
import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.event.Yodo1MasAdEvent;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;

import java.util.List;

public class Yodo1MasTapjoyBannerAdapter extends Yodo1MasBannerAdapterBase {
    
    public Yodo1MasTapjoyBannerAdapter(List<Yodo1MasAdapterBase.AdId> adIds) {
        super(adIds);
    }

    @Override
    public boolean isBannerAdvertLoaded() {
        return super.isBannerAdvertLoaded();
    }

    @Override
    public void loadBannerAdvert(Activity activity) {
        super.loadBannerAdvert(activity);

        // With no callback set the load ends silently; otherwise one banner error event is sent
        // with this adapter as its source and no extra data.
        if(null != bannerCallback){
            String log = TAG + ":{method: showBannerAdvert, no implemented}";
            Yodo1MasError error = new Yodo1MasError(-600200, log);
            Yodo1MasAdEvent adEvent = new Yodo1MasAdEvent(1004, Yodo1Mas.AdType.Banner, error);
            bannerCallback.onAdvertEvent(this, adEvent, null);
        }
    }

    @Override
    public View getBannerView() {
        return super.getBannerView();
    }

    @Override
    public void dismissBannerAdvert(boolean destroy) {
        super.dismissBannerAdvert(destroy);
    }

    @Override
    public boolean isSupportMultipleInstance() {
        return super.isSupportMultipleInstance();
    }
}
