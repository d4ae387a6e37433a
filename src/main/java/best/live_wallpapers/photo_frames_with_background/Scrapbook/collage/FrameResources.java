/*
 * Holds the frame drawables in order, frame1 to frame16, so a frame number from 0 to 15 picks its
 * drawable by plain array indexing.
 */
package best.live_wallpapers.photo_frames_with_background.Scrapbook.collage;

import best.live_wallpapers.photo_frames_with_background.R;

/** The scrapbook's frames: frame number n is frameIds[n]; 0, the first, stands for no frame. */
public class FrameResources {
    public static final int[] frameIds = {R.drawable.frame1, R.drawable.frame2, R.drawable.frame3, R.drawable.frame4,
            R.drawable.frame5, R.drawable.frame6, R.drawable.frame7, R.drawable.frame8, R.drawable.frame9,
            R.drawable.frame10, R.drawable.frame11, R.drawable.frame12, R.drawable.frame13, R.drawable.frame14,
            R.drawable.frame15, R.drawable.frame16};
}
