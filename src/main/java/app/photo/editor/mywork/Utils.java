package app.photo.editor.mywork;

import android.content.Context;
import android.graphics.Point;
import android.os.Environment;
import android.view.WindowManager;

import app.photo.editor.Cpe_Const;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * Finds the saved creations and measures the screen for the My Creation grid.
 */
public class Utils {
    private final Context context;

    public Utils(Context context) {
        this.context = context;
    }

    /**
     * Returns the paths of the image files in the album folder on external storage, sorted by name;
     * the list is empty when the folder is missing or holds no image.
     */
    public ArrayList<String> getFilePaths() {
        ArrayList<String> filePaths = new ArrayList<String>();
        File directory = new File(Environment.getExternalStorageDirectory(), Cpe_Const.PHOTO_ALBUM);
        // listFiles() returns null when the folder is missing or isn't a directory.
        File[] files = directory.listFiles();
        if (files == null) {
            return filePaths;
        }
        // File ordering compares whole path names as strings, case-sensitively on Unix.
        Arrays.sort(files);
        for (File file : files) {
            // Locale.US keeps the extension check independent of the device language's case rules.
            String name = file.getName().toLowerCase(Locale.US);
            if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) {
                filePaths.add(file.getAbsolutePath());
            }
        }
        return filePaths;
    }

    public int getScreenWidth() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        // getSize() reports the app's display area, which may exclude system bars.
        wm.getDefaultDisplay().getSize(point);
        return point.x;
    }
}
