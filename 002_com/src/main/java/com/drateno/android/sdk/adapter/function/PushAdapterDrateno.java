package com.drateno.android.sdk.adapter.function;

/**
 * The Drateno channel's push adapter: the channel adds nothing here.
 */
public class PushAdapterDrateno {
}
