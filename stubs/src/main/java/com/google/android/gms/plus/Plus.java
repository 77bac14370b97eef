package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;

/**
 * Stand-in for Play services' Google+ API: the signed-in player's profile.
 */
public class Plus {
    public static final Api API = new Api();
    public static final People PeopleApi = new People();
}
