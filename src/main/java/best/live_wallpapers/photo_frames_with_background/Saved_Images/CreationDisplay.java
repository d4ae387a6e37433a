/*
 * Shows the images saved in one of six folders under external storage in a grid, and lets the user
 * open or delete them. onCreate reads the screen size and the folder choice from
 * SavedImageCounter.count, then calls loadImages to fill files and imagePaths, which ImageAdapter
 * turns into downsampled thumbnail cells. A long-press multi-select mode keeps selectedPositions
 * in step with the grid's checked items, and the delete confirmation uses those positions to index
 * files before restarting the activity. Tapping a cell opens GalleryShare with its position and
 * folder key, first asking for storage permissions if needed; onRequestPermissionsResult then
 * reuses the position saved at tap time.
 */
package best.live_wallpapers.photo_frames_with_background.Saved_Images;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import best.live_wallpapers.photo_frames_with_background.R;
import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CreationDisplay extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Rebuilt from the grid's checked items on every check change and emptied when the action mode
     * ends; its values are positions into files.
     */
    ArrayList<Integer> selectedPositions = new ArrayList<>();
    /**
     * Saved on tap so the permission callback can open the same item once access is granted.
     */
    private int tappedPosition;
    private ImageAdapter adapter;
    GridView gridView;
    /**
     * Replaced on every getView call, so it only ever refers to the most recently built cell.
     */
    private CheckableFrameLayout itemFrame;
    /**
     * Set by loadImages to "1" through "6" and passed to GalleryShare as "savedvalue".
     */
    private String folderKey;
    /**
     * Absolute paths in the order listFiles returned them, matching files index for index; grid
     * positions index both.
     */
    ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Values 1 to 6 each select one folder and activity title in loadImages.
     */
    private int folderType;
    /**
     * Raw directory listing, so every entry gets a cell, including ones that are not images.
     */
    File[] files;
    private RelativeLayout noImageLayout;
    private Dialog permissionDialog;

    /**
     * Decodes in two passes: the first reads only the dimensions, then a power-of-two sample size
     * is chosen so the thumbnail stays at least 70px on each side. For a 1000x800 image the loop
     * goes 1→2→4→8 and stops because 1000/8/2 = 62 is below 70, so the image decodes at about
     * 125x100. Returns null if reading fails or the file is not a decodable image.
     */
    private Bitmap decodeSampledBitmap(File file) {
        int sampleWidth = 1;

        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only decoding fills outWidth and outHeight without allocating pixels; the
            // stream is used up, so a second stream is opened for the real decode.
            options.inJustDecodeBounds = true;
            FileInputStream boundsStream = new FileInputStream(file);
            BitmapFactory.decodeStream(boundsStream, null, options);
            boundsStream.close();
            // Double the sample size while both halved dimensions stay at least 70px
            while (options.outWidth / sampleWidth / 2 >= 70 && options.outHeight / sampleWidth / 2 >= 70) {
                sampleWidth *= 2;
            }

            // New options object so the second pass decodes pixels rather than bounds only.
            BitmapFactory.Options options1 = new BitmapFactory.Options();
            options1.inSampleSize = sampleWidth;
            FileInputStream stream = new FileInputStream(file);
            bitmap = BitmapFactory.decodeStream(stream, null, options1);
            stream.close();
        } catch (IOException e) {

        }
        return bitmap;

    }


    /**
     * Shows a custom explanation dialog when the system says a rationale is due for either
     * permission, otherwise requests both permissions at once. Request code 0 is the one
     * onRequestPermissionsResult handles.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void requestStoragePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) ||
                ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            permissionDialog = new Dialog(this);
            permissionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            permissionDialog.setContentView(R.layout.permissions_dialog);
            TextView notNowButton = (TextView) permissionDialog.findViewById(R.id.notnow);
            TextView textView = (TextView) permissionDialog.findViewById(R.id.dialogtext);
            textView.setText("To Get Photos from your device, allow Funny Face Changer to Access photos");
            TextView continuebutton = (TextView) permissionDialog.findViewById(R.id.continue1);


            notNowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(getApplicationContext(), "Sorry.. Images cannot be retrieved, please allow storage permission in app settings, to see images", Toast.LENGTH_LONG).show();
                    permissionDialog.dismiss();
                }
            });

            // Continue requests both permissions and closes the dialog; Not now only shows a
            // toast.
            continuebutton.setOnClickListener(new View.OnClickListener() {
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onClick(View v) {
                    ActivityCompat.requestPermissions(CreationDisplay.this, new String[]{
                            android.Manifest.permission.READ_EXTERNAL_STORAGE,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }, 0);
                    permissionDialog.dismiss();

                }
            });

            permissionDialog.show();

        } else
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);

    }

    /**
     * Clears the list first so repeated calls don't duplicate entries, then picks the folder, key
     * and title from folderType.
     */
    public void loadImages() {
        imagePaths.removeAll(imagePaths);
        File file = null;
        if (folderType == 1) {
            file = new File(Environment.getExternalStorageDirectory(), "/" + "Wonder Photo Editor" + "/" + "Pic Editor");
            folderKey = "1";
            setTitle("Edit ");
        }

        if (folderType == 2) {
            file = new File(Environment.getExternalStorageDirectory(), "/" + "Wonder Photo Editor" + "/" + "Mirror");
            folderKey = "2";
            setTitle("Mirror ");
        }

        if (folderType == 3) {//PIP
            file = new File(Environment.getExternalStorageDirectory(), "/" + "Wonder Photo Editor" + "/" + "pip");
            folderKey = "3";
            setTitle("Pip ");
        }

        if (folderType == 4) {//SCRAP BOOK
            file = new File(Environment.getExternalStorageDirectory(), "/" + "Wonder Photo Editor" + "/" + "scrapbook");
            folderKey = "4";
            setTitle("Scrapbook ");
        }

        if (folderType == 5) {//INSTA
            file = new File(Environment.getExternalStorageDirectory(), "/" + "Wonder Photo Editor" + "/" + "Insta Pip");
            folderKey = "5";
            setTitle("Prisma ");
        }


        if (folderType == 6) {//COLLAGE
            file = new File(Environment.getExternalStorageDirectory(), "/" + "Wonder Photo Editor" + "/" + "Collage");
            folderKey = "6";
            setTitle("Collage ");
        }

        // If the folder doesn't exist, imagePaths stays empty and the grid shows the empty-state
        // layout. listFiles can return null on an I/O error, which the loop condition covers.
        if (file.isDirectory()) {
            files = file.listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                imagePaths.add(files[i].getAbsolutePath());
            }


        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview_main);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Screen size must be known before the adapter builds cells, because getView sizes each
        // cell from it.
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        noImageLayout = (RelativeLayout) findViewById(R.id.no_image);
        // The folder is chosen once, at creation; a restarted instance reads the counter again.
        folderType = SavedImageCounter.count;
        loadImages();
        if (imagePaths.size() == 0) {

            noImageLayout.setVisibility(View.VISIBLE);
        } else {
            noImageLayout.setVisibility(View.INVISIBLE);
        }

        gridView = (GridView) findViewById(R.id.listview);
        adapter = new ImageAdapter();
        gridView.setAdapter(adapter);

        // Modal multiple choice starts an action mode on long press and sends each check change to
        // the listener below.
        gridView.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE_MODAL);
        gridView.setMultiChoiceModeListener(new GridView.MultiChoiceModeListener() {
            @Override
            public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
                boolean returnValue = true;
                switch (item.getItemId()) {
                    case R.id.delete1:

                        // Cancel turns the same dialog into a notice. Confirm deletes the selected
                        // files and then shows a result step whose OK button reloads the screen.
                        new SweetAlertDialog(CreationDisplay.this, 3)
                                .setTitleText("Are you sure?")
                                .setContentText("Won't be able to recover this file!")
                                .setCancelText("No,cancel plz!")
                                .setConfirmText("Yes,delete it!")
                                .showCancelButton(true)
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog dialog) {
                                        dialog
                                                .setTitleText("Cancelled!")
                                                .setContentText("Your imaginary file is safe :)")
                                                .setConfirmText("OK")
                                                .showCancelButton(false)
                                                .setCancelClickListener(null)
                                                .setConfirmClickListener(null)
                                                .changeAlertType(1);

                                    }
                                })
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog dialog) {
                                        // Each selected grid position indexes files directly,
                                        // which works because the adapter's items come from the
                                        // same listing in the same order.
                                        for (int i = 0; i < selectedPositions.size(); i++) {
                                            File file1 = new File(files[selectedPositions.get(i)].getAbsolutePath());
                                            file1.delete();
                                        }
                                        dialog
                                                .setTitleText("Deleted!")
                                                .setContentText("Your imaginary file has been deleted!")
                                                .setConfirmText("OK")
                                                .showCancelButton(false)
                                                .setCancelClickListener(null)
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sDialog) {
                                                        // Finishing and starting a fresh instance reruns
                                                        // onCreate and loadImages, so the grid reflects the
                                                        // deletions; the action mode is closed afterwards.
                                                        finish();
                                                        startActivity(new Intent(getApplicationContext(), CreationDisplay.class));
                                                        mode.finish();
                                                    }
                                                })
                                                .changeAlertType(2);

                                    }
                                })
                                .show();


                        break;

                    default:
                        returnValue = false;
                        break;
                }
                return returnValue;

            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                mode.getMenuInflater().inflate(R.menu.multi, menu);
                mode.setTitle("Select Items");
                // The mode starts from a long press that checks one item, hence the fixed singular
                // subtitle.
                mode.setSubtitle("1 item selected");
                return true;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                // Emptying the selection and refreshing the adapter makes the grid redraw its
                // cells without checked state.
                selectedPositions.removeAll(selectedPositions);
                adapter.notifyDataSetChanged();

            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // False tells the framework the menu was not changed.
                return false;
            }

            @Override
            public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
                // Rescans every position instead of applying only the one change, so the list
                // always mirrors the grid; checking positions 3 then 0 yields [0, 3].
                final int checkedItemCount = gridView.getCheckedItemCount();
                selectedPositions.clear();
                for (int i = 0; i < gridView.getCount(); i++) {
                    if (gridView.isItemChecked(i)) {
                        selectedPositions.add(i);
                    }
                }
                // One item gets the singular subtitle; any other count, zero included, gives for
                // example "3 items are selected".
                switch (checkedItemCount) {
                    case 1:
                        mode.setSubtitle(Html.fromHtml("<font color='#ffffff'>1 item selected</font>"));

                        break;
                    default:
                        mode.setSubtitle(Html.fromHtml("<font color='#ffffff'>" + checkedItemCount + "</font><font color='#ffffff'> items are selected</font>"));


                        break;
                }

            }
        });


        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
                // Saved before the permission check because the grant arrives later in a separate
                // callback.
                tappedPosition = position;
                if (ContextCompat.checkSelfPermission(CreationDisplay.this, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(CreationDisplay.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(getApplicationContext(), GalleryShare.class);
                    intent.putExtra("position", position);
                    intent.putExtra("savedvalue", folderKey);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade, R.anim.fade1);
                } else {
                    requestStoragePermission();
                }


            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both calls only suggest a collection; the runtime may ignore them.
        System.gc();
        Runtime.getRuntime().gc();
    }

    /**
     * Opens the saved item only if both requested permissions came back granted. A cancelled
     * request returns an empty array, fails the length check and shows the toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 0) {
            if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(getApplicationContext(), GalleryShare.class);
                intent.putExtra("position", tappedPosition);
                intent.putExtra("savedvalue", folderKey);
                startActivity(intent);
            } else {
                Toast.makeText(getApplicationContext(), "Sorry.. Images cannot be retrieved, please allow storage permission in app settings, to see images", Toast.LENGTH_LONG).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Grid cell that takes the grid's checked state through Checkable and shows it by switching
     * between two background drawables.
     */
    public class CheckableFrameLayout extends FrameLayout implements Checkable {
        private boolean checked;

        public CheckableFrameLayout(Context context) {
            super(context);
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void setChecked(boolean checked) {
            this.checked = checked;
            // The checked flag and the background are updated together, so the drawn border always
            // matches isChecked.
            setBackgroundDrawable(checked ? getResources().getDrawable(R.drawable.boarder_crations) : (getResources().getDrawable(R.drawable.boarder_bg)));
        }

        @Override
        public void toggle() {
            setChecked(!checked);
        }
    }


    public int screenWidth;

    /**
     * The item count comes from imagePaths and getItem reads files, so both must stay the same
     * length and order. getView ignores the recycled view and decodes a new thumbnail for each
     * call.
     */
    public class ImageAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private ImageView imageView;
        private Bitmap bitmap;

        ImageAdapter() {
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }


        @Override
        public int getCount() {
            return imagePaths.size();
        }

        @Override
        public Object getItem(int i) {
            return files[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            bitmap = decodeSampledBitmap(new File(imagePaths.get(i)));
            imageView = new ImageView(getApplicationContext());
            imageView.setImageBitmap(bitmap);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The cell is about three eighths of the screen wide and a quarter of it tall; on a
            // 1080x1920 screen that is 405x480.
            imageView.setLayoutParams(new ViewGroup.LayoutParams((int) (screenWidth / 2.66666), screenHeight / 4));
            itemFrame = new CheckableFrameLayout(CreationDisplay.this);
            itemFrame.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
            itemFrame.addView(imageView);
            return itemFrame;
        }
    }
    public int screenHeight;

}
