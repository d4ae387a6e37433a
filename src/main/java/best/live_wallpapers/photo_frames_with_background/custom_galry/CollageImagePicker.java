/*
 * Runs a photo picker screen inside a GalleryActivity: it reads image albums from MediaStore,
 * lists them, shows the chosen album's photos in a grid, and keeps a strip of the photos picked so
 * far. A tap in the grid is routed by the static GalleryActivity.actionType, which is read from
 * the "gallery" extra of the intent given to the constructor. Depending on that type, a tap opens
 * the editor at once, saves a downscaled copy and launches a cropper, or adds the photo to the
 * selection strip. The Done button checks the selection size. It then builds the next intent on a
 * background task, fills CollageSlotWriter slots for collage flows, starts the next screen and
 * finishes the activity. The click listeners and the tasks share imagePaths, selectedPosition and
 * the progress dialog, so a grid index is stored before the task that reads it starts.
 */
package best.live_wallpapers.photo_frames_with_background.custom_galry;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import best.live_wallpapers.photo_frames_with_background.Collage.Activitys.HomeActivity1;
import best.live_wallpapers.photo_frames_with_background.Collage.data.CollageSlotWriter;
import best.live_wallpapers.photo_frames_with_background.PicEditor.Layout_Crop.Crop.CropImage;
import best.live_wallpapers.photo_frames_with_background.PicEditor.activities.EditPhotoActivity;
import best.live_wallpapers.photo_frames_with_background.PicEditor.utils.ScaleValues;
import best.live_wallpapers.photo_frames_with_background.R;
import best.live_wallpapers.photo_frames_with_background.Scrapbook.collage.FinalClass;
import best.live_wallpapers.photo_frames_with_background.loading.SpinnerDialog;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import it.sephiroth.android.library.widget.HListView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;

/**
 * Its own onClick is empty; clicks are handled by the inner listener classes wired up in the
 * constructor.
 */
public class CollageImagePicker implements View.OnClickListener{
	
	/**
	 * Starts as the intent handed in by the caller, whose "gallery" extra picks the action type on
	 * each grid tap; startNextActivity replaces it with the intent for the next screen.
	 */
	private Intent nextIntent;
	/**
	 * maxSelection caps the selection strip and decides how many collage slots
	 * processSelectedImages fills; the constructor overwrites the initial 5 with its max argument.
	 * minSelection is the lower bound Done enforces in multi-select mode, and checkedIndex is -1
	 * when nothing is checked.
	 */
	private int maxSelection=5,minSelection=3,checkedIndex;
    private ImageView doneButton;
    /**
     * imagePaths holds the file paths of the album now shown, in grid order, so a grid position
     * indexes it directly; it stays null until an album is loaded.
     */
    public ArrayList<String> imagePaths,selectedPaths;
    public ArrayList<AlbumItem> albums;
    private MultiPhotoAdapter photoAdapter;
    public AlbumAdapter albumAdapter;
    private SelectedPhotosAdapter selectedAdapter;
    private TextView emptyText;
    /**
     * Grid index of the tapped image, written by the grid listener and read later by SaveImageTask
     * and startNextActivity.
     */
    private int selectedPosition;
    /**
     * When true, Done needs at least minSelection picked photos; when false, one is enough.
     */
    private boolean multiSelect;
    private boolean enabled;
    private LinearLayout doneBar;
    private GridView imageGrid;
    private LinearLayout parentLayout;
    private GalleryActivity activity;
    protected ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    public HListView contentView;
    public HListView albumStrip;
    public ListView imageList;
    private boolean albumsLoaded;
    /**
     * Gates thumbnail loading in AlbumAdapter.getView: cleared right after an album tap, set again
     * when a row view is newly inflated or the list's scroll state changes.
     */
    boolean needsScroll=true;
	private SpinnerDialog progressDialog;
	private LinearLayout bottomBar;
	/**
	 * Last bitmap decoded by SaveImageTask, written on its background thread.
	 */
	public Bitmap selectedBitmap;
		
	
	/**
	 * The context is cast to GalleryActivity, so it must be one. Views are looked up before
	 * loadAlbums runs because loadAlbums may already load the default album into imageGrid and
	 * toggle emptyText. albumAdapter is built only afterwards, so it sees the filled album list
	 * with the default album already marked selected.
	 */
	public CollageImagePicker(Context context,LinearLayout layout, HListView view,LinearLayout doneBarLayout, int max, boolean multi,Intent nextActivity) 
	{
	 this.nextIntent = nextActivity;
	 maxSelection=5;
	 minSelection=3;
	 selectedPaths=new ArrayList<String>();
	 checkedIndex = -1;
	 maxSelection=max;
	 parentLayout=layout;
	 contentView=view;
	 doneBar=doneBarLayout;
	 activity=(GalleryActivity) context;
	 multiSelect = multi;
	 imageLoader=ImageLoader.getInstance();
	 imageList=(ListView) parentLayout.findViewById(R.id.listViewImage);
	 emptyText= (TextView) parentLayout.findViewById(R.id.textview_no_gallery_image);
	 // The gallery icon shows while a thumbnail loads and when loading fails; decoded thumbnails
	 // are kept in the memory cache.
	 displayOptions=new DisplayImageOptions.Builder()
	.showImageOnLoading(android.R.drawable.ic_menu_gallery)
	.showImageOnFail(android.R.drawable.ic_menu_gallery)
	.cacheInMemory(true)
	.build();
	 new ArrayList<String>();
	 albumStrip=(HListView) contentView.findViewById(R.id.hListView1);
	 albumStrip.setHeaderDividersEnabled(true);
     albumStrip.setFooterDividersEnabled(true);
	 imageGrid=(GridView) parentLayout.findViewById(R.id.gridGallery);
	 bottomBar=(LinearLayout) contentView.findViewById(R.id.linearBottom);
	 doneButton=(ImageView) doneBar.findViewById(R.id.imageDone1);
	 loadAlbums();
	 albumAdapter = new AlbumAdapter(parentLayout.getContext(), albums);
	 selectedAdapter=new SelectedPhotosAdapter(context, new ArrayList<String>());
	 // The horizontal strip shows the selected photos, not albums; the album list goes into
	 // imageList below.
	 albumStrip.setAdapter(selectedAdapter);
	 doneButton.setOnClickListener(new DoneClickListener(context));
     imageList.setAdapter(albumAdapter);
     imageList.setOnItemClickListener(new AlbumClickListener());
     imageList.setOnScrollListener(new ScrollStateListener());
   	 imageGrid.setOnItemClickListener(new GalleryItemClickListener(context));
   	 progressDialog = new SpinnerDialog(activity, R.mipmap.dailog_spinner);
	}
	
	
	/**
	 * Checks the selection size before moving on. In multi-select mode three picked photos pass
	 * with the default minSelection of 3, while two only show a toast. In single mode any
	 * non-empty selection passes, and GalleryActivity.spareValue is set to 1 first.
	 */
	class DoneClickListener implements android.view.View.OnClickListener {

