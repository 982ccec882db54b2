/*
 * Launches whatever activity the manifest marks as the launcher and sets it up fully, against a
 * local promoted-apps server that returns an empty list. It then draws the window's decor view
 * into a bitmap and saves it as a PNG under target.
 */
package app.photo.editor;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app the way a launcher does and writes a picture of the start screen. Not part of the
 * test run: the README's start command runs it by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        // An answer with success and no apps keeps the start screen's fetch off the network and
        // quick.
        LocalStartAppsServer server = new LocalStartAppsServer("{\"success\":1,\"data\":[]}");
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo start = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        assertNotNull("no launcher activity in the manifest", start);
        // The class comes from the resolved manifest entry, so renaming the start activity needs
        // no change here.
        Class<? extends Activity> startClass = Class.forName(start.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(startClass, launcher).setup().get();

        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which setup() has measured through its
        // visible step.
        Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(picture));
        // The path is resolved against the working directory the test runs in.
        File file = new File("target/start-screen.png").getAbsoluteFile();
        FileOutputStream out = new FileOutputStream(file);
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Stopped only after the picture is written, so the start screen's fetch is served the
        // whole time.
        server.stop();
        System.out.println("Start screen: " + file);
    }
}
