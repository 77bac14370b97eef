package com.google.android.gms.drive;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

/**
 * Stand-in for Play services' Drive API, which the older saved games need: the app's folder.
 */
public class Drive {
    public static final Api API = new Api();
    public static final Scope SCOPE_APPFOLDER = new Scope("drive.appfolder");
}