		private final Context context;

		DoneClickListener(Context currentContext) 
		{
			context = currentContext;
		}

		@Override
		public void onClick(View v) {
			if (multiSelect)
			{
			    if (selectedAdapter.paths.size() >= minSelection)
				{
					startNextActivity();
				} 
				else
					
				{
					Toast.makeText(context, "Select atleast "+minSelection+" photos.", Toast.LENGTH_SHORT).show();
				}

			} 
			else
			{
				if(selectedAdapter.paths.size()>0)
				 {
				  GalleryActivity.spareValue=1;
				  startNextActivity();
				 }
				 else
					if(selectedAdapter.paths.size()==0)
					{
					 Toast.makeText(context, "Please select the images", Toast.LENGTH_SHORT).show();
					}
						}
		}
		
	}

	
	/**
	 * Handles a tap on a photo in the grid; every exception inside is caught and ignored, for
	 * example an index outside imagePaths.
	 */
	class GalleryItemClickListener implements AdapterView.OnItemClickListener 
	{

		private final Context context;

		GalleryItemClickListener(Context currentContext) 
		{
			context = currentContext;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			try{
			
			// Re-read on every tap into a static field because startNextActivity and startCrop
			// read GalleryActivity.actionType later to choose their intent.
			GalleryActivity.actionType=nextIntent.getIntExtra("gallery",0);
			String imagePath;
			// In change-image mode the tapped photo replaces one collage slot, with
			// GalleryActivity.sourceType passed as the slot index, 0 to 5.
			if(GalleryActivity.changeImage==1)
			{
			 imagePath= imagePaths.get(position);
		     prepareCollageSlots(GalleryActivity.sourceType, imagePath,context);
			}
			else
			{
			// Type 0 opens the editor straight away with the tapped path, with no crop step.
			if(GalleryActivity.actionType==0){
				
				selectedPosition=position;
				startNextActivity();
			}
						
			// Types 1 to 4 and 6 store the index and start SaveImageTask, which writes a
			// downscaled copy to the temp file and opens the cropper; types 1 and 6 also set
			// GalleryActivity.spareCounter to 1 first.
			if(GalleryActivity.actionType==1){
				
				GalleryActivity.spareCounter=1;
				selectedPosition=position;
				new SaveImageTask().execute();
				
				}	
			if(GalleryActivity.actionType==2){
				
				selectedPosition=position;
				new SaveImageTask().execute();
				
				}	
			if(GalleryActivity.actionType==3){
				
				selectedPosition=position;
				new SaveImageTask().execute();
				
				}	
			if(GalleryActivity.actionType==4){
				
				selectedPosition=position;
				new SaveImageTask().execute();
				
				}
			// Types 5 and 7 only add the photo to the selection strip, within maxSelection, and
			// refresh the count label; the next screen opens from the Done button.
			if(GalleryActivity.actionType==5){	
								
					 imagePath= imagePaths.get(position);
				     addSelectedImage(imagePath);
				     ((GalleryActivity) context).updateSelectionLabel(selectedAdapter.getCount());
				 	
				}
				
			
			if(GalleryActivity.actionType==6){
				
				GalleryActivity.spareCounter=1;
				selectedPosition=position;
				new SaveImageTask().execute();
				
				}
			if(GalleryActivity.actionType==7){
				
				
				 imagePath= imagePaths.get(position);
			     addSelectedImage(imagePath);
			     ((GalleryActivity) context).updateSelectionLabel(selectedAdapter.getCount());
				
				}
			}
			}catch(Exception E){
				
			}
			}
		}
	
