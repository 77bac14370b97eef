/*
 * Holds one advert channel's code, its weight, its share of the total weight and how many times it
 * has played.
 */
package com.drateno.android.sdk.helper;

public class AdvertBean
{
    public String advertCode;// 广告编码
    public int weight;// 权重配置
    public float percentage;// 某广告占总权值的百分比
    public int played;// 已播放的次数

    public AdvertBean()
    {
        this.played = 0;
    }
}
