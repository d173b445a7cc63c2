/*
 * Connects the game to Google Play Games through a GameHelper, shows leaderboards and submits
 * scores. The constructor registers the service as a helper listener and builds the helper's
 * GoogleApiClient, so it must run before any method that needs the client. A leaderboard requested
 * while disconnected starts a user-initiated sign-in and is stored in pendingLeaderboard with
 * signInPending set, for retrySignIn to reopen. Sign-in resolution results, request code 9001,
 * come back through onActivityResult, which reconnects, records a cancellation or gives up.
 */
package com.galtara.services;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.badlogic.gdx.Gdx;
import com.games.play.helper.GameHelper;
import com.games.play.helper.GameHelperUtils;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;
import com.google.firebase.crash.FirebaseCrash;
import com.galtara.bubbles.services.Leaderboards;
import com.galtara.bubbles.services.AnalyticsService;

public final class GameSaveService implements GameHelper.GameHelperListener, Leaderboards.LeaderboardService, AnalyticsService.AnalyticsApi {
	Leaderboards.Leaderboard pendingLeaderboard;
	boolean signInPending = false;
	private int clientFlags = 1;
    private boolean signInRequested = false;
	public Activity activity;
	public GameHelper gameHelper;
	
	public GameSaveService (final Activity activity) {
		this.activity = activity;
		// The bits are those tested against requestedClients below: 1 adds the Games API and
		// scope, 2 Plus, 8 the Drive app folder, so 9 selects Games and Drive but not Plus.
		this.clientFlags = 9;
		if (this.gameHelper == null) {
			Gdx.app.error("OnlineGameSaveService", "" + this.clientFlags);
			this.gameHelper = new GameHelper(this.activity, this.clientFlags);
			this.gameHelper.enableDebugLog(false);
		}
		
		if (this.gameHelper != null) {
			this.gameHelper.enableDebugLog(signInRequested);
		}

		// register as listener and build the API client for the requested clients
		GameHelper helper = this.gameHelper;
		// Setup may run only once per helper; a helper already set up makes construction throw
		// IllegalStateException.
		if (helper.setupDone) {
			GameHelper.logError("GameHelper: you cannot call GameHelper.setup() more than once!");
			throw new IllegalStateException("GameHelper: you cannot call GameHelper.setup() more than once!");
		}
		helper.listeners.add(this);
		helper.debugLog("Setup: requested clients: " + helper.requestedClients);
		if (helper.apiClientBuilder == null) {
			if (helper.setupDone) {
				GameHelper.logError("GameHelper: you called GameHelper.createApiClientBuilder() after calling setup. You can only get a client builder BEFORE performing setup.");
				throw new IllegalStateException("GameHelper: you called GameHelper.createApiClientBuilder() after calling setup. You can only get a client builder BEFORE performing setup.");
			}
			// The helper serves as both the connection callback and the connection-failure
			// listener of the client.
			GoogleApiClient.Builder builder = new GoogleApiClient.Builder(helper.activity, helper, helper);
			if ((helper.requestedClients & 1) != 0) {
				builder.addApi(Games.API, helper.gamesApiOptions);
				builder.addScope(Games.SCOPE_GAMES);
			}
			if ((helper.requestedClients & 2) != 0) {
				builder.addApi(Plus.API);
				builder.addScope(Plus.SCOPE_PLUS_LOGIN);
			}
			if ((helper.requestedClients & 8) != 0) {
				builder.addScope(Drive.SCOPE_APPFOLDER);
				builder.addApi(Drive.API);
			}
			helper.apiClientBuilder = builder;
		}
		// The builder is cleared once it has been used, and setupDone marks the helper so that a
		// second setup fails the check above.
		helper.googleApiClient = helper.apiClientBuilder.build();
		helper.apiClientBuilder = null;
		helper.setupDone = true;
	}
	private boolean isConnected () {
		GameHelper helper = this.gameHelper;
		// False both before a client exists and while it is disconnected.
		return helper.googleApiClient != null && helper.googleApiClient.isConnected();
	}
	@Override
	public final void retrySignIn () {
		if (signInPending) {
			this.showLeaderboard(pendingLeaderboard);
			signInPending = false;
		}
	}
	public final void onActivityResult (int requestCode, int resultCode) {
		try {
			GameHelper helper = this.gameHelper;
			helper.debugLog("onActivityResult: req=" + (requestCode == 9001 ? "RC_RESOLVE" : String.valueOf(requestCode))
					+ ", resp=" + GameHelperUtils.activityResponseCodeToString(resultCode));
			// Only sign-in resolution results use 9001; other request codes skip the sign-in
			// handling.
			if (requestCode != 9001) {
				helper.debugLog("onActivityResult: request code not meant for us. Ignoring.");
			} else {
				// The resolution is no longer outstanding, whatever the result; the result is
				// acted on only while a connection is in progress.
				helper.expectingResolution = false;
				if (!helper.connecting) {
					helper.debugLog("onActivityResult: ignoring because we are not connecting.");
				} else if (resultCode == Activity.RESULT_OK) {
					helper.debugLog("onAR: Resolution was RESULT_OK, so connecting current client again.");
					helper.connect();
				} else if (resultCode == 10001) {
					helper.debugLog("onAR: Resolution was RECONNECT_REQUIRED, so reconnecting.");
					helper.connect();
				} else if (resultCode == Activity.RESULT_CANCELED) {
					helper.debugLog("onAR: Got a cancellation result, so disconnecting.");
					// Cancellation stops the attempt: connecting on start is turned off, the
					// client is disconnected and the listener is told of failure.
					helper.signInCancelled = true;
					helper.connectOnStart = false;
					helper.userInitiatedSignIn = false;
					helper.signInFailureReason = null;
					helper.connecting = false;
					helper.googleApiClient.disconnect();
					// Both reads return the same stored count n, so the log shows n --> n+1 and
					// n+1 is saved; two earlier cancellations become 3.
					int previousCancellations = helper.getSignInCancellations();
					int cancellations = helper.getSignInCancellations();
					SharedPreferences.Editor editor = helper.appContext.getSharedPreferences("GAMEHELPER_SHARED_PREFS", Context.MODE_PRIVATE).edit();
					editor.putInt("KEY_SIGN_IN_CANCELLATIONS", cancellations + 1);
					editor.commit();
					helper.debugLog("onAR: # of cancellations " + previousCancellations + " --> " + (cancellations + 1) + ", max " + helper.maxAutoSignInAttempts);
					helper.notifyListener(false);
				} else {
					helper.debugLog("onAR: responseCode=" + GameHelperUtils.activityResponseCodeToString(resultCode) + ", so giving up.");
					// Any other result ends sign-in with a failure built from the last connection
					// error code and this result code.
					helper.giveUp(new GameHelper.SignInFailure(helper.connectionResult.getErrorCode(), resultCode));
				}
			}
		} catch (final Exception e) {
			// Reporting instead of rethrowing lets the disconnect check below still run.
			FirebaseCrash.report(e);
		}
		// Reconnect-required from any other activity, such as a sign-out in the leaderboard,
		// disconnects the client; for a sign-in resolution the reconnect above stands.
		if (requestCode != 9001 && resultCode == 10001) {
			getApiClient().disconnect();
		}
	}
	@Override
	public final void showLeaderboard (final Leaderboards.Leaderboard leaderboard) {
		if(isConnected()){
			this.activity.runOnUiThread(new Runnable() {
				@Override
				public final void run () {
					// The leaderboard activity uses request code 13371337, not 9001. If its result
					// is passed to onActivityResult, it skips the sign-in handling, and only a
					// 10001 there disconnects.
					GameSaveService.this.activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), leaderboard.leaderboardId), 13371337);
				}
			});
		}
		else {
			this.activity.runOnUiThread(new Runnable() {
				@Override
				public final void run () {
					// The request is remembered so that retrySignIn can reopen this leaderboard
					// after sign-in.
					GameSaveService.this.signInPending = true;
					GameSaveService.this.pendingLeaderboard = leaderboard;
					// user-initiated sign-in
					GameHelper helper = GameSaveService.this.gameHelper;
					helper.debugLog("beginUserInitiatedSignIn: resetting attempt count.");
					SharedPreferences.Editor editor = helper.appContext.getSharedPreferences("GAMEHELPER_SHARED_PREFS", Context.MODE_PRIVATE).edit();
					// A user-initiated attempt resets the stored cancellation count to 0 and
					// re-enables connecting on start.
					editor.putInt("KEY_SIGN_IN_CANCELLATIONS", 0);
					editor.commit();
					helper.signInCancelled = false;
					helper.connectOnStart = true;
					if (helper.googleApiClient.isConnected()) {
						GameHelper.logWarn("beginUserInitiatedSignIn() called when already connected. Calling listener directly to notify of success.");
						// When already connected, success is reported at once without a new
						// connection.
						helper.notifyListener(true);
					} else if (helper.connecting) {
						GameHelper.logWarn("beginUserInitiatedSignIn() called when already connecting. Be patient! You can only call this method after you get an onSignInSucceeded() or onSignInFailed() callback. Suggestion: disable the sign-in button on startup and also when it's clicked, and re-enable when you get the callback.");
					} else {
						helper.debugLog("Starting USER-INITIATED sign-in flow.");
						helper.userInitiatedSignIn = true;
						// A stored connection result means an earlier attempt needs resolving, so
						// that flow continues instead of a fresh connect.
						if (helper.connectionResult != null) {
							helper.debugLog("beginUserInitiatedSignIn: continuing pending sign-in flow.");
							helper.connecting = true;
							helper.resolveConnectionResult();
						} else {
							helper.debugLog("beginUserInitiatedSignIn: starting new sign-in flow.");
							helper.connecting = true;
							helper.connect();
						}
					}
				}
			});
		}
	}
	@Override
	public final void submitScore (final Leaderboards.Leaderboard leaderboard, final long score) {
		if(isConnected()){
			// Scores sent while disconnected are dropped, not queued.
			Games.Leaderboards.submitScore(getApiClient(), leaderboard.leaderboardId, score);
		}
	}
	protected final GoogleApiClient getApiClient () {
		GameHelper helper = this.gameHelper;
		// Throws IllegalStateException rather than returning a null client.
		if (helper.googleApiClient == null) {
			throw new IllegalStateException("No GoogleApiClient. Did you call setup()?");
		}
		return helper.googleApiClient;
	}
	
}