	/**
	 * Acts only once albums are loaded: it marks the tapped album selected, reloads the grid from
	 * that album's bucket id, then clears needsScroll.
	 */
	class AlbumClickListener implements AdapterView.OnItemClickListener 
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) 
		{
			if (albumsLoaded) 
			{
				selectAlbum(position);
				loadAlbumImages(albums.get(position).bucketId);
				// Cleared after the calls above, so rows rebound later by the notify in
				// selectAlbum skip thumbnail loading until a scroll state change or a newly
				// inflated row sets it again.
				needsScroll=false;
			}
		}
	}

	
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}


	/**
	 * Saves the tapped image as a downscaled PNG in GalleryActivity.tempPhotoFile, then opens the
	 * cropper on that file.
	 */
	private class SaveImageTask extends AsyncTask<Void, Void, Void> 
	{	
		/**
		 * The dialog is shown in the constructor, on the thread that creates the task, and
		 * dismissed in onPostExecute.
		 */
		public SaveImageTask()
		{
			progressDialog.show();
		}
	
		@Override
		protected Void doInBackground(Void... params) {
			try
			{
				// Decodes with the sample size from decodeScaledBitmap, so the temp file holds the
				// reduced image rather than the original.
				selectedBitmap = decodeScaledBitmap(imagePaths.get(selectedPosition));		
				
				ByteArrayOutputStream cropOut = new ByteArrayOutputStream();
				// PNG is lossless, so the quality value 0 does not change the output.
				selectedBitmap.compress(Bitmap.CompressFormat.PNG, 0, cropOut);
				byte[] pngArray = cropOut.toByteArray();
				ByteArrayInputStream inStream = new ByteArrayInputStream(pngArray);
				// Overwrites the temp file on each tap; the bytes pass through an in-memory buffer
				// first.
				FileOutputStream cropFileOut = new FileOutputStream(GalleryActivity.tempPhotoFile);
				copyStream(inStream, cropFileOut);
				cropFileOut.close();
				inStream.close();
				
				// Started only after the file is closed, so the file is complete when the cropper
				// opens. If decoding gave null, compress throws, the catch ignores it and no
				// cropper opens, but onPostExecute still dismisses the dialog.
				startCrop(); 
			}catch (Exception e) {
	     
		    }
         
			return null;
		}
		
		@Override
		protected void onPostExecute(final Void result)
		{
	    progressDialog.dismiss();
	}
	}
	
	 /**
	  * Copies in 1024-byte chunks until read returns -1; neither stream is closed here, so the
	  * caller must close both.
	  */
	 public static void copyStream(InputStream in, OutputStream out)  throws IOException {
			byte[] buffer = new byte[1024];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
		}
	
	
	/**
	 * Builds and launches the next screen on an AsyncTask: onPreExecute shows the dialog,
	 * doInBackground picks the intent by actionType, and onPostExecute starts it and finishes the
	 * activity.
	 */
	private void startNextActivity() 
	{
		new AsyncTask<String, Void, String>()
				{
	
	@Override
	protected void onPreExecute()
	{
		progressDialog.show();
	}
	@Override
	protected String doInBackground(String... params) {
	
		// Type 0 edits the single image at selectedPosition in the current album.
		if (GalleryActivity.actionType == 0) {

			nextIntent = new Intent(parentLayout.getContext(),EditPhotoActivity.class);
			nextIntent.putExtra("imagepathval",imagePaths.get(selectedPosition));
			
		}
		
		// Type 7 fills the collage slots from the selection, then opens the collage home screen
		// with the grid settings held in static GalleryActivity fields; the decoding runs here,
		// off the main thread.
		if (GalleryActivity.actionType == 7) {

		processSelectedImages();
         nextIntent = new Intent(parentLayout.getContext(),HomeActivity1.class);
         nextIntent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
		nextIntent.putExtra("galleryitemsselection",GalleryActivity.galleryItemsSelection);
		nextIntent.putExtra("gridposition",GalleryActivity.gridPosition);
		nextIntent.putExtra("gridvalue",GalleryActivity.gridValue);
		
		}
		// Type 5 hands the whole list of selected paths to FinalClass. For any other type
		// nextIntent stays the intent given to the constructor.
		if (GalleryActivity.actionType == 5) {

			nextIntent = new Intent(parentLayout.getContext(),FinalClass.class);
			nextIntent.putExtra("arrayImage", selectedAdapter.paths);
		}

		
		return null;
	}
	
	@Override
protected void onPostExecute(String r)
     {
    try{


		// CLEAR_TOP is added on top of any flags set above, so for type 7 the intent carries both
		// NEW_TASK and CLEAR_TOP.
		nextIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(nextIntent);
		progressDialog.dismiss();
		// The grid chooser waits for RESULT_OK to close under the collage editor.
		if (GalleryActivity.actionType == 7) {
			activity.setResult(Activity.RESULT_OK);
		}
		activity.finish();
     }catch (final Exception e) {
		
	}
    }

}.execute();
}


/**
 * Decodes the selected photos into the numbered CollageSlotWriter slots; maxSelection, from 2 to
 * 6, decides how many slots are written.
 */
