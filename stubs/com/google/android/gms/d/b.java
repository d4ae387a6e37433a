// Stand-in for Mobile Vision's Frame (not served by Maven Central), under the obfuscated names its callers use:
// b.a is the Builder, a(Bitmap) its setBitmap and a() its build.
package com.google.android.gms.d;

import android.graphics.Bitmap;

public class b {
    final Bitmap bitmap;

    b(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public static class a {
        private Bitmap bitmap;

        public a a(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public b a() {
            return new b(bitmap);
        }
    }
}
