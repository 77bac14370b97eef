package com.drateno.mas.nativeads;

/**
 * How a native adapter lays out its ad view; the adapters hold one (Yodo1MasNativeAdapterBase.builder)
 * and none sets any part of it yet.
 */
public class Yodo1MasNativeAdViewBuilder {
}