private void processSelectedImages()  {
	// Each pass measures path i and then rewrites every slot for the current maxSelection, so the
	// slot bitmaps that remain come from the last pass, decoded with the last path's sample size.
	for (int i = 0; i < selectedAdapter.paths.size(); i++) {
		
		String path = selectedAdapter.paths.get(i);
		BitmapFactory.Options o = new BitmapFactory.Options();
		try {
			// This first decode only reads the bounds of path i, without allocating pixels.
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(new FileInputStream(path), null, o);
			// Downsample so the longer side ends up around 500 px
			int scale = Math.max(o.outWidth, o.outHeight) > 500
					? Math.max(o.outWidth, o.outHeight) / 500 : 1;
			// With 4000x3000 the scale is 4000/500 = 8, giving a 500x375 decode; 800x600 gives
			// 800/500 = 1 by integer division, a full-size decode.
			o.inJustDecodeBounds = false;
			o.inSampleSize = scale;
			
				// Missing selections fall back to the first selected image
				if(maxSelection==2)
				{
					// Slot one takes the first path with no fallback; the loop only runs with at
					// least one path, so that path always exists.
					CollageSlotWriter.setFirstBitmap(BitmapFactory.decodeStream(new FileInputStream(selectedAdapter.paths.get(0)), null, o));
					try{
					// If there is no second path, get(1) throws IndexOutOfBoundsException and the
					// catch puts the first image in this slot too.
					CollageSlotWriter.setSecondBitmap(BitmapFactory.decodeStream(new FileInputStream(selectedAdapter.paths.get(1)), null, o));
					}catch(Exception ex){
						CollageSlotWriter.setSecondBitmap(BitmapFactory.decodeStream(new FileInputStream(selectedAdapter.paths.get(0)), null, o));
					}
				}
				// With maxSelection 3 and two picked photos, slots one and two get photos one and
				// two, and slot three repeats photo one.
				if(maxSelection==3)
				{
					CollageSlotWriter.setFirstBitmap(BitmapFactory.decodeStream(new FileInputStream(selectedAdapter.paths.get(0)), null, o));
					try{
						CollageSlotWriter.setSecondBitmap(BitmapFactory.decodeStream(new FileInputStream(selectedAdapter.paths.get(1)), null, o));
					}
					catch(Exception ex){
						CollageSlotWriter.setSecondBitmap(BitmapFactory.decodeStream(new FileInputStream(selectedAdapter.paths.get(0)), null, o));
					}
					try{
						CollageSlotWriter.setThirdBitmap(BitmapFactory.decodeStream(new FileInputStream(selectedAdapter.paths.get(2)), null, o));
				}catch(Exception ex)
				{
					CollageSlotWriter.setThirdBitmap(BitmapFactory.decodeStream(new FileInputStream(selectedAdapter.paths.get(0)), null, o));
				}
				}
				if(maxSelection==4)
				{
					CollageSlotWriter.setFirstBitmap(BitmapFactory.decodeStream(new FileInputStream(selectedAdapter.paths.get(0)), null, o));
					try{
						CollageSlotWriter.setSecondBitmap(BitmapFactory.decodeStream(new FileInputStream(selectedAdapter.paths.get(1)), null, o));
					}
					catch(Exception ex){
						CollageSlotWriter.setSecondBitmap(BitmapFactory.decodeStream(new FileInputStream(selectedAdapter.paths.get(0)), null, o));
					}
					try{
						CollageSlotWriter.setThirdBitmap(BitmapFactory.decodeStream(new FileInputStream(selectedAdapter.paths.get(2)), null, o));
				}catch(Exception ex)
				{
					CollageSlotWriter.setThirdBitmap(BitmapFactory.decodeStream(new FileInputStream(selectedAdapter.paths.get(0)), null, o));
				}
					try{
						CollageSlotWriter.setFourthBitmap(BitmapFactory.decodeStream(new FileInputStream(selectedAdapter.paths.get(3)), null, o));
					}
				catch(Exception ex)
				{
					CollageSlotWriter.setFourthBitmap(BitmapFactory.decodeStream(new FileInputStream(selectedAdapter.paths.get(0)), null, o));
				}
				}
				if(maxSelection==5)
				{
					CollageSlotWriter.setFirstBitmap(BitmapFactory.decodeStream(new FileInputStream(selectedAdapter.paths.get(0)), null, o));
					try{
						CollageSlotWriter.setSecondBitmap(BitmapFactory.decodeStream(new FileInputStream(selectedAdapter.paths.get(1)), null, o));
					}
					catch(Exception ex){
						CollageSlotWriter.setSecondBitmap(BitmapFactory.decodeStream(new FileInputStream(selectedAdapter.paths.get(0)), null, o));
					}
					try{
						CollageSlotWriter.setThirdBitmap(BitmapFactory.decodeStream(new FileInputStream(selectedAdapter.paths.get(2)), null, o));
				}catch(Exception ex)
				{
					CollageSlotWriter.setThirdBitmap(BitmapFactory.decodeStream(new FileInputStream(selectedAdapter.paths.get(0)), null, o));
				}
					try{
						CollageSlotWriter.setFourthBitmap(BitmapFactory.decodeStream(new FileInputStream(selectedAdapter.paths.get(3)), null, o));
					}
				catch(Exception ex)
				{
					CollageSlotWriter.setFourthBitmap(BitmapFactory.decodeStream(new FileInputStream(selectedAdapter.paths.get(0)), null, o));
				}
				try{
					CollageSlotWriter.setFifthBitmap(BitmapFactory.decodeStream(new FileInputStream(selectedAdapter.paths.get(4)), null, o));
				}
				catch(Exception ex)
				{
					CollageSlotWriter.setFifthBitmap(BitmapFactory.decodeStream(new FileInputStream(selectedAdapter.paths.get(0)), null, o));
				}
				}
				if(maxSelection==6)
				{
					CollageSlotWriter.setFirstBitmap(BitmapFactory.decodeStream(new FileInputStream(selectedAdapter.paths.get(0)), null, o));
					try{
						CollageSlotWriter.setSecondBitmap(BitmapFactory.decodeStream(new FileInputStream(selectedAdapter.paths.get(1)), null, o));
					}
					catch(Exception ex){
						CollageSlotWriter.setSecondBitmap(BitmapFactory.decodeStream(new FileInputStream(selectedAdapter.paths.get(0)), null, o));
					}
					try{
						CollageSlotWriter.setThirdBitmap(BitmapFactory.decodeStream(new FileInputStream(selectedAdapter.paths.get(2)), null, o));
				}catch(Exception ex)
				{
					CollageSlotWriter.setThirdBitmap(BitmapFactory.decodeStream(new FileInputStream(selectedAdapter.paths.get(0)), null, o));
				}
					try{
						CollageSlotWriter.setFourthBitmap(BitmapFactory.decodeStream(new FileInputStream(selectedAdapter.paths.get(3)), null, o));
					}
				catch(Exception ex)
				{
					CollageSlotWriter.setFourthBitmap(BitmapFactory.decodeStream(new FileInputStream(selectedAdapter.paths.get(0)), null, o));
				}
				try{
					CollageSlotWriter.setFifthBitmap(BitmapFactory.decodeStream(new FileInputStream(selectedAdapter.paths.get(4)), null, o));
				}
				catch(Exception ex)
				{
					CollageSlotWriter.setFifthBitmap(BitmapFactory.decodeStream(new FileInputStream(selectedAdapter.paths.get(0)), null, o));
				}
				try{
					CollageSlotWriter.setSixthBitmap(BitmapFactory.decodeStream(new FileInputStream(selectedAdapter.paths.get(5)), null, o));
				}
				catch(Exception ex)
				{
					CollageSlotWriter.setSixthBitmap(BitmapFactory.decodeStream(new FileInputStream(selectedAdapter.paths.get(0)), null, o));
				}
			}
		}  catch (FileNotFoundException | OutOfMemoryError e) {
			// A missing file or running out of memory ends only this pass, after printing the
			// trace; later passes still run.
			e.printStackTrace();
		} }
}

