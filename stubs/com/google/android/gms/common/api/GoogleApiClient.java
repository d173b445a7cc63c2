// Stand-in for Google Play services (GoogleApiClient era): written from this game's calls, not the SDK's source.
// This device has no Play services: connect() reports SERVICE_MISSING on the main looper and the client stays
// disconnected.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.common.ConnectionResult;

public abstract class GoogleApiClient {
    public abstract boolean isConnected();
    public abstract void connect();
    public abstract void disconnect();

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);
        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final OnConnectionFailedListener failed;

        /**
         * The connection callbacks are dropped, so onConnected and onConnectionSuspended never
         * fire.
         */
        public Builder(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failed) { this.failed = failed; }

        public <O> Builder addApi(Api<O> api, O options) { return this; }
        public Builder addApi(Api<?> api) { return this; }
        public Builder addScope(Scope scope) { return this; }

        public GoogleApiClient build() {
            return new GoogleApiClient() {
                public boolean isConnected() { return false; }

                public void connect() {
                    new Handler(Looper.getMainLooper()).post(() -> failed.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING)));
                }

                public void disconnect() {}
            };
        }
    }
}
