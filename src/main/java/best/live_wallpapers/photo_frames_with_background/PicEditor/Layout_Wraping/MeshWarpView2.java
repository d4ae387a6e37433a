/*
 * Shows a bitmap through a grid of vertices that can be bent, and bends that grid under the user's
 * finger or through scripted face-shaping passes that start from detected facial landmarks. The
 * grid lives in static float arrays on Wraping_Activity: buildMesh fills them with an even
 * lattice, warpMesh moves the vertices near a point, and onDraw passes the x/y pairs to
 * Canvas.drawBitmapMesh. setFaceImage runs Google Play services face detection once and keeps the
 * result. Each onDraw then copies landmark positions into int fields, and each animate flag that
 * is set drives a run of moveTouchPoint calls from those positions before the flag is cleared. The
 * shared moveMode field decides whether each warp pushes, pulls or turns the vertices around the
 * point.
 */
package best.live_wallpapers.photo_frames_with_background.PicEditor.Layout_Wraping;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.FaceDetector;
import com.google.android.gms.vision.face.Landmark;

import java.util.ArrayList;

class MeshWarpView2 extends View {

    /**
     * When true, onDraw marks the current warp centre with a red circle; reloadImage sets it back
     * to true.
     */
    protected boolean showCenterDot = true;

    /**
     * Maps bitmap coordinates to view coordinates for drawing. Nothing in this class changes it
     * from the identity, so inverseMatrix, which maps touches back, is also the identity and a
     * view pixel equals a bitmap pixel.
     */
    private final Matrix matrix = new Matrix();
    private final Matrix inverseMatrix = new Matrix();

    /**
     * View size from the constructor; only viewWidth is read later, to size the centre dot and the
     * landmark paint stroke.
     */
    private float viewWidth;
    private float viewHeight;
    private int brushRadius;
    private int brushOffset;
    private int stepSize;
    private int imageWidth;
    private int imageHeight;

    /**
     * Red stroke for the centre dot, rebuilt by setFaceImage with a width taken from the bitmap
     * width.
     */
    private Paint paint;

    private Bitmap image;

    /**
     * Bitmap coordinates of the last warp centre, as ints. moveTouchPoint skips a warp when the
     * new point truncates to the same pair. The constructor and setFaceImage both reset it to the
     * middle.
     */
    private int touchCenterX = -9999;

    private int touchCenterY = 0;

    Face currentFace;
    /**
     * Static, so every instance shares them. drawFaceLandmarks clears both and refills them with
     * one entry per detected landmark, with x and y at matching positions.
     */
    static ArrayList<Integer> xPoints = new ArrayList<>();
    static ArrayList<Integer> yPoints = new ArrayList<>();

    /**
     * Gets one line segment per landmark in appendLandmarkPath; it is never reset in this class,
     * so segments pile up over successive draws.
     */
    Path path = new Path();

    /**
     * Each flag asks for one scripted warp pass. onDraw runs the matching block on its next draw
     * and then clears the flag, so a pass happens once per set.
     */
    protected boolean animateNose, animateMouthOpen, animateMouthClose;
    protected boolean animateEyes;
    protected boolean animateBorder;
    protected boolean animateCheeks;

    /**
     * Detection result from setFaceImage; while it is null, onDraw draws nothing and shows a toast
     * instead.
     */
    private SparseArray<Face> faces;

    /**
     * Static scratch values holding the last landmark handled by appendLandmarkPath, shared by
     * every instance.
     */
    static int landmarkX, landmarkY;

    /**
     * Landmark positions in bitmap pixels, rewritten by drawFaceLandmarks at the start of every
     * onDraw. The animation blocks move them as they step, but the next draw restores the detected
     * values. A landmark type that the detector did not report keeps its old value, 0 at first.
     */
    int leftEarY, leftEarX, rightEarY, rightEarX, leftCheekX, leftCheekY, rightCheekX, rightCheekY;

