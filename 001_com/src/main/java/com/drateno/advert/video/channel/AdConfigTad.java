package com.drateno.advert.video.channel;

/**
 * Settings of the TAD (Kingsoft Cloud ads) channel, which AdvertAdapterTAD reads from ad_tad_appid
 * and ad_tad_adslotid when the application starts.
 */
class AdConfigTad {
    static String appId = "";
    static String adSlotId = "";
}
