/*
 * Loads images as bitmaps whose larger side is cut down near MAX_IMAGE_DIMENSION, rotated by a
 * known orientation, and also uploads bitmaps as GL textures. Each loader reads its source twice.
 * The first pass decodes only the bounds, and the second decodes at a power-of-two sample size
 * worked out from them. It then rotates the result when the angle is positive. The Uri loader
 * looks the angle up with getOrientation, while the path loaders take it from the caller.
 * getAbsolutePath resolves a content Uri to a file path through MediaStore's _data column.
 */
package app.photo.editor.backgrounderaser.editor;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageHelper {
    /**
     * Static, so a setMaxDimension call changes the cap for every later load in the process.
     */
    private static int MAX_IMAGE_DIMENSION = 1290;

    public static void setMaxDimension(final int maxDimension) {
        ImageHelper.MAX_IMAGE_DIMENSION = maxDimension;
    }

    /**
     * Needs a current GL context on the calling thread. Nearest filtering with clamped edges
     * samples exact pixels without mipmaps, and the new texture is left bound to GL_TEXTURE_2D
     * when the method returns.
     */
    public static int bitmapToTexture(final Bitmap bitmap) {
        final int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        return textures[0];
    }

    /**
     * Returns -1 when the query yields no cursor or any row count other than one. Otherwise it
     * returns the orientation column, in degrees, of that single row.
     */
    public static int getOrientation(final Context context, final Uri uri) {
        try (final Cursor query = context.getContentResolver().query(uri, new String[]{"orientation"}, null, null, null)) {
            if (query == null || query.getCount() != 1) {
                return -1;
            }
            query.moveToFirst();
            return query.getInt(0);
        }
    }

    /**
     * An instance method only because it calls the instance method getUri.
     */
    public String getAbsolutePath(final Context context, final Uri uri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final String[] projection = {"_data"};
            // The id is what follows the ':' of a "type:id" segment, or the whole segment without one.
            final String[] segment = uri.getLastPathSegment().split(":");
            // For a segment such as "image:42" this looks up row 42 in the MediaStore images
            // table. If no row matches, the method falls through and returns null.
            try (final Cursor cursor = context.getContentResolver().query(this.getUri(), projection, "_id=?", new String[]{segment[segment.length - 1]}, null)) {
                if (cursor.moveToFirst()) {
                    return cursor.getString(cursor.getColumnIndex("_data"));
                }
            }
        } else {
            // Before KitKat the Uri itself is queried for its _data column.
            try (final Cursor cursor2 = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
                if (cursor2 == null) {
                    return null;
                }
                final int columnIndexOrThrow = cursor2.getColumnIndexOrThrow("_data");
                cursor2.moveToFirst();
                return cursor2.getString(columnIndexOrThrow);
            }
        }
        return null;
    }

    public static Bitmap getCorrectlyOrientedImage(final Context context, final Uri uri) throws IOException {
        InputStream openInputStream = context.getContentResolver().openInputStream(uri);
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // This bounds-only pass fills outWidth and outHeight without allocating pixels. It
        // consumes the stream, which is why a second stream is opened for the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(openInputStream, null, options);
        openInputStream.close();
        final int orientation = getOrientation(context, uri);
        int width;
        int height;
        // For 90 and 270 the stored width and height are swapped, so the checks below see the
        // image's dimensions as displayed.
        if (orientation == 90 || orientation == 270) {
            width = options.outHeight;
            height = options.outWidth;
        } else {
            height = options.outHeight;
            width = options.outWidth;
        }
        openInputStream = context.getContentResolver().openInputStream(uri);
        int sampleSize;
        if (height > ImageHelper.MAX_IMAGE_DIMENSION || width > ImageHelper.MAX_IMAGE_DIMENSION) {
            // This picks the smallest power of two that brings the larger side to at most the cap.
            // For example, 4000x3000 with a cap of 1290 gives log(0.3225)/log(0.5) ≈ 1.63, which
            // rounds up to 2, so the sample size is 4 and the decode is about 1000x750. A larger
            // side of 2000 gives 2.
            sampleSize = (int) Math.pow(2.0, (int) Math.ceil(Math.log(ImageHelper.MAX_IMAGE_DIMENSION / (double) Math.max(width, height)) / Math.log(0.5)));
        } else {
            sampleSize = 1;
        }
        final BitmapFactory.Options options2 = new BitmapFactory.Options();
        options2.inSampleSize = sampleSize;
        // BitmapFactory returns null for data it cannot decode.
        final Bitmap decodeStream = BitmapFactory.decodeStream(openInputStream, null, options2);
        openInputStream.close();
        // An orientation of 0, or -1 when it is unknown, returns the bitmap as decoded. A positive
        // angle produces a new filtered bitmap rotated by that many degrees.
        if (orientation > 0) {
            final Matrix matrix = new Matrix();
            matrix.postRotate(orientation);
            return Bitmap.createBitmap(decodeStream, 0, 0, decodeStream.getWidth(), decodeStream.getHeight(), matrix, true);
        }
        return decodeStream;
    }


    /**
     * Same as the uri version, but reads from a file path and uses the rotation passed in instead
     * of looking it up.
     */
    public static Bitmap getCorrectlyOrientedImage(final Context context, final String filePath, final int rotation) throws IOException {
        FileInputStream fileInputStream = new FileInputStream(filePath);
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(fileInputStream, null, options);
        fileInputStream.close();
        int width;
        int height;
        // The caller's rotation plays the same part as the looked-up orientation in the Uri
        // version, including the swap and the rule that only positive values rotate.
        if (rotation == 90 || rotation == 270) {
            width = options.outHeight;
            height = options.outWidth;
        } else {
            height = options.outHeight;
            width = options.outWidth;
        }
        fileInputStream = new FileInputStream(filePath);
        int sampleSize;
        if (height > ImageHelper.MAX_IMAGE_DIMENSION || width > ImageHelper.MAX_IMAGE_DIMENSION) {
            sampleSize = (int) Math.pow(2.0, (int) Math.ceil(Math.log(ImageHelper.MAX_IMAGE_DIMENSION / (double) Math.max(width, height)) / Math.log(0.5)));
        } else {
            sampleSize = 1;
        }
        final BitmapFactory.Options options2 = new BitmapFactory.Options();
        options2.inSampleSize = sampleSize;
        final Bitmap decodeStream = BitmapFactory.decodeStream(fileInputStream, null, options2);
        fileInputStream.close();
        if (rotation > 0) {
            final Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            return Bitmap.createBitmap(decodeStream, 0, 0, decodeStream.getWidth(), decodeStream.getHeight(), matrix, true);
        }
        return decodeStream;
    }

    /**
     * Same steps as the path loader, but decoded as RGB_565 at two bytes per pixel with no alpha,
     * half the memory of ARGB_8888.
     */
    public static Bitmap getRGB_565Image(final Context context, final String filePath, final int rotation) throws IOException {
        FileInputStream fileInputStream = new FileInputStream(filePath);
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(fileInputStream, null, options);
        fileInputStream.close();
        int width;
        int height;
        if (rotation == 90 || rotation == 270) {
            width = options.outHeight;
            height = options.outWidth;
        } else {
            height = options.outHeight;
            width = options.outWidth;
        }
        fileInputStream = new FileInputStream(filePath);
        int sampleSize;
        if (height > ImageHelper.MAX_IMAGE_DIMENSION || width > ImageHelper.MAX_IMAGE_DIMENSION) {
            sampleSize = (int) Math.pow(2.0, (int) Math.ceil(Math.log(ImageHelper.MAX_IMAGE_DIMENSION / (double) Math.max(width, height)) / Math.log(0.5)));
        } else {
            sampleSize = 1;
        }
        final BitmapFactory.Options options2 = new BitmapFactory.Options();
        options2.inSampleSize = sampleSize;
        // The config has to be set on this second options object, because only the decode that
        // uses it allocates pixels.
        options2.inPreferredConfig = Bitmap.Config.RGB_565;
        final Bitmap decodeStream = BitmapFactory.decodeStream(fileInputStream, null, options2);
        fileInputStream.close();
        if (rotation > 0) {
            final Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            return Bitmap.createBitmap(decodeStream, 0, 0, decodeStream.getWidth(), decodeStream.getHeight(), matrix, true);
        }
        return decodeStream;
    }

    /**
     * Uses the external images table when external storage is mounted, and the internal one
     * otherwise.
     */
    private Uri getUri() {
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }
        return MediaStore.Images.Media.INTERNAL_CONTENT_URI;
    }

}