    int rightEyeY, rightEyeX, bottomMouthY, bottomMouthX, noseY, noseX;
    int leftEyeY, leftEyeX, leftEarTipY, leftEarTipX, rightEarTipY, rightEarTipX;
    int leftMouthX, leftMouthY, rightMouthX, rightMouthY;
    /**
     * Warp style read by warpMesh: 0 pushes vertices away from the point, 1 pulls them toward it,
     * 2 and 3 rotate them around it in opposite directions, and any other value leaves them
     * unchanged.
     */
    int moveMode;

    /**
     * The mesh is built before setFaceImage runs, and setFaceImage then replaces the paint and
     * touch centre set just below.
     */
    public MeshWarpView2(Context context, Bitmap image, int width, int height) {
        super(context);
        setFocusable(true);
        System.out.println("width " + width + " : " + height);
        this.viewWidth = width;
        this.viewHeight = height;
        this.brushRadius = 10;
        this.brushOffset = 0;
        this.stepSize = 0;

        this.image = image;
        // buildMesh reads the bitmap's width and height, so image must be assigned before this
        // call.
        buildMesh();

        touchCenterX = width / 2;
        touchCenterY = height / 2;
        paint = new Paint();
        paint.setColor(Color.RED);
        paint.setStrokeWidth(width / 180);
        paint.setStyle(Paint.Style.STROKE);
        // Face detection runs synchronously here, so building the view blocks until the detector
        // has processed the whole bitmap.
        setFaceImage(this.image, this.image.getWidth(), this.image.getHeight());
    }

    /**
     * Fills gridX, gridY and gridOrigin with the same even lattice of (gridColumns + 1) by
     * (gridRows + 1) points, stored row by row as x, y pairs, so point i sits at slots 2i and 2i +
     * 1. For example, a 400 by 300 bitmap with 4 columns and 3 rows gives 20 points: the second at
     * (100, 0) and the last at (400, 300). Each array must hold at least twice that many floats.
     * Calling it again discards every earlier warp.
     */
    private void buildMesh() {
        imageWidth = image.getWidth();
        imageHeight = image.getHeight();
        int index = 0;

        for (int y = 0; y <= Wraping_Activity.gridRows; y++) {
            float fy = (imageHeight * y) / (Wraping_Activity.gridRows);

            for (int x = 0; x <= Wraping_Activity.gridColumns; x++) {
                float fx = (imageWidth * x) / (Wraping_Activity.gridColumns);

                setMeshPoint(Wraping_Activity.gridX, index, fx, fy); // distorted mesh
                setMeshPoint(Wraping_Activity.gridY, index, fx, fy);
                setMeshPoint(Wraping_Activity.gridOrigin, index, fx, fy);

                index++;
            }
        }
        matrix.invert(inverseMatrix);
    }

    /**
     * Runs the border pass only when animateBorder is set, then clears it. The parameter shadows
     * the noseY field, so the field is left untouched. Each loop steps a warp centre one pixel
     * sideways per call: 8 steps from the nose, 15 from each cheek and 9 from each eye. Because
     * moveMode is set to 1 after each call, every call but the first pulls vertices in.
     */
    private void animateMesh(int noseY) {
        if (animateBorder) {
            System.out.println("rrrrrr enter");
            for (int x = noseX; x < noseX + 8; x++) {
                noseY = noseY - stepSize * 2;
                moveTouchPoint(x, noseY);

                moveMode = 1;
                invalidate();
            }

            // rightXCheek walks 15 pixels left from rightCheekX.
            for (int rightYCheek = rightCheekY, rightXCheek = rightCheekX; rightXCheek > rightCheekX - 15; rightXCheek--) {
                // The vertical shift is stepSize times 2, 5 or 3 per step. stepSize stays at the 0
                // the constructor gives it, so each centre here moves along a horizontal line.
                rightYCheek = rightYCheek + stepSize * 5;
                moveTouchPoint(rightXCheek, rightYCheek);
                moveMode = 1;
                invalidate();
            }
            for (int leftYCheek = leftCheekY, leftXCheek = leftCheekX; leftXCheek < leftCheekX + 15; leftXCheek++) {
                leftYCheek = leftYCheek + stepSize * 5;
                moveTouchPoint(leftXCheek, leftYCheek);
                moveMode = 1;
                invalidate();
            }

            // The eye loops take 9 one-pixel steps: the right eye's x falls and the left eye's x
            // rises.
            for (int rightYEye = rightEyeY, rightXEye = rightEyeX; rightXEye > rightEyeX - 9; rightXEye--) {
                rightYEye = rightYEye - stepSize * 3;
                moveTouchPoint(rightXEye, rightYEye);
                moveMode = 1;
                invalidate();
            }

            for (int leftYEye = leftEyeY, leftXEye = leftEyeX; leftXEye < leftEyeX + 9; leftXEye++) {
                leftYEye = leftYEye - stepSize * 3;
                moveTouchPoint(leftXEye, leftYEye);
                moveMode = 1;
                invalidate();
            }

            animateBorder = false;
        }
    }

