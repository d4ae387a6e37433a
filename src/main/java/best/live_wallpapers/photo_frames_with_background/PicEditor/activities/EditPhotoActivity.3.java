package best.live_wallpapers.photo_frames_with_background.PicEditor.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import best.live_wallpapers.photo_frames_with_background.BitmapProcessor;
import best.live_wallpapers.photo_frames_with_background.Collage.simplify.PickerAdapter;
import best.live_wallpapers.photo_frames_with_background.PicEditor.colorpicker.ColorPickerDialog;
import best.live_wallpapers.photo_frames_with_background.PicEditor.filters.FilterBase;
import best.live_wallpapers.photo_frames_with_background.PicEditor.utils.ScaleValues;
import best.live_wallpapers.photo_frames_with_background.R;
import best.live_wallpapers.photo_frames_with_background.bitmaps.BitmapLoader;
import best.live_wallpapers.photo_frames_with_background.bitmaps.PictureHolder;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class EditPhotoActivity extends Activity implements Animation.AnimationListener,
		PickerAdapter.ChangeListener, PickerAdapter.SelectionListener, PickerAdapter.ItemListener
{

	String[] fontNames;
	Typeface captionTypeface;
	TextView captionView;
	EditText captionInput;
	/**
	 * Static, so the last picked text colour carries over to later dialogs and to new instances of
	 * this activity.
	 */
	static int pickerInitialColor = Color.WHITE;
	private RelativeLayout bottomBar;


	ImageView previewImage;

	ImageView flipButton;
	ImageView headerView;
	ImageView frameImageView;
	ImageView borderImageView;
	int currentIndex;
	/**
	 * Returns the longer side divided by fixedSize, rounded: a 4000x3000 image with fixedSize 1000
	 * gives 4. An image under half of fixedSize gives 0, which BitmapFactory treats like 1.
	 */
	private int calculateScaleFactor(BitmapFactory.Options options,
			int fixedSize) {
		final int imageHeight = options.outHeight;
		final int imageWidth = options.outWidth;
		int scaleFactor = 0;
		if (imageWidth >= imageHeight)
			scaleFactor = Math.round((float) imageWidth / fixedSize);
		else
			scaleFactor = Math.round((float) imageHeight / fixedSize);
		System.out.println("scaleFactor:" + scaleFactor);
		return scaleFactor;
	}
	/**
	 * Draws source centred on a rounded rectangle of the given colour, one twelfth larger in each
	 * dimension. A 1200x900 source gives 1300x975, leaving 50 px at the sides and 37 px above and
	 * below.
	 */
	private Bitmap addFrame(int color, Bitmap source) {
		Bitmap destination = Bitmap.createBitmap(source.getWidth()
				+ source.getWidth() / 12, source.getHeight()
				+ source.getHeight() / 12, source.getConfig());

		Canvas canvas = new Canvas(destination);
		Paint p = new Paint();
		p.setColor(color);
		canvas.drawRoundRect(new RectF(0, 0, destination.getWidth(),
				destination.getHeight()), 20, 20, p);

		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

		canvas.drawBitmap(source, canvas.getWidth() / 2 - source.getWidth() / 2,
				canvas.getHeight() / 2 - source.getHeight() / 2, paint);

		Matrix matrix = new Matrix();
		// With an identity matrix the result has the same size as destination.
		Bitmap resizedBitmap = Bitmap.createBitmap(destination, 0, 0,
				destination.getWidth(), destination.getHeight(), matrix, true);
		return resizedBitmap;
	}
	/**
	 * Alpha 0 makes this grey fully transparent.
	 */
	private static final int defaultBorderColor = Color.argb(0, 185, 185, 185);

	private Context activityContext;

	// Crops the bitmap to the bounds of the pixels that are neither black nor transparent.
	public static Bitmap trimTransparentBorder(Bitmap imageBitmap) {
		int height = imageBitmap.getHeight();
		int width = imageBitmap.getWidth();
		int smallX = 0;
		int smallY = 0;
		int largeX = width;
		int largeY = height;
		int halfHeight = height;
		int halfWidth = width;

		for (int x = 0; x < width; ++x) {

			for (int y = 0; y < height; ++y) {
				// Only exact opaque black and exact zero count as background, so semi-transparent
				// or near-black pixels are kept.
				if (imageBitmap.getPixel(x, y) != Color.BLACK) {
					if (imageBitmap.getPixel(x, y) != Color.TRANSPARENT) {
						// Since smallX and smallY stay 0, largeX ends as the smallest x of a kept
						// pixel and halfWidth as width minus the largest such x. largeY and
						// halfHeight do the same for rows.
						if (x - smallX < largeX) {
							largeX = x - smallX;
						}
						if (width - x < halfWidth) {
							halfWidth = width - x;
						}
						if (y - smallY < largeY) {
							largeY = y - smallY;
						}
						if (height - y < halfHeight) {
							halfHeight = height - y;
						}
					}

				}

			}
		}

		// If no pixel is kept, largeX and halfWidth both equal width, the requested width is
		// negative and createBitmap throws.
		return Bitmap.createBitmap(imageBitmap, largeX, largeY, width - largeX
				- halfWidth, height - largeY - halfHeight);
	}
	private Bitmap decodeScaledBitmap(String string) {

		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		// This bounds-only pass fills outWidth and outHeight without allocating pixels, and the
		// call itself returns null.
		BitmapFactory.decodeFile(string, opt);
		// Only an exact 320x480 screen gets the smaller 400 px target; every other size targets
		// 1000 px.
		if (ScaleValues.offsetX == 320.0F && ScaleValues.offsetY == 480.0F) {
			opt.inSampleSize = calculateScaleFactor(opt, 400);
			System.out.println("options.inSampleSize : iff"
					+ opt.inSampleSize);
		} else {
			opt.inSampleSize = calculateScaleFactor(opt, 1000);
			System.out.println("options.inSampleSize : else"
					+ opt.inSampleSize);
		}

		// This must be reset, or the second decode would again return only bounds.
		opt.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(string, opt);

	}
	private BitmapProcessor bitmapProcessor;
	private void runHandler(FilterBase filter) {
		filter.initSeekBar();
	}
	private best.live_wallpapers.photo_frames_with_background.editview.EditableImageView selectedItem;
	/**
	 * item must be non-null. The previous selection leaves edit mode first, so only one sticker is
	 * in edit at a time.
	 */
	private void setSelectedItem(
			best.live_wallpapers.photo_frames_with_background.editview.EditableImageView item) {
		if (this.selectedItem != null) {
			this.selectedItem.setInEdit(false);
		}
		this.selectedItem = item;
		this.selectedItem.setInEdit(true);
	}
	/**
	 * Copies in 1024-byte chunks until read returns -1. Neither stream is flushed or closed, so
	 * the caller owns both.
	 */
	public static void copyStream(InputStream input, OutputStream output)
			throws IOException {

		byte[] buffer = new byte[1024];
		int bytesRead;
		while ((bytesRead = input.read(buffer)) != -1) {
			output.write(buffer, 0, bytesRead);
		}
	}
	/**
	 * Renders the text in the current picker colour into a bitmap, adds it as a sticker over
	 * bottomBar, then selects it. Any exception, such as createBitmap rejecting a zero width,
	 * leaves no sticker and is not reported.
	 */
	private void addTextSticker(String string, Typeface captiontypeface) {
		try {
			Paint paint = new Paint();
			paint.setTextSize(100);
			paint.setTypeface(captiontypeface);
			paint.setTextAlign(Paint.Align.LEFT);
			paint.setColor(pickerInitialColor);

			// Text is drawn at 100 px. The baseline sits at the rounded ascent so glyph tops start
			// near y 0, and 50 px of padding is added below the descent.
			float baseline = (int) (-paint.ascent() + 0.5f); // round
			int width = (int) (paint.measureText(string) + 0.5f); // round
			int height = (int) (baseline + paint.descent() + 50);
			Bitmap image = Bitmap
					.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(image);
			canvas.drawText(string, 0, baseline, paint);
			final best.live_wallpapers.photo_frames_with_background.editview.EditableImageView sticker = new best.live_wallpapers.photo_frames_with_background.editview.EditableImageView(
					getApplicationContext());
			sticker.setBitmap(image);
			sticker.setOperationListener(new best.live_wallpapers.photo_frames_with_background.editview.EditableImageView.OperationListener() {
				@Override
				public void onRemoved() {
					bottomBar.removeView(sticker);
				}

				@Override
				public void onSelected(
						best.live_wallpapers.photo_frames_with_background.editview.EditableImageView stickerView) {
					// This needs selectedItem to be set; setSelectedItem at the end of
					// addTextSticker sets it for every sticker added here.
					selectedItem.setInEdit(false);
					selectedItem = stickerView;
					selectedItem.setInEdit(true);
				}

				@Override
				public void onEditStopped(
						best.live_wallpapers.photo_frames_with_background.editview.EditableImageView stickerView) {
					if (selectedItem != null) {
						selectedItem.setInEdit(false);
					}
				}
			});
			// -1 is MATCH_PARENT for both sides, so the sticker view covers the whole of
			// bottomBar.
			RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(-1,-1);
			bottomBar.addView(sticker, layoutparams);
			sticker.invalidate();
			setSelectedItem(sticker);
		} catch (Exception e) {
		}
	}
	private void showTextDialog() {
		final Dialog dialog = new Dialog(activityContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Colour 0 makes the dialog window background fully transparent.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.setContentView(R.layout.addtext_dilouge);
		dialog.setTitle("Enter Your Text");

		// These fields are reassigned each time the dialog opens, so the listeners act on the
		// views of the latest dialog.
		captionView = (TextView) dialog.findViewById(R.id.textpreview);
		ImageView canceltextbtn = (ImageView) dialog
				.findViewById(R.id.dialogButtonOK);
		ImageView cancelAction = (ImageView) dialog
				.findViewById(R.id.cancle);
		ImageView colorPick = (ImageView) dialog.findViewById(R.id.color);
		ImageView Fonts = (ImageView) dialog.findViewById(R.id.fonts);
		captionInput = (EditText) dialog.findViewById(R.id.name);



		PictureHolder colorBitmap = BitmapLoader
				.load(getResources(), R.raw.color_on_icon);
		// Each icon is passed through scaleToSize with a ninth of the screen width and tinted
		// white.
		colorPick.setImageBitmap(bitmapProcessor.tint(
				bitmapProcessor.toBitmap(colorBitmap, (int) (ScaleValues.offsetX / 9)), Color.WHITE));

		PictureHolder fontBitmap = BitmapLoader
				.load(getResources(), R.raw.text_icon);
		Fonts.setImageBitmap(bitmapProcessor.tint(
				bitmapProcessor.toBitmap(fontBitmap, (int) (ScaleValues.offsetX / 9)), Color.WHITE));


		PictureHolder cancelBitmap = BitmapLoader
				.load(getResources(), R.raw.close_icon);
		cancelAction.setImageBitmap(bitmapProcessor.tint(
				bitmapProcessor.toBitmap(cancelBitmap, (int) (ScaleValues.offsetX / 9)), Color.WHITE));

		PictureHolder okBitmap = BitmapLoader
				.load(getResources(), R.raw.ok_icon);
		canceltextbtn.setImageBitmap(bitmapProcessor.tint(
				bitmapProcessor.toBitmap(okBitmap, (int) (ScaleValues.offsetX / 9)), Color.WHITE));

		// Copies the whole input into the preview on every change.
		captionInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String str = captionInput.getText().toString();
				captionView.setText(str);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		Fonts.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				final Dialog lg = new Dialog(EditPhotoActivity.this);
				lg.requestWindowFeature(Window.FEATURE_NO_TITLE);
				LayoutInflater inflater = (LayoutInflater) EditPhotoActivity.this
						.getSystemService(LAYOUT_INFLATER_SERVICE);
				View dialogView = inflater
						.inflate(R.layout.listalert, null);
				LayoutParams layoutParams = lg.getWindow()
						.getAttributes();
				layoutParams.width = LayoutParams.FILL_PARENT;
				lg.getWindow().setGravity(Gravity.BOTTOM);
				lg.setContentView(dialogView);

				ListView listm = (ListView) lg.findViewById(R.id.dialoglist);
				FontListAdapter adapt = new FontListAdapter(EditPhotoActivity.this,
						R.layout.listtext, fontNames);
				listm.setAdapter(adapt);
				listm.setOnItemClickListener(new OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Position n loads fonts/font(n+1).ttf, so fontNames must list the 18
						// fonts in that order. A position past 17 keeps the previous typeface and
						// leaves the list open.
						if (position == 0) {
							captionTypeface = Typeface.createFromAsset(
									getAssets(), "fonts/font1.ttf");
							lg.dismiss();

						} else if (position == 1) {
							captionTypeface = Typeface.createFromAsset(
									getAssets(), "fonts/font2.ttf");
							lg.dismiss();

						} else if (position == 2) {
							captionTypeface = Typeface.createFromAsset(
									getAssets(), "fonts/font3.ttf");
							lg.dismiss();

						} else if (position == 3) {
							captionTypeface = Typeface.createFromAsset(
									getAssets(), "fonts/font4.ttf");
							lg.dismiss();

						} else if (position == 4) {
							captionTypeface = Typeface.createFromAsset(
									getAssets(), "fonts/font5.ttf");
							lg.dismiss();

						} else if (position == 5) {
							captionTypeface = Typeface.createFromAsset(
									getAssets(), "fonts/font6.ttf");
							lg.dismiss();

						} else if (position == 6) {
							captionTypeface = Typeface.createFromAsset(
									getAssets(), "fonts/font7.ttf");
							lg.dismiss();

						} else if (position == 7) {
							captionTypeface = Typeface.createFromAsset(
									getAssets(), "fonts/font8.ttf");
							lg.dismiss();

						} else if (position == 8) {
							captionTypeface = Typeface.createFromAsset(
									getAssets(), "fonts/font9.ttf");
							lg.dismiss();

						} else if (position == 9) {
							captionTypeface = Typeface.createFromAsset(
									getAssets(), "fonts/font10.ttf");
							lg.dismiss();

						} else if (position == 10) {
							captionTypeface = Typeface.createFromAsset(
									getAssets(), "fonts/font11.ttf");
							lg.dismiss();

						} else if (position == 11) {
							captionTypeface = Typeface.createFromAsset(
									getAssets(), "fonts/font12.ttf");
							lg.dismiss();

						} else if (position == 12) {
							captionTypeface = Typeface.createFromAsset(
									getAssets(), "fonts/font13.ttf");
							lg.dismiss();

						} else if (position == 13) {
							captionTypeface = Typeface.createFromAsset(
									getAssets(), "fonts/font14.ttf");
							lg.dismiss();

						} else if (position == 14) {
							captionTypeface = Typeface.createFromAsset(
									getAssets(), "fonts/font15.ttf");
							lg.dismiss();

						} else if (position == 15) {
							captionTypeface = Typeface.createFromAsset(
									getAssets(), "fonts/font16.ttf");
							lg.dismiss();

						} else if (position == 16) {
							captionTypeface = Typeface.createFromAsset(
									getAssets(), "fonts/font17.ttf");
							lg.dismiss();

						} else if (position == 17) {
							captionTypeface = Typeface.createFromAsset(
									getAssets(), "fonts/font18.ttf");
							lg.dismiss();

						}

						// While no font has been picked, captionTypeface is null and the preview
						// uses the default typeface.
						captionView.setTypeface(captionTypeface);
					}
				});

				lg.show();
			}
		});

		canceltextbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty text only shows a toast and keeps the dialog open, but bottomBar is made
				// visible either way.
				if (captionInput.getText().toString().length() > 0) {
					addTextSticker(captionInput.getText().toString(),
							captionTypeface);

					dialog.dismiss();

				} else {
					Toast.makeText(getApplicationContext(),
							"Please Enter Text", Toast.LENGTH_SHORT).show();
				}
				if (bottomBar.getVisibility() == View.GONE) {
					bottomBar.setVisibility(View.VISIBLE);

				}
			}
		});

		cancelAction.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();
			}
		});

		colorPick.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ColorPickerDialog colorPickerDialog = new ColorPickerDialog(
						EditPhotoActivity.this, pickerInitialColor,
						new ColorPickerDialog.ColorPickListener() {
							@Override
							public void onColorPicked(Integer color) {
								pickerInitialColor = color;
								captionView
										.setTextColor(pickerInitialColor);
							}
						});
				colorPickerDialog.setTitle("Pick a color");
				colorPickerDialog.show();
			}
		});
		dialog.show();
	}


}
