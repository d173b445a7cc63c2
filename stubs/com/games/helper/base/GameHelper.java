// Stand-in for the Play Games helper classes (a renamed copy of Google's BaseGameUtils sample that the project
// ships; no registry serves it): written from this game's calls, not the sample's source.
// The helper state GameActivity's onStart/onStop drive; com.games.play.helper.GameHelper, which GameSaveService sets
// up, extends it, so both work on one helper and one client.
package com.games.helper.base;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.google.android.gms.common.api.GoogleApiClient;

public abstract class GameHelper {
    public Activity activity;
    public Context appContext;
    public GoogleApiClient googleApiClient;
    public boolean setupDone;
    public boolean connectOnStart = true;
    public boolean connecting;
    public boolean expectingResolution;
    public final Handler handler = new Handler(Looper.getMainLooper());
    protected boolean debugEnabled;

    /** debug log */
    public void log(String message) {
        if (debugEnabled) Log.d("GameHelper", "GameHelper: " + message);
    }

    /** Throws when setup has not run. */
    public void checkState(String operation) {
        if (!setupDone) throw new IllegalStateException("GameHelper: " + operation + " before setup");
    }

    public abstract void notifyListener(boolean success);
}