    /**
     * Writes point number index as the x, y pair at slots 2 * index and 2 * index + 1 of arr.
     */
    private void setMeshPoint(float[] arr, int index, float x, float y) {
        index *= 2;
        arr[index] = x;
        arr[index + 1] = y;
    }


    /**
     * Moves the vertices of gridX that lie inside a square of half-width warpRadius around the
     * current touch centre. Each moves by an amount that falls off as a Gaussian of its distance d
     * from (fx, fy): pull = e^-(2d / warpRadius)^2 / 10. Only gridX changes; gridY and gridOrigin
     * keep the lattice from buildMesh. Distances use each vertex's current, already warped
     * position, so repeated calls add up.
     */
    private void warpMesh(float fx, float fy) {

        float[] mesh = Wraping_Activity.gridX;
        int x = 0;
        // len covers gridPointCount x, y pairs, and the loop steps two floats at a time.
        int len = Wraping_Activity.gridPointCount * 2;
        while (x < len) {
            float ox = mesh[x];
            float oy = mesh[x + 1];

            float dx = fx - ox;
            float dy = fy - oy;
            float dd = dx * dx + dy * dy;
            float d = (float) Math.sqrt(dd);

            // pull is 0.1 at the centre and shrinks with distance. With warpRadius 100, a vertex
            // 50 away gets e^-1 / 10, about 0.037, and one 100 away about 0.0018.
            float pull = (float) Math.pow(Math.E, -Math.pow(2.0 * d / (Wraping_Activity.warpRadius), 2)) / 10.0F;

            // Angle from the warp centre to the vertex, since -dx and -dy run from (fx, fy) to
            // (ox, oy). Modes 2 and 3 rebuild the vertex at the same distance d along this angle,
            // shifted by pull radians.
            float ang = (float) Math.atan2(-dy, -dx);

            // The square comes from touchCenterX and touchCenterY, so they must already hold this
            // point, as moveTouchPoint arranges.
            double x1 = touchCenterX - (Wraping_Activity.warpRadius);
            double x2 = touchCenterX + (Wraping_Activity.warpRadius);
            double y1 = touchCenterY - (Wraping_Activity.warpRadius);
            double y2 = touchCenterY + (Wraping_Activity.warpRadius);
            // Vertices outside the square are at least warpRadius away along one axis, where pull
            // would be at most about 0.0018 anyway.
            if (mesh[x] >= (x1) && mesh[x] <= (x2)) {
                if (mesh[x + 1] >= (y1) && mesh[x + 1] <= (y2)) {
                    // dx and dy point from the vertex to the centre, so subtracting pull times
                    // them moves the vertex away (mode 0) and adding moves it closer (mode 1).
                    // Example: centre (50, 50), vertex (50, 100), warpRadius 100 gives pull about
                    // 0.037, so mode 1 moves the vertex to about (50, 98.2) and mode 0 to about
                    // (50, 101.8).
                    if (moveMode == 0) {
                        mesh[x] = ox - pull * dx;
                        mesh[x + 1] = oy - pull * dy;
                    } else if (moveMode == 1) {
                        mesh[x] = mesh[x] + pull * dx;
                        mesh[x + 1] = mesh[x + 1] + pull * dy;
                    } else if (moveMode == 2) {
                        mesh[x] = (float) (fx + (d * Math.cos(ang - pull)));
                        mesh[x + 1] = (float) (fy + (d * Math.sin(ang - pull)));
                    } else if (moveMode == 3) {
                        mesh[x] = (float) (fx + (d * Math.cos(ang + pull)));
                        mesh[x + 1] = (float) (fy + (d * Math.sin(ang + pull)));
                    }
                } else if (mesh[x + 1] > y2) {
                    // mesh rows run top to bottom; stop once below the brush area
                    return;
                }
            }
            x += 2;
        }

    }

