package com.drateno.android.sdk.adapter.function;

/**
 * The Drateno channel's community adapter: the channel adds nothing here.
 */
public class CommunityAdapterDrateno {
}
