// Stand-in for the Play Games helper classes (a renamed copy of Google's BaseGameUtils sample that the project
// ships; no registry serves it): written from this game's calls, not the sample's source.
// The helper GameSaveService sets up (builds the client, begins sign-in, reads activity results). Its client comes
// from the GoogleApiClient stand-in, which fails to connect: there is no Play services on this device.
package com.games.play.helper;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import java.util.ArrayList;
import java.util.List;

public class GameHelper extends com.games.helper.base.GameHelper
        implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    public final List<GameHelperListener> listeners = new ArrayList<>();
    public int requestedClients;
    public GoogleApiClient.Builder apiClientBuilder;
    public Games.GamesOptions gamesApiOptions;
    public boolean signInCancelled;
    public boolean userInitiatedSignIn;
    public SignInFailure signInFailureReason;
    public int maxAutoSignInAttempts = 3;
    public ConnectionResult connectionResult;

    public GameHelper(Activity activity, int clientsToUse) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
        requestedClients = clientsToUse;
    }

    public void enableDebugLog(boolean enabled) { debugEnabled = enabled; }

    public void debugLog(String message) { log(message); }

    public static void logError(String message) { Log.e("GameHelper", "GameHelper ERROR: " + message); }

    public static void logWarn(String message) { Log.w("GameHelper", "GameHelper WARNING: " + message); }

    public void connect() {
        if (googleApiClient.isConnected()) {
            debugLog("Already connected.");
            return;
        }
        debugLog("Starting connection.");
        connecting = true;
        signInFailureReason = null;
        googleApiClient.connect();
    }

    public int getSignInCancellations() {
        return appContext.getSharedPreferences("GAMEHELPER_SHARED_PREFS", 0).getInt("KEY_SIGN_IN_CANCELLATIONS", 0);
    }

    /** Listeners hear of a successful sign-in only. */
    public void notifyListener(boolean success) {
        debugLog("Notifying listeners of sign-in " + (success ? "success" : "failure"));
        if (success) {
            for (GameHelperListener l : new ArrayList<>(listeners)) l.retrySignIn();
        }
    }

    /**
     * Unlike the sample, this neither disconnects the client nor shows a failure dialog.
     */
    public void giveUp(SignInFailure reason) {
        connectOnStart = false;
        signInFailureReason = reason;
        connecting = false;
        notifyListener(false);
    }

    /** The stand-in client's failures carry no resolution, so sign-in gives up. */
    public void resolveConnectionResult() {
        debugLog("resolveConnectionResult: no resolution, giving up.");
        giveUp(new SignInFailure(connectionResult.getErrorCode(), 0));
    }

    public void onConnected(Bundle connectionHint) {
        debugLog("onConnected");
        connectionResult = null;
        connecting = false;
        userInitiatedSignIn = false;
        notifyListener(true);
    }

    public void onConnectionSuspended(int cause) {
        debugLog("onConnectionSuspended, cause=" + cause);
        connecting = false;
        notifyListener(false);
    }

    public void onConnectionFailed(ConnectionResult result) {
        debugLog("onConnectionFailed, error " + result.getErrorCode());
        connectionResult = result;
        // No count of cancellations or of maxAutoSignInAttempts is checked here, unlike the
        // sample.
        if (userInitiatedSignIn) {
            resolveConnectionResult();
        } else {
            connecting = false;
            notifyListener(false);
        }
    }

    public interface GameHelperListener {
        /** The sign-in succeeded. */
        void retrySignIn();
    }

    public static class SignInFailure {
        public final int serviceErrorCode, activityResultCode;

        public SignInFailure(int serviceErrorCode, int activityResultCode) {
            this.serviceErrorCode = serviceErrorCode;
            this.activityResultCode = activityResultCode;
        }
    }
}
