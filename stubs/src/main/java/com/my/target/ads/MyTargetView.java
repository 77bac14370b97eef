package com.my.target.ads;

import android.content.Context;
import android.graphics.Color;

import stubs.ads.BannerBox;
import stubs.ads.StandInAd;

/**
 * Stand-in for myTarget's banner view (see com.my.target.common.MyTargetManager): a blue box.
 */
public class MyTargetView extends BannerBox {
    private MyTargetViewListener listener;
    private int slotId;

    public MyTargetView(Context context) {
        super(context);
    }

    public void setListener(MyTargetViewListener listener) {
        this.listener = listener;
    }

    public void setSlotId(int slotId) {
        this.slotId = slotId;
    }

    public void load() {
        StandInAd.post(() -> {
            if (listener == null) {
                return;
            }
            if (slotId > 0) {
                MyTargetViewListener loaded = listener;
                fill(Color.rgb(0x15, 0x65, 0xC0), "myTarget banner " + slotId, () -> loaded.onClick(this), () -> loaded.onShow(this));
                loaded.onLoad(this);
            } else {
                listener.onNoAd("No ad", this);
            }
        });
    }

    public void destroy() {
        listener = null;
    }

    public String getAdSource() {
        return "myTarget";
    }

    public interface MyTargetViewListener {
        void onLoad(MyTargetView view);

        void onNoAd(String reason, MyTargetView view);

        void onShow(MyTargetView view);

        void onClick(MyTargetView view);
    }
}
