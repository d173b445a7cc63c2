// Stand-in for Google Play services (GoogleApiClient era): written from this game's calls, not the SDK's source.
package com.google.android.gms.games;

import android.content.Intent;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

/**
 * Leaderboard calls do nothing here, unlike Play Games: submitScore records no score and
 * getLeaderboardIntent returns an empty Intent.
 */
public final class Games {
    public static final Api<GamesOptions> API = new Api<>();
    public static final Scope SCOPE_GAMES = new Scope();
    public static final Leaderboards Leaderboards = new Leaderboards();

    private Games() {}

    public static final class GamesOptions {
        private GamesOptions() {}
    }

    public static final class Leaderboards {
        private Leaderboards() {}

        public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) { return new Intent(); }
        public void submitScore(GoogleApiClient client, String leaderboardId, long score) {}
    }
}
