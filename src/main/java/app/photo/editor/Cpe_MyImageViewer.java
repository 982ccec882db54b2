/*
 * Shows the user's saved images in a three-column grid under a "My Creation" toolbar whose back
 * arrow finishes the screen. onCreate sets up ads first. When they are active, it requests an
 * AdMob interstitial, falls back to a Heli interstitial if that fails, and loads a banner into
 * ad_view. Utils then supplies the screen width used to size the columns and the file paths passed
 * to GridViewImageAdapter. An exception while building the grid is only logged.
 */
package app.photo.editor;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.widget.GridView;

import app.photo.editor.mywork.GridViewImageAdapter;
import app.photo.editor.mywork.Utils;

import com.example.heliinteradlib.HeliAdDialog;
import com.example.heliinteradlib.HeliInitAd;
import com.example.heliinteradlib.InterItems;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;

public class Cpe_MyImageViewer extends AppCompatActivity {
    private Toolbar toolbar;
    private Utils cpb_obj_utils;
    private GridViewImageAdapter cpb_obj_adapter;
    private GridView gridView;
    private int cpb_obj_columnWidth;
    private ArrayList<String> imagePaths = new ArrayList<String>();

    private AdView mAdView;

    /**
     * Does nothing when the layout has no toolbar view.
     */
    private void setToolbar() {
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("My Creation");
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.mipmap.ic_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    private InterstitialAd mInterstitialAd;
    private boolean isAdLoaded;
    HeliInitAd hAd;
    /**
     * Spinner shown for the 500 ms before the interstitial; it is created only once the
     * interstitial has loaded.
     */
    private KProgressHUD hud;
    private HeliAdDialog hAdDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cpe_activity_my_imageview);

        setToolbar();

        isAdLoaded = false;
        // The Heli objects are created even when ads are inactive, but the listener that shows the
        // dialog is attached only when they are active.
        hAd = new HeliInitAd(getApplicationContext());
        hAdDialog = new HeliAdDialog(Cpe_MyImageViewer.this);
        if (Cpe_Const.isActive_adMob) {
            hAd.setHeliInterAdListener(new HeliInitAd.HeliInterAdListener() {
                @Override
                public void onInterAdReady(String ad) {

                }

                @Override
                public void onInterAdLoaded(ArrayList<InterItems> interItemsArrayList) {
                    if (!interItemsArrayList.isEmpty()) {
                        hAdDialog.showHeliInter();
                    }
                }

                @Override
                public void onInterAdError(String error) {

                }
            });
            hAdDialog.setHeliAdDismissListener(new HeliAdDialog.HeliAdDismissListener() {
                @Override
                public void onInterDismiss(String selectedString) {

                }
            });
        }
        // The interstitial is shown as soon as it loads, after a non-cancellable 500 ms spinner,
        // unless the screen is closing by then; if it fails to load, a Heli interstitial is
        // requested instead.
        mInterstitialAd = new InterstitialAd(this);
        if (Cpe_Const.isActive_adMob) {
            mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    try {
                        hud = KProgressHUD.create(Cpe_MyImageViewer.this)
                                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                .setLabel("Showing Ad")
                                .setCancellable(false);

                        hud.show();

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isFinishing()) {
                                    return;
                                }
                                hud.dismiss();
                                mInterstitialAd.show();
                            }
                        }, 500);
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Only this failure path requests the Heli interstitial on this screen. As a
                    // result, this screen's ad load does not end in both an AdMob and a Heli
                    // interstitial.
                    hAd.HeliLoadAd(getApplicationContext(), "cutcut.photo.editor");
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdClosed() {

                }
            });
        }

        if (Cpe_Const.isActive_adMob) {
            // The banner is looked up and loaded only when ads are active; otherwise mAdView stays
            // null.
            mAdView = findViewById(R.id.ad_view);
            AdRequest adRequest =
                    new AdRequest.Builder().build();

            // Start loading the ad in the background.
            mAdView.loadAd(adRequest);
        }

        try {
            gridView = findViewById(R.id.grid_view);
            cpb_obj_utils = new Utils(this);

            // Must run before the adapter is created, because it computes the column width passed
            // to the adapter below.
            InitilizeGridLayout();
            imagePaths = cpb_obj_utils.getFilePaths();
            cpb_obj_adapter = new GridViewImageAdapter(Cpe_MyImageViewer.this, imagePaths,cpb_obj_columnWidth);
            gridView.setAdapter(cpb_obj_adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void InitilizeGridLayout() {
        Resources r = getResources();
        // Three columns with 8dp padding around and between them
        float cpb_obj_padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0F, r.getDisplayMetrics());
        // Four paddings fit across the width: left edge, two gaps and right edge. For example, at
        // 1080 px wide and density 3, the padding is 24 px and the width is (1080 - 96) / 3 = 328
        // px.
        cpb_obj_columnWidth = (int) ((cpb_obj_utils.getScreenWidth() - (4.0F * cpb_obj_padding)) / 3.0F);
        gridView.setNumColumns(3);
        gridView.setColumnWidth(cpb_obj_columnWidth);
        // NO_STRETCH keeps each column at the computed width instead of spreading leftover pixels
        // across the columns.
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setPadding((int) cpb_obj_padding, (int) cpb_obj_padding,
                (int) cpb_obj_padding, (int) cpb_obj_padding);
        gridView.setHorizontalSpacing((int) cpb_obj_padding);
        gridView.setVerticalSpacing((int) cpb_obj_padding);
    }


}
