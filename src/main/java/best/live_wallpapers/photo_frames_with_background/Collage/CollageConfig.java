/*
 * Holds the collage editor's state as one mutable object: grid size, selection indexes, bitmaps
 * for the selection, its four edges, background, border, overlay, shadow, mask, frame and the six
 * picked cells, plus argument key strings. It also holds five drawable tables and five layout
 * tables of twelve resource ids each. Setters only store references and getters hand back the same
 * objects and arrays, so any caller that changes one changes it for every other reader.
 * createCircleBitmap is the only method that computes anything: it renders a round colour swatch.
 */
package best.live_wallpapers.photo_frames_with_background.Collage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import best.live_wallpapers.photo_frames_with_background.R;

public class CollageConfig {

    /**
     * Declaration order fixes each constant's ordinal, so inserting a constant in the middle
     * shifts the ordinal of every constant after it.
     */
    public enum EditorPage{
        HomePage,
        sizePage,
        overlayPage,
        framesPage,
        stickersPage,
        textPage,
        colorEffectsPage,
        bgPage,
        bgColorPage,
        fontPage,
        borderPage,
        shadowPage,
        opacityPage,

        t_textcolor_Page,
        t_textshadowcolor_Page,
        t_textbordercolor_Page,
    }

    public enum ColorTarget{
        BG_COLOR,
        TEXT_COLOR,
        TEXT_SHADOW,
        TEXT_BORDER,
        IMAGE_SHADOW,
        IMAGE_BORDER,
    }

    /**
     * Public and also behind setters, so a direct write and setRows or setColumns reach the same
     * value. No check keeps either one positive.
     */
    public  int rows;
    public  int columns;
    /**
     * Starts at -1, below every valid array index. It is never range-checked here.
     */
    public int selectedIndex = -1;

    private Bitmap selectedBitmap;
    private Bitmap thumbnailBitmap;
    private Bitmap leftBitmap;
    private Bitmap rightBitmap;
    private Bitmap topBitmap;
    private Bitmap bottomBitmap;

    /**
     * Defaults to 10 and can be changed through setMaxCount. Nothing in this class enforces it.
     */
    public  int maxCount = 10;
    // initial selection
    public int selected = 0;

    private Bitmap backgroundBitmap;
    private Bitmap borderBitmap;
    private Bitmap overlayBitmap;
    private Bitmap shadowBitmap;
    private Bitmap maskBitmap;
    private Bitmap frameBitmap;


    /**
     * Returns the field itself, not a copy, so changes made through the returned array show up for
     * every later caller.
     */
    public int[] getGrid2Drawables() {
        return grid2Drawables;
    }

    public int[] getGrid3Drawables() {
        return grid3Drawables;
    }

    public int[] getGrid4Drawables() {
        return grid4Drawables;
    }

    public int[] getGrid5Drawables() {
        return grid5Drawables;
    }

    public int[] getGrid6Drawables() {
        return grid6Drawables;
    }

    /**
     * Public and not final, so a caller can swap in a whole new array, and the matching getter
     * then returns that one.
     */
    public int[] grid2Drawables = {
            R.drawable.grid2a,
            R.drawable.grid2b,
            R.drawable.grid2c,
            R.drawable.grid2d,
            R.drawable.grid2e,
            R.drawable.grid2f,
            R.drawable.grid2g,
            R.drawable.grid2h,
            R.drawable.grid2i,
            R.drawable.grid2j,
            R.drawable.grid2k,
            R.drawable.grid2l,
    };
    /**
     * The third and fourth entries are grid3d then grid3c, so here the position in the array and
     * the letter in the resource name differ.
     */
    public int[] grid3Drawables = {
            R.drawable.grid3a,
            R.drawable.grid3b,
            R.drawable.grid3d,
            R.drawable.grid3c,
            R.drawable.grid3e,
            R.drawable.grid3f,
            R.drawable.grid3g,
            R.drawable.grid3h,
            R.drawable.grid3i,
            R.drawable.grid3j,
            R.drawable.grid3k,
            R.drawable.grid3l,

    };
    public int[] grid4Drawables = {
            R.drawable.grid4a,
            R.drawable.grid4b,
            R.drawable.grid4c,
            R.drawable.grid4d,
            R.drawable.grid4e,
            R.drawable.grid4f,
            R.drawable.grid4g,
            R.drawable.grid4h,
            R.drawable.grid4i,
            R.drawable.grid4j,
            R.drawable.grid4k,
            R.drawable.grid4l,
    };
    public int[] grid5Drawables = {
            R.drawable.grid5a,
            R.drawable.grid5b,
            R.drawable.grid5c,
            R.drawable.grid5d,
            R.drawable.grid5e,
            R.drawable.grid5f,
            R.drawable.grid5g,
            R.drawable.grid5h,
            R.drawable.grid5i,
            R.drawable.grid5j,
            R.drawable.grid5k,
            R.drawable.grid5l,
    };

