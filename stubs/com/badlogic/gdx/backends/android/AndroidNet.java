// Stand-in for the libGDX Android backend: written from this game's calls, not libGDX's source.
// Net of the Android host: HTTP as on the headless backend; openURI starts an ACTION_VIEW activity.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessNet;

public class AndroidNet extends HeadlessNet {
    private final Activity activity;

    public AndroidNet(Activity activity) {
        super(new HeadlessApplicationConfiguration());
        this.activity = activity;
    }

    @Override
    public boolean openURI(final String uri) {
        activity.runOnUiThread(() -> activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri))));
        return true;
    }
}
