package com.drateno.android.sdk.adapter.function;

import com.drateno.sdk.adapter.function.UIAdapterBase;

/**
 * The Drateno channel's UI adapter: the channel keeps the SDK's screens.
 */
public class UIAdapterDrateno extends UIAdapterBase {
}
