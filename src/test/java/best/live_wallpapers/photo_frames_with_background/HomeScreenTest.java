/*
 * Finds the activity the package manager reports as the app's launcher, runs it through its
 * lifecycle, and reads the labels of every button that shares a parent with the photo editor
 * entry. The labels must match the expected list in order. The whole window is then drawn into a
 * bitmap and written out as a PNG.
 */
package best.live_wallpapers.photo_frames_with_background;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The app's start: the launcher intent opens the home screen; its picture goes to target/home.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreenTest {
    @Test
    public void launcherOpensHomeWithItsEntries() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Loading the class named by the intent keeps the test on whichever activity the manifest
        // marks as the launcher.
        Class<? extends Activity> start = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity home = Robolectric.buildActivity(start, launch).setup().get();
        List<String> entries = new ArrayList<>();
        // Every child of this container is cast to Button, so any other kind of child fails the
        // test with a ClassCastException.
        ViewGroup list = (ViewGroup) home.findViewById(R.id.photo_editor).getParent();
        for (int i = 0; i < list.getChildCount(); i++) {
            entries.add(((Button) list.getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList("Photo Editor", "Scrapbook", "Collage", "Insta Pip", "Pip", "Mirror", "My Creations"), entries);
        View root = home.getWindow().getDecorView();
        // The decor view has a size only because setup ran layout; a zero width or height would
        // make createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The path is relative to the working directory, and the target folder must already exist
        // or the stream cannot be opened.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            // PNG is lossless, so the quality argument does not change the output.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home screen " + root.getWidth() + "x" + root.getHeight() + " (target/home.png): " + entries);
    }
}
