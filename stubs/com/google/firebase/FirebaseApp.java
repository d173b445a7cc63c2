// Stand-in for Firebase: written from this game's calls, not the SDK's source.
// Nothing here initialises a Firebase app (the app has no google-services configuration), so getApps answers an
// empty list.
package com.google.firebase;

import android.content.Context;
import java.util.Collections;
import java.util.List;

public class FirebaseApp {
    public static List<FirebaseApp> getApps(Context context) { return Collections.emptyList(); }
}