    /**
     * Walks every landmark of every detected face and stores its scaled position in the static
     * landmarkX and landmarkY. For every type but BOTTOM_MOUTH it adds a straight segment to path
     * ending there. Nothing here starts a new contour or resets path, so each call extends the
     * same chain of segments.
     */
    private void appendLandmarkPath(Canvas canvas, double scale) {
        for (int i = 0; i < faces.size(); i++) {

            for (Landmark landmark : faces.valueAt(i).getLandmarks()) {

                landmarkX = (int) (landmark.getPosition().x * scale);
                landmarkY = (int) (landmark.getPosition().y * scale);

                switch (landmark.getType()) {
                    case Landmark.BOTTOM_MOUTH:
                        Log.d("Robin", "BOTTOM_MOUTH");
                        break;
                    case Landmark.LEFT_CHEEK:
                        path.lineTo(landmarkX, landmarkY);
                        Log.d("Robin", "LEFT_CHEEK");
                        break;
                    case Landmark.LEFT_EAR_TIP:
                        path.lineTo(landmarkX, landmarkY);
                        Log.d("Robin", "LEFT_EAR_TIP");
                        break;
                    case Landmark.LEFT_EAR:
                        path.lineTo(landmarkX, landmarkY);
                        Log.d("Robin", "LEFT_EAR");
                        break;
                    case Landmark.LEFT_EYE:
                        path.lineTo(landmarkX, landmarkY);
                        Log.d("Robin", "LEFT_EYE");
                        break;
                    case Landmark.LEFT_MOUTH:
                        path.lineTo(landmarkX, landmarkY);
                        Log.d("Robin", "LEFT_MOUTH");
                        break;
                    case Landmark.NOSE_BASE:
                        path.lineTo(landmarkX, landmarkY);
                        Log.d("Robin", "NOSE_BASE");
                        break;
                    case Landmark.RIGHT_CHEEK:
                        path.lineTo(landmarkX, landmarkY);
                        Log.d("Robin", "RIGHT_CHEEK");
                        break;
                    case Landmark.RIGHT_EAR_TIP:
                        path.lineTo(landmarkX, landmarkY);
                        Log.d("Robin", "RIGHT_EAR_TIP");
                        break;
                    case Landmark.RIGHT_EAR:
                        path.lineTo(landmarkX, landmarkY);
                        Log.d("Robin", "RIGHT_EAR");
                        break;
                    case Landmark.RIGHT_EYE:
                        path.lineTo(landmarkX, landmarkY);
                        Log.d("Robin", "RIGHT_EYE");
                        break;
                    case Landmark.RIGHT_MOUTH:
                        path.lineTo(landmarkX, landmarkY);
                        Log.d("Robin", "RIGHT_MOUTH");
                        break;
                }
            }
        }
    }

    /**
     * Maps a view point into bitmap coordinates through inverseMatrix, then warps the mesh there
     * with the current moveMode and asks for a redraw. A point that truncates to the current
     * centre is ignored. For example, (120.7, 80.2) after (120.3, 80.9) gives (120, 80) both
     * times, so the second call does nothing. Both the touch handler and the scripted passes go
     * through this method.
     */
    void moveTouchPoint(float fx, float fy) {
        float[] fpt = {fx, fy};
        Log.d("TAG", "onTouchEvent: " + fpt[0] + " " + fpt[1]);
        inverseMatrix.mapPoints(fpt);
        int x = (int) fpt[0];
        int y = (int) fpt[1];
        if (touchCenterX != x || touchCenterY != y) {
            // The centre is updated before warpMesh runs because warpMesh takes its square from
            // these fields.
            touchCenterX = x;
            touchCenterY = y;
            warpMesh(fpt[0], fpt[1]);
            invalidate();
        }
    }

