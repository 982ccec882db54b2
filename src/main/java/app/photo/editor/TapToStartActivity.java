/*
 * Sets up the start screen's buttons and its lifetime. Start asks the gallery for an image and
 * hands the returned URI to EditorActivity, and My Creation opens Cpe_MyImageViewer. Back opens
 * AdViewExitActivity instead of leaving. A receiver registered in onCreate and removed in
 * onDestroy finishes this screen when ACTION_CLOSE is broadcast. Setting a StartAdListener on the
 * application starts the promoted-apps fetch whose results the exit screen reads; both callbacks
 * do nothing here.
 */
package app.photo.editor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import app.photo.editor.backgrounderaser.editor.EditorActivity;

import java.util.ArrayList;

/**
 * The start screen: fetches the promoted apps for the exit screen, opens the editor with a picked
 * photo and My Creation, and closes when the exit screen's Yes broadcasts ACTION_CLOSE.
 */
public class TapToStartActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code for the pick, which onActivityResult matches to tell the gallery's reply from
     * any other result.
     */
    private static final int PICK_PHOTO = 1;

    /**
     * Apps promoted as trending; the exit screen's Yes clears it.
     */
    public static ArrayList<CutCutPhotoUser> arrTrendingApps = new ArrayList<CutCutPhotoUser>();

    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tap_to_start);

        findViewById(R.id.btn_start).setOnClickListener(this);
        findViewById(R.id.btn_my_creation).setOnClickListener(this);

        IntentFilter filter = new IntentFilter("ACTION_CLOSE");
        // The flag constant exists from API 33; marking the receiver not exported keeps other
        // apps' ACTION_CLOSE broadcasts out, and later API levels require a flag for such
        // receivers.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(closeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(closeReceiver, filter);
        }

        ((MyApplication) getApplication()).setStartAdListener(new MyApplication.StartAdListener() {
            @Override
            public void onStartAdLoaded() {
            }

            @Override
            public void onStartAdError() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_start:
                startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), PICK_PHOTO);
                break;

            case R.id.btn_my_creation:
                startActivity(new Intent(this, Cpe_MyImageViewer.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns RESULT_CANCELED, usually with null data, so nothing opens.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null) {
            startActivity(new Intent(this, EditorActivity.class).setData(data.getData()));
        }
    }

    /**
     * Back asks through the exit screen whether to leave the app.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, AdViewExitActivity.class));
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; without it the receiver would outlive the
        // activity.
        unregisterReceiver(closeReceiver);
        super.onDestroy();
    }
}
