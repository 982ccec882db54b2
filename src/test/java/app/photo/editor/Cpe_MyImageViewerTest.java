/*
 * Checks the My Creation screen against files in the album folder on Robolectric's external
 * storage. Saved images fill a three-column grid of equal squares. A folder that is missing, or
 * that holds no image, leaves the grid empty without closing the screen. The toolbar's back arrow
 * finishes the screen. NATIVE graphics mode makes the test PNGs real encoded images.
 */
package app.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.widget.GridView;
import android.widget.ImageButton;

import com.example.heliinteradlib.HeliInitAd;
import com.example.heliinteradlib.InterItems;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Cpe_MyImageViewerTest {
    private final File album = new File(Environment.getExternalStorageDirectory(), Cpe_Const.PHOTO_ALBUM);

    private void saveImage(String name) throws Exception {
        album.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(album, name));
        // Every saved file is a real 400x300 PNG.
        Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    @Test
    public void showsCreationsInThreeColumnsAndBackArrowFinishes() throws Exception {
        saveImage("one.png");
        // The .jpg name holds PNG bytes; the grid picks files by extension and the decoder reads
        // the content, so the file still shows.
        saveImage("two.jpg");
        ActivityController<Cpe_MyImageViewer> controller = Robolectric.buildActivity(Cpe_MyImageViewer.class).create();
        final boolean[] heliRequested = {false};
        // Set between create and start so the listener is in place before the screen requests an
        // interstitial.
        controller.get().hAd.setHeliInterAdListener(new HeliInitAd.HeliInterAdListener() {
            public void onInterAdReady(String ad) {
            }

            public void onInterAdLoaded(ArrayList<InterItems> items) {
            }

            public void onInterAdError(String error) {
                heliRequested[0] = true;
            }
        });
        Cpe_MyImageViewer activity = controller.start().resume().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the interstitial's failure asks Heli", heliRequested[0]);

        GridView grid = activity.findViewById(R.id.grid_view);
        assertEquals(3, grid.getNumColumns());
        assertEquals(2, grid.getAdapter().getCount());
        float padding = 8 * activity.getResources().getDisplayMetrics().density;
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        // Four 8dp gaps, two at the edges and two between the three columns, come off the width
        // before dividing: a 320-pixel screen at density 1 gives (320 - 32) / 3 = 96.
        int columnWidth = (int) ((screenWidth - 4 * padding) / 3);
        assertEquals(columnWidth, grid.getChildAt(0).getWidth());
        assertEquals(columnWidth, grid.getChildAt(1).getWidth());

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("My Creation", toolbar.getTitle());
        // The navigation arrow sits in the toolbar as an ImageButton child, so the loop finds it
        // by type and clicks it.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noAlbumFolderLeavesGridEmpty() {
        Cpe_MyImageViewer activity = Robolectric.buildActivity(Cpe_MyImageViewer.class).setup().get();
        // With no album folder the file list is empty, and the screen must stay open.
        assertEquals(0, ((GridView) activity.findViewById(R.id.grid_view)).getAdapter().getCount());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void albumWithoutImagesLeavesGridEmpty() throws Exception {
        album.mkdirs();
        // A non-image file alone must not count as a creation.
        new File(album, "notes.txt").createNewFile();
        Cpe_MyImageViewer activity = Robolectric.buildActivity(Cpe_MyImageViewer.class).setup().get();
        assertEquals(0, ((GridView) activity.findViewById(R.id.grid_view)).getAdapter().getCount());
        assertFalse(activity.isFinishing());
    }
}
