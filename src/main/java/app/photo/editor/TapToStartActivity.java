package app.photo.editor;

import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;

public class TapToStartActivity extends AppCompatActivity {

    /**
     * Apps promoted as trending; the exit screen's Yes clears it.
     */
    public static ArrayList<CutCutPhotoUser> arrTrendingApps = new ArrayList<CutCutPhotoUser>();
}
