package com.drateno.android.sdk.adapter.function;

/**
 * The Drateno channel's extra adapter: the channel adds nothing here.
 */
public class ExtraAdapterDrateno {
}
