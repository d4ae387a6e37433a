/*
 * Plain int codes for the warp tools, compared as ints; each value must stay distinct because one
 * int field holds the chosen tool.
 */
package best.live_wallpapers.photo_frames_with_background.PicEditor.Layout_Wraping;

/**
 * The manual warp tools, the values of Wraping_Activity.warpMode that its buttons set. PUSH moves
 * the mesh away from the finger (zoom in), PULL towards it (zoom out).
 */
public class ToolMode {
    public static final int CLOCKWISE = 1;
    public static final int COUNTER_CLOCKWISE = 2;
    public static final int PULL = 3;
    public static final int PUSH = 4;
    public static final int RESET = 5;
}
