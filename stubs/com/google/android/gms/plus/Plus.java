// Stand-in for Google Play services (GoogleApiClient era): written from this game's calls, not the SDK's source.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public final class Plus {
    public static final Api<Void> API = new Api<>();
    public static final Scope SCOPE_PLUS_LOGIN = new Scope();

    private Plus() {}
}