    public int[] grid6Drawables= {
            R.drawable.grid6a,
            R.drawable.grid6b,
            R.drawable.grid6c,
            R.drawable.grid6d,
            R.drawable.grid6e,
            R.drawable.grid6f,
            R.drawable.grid6g,
            R.drawable.grid6h,
            R.drawable.grid6i,
            R.drawable.grid6j,
            R.drawable.grid6k,
            R.drawable.grid6l,
    };

    /**
     * final fixes only which array the field refers to. Its elements can still be overwritten
     * through getSingleLayouts or getLayoutIds.
     */
    public  final int[] singleLayouts = {

            R.layout.first_fragment_layout,
            R.layout.second_fragment_layout,
            R.layout.third_fragment_layout,
            R.layout.fouth_fragment_layout,
            R.layout.fifth_fragment_layout,
            R.layout.sixth_fragment_layout,
            R.layout.seventh_fragment_layout,
            R.layout.eight_fragment_layout,
            R.layout.ninth_fragment_layout,
            R.layout.tenth_fragment_layout,
            R.layout.eleventh_fragment_layout,
            R.layout.twelveth_fragment_layout,
    };
    /**
     * Twelve layout ids in the same position order as the other tables, so one index selects the
     * same slot across them.
     */
    public final int[] tripleLayouts= {

            R.layout.triple1_fragment_layout,
            R.layout.triple2_fragment_layout,
            R.layout.triple3_fragment_layout,
            R.layout.triple4_fragment_layout,
            R.layout.triple5_fragment_layout,
            R.layout.triple6_fragment_layout,
            R.layout.triple7_fragment_layout,
            R.layout.triple8_fragment_layout,
            R.layout.triple9_fragment_layout,
            R.layout.triple10_fragment_layout,
            R.layout.triple11_fragment_layout,
            R.layout.triple12_fragment_layout,
    };
    public final int[] fourLayouts = {

            R.layout.four1_fragment_layout,
            R.layout.four2_fragment_layout,
            R.layout.four3_fragment_layout,
            R.layout.four4_fragment_layout,
            R.layout.four5_fragment_layout,
            R.layout.four6_fragament_layout,
            R.layout.four7_fragment_layout,
            R.layout.four8_fragment_layout,
            R.layout.four9_fragment_layout,
            R.layout.four10_fragment_layout,
            R.layout.four11_fragment_layout,
            R.layout.four12_fragment_layout,
    };
    public final int[] fiveLayouts = {

            R.layout.five1_fragment_layout,
            R.layout.five2_fragment_layout,
            R.layout.five3_fragment_layout,
            R.layout.five4_fragment_layout,
            R.layout.five5_fragment_layout,
            R.layout.five6_fragment_layout,
            R.layout.five7_fragment_layout,
            R.layout.five8_fragment_layout,
            R.layout.five9_fragment_layout,
            R.layout.five10_fragment_layout,
            R.layout.five11_fragment_layout,
            R.layout.five12_fragment_layout,
    };

