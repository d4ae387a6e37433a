/*
 * Draws a text string under a transformation matrix that the user can drag with one finger and
 * pinch to scale and rotate with two. Each gesture starts by copying the current matrix into
 * startMatrix and recording where the fingers are. Every move event then rebuilds the matrix from
 * that copy plus the total change since the gesture began, and redraws. setText applies colors,
 * typeface and stroke to the two paints and measures the padded text into textWidth and
 * textHeight.
 */
package best.live_wallpapers.photo_frames_with_background.Collage.simplify;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

public class MainView extends View {
	
	// info for matrix
	Matrix matrix = new Matrix();
	/**
	 * Moves always start again from this copy taken at finger-down, so each event applies the
	 * whole change since the gesture began and deltas never pile up.
	 */
	Matrix startMatrix = new Matrix();
	Matrix lastMatrix = new Matrix();

	// info for transit = 1, zoom = 2
	final int modeNone = 0, modeDrag = 1, modeZoom = 2;	
	/**
	 * ACTION_DOWN sets drag, a second finger sets zoom, and lifting either of two fingers sets
	 * none, so movement stops until a new first-finger down.
	 */
	int mode = modeNone;
	PointF startPoint = new PointF();
	PointF midPoint = new PointF();	
	/**
	 * Finger distance when the second finger lands, used as the divisor for zoom: 200 px then 300
	 * px gives 1.5.
	 */
	float startDistance = 1f;

	// info for rotate
	float[] pointerCoords = null;

	// info for display
	public String text = "";
	Typeface typeface;

	private int shadowColor = 0;		// shadow color
	private int textColor = Color.WHITE;
	private int strokeColor = 1;
	private int strokeWidth;
	private float alpha = 1;		// default opaque
	int textWidth;
	int textHeight;
	public int screenWidth;
	public int screenHeight;
	
	private Paint fillPaint;
	private Paint strokePaint;
	
	public MainView(Context context) 
	{
		super(context);
		
		initPaints(context);
		
		setFocusable(true);
		setFocusableInTouchMode(true);

	    requestFocus();
	      
	}
	
	public MainView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		initPaints(context);
		
	      setFocusable(true);
	      setFocusableInTouchMode(true);

