/*
 * Saves and reads one integer flag in private shared preferences under the key "Flage", in a file
 * named by the string form of FLAGE. Reading returns 0 when nothing is stored. fb_id and admob_id
 * are mutable static ints that start at 0.
 */
package app.photo.editor;

import android.content.Context;
import android.content.SharedPreferences;

public class Constant {

    private static final int FLAGE = 0;

    public static int fb_id = 0;
    public static int admob_id = 0;

    public static void setflage(Context context, int index) {
        SharedPreferences.Editor edit = context.getSharedPreferences(String.valueOf(FLAGE), Context.MODE_PRIVATE).edit();
        edit.putInt("Flage", index);
        edit.apply();
    }

    public static int getflage(Context context) {
        try {
            return context.getSharedPreferences(String.valueOf(FLAGE), Context.MODE_PRIVATE).getInt("Flage", 0);
        } catch (Exception e) {
            return Integer.parseInt("");
        }
    }
}
