// Stand-in for GooglePlayServicesUtil (not served by Maven Central), under the obfuscated names its callers use:
// a(context) tells whether Play Services are available (0, success: the face detection stand-in needs none);
// a(code, context, request) would be the pending intent that repairs them, never asked for while a(context) is 0.
package com.google.android.gms.common;

import android.app.PendingIntent;
import android.content.Context;

public class f {
    public static int a(Context context) {
        return 0;
    }

    public static PendingIntent a(int errorCode, Context context, int requestCode) {
        return null;
    }
}