	      requestFocus();
	      

	}

	public MainView(Context context, AttributeSet attrs, int defStyle) 
	{

		super(context, attrs, defStyle);
		initPaints(context);
		
		
	      setFocusable(true);
	      setFocusableInTouchMode(true);

	      requestFocus();
	      

	}
	
	/**
	 * Angle in degrees, between -180 and 180, of the line from pointer 1 to pointer 0; the event
	 * needs at least two pointers. With pointer 0 at (200,100) and pointer 1 at (100,100) it
	 * returns 0.
	 */
	private float angleOf(MotionEvent xEvent) 
	{
    	double deltaX = (xEvent.getX(0) - xEvent.getX(1));
    	double deltaY = (xEvent.getY(0) - xEvent.getY(1));
    	double radians = Math.atan2(deltaY, deltaX);

    	return (float) Math.toDegrees(radians);
    }

	// center of two points
	private void midpoint(PointF point, MotionEvent xEvent) 
	{
		// Adds then halves the coordinates: (100,100) and (300,200) give (200,150).
		float x = xEvent.getX(0) + xEvent.getX(1);
		float y = xEvent.getY(0) + xEvent.getY(1);
		point.set(x / 2, y / 2);
	}

	// distance from one point to another
	private float spacing(MotionEvent xEvent) 
	{
	   float x = xEvent.getX(0) - xEvent.getX(1);
	   float y = xEvent.getY(0) - xEvent.getY(1);
	   return (float) Math.sqrt(x * x + y * y);
	}
	
	
	void initPaints(Context context) 
	{
		this.setAlpha(alpha);
		fillPaint = new Paint();
		fillPaint.setTypeface(typeface);
		fillPaint.setColor(textColor);

		// Both paints draw at size 100, the same size setText measures with, so textWidth and
		// textHeight match the drawn text.
		fillPaint.setTextSize(100);
		fillPaint.setShadowLayer(0f, 0f, 0f, shadowColor);

		strokePaint = new Paint();
		strokePaint.setTypeface(typeface);
		strokePaint.setTextSize(100);
		strokePaint.setColor(strokeColor);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(strokeWidth);
		strokePaint.setShadowLayer(0f, 0f, 0f, shadowColor);

		new Paint().setColor(Color.argb(100, 100, 100, 100));
		
	    // Sizes come from the display metrics, not from the view's measured size.
	    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
	    screenWidth = metrics.widthPixels;
	    screenHeight = metrics.heightPixels;
	    
	}
	
	public void setText(String text, Typeface typeface, int color, int shadowColor, int strokeColor, int strokeWidth, int shadowOffset, float alpha)
	{		
		this.text = text;
		this.typeface = typeface; 
		this.textColor = color;
		this.shadowColor = shadowColor;  
		this.strokeColor = strokeColor;
		this.strokeWidth = strokeWidth;
		this.alpha = 255;
		this.setAlpha(alpha);
		
		fillPaint.setTypeface(this.typeface);
		strokePaint.setTypeface(this.typeface);
		
		fillPaint.setColor(this.textColor);
		// Blur 1.5, with the shadow moved shadowOffset pixels both right and down.
		fillPaint.setShadowLayer(1.5f, shadowOffset, shadowOffset, this.shadowColor);

		strokePaint.setColor(this.strokeColor); 
		strokePaint.setStrokeWidth(this.strokeWidth);
		
		// measure the padded text to get the view's text size
		Paint paint = new Paint();
		paint.setTypeface(this.typeface);
		
		paint.setColor(this.textColor);
		paint.setShadowLayer(1.5f, shadowOffset, shadowOffset, this.shadowColor);
		
		paint.setStrokeWidth(this.strokeWidth);		
		paint.setTextSize(100);		
		  
		Rect bounds = new Rect();
	    // Two spaces pad each side, then width grows by a tenth and height by a fifth with integer
	    // division: 500x80 bounds give 550x96.
	    String s = "  " + this.text + "  ";
	    paint.getTextBounds(s, 0, s.length(), bounds);
	    textWidth = bounds.width() + bounds.width() / 10 ;
	    textHeight = bounds.height() + bounds.height() / 5 ;
		
		this.invalidate();
	    
	}
	
	@Override
	public void draw(Canvas canvas) 
	{
		super.draw(canvas);
	}	
	
	@Override
    protected void onDraw(Canvas canvas) 
	{
		super.onDraw(canvas);
		
		// save/restore keeps the gesture matrix from affecting anything drawn after this view.
		canvas.save();
		canvas.setMatrix(matrix);
		// Baseline at one fifth of the width and half the height; the fill is drawn first so the
		// stroke outline stays on top.
		canvas.drawText(text, (canvas.getWidth() / 5), canvas.getHeight() / 2, fillPaint);
	    canvas.drawText(text, (canvas.getWidth() / 5), canvas.getHeight() / 2, strokePaint);
	    
	    canvas.restore();  
	    
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		return super.onKeyDown(keyCode, event);
	}	
		
	@Override
	public boolean onTouchEvent(MotionEvent xEvent) 
	{
		// Returning true every time keeps this view receiving the rest of the gesture.
		super.onTouchEvent(xEvent);
		// Masking drops the pointer index bits, so POINTER_DOWN and POINTER_UP match whichever
		// finger caused them.
		switch (xEvent.getAction() & MotionEvent.ACTION_MASK) 
		{
		case MotionEvent.ACTION_DOWN:     // first finger down only
			startMatrix.set(matrix);
			startPoint.set(xEvent.getX(), xEvent.getY());
			mode = modeDrag; 
			pointerCoords = null;
			break;

		case MotionEvent.ACTION_POINTER_DOWN: // second finger down
			startDistance = spacing(xEvent);
			startMatrix.set(matrix);
			midpoint(midPoint, xEvent);
			mode = modeZoom;         		
			// The move branch checks that this array is non-null before rotating, so rotation only
			// happens after a second finger has landed.
			pointerCoords = new float[4];
			pointerCoords[0] = xEvent.getX(0);
			pointerCoords[1] = xEvent.getX(1);
			pointerCoords[2] = xEvent.getY(0);
			pointerCoords[3] = xEvent.getY(1);	
			startAngle = angleOf(xEvent);
			break;
		
		case MotionEvent.ACTION_POINTER_UP:        // second finger up
			mode = modeNone;
			pointerCoords = null;
			break;
		
		
		case MotionEvent.ACTION_MOVE:
			if (mode == modeDrag) 
			{      
				// Translates by the total offset from the down point: down at (100,100), now at
				// (130,90), gives (30,-10).
				matrix.set(startMatrix);    		
				matrix.postTranslate(xEvent.getX() - startPoint.x, 
									 xEvent.getY() - startPoint.y);
                lastMatrix.set(matrix);                             

			}
			else if (mode == modeZoom) 
			{
				// Moves with any other pointer count leave the matrix unchanged.
				if (xEvent.getPointerCount() == 2) 
				{               		              			
					float distance = spacing(xEvent);    				
					matrix.set(startMatrix);
					// Under 10 px the scale is skipped, so a tiny finger gap does not shrink the
					// text to nearly nothing.
					if (distance > 10f)  // anti jitter 
					{  
						float zoom = distance / startDistance;  
						// Scales about the midpoint saved at second-finger down, not the current
						// midpoint.
						matrix.postScale(zoom, zoom,  midPoint.x, midPoint.y);
					}		            	
					if (pointerCoords != null)
					{
						float degrees = angleOf(xEvent) - startAngle;
						// Rotates about the view center by the change in finger angle: 10° at
						// start and 40° now turns it 30°.
						matrix.postRotate(degrees, getMeasuredWidth() / 2, getMeasuredHeight() / 2);						
					}

                }				
			}
			break;

		}
		
		// Redraws after every event, including ones that change nothing.
		invalidate();
		return true;
	}
	
	private float startAngle;
}
