package best.live_wallpapers.photo_frames_with_background.Collage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import best.live_wallpapers.photo_frames_with_background.Collage.pager.CollageCell;
import best.live_wallpapers.photo_frames_with_background.Collage.pager.CollageItem;
import best.live_wallpapers.photo_frames_with_background.Collage.pager.CollagePage;
import best.live_wallpapers.photo_frames_with_background.MainLaunchActivity;
import best.live_wallpapers.photo_frames_with_background.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Activity that shows the grid drawables in a ViewPager with a page indicator, up to 12 cells per
 * page.
 */
public class NormalCollageViewpager extends AppCompatActivity {
    private ViewPager viewPager;


    // We will attach this adapter to our pager.
    private CollagePagerAdapter pagerAdapter;

    // Some collage data
    int[] gridDrawables = {
            R.drawable.grid,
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

            R.drawable.grid3a,
            R.drawable.grid3b,
            R.drawable.grid3c,
            R.drawable.grid3d,
            R.drawable.grid3e,
            R.drawable.grid3f,
            R.drawable.grid3g,
            R.drawable.grid3h,
            R.drawable.grid3i,
            R.drawable.grid3j,
            R.drawable.grid3k,
            R.drawable.grid3l,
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
            R.drawable.grid6l

    };
    /**
     * imageIds holds gridDrawables in the same order. With the 60 entries listed, the paging loop
     * below yields 5 pages of 12 cells.
     */
    private ArrayList<Integer> imageIds;
    ArrayList<CollageItem> items;
    /**
     * Reassigned for every page, so after onCreate it holds only the last page's cells.
     */
    private ArrayList<CollageCell> rowCells;
    private ArrayList<CollagePage> pages;

    public com.viewpagerindicator.PageIndicator indicator;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child started with request code 90 that returns RESULT_OK closes this screen and
        // passes RESULT_OK on to this activity's caller.
        if(resultCode== RESULT_OK && requestCode==90){
            setResult(RESULT_OK);
           finish();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_collage_viewpager);



        // The interstitial is considered only when alternateAds is false and adCounter is 0, or when
        // alternateAds is true and adCounter is positive. Both values are read from MainLaunchActivity's
        // static state at creation time.
        if((!MainLaunchActivity.alternateAds &&MainLaunchActivity.adCounter ==0) ||(MainLaunchActivity.alternateAds && MainLaunchActivity.adCounter >0)){
            // show() is reached only for an interstitial that exists and reports itself loaded.
            // Otherwise this screen opens without an ad.
            if(MainLaunchActivity.interstitialAd!=null && MainLaunchActivity.interstitialAd.isLoaded())
                MainLaunchActivity.interstitialAd.show();
        }

        viewPager = (ViewPager) findViewById(R.id.pager3);
        indicator = (com.viewpagerindicator.PageIndicator) findViewById(R.id.pagerIndicator3);


        // Define imageIds arraylist
        imageIds = new ArrayList<Integer>();

        // Single item that ends up holding the last image id.
        CollageItem item = new CollageItem();


        // imageIds.add(i, ...) appends, because the list size equals i on every pass.
        for (int i = 0; i < gridDrawables.length; i++) {
            imageIds.add(i, gridDrawables[i]);
            item.imageId = imageIds.get(i);
        }

        items = new ArrayList<CollageItem>();
        // Add first CollageItem
        items.add(item);
        imageIds.iterator();

        // We have all data. Now lets group them up into pages and add them to
        // CollagePage arraylist
        Iterator<Integer> iterator = imageIds.iterator();

        // We will work with Pages
        pages = new ArrayList<CollagePage>();

        // position numbers the pages from 0 and is handed to each CollagePage as its index.
        int position = 0;
        int imageCount = 0;

