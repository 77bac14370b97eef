package com.drateno.sdk.adapter.function;

/**
 * A channel's own screens (exit, more games); a channel without them keeps the SDK's.
 */
public class UIAdapterBase {
}
