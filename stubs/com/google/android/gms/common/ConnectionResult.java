// Stand-in for Google Play services (GoogleApiClient era): written from this game's calls, not the SDK's source.
package com.google.android.gms.common;

public final class ConnectionResult {
    /** Play services are not installed on this device. */
    public static final int SERVICE_MISSING = 1;
    private final int errorCode;

    public ConnectionResult(int errorCode) { this.errorCode = errorCode; }

    public int getErrorCode() { return errorCode; }
}