    /**
     * Swaps the bitmap, centres the dot on the given size, rebuilds the red stroke paint, and
     * replaces faces with a fresh detection on the new bitmap, with landmarks and classifications
     * requested and tracking off. It does not rebuild the mesh, so the vertex grid still matches
     * the size from the last buildMesh call.
     */
    public void setFaceImage(Bitmap face, int scaledWidth, int scaledHeight) {
        this.image = face;
        touchCenterX = scaledWidth / 2;
        touchCenterY = scaledHeight / 2;
        paint = new Paint();
        paint.setColor(Color.RED);
        // Integer division: a 720-pixel width gives a 4-pixel stroke, and widths under 180 give 0.
        paint.setStrokeWidth(scaledWidth / 180);
        paint.setStyle(Paint.Style.STROKE);
        FaceDetector detector = new FaceDetector.Builder(getContext())
                .setTrackingEnabled(false)
                .setLandmarkType(FaceDetector.ALL_LANDMARKS)
                .setClassificationType(FaceDetector.ALL_CLASSIFICATIONS).build();

        // Detection
        faces = detector.detect(new Frame.Builder().setBitmap(this.image).build());
        // The detector is released right after its single use, and a new one is built on every
        // call.
        detector.release();
        invalidate();
    }

    /**
     * Reads landmarks rather than drawing them. It clears xPoints and yPoints, then for every
     * landmark of every face writes the scaled position into the field for that landmark type and
     * adds it to both lists. With several faces, each field ends up holding the last face's
     * landmark of that type.
     */
    public void drawFaceLandmarks(Canvas canvas, double scale) {

        Paint paint = new Paint();
        paint.setColor(Color.GREEN);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(viewWidth / 54);
        // removeAll with the list itself as the argument empties it.
        xPoints.removeAll(xPoints);
        yPoints.removeAll(yPoints);

        for (int i = 0; i < faces.size(); i++) {
            currentFace = faces.valueAt(i);
            for (Landmark landmark : currentFace.getLandmarks()) {

                switch (landmark.getType()) {
                    case Landmark.BOTTOM_MOUTH:
                        bottomMouthX = (int) (landmark.getPosition().x * scale);
                        bottomMouthY = (int) (landmark.getPosition().y * scale);
                        Log.d("Robin", "BOTTOM_MOUTH");
                        break;
                    case Landmark.LEFT_CHEEK:
                        leftCheekX = (int) (landmark.getPosition().x * scale);
                        leftCheekY = (int) (landmark.getPosition().y * scale);
                        Log.d("Robin", "LEFT_CHEEK");
                        break;
                    case Landmark.LEFT_EAR_TIP:
                        leftEarTipX = (int) (landmark.getPosition().x * scale);
                        leftEarTipY = (int) (landmark.getPosition().y * scale);
                        Log.d("Robin", "LEFT_EAR_TIP");
                        break;
                    case Landmark.LEFT_EAR:
                        leftEarX = (int) (landmark.getPosition().x * scale);
                        leftEarY = (int) (landmark.getPosition().y * scale);
                        Log.d("Robin", "LEFT_EAR");
                        break;
                    case Landmark.LEFT_EYE:
                        leftEyeX = (int) (landmark.getPosition().x * scale);
                        leftEyeY = (int) (landmark.getPosition().y * scale);
                        Log.d("Robin", "LEFT_EYE");
                        break;
                    case Landmark.LEFT_MOUTH:
                        leftMouthX = (int) (landmark.getPosition().x * scale);
                        leftMouthY = (int) (landmark.getPosition().y * scale);
                        Log.d("Robin", "LEFT_MOUTH");
                        break;
                    case Landmark.NOSE_BASE:
                        noseX = (int) (landmark.getPosition().x * scale);
                        noseY = (int) (landmark.getPosition().y * scale);
                        Log.d("Robin", "NOSE_BASE");
                        break;
                    case Landmark.RIGHT_CHEEK:
                        rightCheekX = (int) (landmark.getPosition().x * scale);
                        rightCheekY = (int) (landmark.getPosition().y * scale);
                        Log.d("Robin", "RIGHT_CHEEK");
                        break;
                    case Landmark.RIGHT_EAR_TIP:
                        rightEarTipX = (int) (landmark.getPosition().x * scale);
                        rightEarTipY = (int) (landmark.getPosition().y * scale);
                        Log.d("Robin", "RIGHT_EAR_TIP");
                        break;
                    case Landmark.RIGHT_EAR:
                        rightEarX = (int) (landmark.getPosition().x * scale);
                        rightEarY = (int) (landmark.getPosition().y * scale);
                        Log.d("Robin", "RIGHT_EAR");
                        break;
                    case Landmark.RIGHT_EYE:
                        rightEyeX = (int) (landmark.getPosition().x * scale);
                        rightEyeY = (int) (landmark.getPosition().y * scale);
                        Log.d("Robin", "RIGHT_EYE");
                        break;
                    case Landmark.RIGHT_MOUTH:
                        rightMouthX = (int) (landmark.getPosition().x * scale);
                        rightMouthY = (int) (landmark.getPosition().y * scale);
                        Log.d("Robin", "RIGHT_MOUTH");
                        break;
                }
                // Every landmark, whatever its type, also goes into the shared point lists, so
                // their size is the total landmark count over all faces.
                int cx = (int) (landmark.getPosition().x * scale);
                int cy = (int) (landmark.getPosition().y * scale);
                Log.d("FACE", "drawFaceLandmarks: " + cx + " " + cy);
                xPoints.add(cx);
                yPoints.add(cy);
            }
        }
    }

