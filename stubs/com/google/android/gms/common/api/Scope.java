// Stand-in for Google Play services (GoogleApiClient era): written from this game's calls, not the SDK's source.
package com.google.android.gms.common.api;

public final class Scope {
    public Scope() {}
}
