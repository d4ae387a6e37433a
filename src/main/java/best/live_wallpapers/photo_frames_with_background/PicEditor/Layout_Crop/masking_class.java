/*
 * Mask screen: it takes the bitmap held in EditPhotoActivity.currentBitmap, lets the user pick a
 * shape mask from a row of buttons, and lets them move, scale and rotate the photo under that mask
 * with touch gestures. The shared matrix is written by MaskTouchListener and read by renderMask.
 * renderMask redraws the photo through the current mask into maskImage after every touch event and
 * every shape change. OK stores the final render in EditPhotoActivity.currentBitmap and
 * FxBitmapHolder.bitmap, while cancel stores the untouched original there instead; both close with
 * RESULT_OK.
 */
package best.live_wallpapers.photo_frames_with_background.PicEditor.Layout_Crop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.PictureDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import best.live_wallpapers.photo_frames_with_background.MainLaunchActivity;
import best.live_wallpapers.photo_frames_with_background.PicEditor.Layout_FX.FxBitmapHolder;
import best.live_wallpapers.photo_frames_with_background.PicEditor.activities.EditPhotoActivity;
import best.live_wallpapers.photo_frames_with_background.R;
import best.live_wallpapers.photo_frames_with_background.bitmaps.BitmapLoader;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class masking_class extends Activity {
    ImageView mainImage;
    ImageView maskImage;
    /**
     * Current mask shape, decoded from a drawable at start and replaced on each shape click; its
     * size sets the output size in renderMask.
     */
    Bitmap maskBitmap;
    Bitmap dummyBitmap;
    ImageView okButton,cancelButton;
    public Bitmap editedBitmap;
    /**
     * Same bitmap object as editedBitmap at start; cancel puts it back into the shared holders.
     */
    Bitmap originalBitmap;

    LinearLayout shapesLayout;
    /**
     * Parallel to maskIds: the icon at index i selects the mask at index i, so both arrays must
     * keep the same length and order.
     */
    int[] shapeIcons;
    int[] maskIds;
    /**
     * Maps originalBitmap into the mask's pixel space; MaskTouchListener rewrites it and
     * renderMask reads it, so each gesture shows on the next render.
     */
    public Matrix matrix = new Matrix();
    public final String preferenceName="MyPreference3";
    int start = 0;
    /**
     * Rasterizes a vector resource at its intrinsic size, then tints it white while keeping its
     * alpha.
     */
    private Bitmap mergeVectorBitmap(int resource_id) {
        // Loads the resource through BitmapLoader as a PictureDrawable, whose intrinsic size sets
        // the bitmap size below.
        PictureDrawable mPicDrawable = BitmapLoader.load(getResources(), resource_id).createPictureDrawable();
        Bitmap mFinalBitmap = Bitmap.createBitmap(mPicDrawable.getIntrinsicWidth(), mPicDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(mFinalBitmap);
        mCanvas.drawPicture(mPicDrawable.getPicture());
        // tintBitmap draws into a new bitmap, so the untinted one is replaced here by the white
        // copy.
        mFinalBitmap = tintBitmap(mFinalBitmap, Color.WHITE);
        return mFinalBitmap;
    }

    //Draws the transformed image through the current mask
    public Bitmap renderMask() {
        Bitmap mutableBitmap = null;
        try {
            Canvas mCanvas = new Canvas();
            // Output takes the mask's size, so parts of the transformed photo outside the mask
            // bounds are cut off.
            mutableBitmap = Bitmap.createBitmap(maskBitmap.getWidth(), maskBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            mCanvas.setBitmap(mutableBitmap);
            Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setAntiAlias(true);
            mPaint.setFilterBitmap(true);
            mPaint.setDither(true);
            // The photo is drawn first because DST_IN needs it already on the canvas as the
            // destination for the mask to trim.
            mCanvas.drawBitmap(originalBitmap, matrix, mPaint);
            // DST_IN keeps the photo pixels and multiplies their alpha by the mask alpha: where
            // the mask is transparent the photo vanishes, where it is opaque the photo stays, and
            // half-transparent mask edges give soft borders.
            mPaint.setXfermode(new PorterDuffXfermode(
                    PorterDuff.Mode.DST_IN));
            mCanvas.drawBitmap(maskBitmap, 0, 0, mPaint);
            mPaint.setXfermode(null);
            // Display happens here as a side effect, so every call, including the one from the OK
            // button, also refreshes the preview.
            maskImage.setImageBitmap(mutableBitmap);
        }catch (Exception e){
            // Any Exception, such as one from a null mask, is reported with a toast; the method
            // then returns whatever was allocated, possibly null.
            Toast.makeText(getApplicationContext(),"Large Image",Toast.LENGTH_SHORT).show();

        }
        return mutableBitmap;
    }

    //Method to tint a bitmap with the given color
    public Bitmap tintBitmap(Bitmap bitmap, int color) {
        Bitmap mutableBitmap = null;
        try {
            Canvas mCanvas = new Canvas();
            mutableBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            mCanvas.setBitmap(mutableBitmap);
            Paint mPaint = new Paint();
            // SRC_IN with a solid color keeps each source pixel's alpha and replaces its RGB with
            // the color, so a shape icon becomes a flat silhouette.
            mPaint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            mCanvas.drawBitmap(bitmap, 0, 0, mPaint);
        }catch (Exception e){
            Toast.makeText(getApplicationContext(),"Large Image",Toast.LENGTH_SHORT).show();

        }
        return mutableBitmap;
    }

    //Main entry point for the Mask Screen
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.masking_layout);

        DisplayMetrics mm=new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mm);
        AdView mAdView = (AdView) findViewById(R.id.adView);

        AdRequest adRequest2 = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice("6B788A62E73D87AB42900596D5225777").build();
        mAdView.loadAd(adRequest2);

        // The interstitial is shown when alternateAds is off and adCounter is 0, or when
        // alternateAds is on and adCounter is above 0, and only if the ad has finished loading.
        if((!MainLaunchActivity.alternateAds && MainLaunchActivity.adCounter == 0) || (MainLaunchActivity.alternateAds && MainLaunchActivity.adCounter > 0)){
            if(MainLaunchActivity.interstitialAd != null && MainLaunchActivity.interstitialAd.isLoaded()){
                MainLaunchActivity.interstitialAd.show();                 }
        }

        int height=mm.heightPixels;
        shapeIcons = new int[]{
                R.drawable.icshape1,
                R.drawable.icshape2,
                R.drawable.icshape3,
                R.drawable.icshape5,
                R.drawable.icshape6,
                R.drawable.icshape7,
                R.drawable.icshape9,
                R.drawable.icshape10,
                R.drawable.icshape12,
                R.drawable.icshape13,
                R.drawable.icshape15,
        };
        maskIds = new int[]{
                R.drawable.mask1,
                R.drawable.mask2,
                R.drawable.mask3,
                R.drawable.mask5,
                R.drawable.mask6,
                R.drawable.mask7,
                R.drawable.mask9,
                R.drawable.mask10,
                R.drawable.mask12,
                R.drawable.mask13,
                R.drawable.mask15,

        };

        try{
            // editedBitmap and originalBitmap start as the same object; later renders create new
            // bitmaps instead of changing this one.
            editedBitmap=EditPhotoActivity.currentBitmap;
            originalBitmap=editedBitmap;
        }catch(Exception e){
        }
        mainImage = (ImageView) findViewById(R.id.main_image);
        maskImage = (ImageView) findViewById(R.id.mask_image);
        // Both views share one square of half the screen height, centred, so the preview and the
        // touch surface overlap exactly; for example, a 1920 px tall screen gives 960x960.
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(height/2,height/2);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mainImage.setLayoutParams(params);
        maskImage.setLayoutParams(params);

        cancelButton=(ImageView) findViewById(R.id.cancel_mask);
        okButton=(ImageView) findViewById(R.id.ok_mask);


        // The first mask is loaded up front so the initial renderMask call has a shape to draw
        // through.
        maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mask1);
        dummyBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.dummy);

        Bitmap mutableBitmap = mergeVectorBitmap(R.raw.close_icon);
        // Shrinks the icon to width/1.2 on both sides; for example, a 96 px wide icon becomes
        // 80x80.
        mutableBitmap= Bitmap.createScaledBitmap(mutableBitmap, (int) (mutableBitmap.getWidth()/1.2), (int) (mutableBitmap.getWidth()/1.2), true);
        cancelButton.setImageBitmap( mutableBitmap);

        mutableBitmap = mergeVectorBitmap(R.raw.ok_icon);
        mutableBitmap= Bitmap.createScaledBitmap(mutableBitmap, (int) (mutableBitmap.getWidth()/1.2), (int) (mutableBitmap.getWidth()/1.2), true);
        okButton.setImageBitmap( mutableBitmap);

        shapesLayout = (LinearLayout) findViewById(R.id.shapes);

        // Clears any children defined in the layout before the generated shape buttons are added.
        shapesLayout.removeAllViews();

        for (int i=0; i<shapeIcons.length; i++){

            // Effectively final copy of i that the click listener can capture, so each button
            // keeps its own mask index.
            int finalI = i;

            ImageButton shapeImageButton = new ImageButton(getApplicationContext());
            shapeImageButton.setImageResource(shapeIcons[i]);
            shapeImageButton.setPadding(5, 5, 5, 5);
            shapeImageButton.setAdjustViewBounds(true);
            shapesLayout.addView(shapeImageButton);

            //Listener for New Mask Selection
            shapeImageButton.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // Replaces the mask and re-renders at once, keeping the current matrix, so the
                    // photo stays where the user placed it.
                    maskBitmap = BitmapFactory.decodeResource(getResources(), maskIds[finalI]);
                    renderMask();
                }
            });
        }

        mainImage.setOnTouchListener(new MaskTouchListener());

        //Loading a blank image
        mainImage.setImageBitmap(dummyBitmap);

        renderMask();

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Renders once more so the returned bitmap reflects the final matrix and mask.
                editedBitmap= renderMask();
                EditPhotoActivity.currentBitmap = editedBitmap;
                // Both shared holders receive the same bitmap, so any reader of either one gets
                // the masked result.
                FxBitmapHolder.bitmap=editedBitmap;
                masking_class.this.setResult(Activity.RESULT_OK);
                finish();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Restores the bitmap read in onCreate, dropping every render made on this screen.
                EditPhotoActivity.currentBitmap = originalBitmap;
                FxBitmapHolder.bitmap=originalBitmap;
                masking_class.this.setResult(Activity.RESULT_OK);
                finish();
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the mask and the placeholder are recycled; editedBitmap and originalBitmap are left
        // alone because they were handed back through the shared holders.
        if(maskBitmap!=null && !maskBitmap.isRecycled()){
            maskBitmap.recycle();
            maskBitmap=null;
        }
        if(dummyBitmap!=null && !dummyBitmap.isRecycled()){
            dummyBitmap.recycle();
            dummyBitmap=null;
        }
        shapeIcons = null;
        maskIds = null;
        shapesLayout.removeAllViews();
        System.gc();
        Runtime.getRuntime().gc();
        System.out.println("rrrrr clearrrrrr cripshape");
    }

    //All the intervening operations(scale, translate, rotate) are carried out in this class
    public class MaskTouchListener implements View.OnTouchListener{

        /**
         * Gesture modes: NONE between gestures, DRAG with one finger, ZOOM while two fingers are
         * down.
         */
        private static final int NONE = 0;
        private static final int DRAG = 1;
        private static final int ZOOM = 2;

        /**
         * Matrix at the start of the current gesture; each move rebuilds matrix from it, so
         * movement is measured from the gesture start and does not build up per event.
         */
        Matrix savedMatrix = new Matrix();
        int mode = NONE;
        float angle = 0;
        PointF startPoint = new PointF();
        PointF midPoint = new PointF();
        float oldDist = 1f;

        /**
         * Finger positions captured when the second finger lands; a non-null value allows rotation
         * during ZOOM.
         */
        float[] lastEvent = null;
        float newAngle=0;


        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View v, MotionEvent event) {
            ImageView view = (ImageView) v;
            logEvent(event);
// handle touch events here
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // Snapshot taken so DRAG offsets are measured from where the finger first
                    // touched.
                    savedMatrix.set(matrix);
                    startPoint.set(event.getX(), event.getY());
                    mode = DRAG;
                    lastEvent = null;
                    break;

                case MotionEvent.ACTION_POINTER_DOWN:
                    // Baseline distance, midpoint and angle for scaling and rotation, taken when
                    // the second finger lands.
                    oldDist = spacing(event);
                    savedMatrix.set(matrix);
                    midpoint(midPoint, event);
                    mode = ZOOM;
                    lastEvent = new float[4];
                    lastEvent[0] = event.getX(0);
                    lastEvent[1] = event.getX(1);
                    lastEvent[2] = event.getY(0);
                    lastEvent[3] = event.getY(1);
                    angle = angleBetween(event);
                    break;


                // Lifting any finger ends the gesture; a remaining finger does not resume DRAG
                // until a new ACTION_DOWN.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    mode = NONE;
                    lastEvent = null;
                    break;
                case MotionEvent.ACTION_MOVE:

                    if (mode == DRAG) {
                        matrix.set(savedMatrix);
                        float dx = event.getX();
                        float dy = event.getY();
                        // Offset since the first touch; for example, a start of (100,100) and a
                        // current point of (130,90) translate by (30,-10) from the saved matrix.
                        matrix.postTranslate(dx - startPoint.x, dy- startPoint.y);


                    } else if (mode == ZOOM && event.getPointerCount() == 2) {

                        float newDist = spacing(event);
                        matrix.set(savedMatrix);
                        // When the fingers are 50 px apart or less, scaling is skipped; for
                        // example, an oldDist of 100 and a newDist of 150 give a 1.5x scale about
                        // the midpoint.
                        if (newDist > 50f) {
                            float scale = newDist / oldDist;
                            matrix.postScale(scale, scale, midPoint.x,midPoint.y);
                        }

                        if (lastEvent != null) {
                            newAngle = angleBetween(event);
                            // Rotation is the angle change since the second finger landed; for
                            // example, 30 degrees then 45 degrees rotates by 15 degrees around the
                            // view's centre.
                            float degrots = (newAngle - angle);
                            matrix.postRotate(degrots,
                                    view.getMeasuredWidth() / 2,
                                    view.getMeasuredHeight() / 2);


                        }

                    }
                    break;

            }

            // Applied to the view and then redrawn through the mask on every event, including DOWN
            // and UP.
            view.setImageMatrix(matrix);
            renderMask();
            return true;
        }



        //Method to compute the midpoint between the first two fingers
        private void midpoint(PointF point, MotionEvent event) {
            // Averages the two finger positions; for example, (100,200) and (300,400) give
            // (200,300).
            float x = event.getX(0) + event.getX(1);
            float y = event.getY(0) + event.getY(1);
            point.set(x / 2, y / 2);
        }

        private void logEvent(MotionEvent event) {
            String[] names = { "DOWN", "UP", "MOVE", "CANCEL", "OUTSIDE",
                    "POINTER_DOWN", "POINTER_UP", "7?", "8?", "9?" };
            StringBuilder s = new StringBuilder();
            // Indexes the name table by the masked action, which covers action codes 0 to 9.
            s.append("event ACTION_").append(names[event.getAction() & MotionEvent.ACTION_MASK]);
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN
                    || (event.getAction() & MotionEvent.ACTION_MASK)
                    == MotionEvent.ACTION_POINTER_UP) {
                s.append("(pid ").append(
                        event.getAction() >> MotionEvent.ACTION_POINTER_ID_SHIFT);
                s.append(")");
            }
            s.append("[");
            for (int i = 0; i < event.getPointerCount(); i++) {
                s.append("#").append(i);
                s.append("(pid ").append(event.getPointerId(i));
                s.append(")=").append((int) event.getX(i));
                s.append(",").append((int) event.getY(i));
                if (i + 1 < event.getPointerCount())
                    s.append(";");
            }
            s.append("]");


        }

        /**
         * Determine the space between the first two fingers
         */
        @SuppressLint("FloatMath")
        private float spacing(MotionEvent event) {

            // Euclidean distance between pointers 0 and 1; for example, offsets of 30 and 40 give
            // 50.
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        }


        private float angleBetween(MotionEvent event) {

            double delta_x = (event.getX(0) - event.getX(1));
            double delta_y = (event.getY(0) - event.getY(1));
            // atan2 gives the direction from pointer 1 to pointer 0 in radians, converted here to
            // degrees between -180 and 180.
            double radians = Math.atan2(delta_y, delta_x);
            return  (float) Math.toDegrees(radians);
        }

    }
}
