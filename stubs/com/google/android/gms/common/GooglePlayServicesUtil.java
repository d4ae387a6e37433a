// Stand-in for GooglePlayServicesUtil. Maven Central serves play-services-base, but on a host without Play
// Services its check fails, and the face detection stand-in needs none: isGooglePlayServicesAvailable answers 0
// (success); getErrorPendingIntent would be the pending intent that repairs them, never asked for while the check
// answers 0.
package com.google.android.gms.common;

import android.app.PendingIntent;
import android.content.Context;

public class GooglePlayServicesUtil {
    /**
     * Unlike the real check, never reports missing or outdated Play services.
     */
    public static int isGooglePlayServicesAvailable(Context context) {
        return 0;
    }

    public static PendingIntent getErrorPendingIntent(int errorCode, Context context, int requestCode) {
        return null;
    }
}
