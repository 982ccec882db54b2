/*
 * Writes blank JPEGs of chosen sizes to the cache and checks how ImageHelper decodes them: the
 * sampled size, the turn for an angle and the asked config. The second test adds a row to
 * Robolectric's media store, then checks orientation lookups and path resolution for a documents
 * uri and a media uri.
 */
package app.photo.editor.backgrounderaser.editor;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Native graphics make JPEG compression and decoding use real pixels, which the size checks need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private String savePicture(int width, int height) throws Exception {
        // The file is named by its size, so pictures of equal size overwrite one cache file.
        File file = new File(context.getCacheDir(), width + "x" + height + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file.getPath();
    }

    @Test
    public void decodingSamplesLargePicturesTurnsThemAndKeepsTheAskedConfig() throws Exception {
        String wide = savePicture(3000, 100);

        // 3000 / 2 is still over 1290; 3000 / 4 is not.
        Bitmap upright = ImageHelper.getCorrectlyOrientedImage(context, wide, 0);
        // Sampling by 4 gives 3000 / 4 = 750 and 100 / 4 = 25.
        assertEquals(750, upright.getWidth());
        assertEquals(25, upright.getHeight());

        // An angle of 270 swaps the sides of the sampled picture, giving 25 x 750.
        Bitmap turned = ImageHelper.getCorrectlyOrientedImage(context, wide, 270);
        assertEquals(25, turned.getWidth());
        assertEquals(750, turned.getHeight());

        // A 40 x 20 picture is small enough to keep its size, so only the RGB_565 config is
        // checked here.
        assertEquals(Bitmap.Config.RGB_565, ImageHelper.getRGB_565Image(context, savePicture(40, 20), 0).getConfig());
    }

    /** Adds a photo to Robolectric's media provider, where ImageHelper looks it up. */
    static Uri addPhoto(Context context, int orientation) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.ORIENTATION, orientation);
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Test
    public void queriesReadTheOrientationRowAndTheDocumentsPath() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Uri photo = addPhoto(context, 0);
        // Row 999 was never inserted, so the lookup finds nothing and gives -1.
        assertEquals(-1, ImageHelper.getOrientation(context, Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "999")));
        // A file uri has no provider to ask for its orientation, so it is decoded as it is.
        assertEquals(40, ImageHelper.getCorrectlyOrientedImage(context, Uri.fromFile(new File(savePicture(40, 20)))).getWidth());

        // This is the path the provider stored for the new row, and both uri forms are expected to
        // give it.
        Cursor row = context.getContentResolver().query(photo, new String[]{"_data"}, null, null, null);
        row.moveToFirst();
        // A documents-provider uri whose id is image: plus the row id, with the colon encoded as
        // %3A.
        Uri document = Uri.parse("content://com.android.providers.media.documents/document/image%3A" + photo.getLastPathSegment());
        assertEquals(row.getString(0), new ImageHelper().getAbsolutePath(context, document));
        assertEquals(row.getString(0), new ImageHelper().getAbsolutePath(context, photo));
    }
}
