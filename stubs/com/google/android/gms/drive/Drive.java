// Stand-in for Google Play services (GoogleApiClient era): written from this game's calls, not the SDK's source.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public final class Drive {
    public static final Api<Void> API = new Api<>();
    public static final Scope SCOPE_APPFOLDER = new Scope();

    private Drive() {}
}