/**
 * Returns the image decoded with a sample size aimed at a longest side near 400 px when
 * ScaleValues holds offsets 320 and 480, and near 1000 px otherwise; the bounds are read first
 * without allocating pixels.
 */
private Bitmap decodeScaledBitmap(String imagePath) {

	BitmapFactory.Options options = new BitmapFactory.Options();
	options.inJustDecodeBounds = true;
	BitmapFactory.decodeFile(imagePath, options);

	if (ScaleValues.offsetX == 320.0F && ScaleValues.offsetY == 480.0F) {
		options.inSampleSize = calculateSampleSize(options, 400);
		System.out.println("options.inSampleSize : iff"+options.inSampleSize );
	} else {
		options.inSampleSize = calculateSampleSize(options, 1000);
		System.out.println("options.inSampleSize : else"+options.inSampleSize );

	}
	options.inJustDecodeBounds = false;
	Bitmap bmp = BitmapFactory.decodeFile(imagePath, options);
	return bmp;
}
	

/**
 * Divides the longer side by req and rounds to the nearest integer: 3000x2000 with req 1000 gives
 * round(3.0) = 3, and 2400x1800 gives round(2.4) = 2. BitmapFactory rounds a value that is not a
 * power of 2 down, so 3 decodes like 2. Images under half of req yield 0, which BitmapFactory
 * treats as 1.
 */
private int calculateSampleSize(BitmapFactory.Options options, int req) {
	int height = options.outHeight;
	int width = options.outWidth;
	int inSampleSize = 1;
	
	if (width >= height) inSampleSize = Math.round((float)width/req);

	else inSampleSize = Math.round((float)height/req);

	System.out.println("scaleFactor:"+inSampleSize);
			
	return inSampleSize;
}



/**
 * Decodes one image into the slot chosen by position, 0 to 5, on a background task, then closes
 * the picker; any other position writes no slot. The method returns null at once, before decoding
 * finishes.
 */
