/*
 * Backs a GridView with a list of image file paths. Each cell is an ImageView of imageWidth by
 * imageWidth, cropped to fill. Its bitmap is decoded from disk every time the cell is bound,
 * subsampled to stay near the cell size. The adapter keeps the caller's list rather than a copy,
 * so the count follows that list.
 */
package app.photo.editor.mywork;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows each image path as a square cell columnWidth wide, decoded scaled down to about that size.
 */
public class GridViewImageAdapter extends BaseAdapter {
    private final Activity activity;
    private final ArrayList<String> filePaths;
    private final int imageWidth;

    public GridViewImageAdapter(Activity activity, ArrayList<String> filePaths, int imageWidth) {
        this.activity = activity;
        this.filePaths = filePaths;
        this.imageWidth = imageWidth;
    }

    @Override
    public int getCount() {
        return filePaths.size();
    }

    @Override
    public Object getItem(int position) {
        return filePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        // Only new cells get the scale type and size; a recycled convertView already has both and
        // just gets a new bitmap.
        if (imageView == null) {
            imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new GridView.LayoutParams(imageWidth, imageWidth));
        }
        imageView.setImageBitmap(decodeFile(filePaths.get(position), imageWidth));
        return imageView;
    }

    /**
     * Decodes with the largest power-of-two sample that keeps both sides at least size pixels.
     */
    private static Bitmap decodeFile(String filePath, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight without allocating pixels; decodeFile
        // returns null on this pass.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int scale = 1;
        // For a 400x300 file and size 100, scale doubles to 2 (200/150), then stops because 300/4
        // = 75 is under 100, so the file decodes at 200x150. An unreadable file leaves outWidth at
        // -1 and scale at 1.
        while (options.outWidth / (scale * 2) >= size && options.outHeight / (scale * 2) >= size) {
            scale *= 2;
        }
        // New options are needed because the old ones still ask for bounds only and would return
        // no bitmap.
        options = new BitmapFactory.Options();
        options.inSampleSize = scale;
        return BitmapFactory.decodeFile(filePath, options);
    }
}