    /**
     * Swaps the bitmap and rebuilds a flat mesh from that bitmap's own size, which discards all
     * warps. The previous detection result stays in faces, and no redraw is requested here.
     */
    public void reloadImage(Bitmap image, int imageWidth, int imageHeight) {
        this.image = image;
        buildMesh();
        showCenterDot = true;
    }

    /**
     * Draws the warped bitmap, then refreshes the landmark fields and runs any scripted pass that
     * was asked for. The passes change gridX after the bitmap has been drawn, so their effect
     * appears on the next frame, which the invalidate calls inside them schedule. With no
     * detection result it only shows a toast, and does so on every draw.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        System.out.println("rrrrrrrrrr ondrawww");
        if (faces != null) {
            canvas.save();
            canvas.drawColor(Color.BLACK);
            canvas.concat(matrix);
            // drawBitmapMesh takes gridColumns by gridRows cells, so it reads (gridColumns + 1) *
            // (gridRows + 1) x, y pairs from gridX starting at offset 0, the same count buildMesh
            // wrote.
            canvas.drawBitmapMesh(image, Wraping_Activity.gridColumns, Wraping_Activity.gridRows, Wraping_Activity.gridX, 0, null, 0, null);
            if (showCenterDot) {
                // Drawn inside the matrix transform with radius viewWidth / 108, so it sits on the
                // bitmap-space centre.
                canvas.drawCircle(touchCenterX, touchCenterY, viewWidth / 108, paint);
            }
            canvas.restore();

            // viewWidth / viewWidth is 1 for any nonzero width, so landmark positions stay in
            // bitmap pixels, matching the mesh and the identity matrix. This must run before the
            // passes below, because it resets the landmark fields they read and move.
            drawFaceLandmarks(canvas, viewWidth / viewWidth);
            appendLandmarkPath(canvas, viewWidth / viewWidth);
            // animateMesh gets a copy of noseY, so the border pass leaves the field as detected
            // for the blocks below.
            int stepY = noseY;
            animateMesh(stepY);

            // Each loop below moves the warp centre one step at a time. Because moveMode is set
            // after each moveTouchPoint call, a loop's first call uses the mode left by the loop
            // before it.
            if (animateEyes) {

                for (int stepX = noseX; stepX < noseX + 8; stepX++) {
                    stepY = stepY - 2;
                    moveTouchPoint(stepX, stepY);

                    moveMode = 1;
                    invalidate();
                }

                int rightBottomLine = bottomMouthY;
                // Ten steps starting 5 pixels right of the bottom-mouth point, moving down one
                // pixel each.
                for (int rightLineX = bottomMouthX + 5; rightLineX < bottomMouthX + 15; rightLineX++) {
                    rightBottomLine++;
                    moveTouchPoint(rightLineX, rightBottomLine);
                    moveMode = 0;
                    invalidate();
                }

                int rightYCheek = rightCheekY;
                // Runs from 15 pixels left of rightCheekX up to rightMouthX, not including it,
                // dropping 5 pixels a step. If rightMouthX is at or left of the start, the loop
                // does not run. The left-cheek loop mirrors this toward leftMouthX.
                for (int rightXCheek = rightCheekX - 15; rightXCheek < rightMouthX; rightXCheek++) {
                    rightYCheek = rightYCheek + 5;
                    moveTouchPoint(rightXCheek, rightYCheek);
                    moveMode = 1;
                    invalidate();
                }

                int leftYCheek = leftCheekY;
                for (int leftXCheek = leftCheekX + 15; leftXCheek > leftMouthX; leftXCheek--) {
                    leftYCheek = leftYCheek + 5;
                    moveTouchPoint(leftXCheek, leftYCheek);
                    moveMode = 1;
                    invalidate();
                }

                int rightYEye = rightEyeY;
                // The centre rises 2 pixels per step, but at step 9 jumps to (int)(eyeY + 1.5),
                // which is eyeY + 1 for a non-negative eyeY, then rises again. With rightEyeY at
                // 200 it visits 198, 196, ..., 182, then 201, 199, ..., 191. The two calls at step
                // 9 use the same point, so moveTouchPoint skips the second.
                for (int i = 0; i < 15; i++) {
                    rightYEye = rightYEye - 2;
                    if (i == 9) {
                        rightYEye = (int) (rightEyeY + 1.5);
                        moveTouchPoint(rightEyeX, rightYEye);
                    }
                    moveTouchPoint(rightEyeX, rightYEye);
                    moveMode = 0;
                    invalidate();
                }
                int leftYEye = leftEyeY;
                for (int i = 0; i < 15; i++) {
                    leftYEye = leftYEye - 2;
                    if (i == 9) {
                        leftYEye = (int) (leftEyeY + 1.5);
                        moveTouchPoint(leftEyeX, leftYEye);
                    }
                    moveTouchPoint(leftEyeX, leftYEye);
                    moveMode = 0;
                    invalidate();
                }

                animateEyes = false;
            }
            if (animateNose) {
                // These locals shadow the eye fields and hold the midpoint between the two eyes.
                // The 40 steps that follow raise the centre 120 pixels from there.
                int leftEyeX = (this.leftEyeX + rightEyeX) / 2;
                int leftEyeY = (this.leftEyeY + rightEyeY) / 2;
                for (int i = 0; i < 40; i++) {
                    leftEyeY = leftEyeY - 3;
                    moveTouchPoint(leftEyeX, leftEyeY);
                    moveMode = 1;
                }
                for (int i = 0; i < 10; i++) {
                    bottomMouthY = bottomMouthY - 3;
                    moveTouchPoint(bottomMouthX, bottomMouthY);
                    moveMode = 1;
                }
                for (int i = 0; i < 10; i++) {
                    leftCheekX++;
                    moveTouchPoint(leftCheekX, leftCheekY);
                    moveMode = 0;
                    invalidate();
                }

                for (int i = 0; i < 10; i++) {
                    rightCheekX--;
                    moveTouchPoint(rightCheekX, rightCheekY);
                    moveMode = 0;
                    invalidate();
                }

                animateNose = false;
            }
            // The eye loops set moveMode to 3 and then 2. So the left-eye pass rotates one way
            // from its second step, and the right-eye pass starts with mode 3 before switching to
            // 2.
            if (animateMouthOpen) {
                for (int i = 0; i < 10; i++) {
                    leftCheekX++;
                    leftCheekY++;
                    moveTouchPoint(leftCheekX, leftCheekY);
                    moveMode = 0;
                    invalidate();
                }
                for (int i = 0; i < 10; i++) {
                    rightCheekX++;
                    rightCheekY++;
                    moveTouchPoint(rightCheekX, rightCheekY);
                    moveMode = 0;
                    invalidate();
                }
                for (int i = 0; i < 10; i++) {
                    bottomMouthY--;
                    moveTouchPoint(bottomMouthX, bottomMouthY);
                    moveMode = 1;
                    invalidate();
                }
                for (int i = 0; i < 5; i++) {
                    leftMouthX++;
                    moveTouchPoint(leftMouthX, leftMouthY);
                    moveMode = 0;
                    invalidate();
                }
                for (int i = 0; i < 5; i++) {
                    rightMouthX--;
                    moveTouchPoint(rightMouthX, rightMouthY);
                    moveMode = 0;
                    invalidate();
                }
                for (int i = 0; i < 10; i++) {
                    leftEyeY--;
                    moveTouchPoint(leftEyeX, leftEyeY);
                    moveMode = 3;
                    invalidate();
                }
                for (int i = 0; i < 10; i++) {
                    rightEyeY--;
                    moveTouchPoint(rightEyeX, rightEyeY);
                    moveMode = 2;
                    invalidate();
                }
                animateMouthOpen = false;
            }
            if (animateMouthClose) {
                // Over 30 steps each cheek centre travels 60 pixels sideways and 90 down. The
                // bottom-mouth centre then drops 45 pixels and the nose centre rises 45, each over
                // 15 steps.
                for (int i = 0; i < 30; i++) {
                    rightCheekX = rightCheekX - 2;
                    rightCheekY = rightCheekY + 3;
                    moveTouchPoint(rightCheekX, rightCheekY);
                    moveMode = 3;
                    invalidate();
                }
                for (int i = 0; i < 30; i++) {
                    leftCheekX = leftCheekX + 2;
                    leftCheekY = leftCheekY + 3;
                    moveTouchPoint(leftCheekX, leftCheekY);
                    moveMode = 2;
                    invalidate();
                }
                for (int i = 0; i < 15; i++) {
                    bottomMouthY = bottomMouthY + 3;
                    moveTouchPoint(bottomMouthX, bottomMouthY);
                    moveMode = 0;
                    invalidate();
                }
                for (int i = 0; i < 15; i++) {
                    noseY = noseY - 3;
                    moveTouchPoint(noseX, noseY);
                    moveMode = 1;
                    invalidate();
                }
                for (int i = 0; i < 10; i++) {
                    leftEyeY--;
                    moveTouchPoint(leftEyeX, leftEyeY);
                    moveMode = 0;
                    invalidate();
                }
                for (int i = 0; i < 10; i++) {
                    rightEyeY--;
                    moveTouchPoint(rightEyeX, rightEyeY);
                    moveMode = 0;
                    invalidate();
                }
                animateMouthClose = false;
            }
            if (animateCheeks) {
                for (int i = 0; i < 10; i++) {
                    bottomMouthY--;
                    moveTouchPoint(bottomMouthX, bottomMouthY);
                    moveMode = 1;
                    invalidate();
                }
                for (int i = 0; i < 10; i++) {
                    leftEyeY--;
                    moveTouchPoint(leftEyeX, leftEyeY);
                    moveMode = 0;
                    invalidate();
                }
                for (int i = 0; i < 10; i++) {
                    rightEyeY--;
                    moveTouchPoint(rightEyeX, rightEyeY);
                    moveMode = 0;
                    invalidate();
                }
                for (int i = 0; i < 10; i++) {
                    leftCheekX++;
                    moveTouchPoint(leftCheekX, leftCheekY);
                    moveMode = 1;
                    invalidate();
                }
                for (int i = 0; i < 10; i++) {
                    rightCheekX--;
                    moveTouchPoint(rightCheekX, rightCheekY);
                    moveMode = 1;
                    invalidate();
                }
                animateCheeks = false;
            }
        } else {
            Toast.makeText(getContext(), "Please Update Google Play Services", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * When Wraping_Activity.displayMode is 0 it shows a toast and returns false, so the view does
     * not take the gesture and gets no further events from it. Otherwise every event, whether
     * down, move or up, warps at the touch point with the current moveMode and is consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (Wraping_Activity.displayMode == 0) {
            Toast.makeText(getContext(), " Select Tool ", Toast.LENGTH_SHORT).show();
            return false;

        } else {
            moveTouchPoint(event.getX(), event.getY());
            return true;
        }
    }
}
