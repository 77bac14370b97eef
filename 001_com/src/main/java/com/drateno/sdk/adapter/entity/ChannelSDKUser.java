package com.drateno.sdk.adapter.entity;

/**
 * The player as a channel's SDK knows it, handed to the channel's pay adapter.
 */
public class ChannelSDKUser {
}