    public final int[] sixLayouts = {


            R.layout.sixth1_fragment_layout,
            R.layout.sixth2_fragment_layout,
            R.layout.sixth3_fragment_layout,
            R.layout.sixth4_fragment_layout,
            R.layout.sixth5_fragment_layout,
            R.layout.sixth6_fragment_layout,
            R.layout.sixth7_fragment_layout,
            R.layout.sixth8_fragment_layout,
            R.layout.sixth9_fragment_layout,
            R.layout.sixth10_fragment_layout,
            R.layout.sixth11_fragment_layout,
            R.layout.sixth12_fragment_layout,
    };

    /**
     * Does nothing, so every field starts at its declared value and every bitmap starts as null.
     */
    public CollageConfig() {

    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public Bitmap getSelectedBitmap() {
        return selectedBitmap;
    }

    public Bitmap getBottomBitmap() {
        return bottomBitmap;
    }

    public Bitmap getThumbnailBitmap() {
        return thumbnailBitmap;
    }

    public Bitmap getLeftBitmap() {
        return leftBitmap;
    }

    public Bitmap getRightBitmap() {
        return rightBitmap;
    }

    public Bitmap getTopBitmap() {
        return topBitmap;
    }

    /**
     * Stores the reference only; the bitmap it replaces is not recycled here.
     */
    public void setSelectedBitmap(Bitmap selectedBitmap) {
        this.selectedBitmap = selectedBitmap;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public int getRows() {
        return rows;
    }

    public int getColumns() {
        return columns;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * The four edge bitmaps are independent slots with no link to selectedBitmap, so each must be
     * set on its own.
     */
    public void setLeftBitmap(Bitmap leftBitmap) {
        this.leftBitmap = leftBitmap;
    }

    public void setRightBitmap(Bitmap rightBitmap) {
        this.rightBitmap = rightBitmap;
    }

    public void setTopBitmap(Bitmap topBitmap) {
        this.topBitmap = topBitmap;
    }

    public void setBottomBitmap(Bitmap bottomBitmap) {
        this.bottomBitmap = bottomBitmap;
    }

    public void setThumbnailBitmap(Bitmap thumbnailBitmap) {
        this.thumbnailBitmap = thumbnailBitmap;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }


    public String getLayoutKey(){
        return  layoutKey;
    }

    public String getTabKey(){
        return  tabKey;
    }
    /**
     * Instance fields holding fixed literals, so every CollageConfig gives back the same key
     * strings through its getters.
     */
    public final String layoutKey = "layout";
    public final String tabKey = "tab";

    /**
     * Starts at 1 and has a setter but no getter, so readers use the public field.
     */
    public int style = 1;

    public void setStyle(int style) {
        this.style = style;
    }

    public Bitmap getBackgroundBitmap() {
        return backgroundBitmap;
    }

    public Bitmap getBorderBitmap() {
        return borderBitmap;
    }

    public Bitmap getOverlayBitmap() {
        return overlayBitmap;
    }

    public void setBackgroundBitmap(Bitmap backgroundBitmap) {
        this.backgroundBitmap = backgroundBitmap;
    }

    public void setBorderBitmap(Bitmap borderBitmap) {
        this.borderBitmap = borderBitmap;
    }

    public void setOverlayBitmap(Bitmap overlayBitmap) {
        this.overlayBitmap = overlayBitmap;
    }

    public int[] getSingleLayouts() {
        return singleLayouts;
    }

    public int[] getTripleLayouts() {
        return tripleLayouts;
    }

    public int[] getFourLayouts() {
        return fourLayouts;
    }

    public int[] getFiveLayouts() {
        return fiveLayouts;
    }

    public int[] getSixLayouts() {
        return sixLayouts;
    }


    public void setShadowBitmap(Bitmap shadowBitmap) {
        this.shadowBitmap = shadowBitmap;
    }

    public void setMaskBitmap(Bitmap maskBitmap) {
        this.maskBitmap = maskBitmap;
    }

    public void setFrameBitmap(Bitmap frameBitmap) {
        this.frameBitmap = frameBitmap;
    }

    public Bitmap getShadowBitmap() {
        return shadowBitmap;
    }

    public Bitmap getMaskBitmap() {
        return maskBitmap;
    }

    public Bitmap getFrameBitmap() {
        return frameBitmap;
    }

    /**
     * Builds a 120x120 transparent bitmap showing a coloured disc inside a white ring, in the
     * given colour.
     */
    public Bitmap createCircleBitmap(int color)
    {


        int h = 120;
        int w = 120;
        //LETS TAKE THE BLANK BITMAP FOR EXAMPLE WHICH SHOWS SOME TRANSPERANCY AROUD
        Bitmap blankBitmap = Bitmap.createBitmap(w,h, Bitmap.Config.ARGB_8888);
        // Canvas needs a mutable bitmap, and copy with true as its second argument returns one.
        Bitmap mutableBitmap = blankBitmap.copy(blankBitmap.getConfig(), true);
        Canvas c = new Canvas(mutableBitmap);

        // Two paints, because the white disc has to be drawn first and the coloured one on top of
        // it. In the other order the white would cover the colour.
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        Paint p = new Paint();
        p.setColor(Color.WHITE);
        p.setStyle(Paint.Style.FILL);
        p.setAntiAlias(true);
        // Both circles are centred at (55, 55), so the white disc spans 17 to 93 and leaves 17 px
        // free on the top and left and 27 px on the bottom and right. The coloured disc with
        // radius 35 leaves a white ring 3 px wide.
        c.drawCircle(55,55,38, p);
        c.drawCircle(55,55,35, paint);
        return mutableBitmap;
    }

    /** The space around each collage cell, in pixels. */
    private int margin = 4;
    /** The collage's background: a drawable resource, or the colour when it is 0. */
    private int backgroundResource = 0;
    /**
     * Starts white and is only read here. Going by the comment on backgroundResource, it applies
     * while that resource is 0.
     */
    private int backgroundColor = Color.WHITE;
    /** The argument key under which a collage fragment gets its number of cells. */
    public final String divisionCountKey = "divisions";

    /** The pictures picked for the collage cells 1 to 6, and the changed ones that replace them. */
    private Bitmap pickedImage1, pickedImage2, pickedImage3, pickedImage4, pickedImage5, pickedImage6;
    private Bitmap changedImage1, changedImage2, changedImage3, changedImage4, changedImage5, changedImage6;

    public int getMargin() {
        return margin;
    }

    public int getBackgroundResource() {
        return backgroundResource;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Returns the constant "divisions", the same on every instance.
     */
    public String getDivisionCountKey() {
        return divisionCountKey;
    }

    /** The layouts of the two-photo grids, the first collage table. */
    public int[] getLayoutIds() {
        return singleLayouts;
    }

    /**
     * Each slot is separate, and a slot that was never set returns null.
     */
    public Bitmap getPickedImage1() { return pickedImage1; }
    public Bitmap getPickedImage2() { return pickedImage2; }
    public Bitmap getPickedImage3() { return pickedImage3; }
    public Bitmap getPickedImage4() { return pickedImage4; }
    public Bitmap getPickedImage5() { return pickedImage5; }
    public Bitmap getPickedImage6() { return pickedImage6; }

    /**
     * Replaces the reference only, with no copy and no recycling of the previous bitmap.
     */
    public void setPickedImage1(Bitmap bitmap) { pickedImage1 = bitmap; }
    public void setPickedImage2(Bitmap bitmap) { pickedImage2 = bitmap; }
    public void setPickedImage3(Bitmap bitmap) { pickedImage3 = bitmap; }
    public void setPickedImage4(Bitmap bitmap) { pickedImage4 = bitmap; }
    public void setPickedImage5(Bitmap bitmap) { pickedImage5 = bitmap; }
    public void setPickedImage6(Bitmap bitmap) { pickedImage6 = bitmap; }

    public Bitmap getChangedImage1() { return changedImage1; }
    public Bitmap getChangedImage2() { return changedImage2; }
    public Bitmap getChangedImage3() { return changedImage3; }
    public Bitmap getChangedImage4() { return changedImage4; }
    public Bitmap getChangedImage5() { return changedImage5; }
    public Bitmap getChangedImage6() { return changedImage6; }
}