        // Take up to 12 collages at a time to put together on one page
        while (iterator.hasNext()) {

            // A fresh list per page, so no two CollagePage objects share cells.
            rowCells = new ArrayList<CollageCell>();

            // The first cell is always added because the loop runs only while an id is left, so no
            // page is empty. Cell indices run 0 to 11 within a page. A short last page has fewer;
            // for example, 61 ids would leave a sixth page with only cell 0.
            CollageCell collageCell = new CollageCell(0, iterator.next());
            rowCells.add(collageCell);
            imageCount++;

            if (iterator.hasNext()) {
                CollageCell collageCell1 = new CollageCell(1, iterator.next());
                // Add them to Rowitem arraylist.
                rowCells.add(collageCell1);
                imageCount++;
            }

            if (iterator.hasNext()) {
                CollageCell collageCell2 = new CollageCell(2, iterator.next());
                // Add them to Rowitem arraylist.
                rowCells.add(collageCell2);
                imageCount++;
            }

            if (iterator.hasNext()) {
                CollageCell collageCell3 = new CollageCell(3, iterator.next());
                // Add them to Rowitem arraylist.
                rowCells.add(collageCell3);
                imageCount++;
            }
            if (iterator.hasNext()) {
                CollageCell collageCell4 = new CollageCell(4, iterator.next());
                // Add them to Rowitem arraylist.
                rowCells.add(collageCell4);
                imageCount++;
            }
            if (iterator.hasNext()) {
                CollageCell collageCell5 = new CollageCell(5, iterator.next());
                // Add them to Rowitem arraylist.
                rowCells.add(collageCell5);
                imageCount++;
            }
            if (iterator.hasNext()) {
                CollageCell collageCell6 = new CollageCell(6, iterator.next());
                // Add them to Rowitem arraylist.
                rowCells.add(collageCell6);
                imageCount++;
            }
            if (iterator.hasNext()) {
                CollageCell collageCell7 = new CollageCell(7, iterator.next());
                // Add them to Rowitem arraylist.
                rowCells.add(collageCell7);
                imageCount++;
            }
            if (iterator.hasNext()) {
                CollageCell collageCell8 = new CollageCell(8, iterator.next());
                // Add them to Rowitem arraylist.
                rowCells.add(collageCell8);
                imageCount++;
            }
            if (iterator.hasNext()) {
                CollageCell collageCell9 = new CollageCell(9, iterator.next());
                // Add them to Rowitem arraylist.
                rowCells.add(collageCell9);
                imageCount++;
            }
            if (iterator.hasNext()) {
                CollageCell collageCell10 = new CollageCell(10, iterator.next());
                // Add them to Rowitem arraylist.
                rowCells.add(collageCell10);
                imageCount++;
            }
            if (iterator.hasNext()) {
                CollageCell collageCell11 = new CollageCell(11, iterator.next());
                // Add them to Rowitem arraylist.
                rowCells.add(collageCell11);
                imageCount++;
            }
            // Add the page built from these cells
            CollageCell[] cellArray = new CollageCell[0];
            // Passing a zero-length array lets toArray allocate a correctly typed array of
            // rowCells.size().
            cellArray = rowCells.toArray(cellArray);
            pages.add(new CollagePage(position, cellArray, this));

            // Increment position
            position++;
        }

        // Pass fragment manager and Pages to adapter
        pagerAdapter = new CollagePagerAdapter(getSupportFragmentManager(), pages);

        // Set adapter to ViewPager.
        viewPager.setAdapter(pagerAdapter);
        indicator.setViewPager(viewPager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        gridDrawables = null;
        // rowCells is assigned only inside the paging loop, so gridDrawables must be non-empty for
        // this clear to find a list.
        imageIds.clear();
        items.clear();
        rowCells.clear();
        // This is the same list the adapter holds, so clearing it also empties the adapter.
        pages.clear();
        System.gc();
        Runtime.getRuntime().gc();
        System.out.println("rrrrr clearrrrrr collage viewpager");

    }

    /**
     * PagerAdapter that hands the collage pages to the ViewPager.
     */
    private class CollagePagerAdapter extends FragmentStatePagerAdapter {

        // List to store pages.
        private List<CollagePage> pageList;

        /**
         * The count comes from the shared pages list, so it drops to 0 once onDestroy clears that
         * list.
         */
        @Override
        public int getCount() {
            return pageList.size();
        }

        // Constructor that accepts the fragment manager and pages.
        public CollagePagerAdapter(FragmentManager fm,
                                   List<CollagePage> pageList) {
            super(fm);
            // The list is stored, not copied, so later changes to pages in the activity show up
            // here.
            this.pageList = pageList;
        }

        @Override
        public Fragment getItem(int position) {
            // Return Position when ViewPager asks for.
            return pageList.get(position);
        }


    }
}
