/*
 * Checks Constant's stored flag: it reads 0 in a fresh test application, where nothing is stored
 * yet, and afterwards returns the value just set.
 */
package app.photo.editor;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConstantTest {
    @Test
    public void flageIsZeroUntilStoredThenTheStoredValue() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(0, Constant.getflage(context));
        Constant.setflage(context, 5);
        assertEquals(5, Constant.getflage(context));
    }
}
