// Stand-in for Mobile Vision's Frame (play-services-vision, not served by Maven Central): the bitmap to search,
// made with Frame.Builder.
package com.google.android.gms.vision;

import android.graphics.Bitmap;

public class Frame {
    final Bitmap bitmap;

    Frame(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public static class Builder {
        private Bitmap bitmap;

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        /**
         * Builds even with no bitmap set, where Mobile Vision's build throws.
         */
        public Frame build() {
            return new Frame(bitmap);
        }
    }
}
