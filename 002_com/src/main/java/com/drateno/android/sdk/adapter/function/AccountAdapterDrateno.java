package com.drateno.android.sdk.adapter.function;

import com.drateno.sdk.adapter.function.AccountAdapterBase;

/**
 * The Drateno channel's account adapter: the channel has no account of its own.
 */
public class AccountAdapterDrateno extends AccountAdapterBase {
}