private Bitmap prepareCollageSlots(final int position, final String imagePath, final Context context) {
	
	new AsyncTask<String, Void, String>()
			{
           @Override
           protected String doInBackground(String... params) {
      				
  			BitmapFactory.Options o = new BitmapFactory.Options();
  			try {
  				o.inJustDecodeBounds = true;
  				BitmapFactory.decodeStream(new FileInputStream(imagePath), null, o);
  				// Uses the same downsampling toward about 500 px as processSelectedImages: a
  				// 2000x1500 photo gets sample size 2000/500 = 4.
  				int scale = Math.max(o.outWidth, o.outHeight) > 500
  						? Math.max(o.outWidth, o.outHeight) / 500 : 1;
					o.inJustDecodeBounds = false;
					o.inSampleSize = scale;
					if(position==0)
				{
					CollageSlotWriter.setFirstBitmap(BitmapFactory.decodeStream(new FileInputStream(imagePath), null, o));
					
				}
				
				if(position==1)
				{
					CollageSlotWriter.setSecondBitmap(BitmapFactory.decodeStream(new FileInputStream(imagePath), null, o));
				}
				
				if(position==2)
				{
					CollageSlotWriter.setThirdBitmap(BitmapFactory.decodeStream(new FileInputStream(imagePath), null, o));

				}
				if(position==3)
				{
					CollageSlotWriter.setFourthBitmap(BitmapFactory.decodeStream(new FileInputStream(imagePath), null, o));

				}
				if(position==4)
				{
					CollageSlotWriter.setFifthBitmap(BitmapFactory.decodeStream(new FileInputStream(imagePath), null, o));

				}
				if(position==5)
				{
					CollageSlotWriter.setSixthBitmap(BitmapFactory.decodeStream(new FileInputStream(imagePath), null, o));

				}
          } catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (OutOfMemoryError e1) {
			e1.printStackTrace();
		}
          finally {
          // This runs whether or not decoding succeeded, so the picker always closes with
          // RESULT_OK.
          Intent i = new Intent();
			 ((GalleryActivity) context).setResult(Activity.RESULT_OK, i);
  	        ((GalleryActivity) context).finish();
          }
	return null;
	}
	
		}.execute();
	return null;

}

	
	/**
	 * Adds through the adapter, which enforces the maxSelection cap and shows a toast when the cap
	 * is reached.
	 */
	private void addSelectedImage(String path) 
	{
		selectedAdapter.addPhoto(path);
	
	}
	
	/**
	 * Removes the strip entry at position and updates the activity's count label with the new
	 * size.
	 */
	private void removeSelectedPhoto(int position) 
	{
		selectedAdapter.removePhoto(position);
		selectedAdapter.notifyDataSetChanged();
		activity.updateSelectionLabel(selectedAdapter.getCount());
	}
	
	/**
	 * Opens CropImage on the temp file written by SaveImageTask, with a 1:1 aspect and the current
	 * action type; request code 101 brings the result back to GalleryActivity's onActivityResult.
	 */
	private void startCrop() {
		Intent intent = new Intent(parentLayout.getContext(), CropImage.class);
		intent.putExtra("image-path",GalleryActivity.tempPhotoFile.getPath());
		intent.putExtra("scale", true);
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("crop", GalleryActivity.actionType);
		activity.startActivityForResult(intent, 101);
	}
	
	/**
	 * Backs the horizontal strip of picked photos; its paths list is the one the Done button and
	 * startNextActivity read.
	 */
	public class SelectedPhotosAdapter extends BaseAdapter
	{
		LayoutInflater inflater;
		Context context;
		ArrayList<String> paths;
		
		public SelectedPhotosAdapter(Context context, ArrayList<String> paths) 
		{
			this.context = context;
			inflater = LayoutInflater.from(this.context);
			this.paths = new ArrayList<String>();
			// The caller's list is kept as is, so addPhoto and removePhoto change that same list.
			this.paths = paths;
		}
		
		/**
		 * Adds only while fewer than maxSelection are held, so with a cap of 5 a sixth tap shows
		 * the toast and leaves the list unchanged. Duplicates are allowed, so a photo tapped twice
		 * fills two places.
		 */
		private void addPhoto(String path) 
		{
			if (paths.size() < maxSelection) {
				paths.add(path);
				this.notifyDataSetChanged();
			} else {
				Toast.makeText(context, "Maximum " + maxSelection+ " photos can be selected.", Toast.LENGTH_SHORT).show();
			}
		}

		private void removePhoto(int position) 
		{
			// Later entries shift down one place; the click listeners rebound in getView pick up
			// their new positions.
			paths.remove(position);
			this.notifyDataSetChanged();
		}

		public String getPath(int position) {
			return paths.get(position);
		}

		@Override
		public int getCount() {
			return paths.size();
		}

		@Override
		public Object getItem(int position) {
			return getPath(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) 
		{
			// Reuses the recycled view when one is given and inflates a new row only otherwise.
			if (v == null) {
				v = inflater.inflate(R.layout.grid_collage_test_item_1, null);
			}
			ImageView imageView = (ImageView) v.findViewById(R.id.image);
			String url = "file://" + paths.get(position);
			imageLoader.displayImage(url, imageView, displayOptions,new SelectedImageLoadListener());
			
			// A fresh listener on each bind keeps the position matched to the row after removals;
			// tapping a picked photo removes it.
			v.setOnClickListener(new PositionClickListener(position));
			return v;
		}
		
		class PositionClickListener implements View.OnClickListener {
			private final int position;

			PositionClickListener(int position) {
				this.position = position;
			}

			@Override
			public void onClick(View v) 
			{
				removeSelectedPhoto(position);
			}
		}
		
		class SelectedImageLoadListener extends SimpleImageLoadingListener {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				super.onLoadingComplete(imageUri, view, loadedImage);
			}
		}

	}
	
	/**
	 * Backs the vertical album list; the selected album gets its own background.
	 */
	public class AlbumAdapter extends BaseAdapter
	{
		LayoutInflater inflater;
		Context context;
		ArrayList<AlbumItem> albums;
		
		public AlbumAdapter(Context context, ArrayList<AlbumItem> albums) 
		{
			this.context = context;
			inflater = LayoutInflater.from(this.context);
			this.albums = new ArrayList<AlbumItem>();
			this.albums = albums;
		}
		
		public AlbumItem getAlbum(int position)
		{
			return albums.get(position);
		}

		@Override
		public int getCount()
		{
			return albums.size();
		}

		@Override
		public Object getItem(int position)
		{
			return getAlbum(position);
		}

		@Override
		public long getItemId(int position) 
		{
			return position;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) 
		{
			if (v == null) {
				v = inflater.inflate(R.layout.grid_collage_row_album_item, null);
				// A newly inflated row always loads its thumbnail, because needsScroll is set
				// before the check below.
				needsScroll=true;
			}
			ImageView imageView = (ImageView)v.findViewById(R.id.imageView1);
			TextView textView = (TextView)v.findViewById(R.id.albumName);
			if(albums.get(position).isSelected()){
			v.setBackgroundResource(R.drawable.gallery_grid_background);
			}
			else
			{
			v.setBackgroundResource(R.drawable.gallery_click_background);
			}
			// Thumbnails are only loaded while the list is not being flung
			if (needsScroll) 
			{
				// The thumbnail is the album's newest image, as kept by loadAlbums.
				String url = "file://" + albums.get(position).path;
				imageLoader.displayImage(url, imageView,displayOptions,new AlbumLoadListener());
			}
				textView.setText(albums.get(position).name);
			return v;
		}
		
		class AlbumLoadListener extends SimpleImageLoadingListener {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				super.onLoadingComplete(imageUri, view, loadedImage);
			}
		}
	}
	
	/**
	 * Backs the photo grid with a toggle per cell; checked states are kept by position in a
	 * SparseBooleanArray, which returns false for positions never set.
	 */
	public class MultiPhotoAdapter extends BaseAdapter {
		LayoutInflater inflater;
		Context context;
		SparseBooleanArray checkedStates;
		ArrayList<String> paths;
		CheckChangeListener checkListener = new CheckChangeListener();

		public MultiPhotoAdapter(Context context,ArrayList<String> paths) {
			this.context = context;
			inflater = LayoutInflater.from(this.context);
			this.checkedStates = new SparseBooleanArray();
			this.paths = new ArrayList<String>();
			this.paths = paths;
			
			
		}

		/**
		 * Collects the paths whose positions are checked, in grid order.
		 */
		public ArrayList<String> getCheckedPaths() {
			ArrayList<String> selectedItems = new ArrayList<String>();
			for (int i = 0; i < paths.size(); i++) {
				if (checkedStates.get(i)) {
					selectedItems.add(paths.get(i));
				}
			}
			return selectedItems;
		}


		@Override
		public int getCount() {
			// Counts the outer imagePaths, which loadAlbumImages also passes in as this adapter's
			// paths, so both refer to the same list.
			return imagePaths.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View v, ViewGroup parent) {
			if (v == null) {
				v = inflater.inflate(R.layout.grid_collage_row_multiphoto_item,
						null);
			}
			ToggleButton toggleButton = (ToggleButton) v
					.findViewById(R.id.toggleButton1);
			
		     imageLoader.init(ImageLoaderConfiguration.createDefault(context));
			String url = "file://" + imagePaths.get(position);
			imageLoader.displayImage(url, (ImageView) v.findViewById(R.id.imageView1), displayOptions,new MultiPhotoLoadListener());
			// The tag is set before setChecked, so a callback fired by the reused listener records
			// the state under this cell's position rather than the previous one.
			toggleButton.setTag(position);
			toggleButton.setChecked(checkedStates.get(position));
			toggleButton.setOnCheckedChangeListener(checkListener);
			return v;
		}
		
		class MultiPhotoLoadListener extends SimpleImageLoadingListener {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				super.onLoadingComplete(imageUri, view, loadedImage);
			}
		}
		
		
		class CheckChangeListener implements CompoundButton.OnCheckedChangeListener 
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Stores the new state under the position held in the tag.
				checkedStates.put((Integer) buttonView.getTag(), isChecked);
				photoAdapter.getCheckedPaths().size();
			}
		}
	}
	
		
	/**
	 * Used by loadAlbums with Collections.sort; compare casts both arguments to AlbumItem.
	 */
	class AlbumNameComparator implements Comparator 
	{
		public int compareNames(AlbumItem item1, AlbumItem item2) 
		{
			// Case-insensitive order. loadAlbums gives every album a name, empty at least.
			return item1.getName().compareToIgnoreCase(item2.getName());
		}

		@Override
		public int compare(Object item1, Object item2) {
			return compareNames((AlbumItem) item1, (AlbumItem) item2);
		}
	}
	
	/**
	 * Empties selectedPaths and resets checkedIndex to -1, then removes every view from bottomBar;
	 * each step is skipped when its target is null.
	 */
	public void clearSelection() 
	{
		if (selectedPaths != null) 
		{
			selectedPaths.clear();
			checkedIndex = -1;
		}
		if (bottomBar != null) 
		{
			bottomBar.removeAllViews();
		}
	}


	class ScrollStateListener implements AbsListView.OnScrollListener
	{
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) 
		{
		// Any change of scroll state, including the return to idle, turns thumbnail loading back
		// on.
		needsScroll=true;
		}
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		}
	}

	/**
	 * One album row: its display name, the path of its newest image, its MediaStore bucket id, and
	 * whether it is the highlighted album.
	 */
	public class AlbumItem {
		private String name;
		private String path;
		public String bucketId;
		private boolean selected;

		
		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}

		public void setPath(String path) {
			this.path = path;
		}
		
		public boolean isSelected() {
			return selected;
		}
		
	}
	
	/**
	 * Does nothing; the constructor attaches separate listeners to each view.
	 */
	@Override
	public void onClick(View v) {
	}
	/**
	 * Clears the flag on every album, sets it on position, redraws the list and posts a scroll to
	 * that row; a null or empty list does nothing.
	 */
	private void selectAlbum(int position) 
		{
		if(albums!=null&&albums.size()>0){
			for (int i = 0; i < albums.size(); i++) {
				albums.get(i).setSelected(false);
			}
			albums.get(position).setSelected(true);
			
			 
			if (albumAdapter!=null) {
				albumAdapter.notifyDataSetChanged();
				imageList.post(new ScrollToPositionTask(position));
			}
		
		}
	}
	/**
	 * Builds the album list from one MediaStore query over all external images, newest first by
	 * DATE_TAKEN.
	 */
	private void loadAlbums()
	 {
		albumsLoaded = true;
		albums = new ArrayList<AlbumItem>();
		String matchAlbum = null;
		String absolutePathOfImage = null;
		String nameOfAlbum = null;
		String bucketId = null;
		String[] projections = { MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID,MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.BUCKET_ID };
		final String orderBy = MediaStore.Images.Media.DATE_TAKEN+" DESC ";
		
		Cursor cursor = parentLayout.getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projections, null, null, orderBy);
		HashSet<String> albumSet = new HashSet<String>();
		
		// One entry per album name, keeping the newest image as its thumbnail
		for (int i = 0; i < cursor.getCount(); i++) 
		{
			AlbumItem albumItem = new AlbumItem();
			cursor.moveToPosition(i);
			int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			int nameColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
			int bucketIdColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
			cursor.getColumnIndex(MediaStore.Images.Media._ID);
			matchAlbum = cursor.getString(nameColumnIndex);
			bucketId = cursor.getString(bucketIdColumnIndex);
			absolutePathOfImage = cursor.getString(columnIndex);
			// A bucket with no display name is listed with an empty name.
			nameOfAlbum = matchAlbum != null ? matchAlbum : "";
			albumItem.setName(nameOfAlbum);
			albumItem.setPath(absolutePathOfImage);
			albumItem.bucketId = bucketId;
			
			// Deduplication is by display name, not bucket id: two folders both named "Camera"
			// become one entry carrying the bucket id of the newer image, and tapping it shows
			// only that bucket's images.
			if (albumSet.add(nameOfAlbum))
			{
				albums.add(albumItem);
			}
		}
		cursor.close();
		
		if (albums.size() > 0)
		 {
			// Sorted by name after deduplication, so the list order is alphabetical rather than by
			// date.
			Collections.sort(albums, new AlbumNameComparator());
		 }
		
		// When called from the constructor this runs before albumAdapter exists, so the chosen
		// album's flag is read when the adapter first binds its rows.
		selectDefaultAlbum();
    
	 }
	
	/**
	 * Counts the images in one bucket with a filtered query; -1 means the query returned no
	 * cursor.
	 */
	private int countImagesInBucket(String bucketId)
    {
        Cursor c = parentLayout.getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID }, MediaStore.Images.Media.BUCKET_ID + "=?", new String[] { bucketId }, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        if (c == null)
        {
            return -1;
        } else
        {
            int count = c.getCount();
            c.close();
            return count;
        }
    }
	
	/**
	 * Replaces imagePaths with the images of one bucket, newest first, and installs a new grid
	 * adapter over them, which drops the toggle states of the previous album.
	 */
	private void loadAlbumImages(String albumId)
	 {
	    final String orderBy = MediaStore.Images.Media.DATE_TAKEN+" DESC";
		Cursor cursor = parentLayout.getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA,MediaStore.Images.Media._ID }, 
				MediaStore.Images.Media.BUCKET_ID + "=?",new String[] { albumId },orderBy);
		
		imagePaths = new ArrayList<String>();
		 int imageColumnIndex = 0;
		 for (int i = 0; i < cursor.getCount();i++) {
			
		cursor.moveToPosition(i);
		imageColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
		
		addImageIfNotEmpty(cursor,imageColumnIndex);
		
	     }
		 cursor.close();
		 
		 // The grid is shown by default; the empty message replaces it below when no usable image
		 // remains.
		 emptyText.setVisibility(View.GONE);
	     imageGrid.setVisibility(View.VISIBLE);
		 
		 photoAdapter = new MultiPhotoAdapter(parentLayout.getContext(), imagePaths);
		 imageGrid.setAdapter(photoAdapter);
			if (imagePaths==null|| imagePaths.size()<=0)
	         {
				emptyText.setVisibility(View.VISIBLE);
			    imageGrid.setVisibility(View.INVISIBLE);
				}

	}
	
	/**
	 * File.length returns 0 for a missing file as well as an empty one, so both are skipped and
	 * grid positions count only the images kept.
	 */
	private void addImageIfNotEmpty(Cursor cursor,			int imageColumnIndex) {
		File file = new File(cursor.getString(imageColumnIndex));
		if (file.length() != 0)
		imagePaths.add(cursor.getString(imageColumnIndex));
	}
	
	
	/**
	 * Smoothly scrolls the album list to the default album; it is posted from selectDefaultAlbum
	 * so it runs later on the main thread rather than during construction.
	 */
	class ScrollToSelectionTask implements Runnable 
	{
		private final int position;

		ScrollToSelectionTask(int position) {
			this.position = position;
		}

		@Override
		public void run() 
		{
			imageList.smoothScrollToPosition(position);
		}
	}

	
	/**
	 * Does the same scroll as ScrollToSelectionTask, posted by selectAlbum after a tap.
	 */
	class ScrollToPositionTask implements Runnable 
	{
		private final int position;

		ScrollToPositionTask(int position) 
		{
			this.position = position;
		}

		@Override
		public void run() 
		{
			imageList.smoothScrollToPosition(position);
		}
	}
	
	// Picks the "camera" album if present, otherwise the album with the most images
	 private void selectDefaultAlbum()
	   {
	       // -1 means no album chosen; it stays -1 when no album has a positive count and none is
	       // named camera, and then no grid is loaded.
	       int selectionIndex = -1;
	       int currentNumberOfImages = 0;
	       if (albums != null)
	       {
	           for (int i = 0; i < albums.size(); i++)
	           {
	               // The match is case-insensitive and stops the search, so a "Camera" album wins
	               // even over a larger album found earlier.
	               if (albums.get(i).getName().equalsIgnoreCase("camera"))
	               {
	                   selectionIndex = i;
	                   break;
	               }
	               // Strict greater-than keeps the earlier album on a tie, so counts 4, 9, 9 pick
	               // index 1; the count query runs a second time for each new leader.
	               if (countImagesInBucket(albums.get(i).bucketId) > currentNumberOfImages)
	               {
	                   selectionIndex = i;
	                   currentNumberOfImages = countImagesInBucket(albums.get(i).bucketId);
	               }
	           }
	       }
	       // Marks the album, fills the grid with its images and queues the scroll to its row.
	       if (selectionIndex != -1 && imageList != null)
	       {
	          albums.get(selectionIndex).setSelected(true);
	          loadAlbumImages(albums.get(selectionIndex).bucketId);
	          imageList.post(new ScrollToSelectionTask(selectionIndex));
	       }
	   }

}
