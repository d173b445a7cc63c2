// Stand-in for Firebase: written from this game's calls, not the SDK's source.
// FirebaseApp (obfuscated): a(Context) getApps. Nothing here initialises a Firebase app (the app has no
// google-services configuration), so the list is empty.
package com.google.firebase;

import android.content.Context;
import java.util.Collections;
import java.util.List;

public class a {
    public static List<a> a(Context context) { return Collections.emptyList(); }
}
