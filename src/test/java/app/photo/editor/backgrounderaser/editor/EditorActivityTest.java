/*
 * Runs EditorActivity on a 40x20 PNG registered as a photo with a 90-degree orientation. It
 * checks, in turn, the turned photo, a chosen drawable background, and a colour from the picker
 * dialog replacing that background.
 */
package app.photo.editor.backgrounderaser.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import app.photo.editor.R;

import com.larswerkman.holocolorpicker.ColorPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorActivityTest {

    @Test
    public void showsTurnedPhotoAndPaintsChosenBackgroundThenPickedColour() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The content resolver returns a new stream of the PNG bytes on every open of this URI, so
        // the image can be read more than once.
        Uri photo = ImageHelperTest.addPhoto(RuntimeEnvironment.getApplication(), 90);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(png.toByteArray()));

        EditorActivity activity = Robolectric.buildActivity(EditorActivity.class, new Intent().setData(photo)).setup().get();

        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.photo)).getDrawable()).getBitmap();
        // A 90-degree turn swaps the sides, so 40 wide by 20 high is shown as 20 wide by 40 high.
        assertEquals(20, shown.getWidth());
        assertEquals(40, shown.getHeight());

        // Choosing background3 must show that drawable; its top-left pixel is compared with a
        // fixed ARGB value.
        activity.findViewById(R.id.background3).performClick();
        Bitmap background = ((BitmapDrawable) activity.findViewById(R.id.background_area).getBackground()).getBitmap();
        assertEquals(0xFFFDD835, background.getPixel(0, 0));

        activity.findViewById(R.id.btn_color).performClick();
        // Idling lets the dialog fragment's transaction commit, so it can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        ColorPickerFragment picker = (ColorPickerFragment) activity.getSupportFragmentManager().findFragmentByTag("color");
        assertTrue(picker.getDialog().isShowing());
        // Takes whatever colour the picker starts on instead of setting one, then confirms it.
        int colour = ((ColorPicker) picker.getView().findViewById(R.id.picker)).getColor();
        picker.getView().findViewById(R.id.colorselected).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(colour, ((ColorDrawable) activity.findViewById(R.id.background_area).getBackground()).getColor());
        // Confirming must also dismiss the dialog, removing the fragment.
        assertFalse(picker.isAdded());
    }
}
