package best.live_wallpapers.photo_frames_with_background.PicEditor.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import best.live_wallpapers.photo_frames_with_background.Collage.DiscreteSeekBar;
import best.live_wallpapers.photo_frames_with_background.Collage.simplify.PickerAdapter;
import best.live_wallpapers.photo_frames_with_background.PicEditor.TouchImageView;
import best.live_wallpapers.photo_frames_with_background.PicEditor.overlay.OverlayEditor;
import best.live_wallpapers.photo_frames_with_background.PicEditor.callback.BitmapCallback;
import best.live_wallpapers.photo_frames_with_background.PicEditor.utils.BitmapEffects;
import best.live_wallpapers.photo_frames_with_background.BitmapProcessor;
import best.live_wallpapers.photo_frames_with_background.storage.ImageStorage;
import best.live_wallpapers.photo_frames_with_background.utils.AppSettings;
import java.io.File;
import java.util.ArrayList;

/**
 * The activity receives background, frame and overlay choices from PickerAdapter through these
 * listener interfaces, and also gets start, end and repeat callbacks for the animations it
 * registers itself on.
 */
public class EditPhotoActivity extends Activity implements Animation.AnimationListener,
        PickerAdapter.BackgroundListener, PickerAdapter.FrameListener, PickerAdapter.OverlayListener {

    /**
     * These static fields are shared by every instance of the activity and live as long as the
     * process does. They are not reset when the activity is recreated, so a new instance sees
     * whatever the previous one left.
     */
    public static Bitmap currentBitmap;
    public static int frameStyle;
    public static RelativeLayout rootLayout;
    public static Dialog loadingDialog;

    /**
     * Alpha is 0, so this packs to 0x00B9B9B9 and is fully transparent; the grey channels show
     * only if the alpha is raised later.
     */
    private static final int defaultBorderColor = Color.argb(0, 185, 185, 185);

    /**
     * An alpha of 155 out of 255 is about 61% opaque, so this packs to 0x9B33FFFF and still lets
     * the content beneath show through.
     */
    private static final int highlightColor = Color.argb(155, 51, 255, 255);

    /**
     * As an ARGB int, -1 is 0xFFFFFFFF, which is opaque white (the same value as Color.WHITE).
     */
    static int pickerInitialColor = -1;

    ImageView cropIcon;
    ImageView backgroundPreview;
    ImageView frameButton;
    ImageView headerView;
    ImageView borderImageView;
    ImageView backgroundButton;
    ImageView brightnessIcon;
    File outputDir;
    File outputFile;
    RelativeLayout bottomBar;
    RelativeLayout overlayLayout;
    RelativeLayout cascadeBlurPanel;
    RelativeLayout cascadeNumberPanel;
    Bitmap baseBitmap;
    Uri imageUri;
    EditorTask editorTask;
    int selectedTab;
    /**
     * A boxed Boolean starts as null, unlike a primitive boolean, so unboxing it before it is
     * assigned throws a NullPointerException.
     */
    Boolean enabledFlag;
    LinearLayout cascadeBlurLayout;
    LinearLayout cascadeNumberLayout;
    LinearLayout colorPickerLayout;
    LinearLayout colorOnOffLayout;
    ImageView borderToggleIcon;
    Rect destRect;
    int[] gridOffsets;
    LinearLayout bgBorderColorLayout;
    LinearLayout bgColorLayout;
    LinearLayout colorPickerBoxes;
    LinearLayout colorPickerSeekLayout;
    LinearLayout blurControlsLayout;
    LinearLayout expandControlsLayout;
    LinearLayout cascadeBlurLinearLayout;
    LinearLayout textLayout;
    LinearLayout filterLayout;
    LinearLayout adjustLayout;
    LinearLayout frameLayout;
    LinearLayout backgroundLayout;

    Animation fadeInAnimation;
    Animation fadeOutAnimation;
    Animation downMiddleAnim;
    Animation slideInAnimation;
    Animation slideOutAnimation;
    Animation flipperInAnimation;

    Bitmap blendedBitmap;
    Bitmap extraBitmap;
    Bitmap backgroundBitmap;
    OverlayEditor effectProvider;
    int pendingIndex;
    public ArrayList<Bitmap> photos;
    public ArrayList<Bitmap> thumbnails;
    BitmapEffects bitmapEffects;
    public Bitmap sourceBitmap;
    Canvas drawCanvas;
    public boolean cascadeEnabled;
    public boolean reflectionEnabled;
    public Paint bitmapPaint;
    public int blurRadius;
    TextView captionView;
    Typeface captionTypeface;
    EditText captionInput;
    Paint previewPaint;
    Bitmap scaledBitmap;
    Bitmap frameBitmap;
    Bitmap maskBitmap;
    Bitmap reflectionBitmap;
    Bitmap blurredBitmap;

    // Reflection / cascade
    float scaledWidth;
    float scaledHeight;
    Rect sourceRect;
    ImageView bgColorBorderIcon;
    private ImageView progressImage;
    private TextView progressText;
    private boolean adjusting;
    private boolean isFiltered;
    private boolean backgroundChosen;
    private boolean backgroundChanged;
    private boolean isDirty;
    private boolean hasEditedBorder;
    private int frameIndex;
    private int backgroundResId;
    private Context activityContext;
    private Bitmap backupBitmap;
    private Bitmap backgroundBackupBitmap;
    private RelativeLayout finalCaptureLayout;
    private BitmapDrawable backgroundDrawable;
    private Animation fadeAnimation;
    private int currentIconRes;
    private int[] iconResIds;
    private ImageView[] iconViews;
    private ImageView cascadeBlurIcon;
    private ImageView cascadeNumbersIcon;
    private ImageView reflectionDownIcon;
    private ImageView reflectionUpIcon;
    private Bitmap overlayBitmap;
    private Bitmap frameOverlayBitmap;
    private Bitmap originalBitmap;
    private Bitmap filteredBitmap;
    private Bitmap adjustedBitmap;
    private Bitmap previewBitmap;
    private ViewFlipper topFlipper;
    private ViewFlipper bottomFlipper;
    private TouchImageView photoView;
    private DiscreteSeekBar adjustSeekBar;
    private DiscreteSeekBar cascadeNumberSeekBar;
    private DiscreteSeekBar blurSeekBar;
    private DiscreteSeekBar backgroundBlurSeekBar;
    private boolean backgroundApplied;
    private AppSettings appSettings;
    private ImageView reflectionRightIcon;
    private ImageView reflectionLeftIcon;
    private TextView borderToggleLabel;
    private TextView colorPickerText;
    private boolean colorOff;
    private AnimationDrawable loadingAnimation;
    ImageView hueIcon;
    private Bitmap collageBitmap;
    private Bitmap resultBitmap;
    private BitmapProcessor bitmapProcessor;
    private ImageStorage imageStorage;
    private boolean backgroundIsResource;
    private boolean canvasReattached;
    private File cropImageFile;
    private int borderColor;
    private int savedBorderColor;
    private int blurBorderColor;
    private Drawable frameDrawable;
    ImageView filterIcon;
    ImageView bgBackgroundIcon;
    ImageView colorPickerButton;
    ImageView previewImage;
    ImageView selectionCursor;
    ImageView backButton;
    ImageView saveButton;
    ImageView shareButton;
    ImageView textButton;
    ImageView stickerButton;
    ImageView effectButton;
    ImageView adjustButton;
    ImageView contrastIcon;
    ImageView saturationIcon;
    ImageView blurIcon;
    ImageView flipHorizontalIcon;
    ImageView flipVerticalIcon;
    ImageView rotateLeftIcon;
    ImageView rotateRightIcon;
    ImageView overlayIcon;
    ImageView fontIcon;
    ImageView colorIcon;
    ImageView undoButton;
    public final String tag;
    int layerIndex;
    int alpha;
    String[] fontNames;
    private BitmapCallback filterResultListener;

    // Layer templates / icons
    int[] frameResIds;
    int[] backgroundResIds;
    int[] backgroundIconResIds;
    int[] frameIconResIds;
    int[] gridWidths;
    int[] gridHeights;
    private int tapCount;
    private View.OnClickListener clickListener;
}
