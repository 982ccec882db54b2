/*
 * Exit-confirmation screen that fills its layout with ads and closes on the user's answer.
 * onCreate shows a four-column grid of promoted apps from the static MyApplication.arrAdDataStart
 * list when that list has entries. When ads are active, it also requests a Facebook native ad,
 * adding an AdMob banner to the same container if that fails, and prepares a Heli interstitial
 * that onResume requests. Tapping a grid item opens the store page for that entry's package. The
 * yes button clears TapToStartActivity.arrTrendingApps, broadcasts "ACTION_CLOSE" and finishes;
 * the no button only finishes.
 */
package app.photo.editor;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.heliinteradlib.HeliAdDialog;
import com.example.heliinteradlib.HeliInitAd;
import com.example.heliinteradlib.InterItems;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AdViewExitActivity extends Activity implements View.OnClickListener {

    /**
     * Stays null when ads are inactive or when setup threw before creating it, which onResume
     * checks before requesting an interstitial.
     */
    HeliInitAd hAd;
    private HeliAdDialog hAdDialog;

    ImageView btnYes, btnNo;

    RecyclerView ad_exit_recycle_view;
    /**
     * The native ad most recently requested; onAdLoaded ignores any callback for an ad that is not
     * this instance.
     */
    NativeAd nativeAd;
    LinearLayout nativeAdContainer;
    /**
     * The inflated fb_ad_unit layout, passed to registerViewForInteraction as the ad's root view.
     */
    LinearLayout adView;
    private Context mContext;

    /**
     * Starts an asynchronous native ad load: on success inflateAd fills native_ad_container, and
     * on error an AdMob banner is added to that same container instead.
     */
    void loadNativeAd() {
        nativeAd = new NativeAd(this, Cpe_Const.FB_NATIVE_AD_PUB_ID);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // The fallback banner uses the application context and matches the container width
                // with wrapped height.
                LinearLayout adContainer = AdViewExitActivity.this.findViewById(R.id.native_ad_container);
                AdView adView = new AdView(getApplicationContext());
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(getString(R.string.admob_banner));
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                adContainer.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Guards against a stale or foreign callback, so only the instance held in
                // nativeAd is inflated.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                inflateAd(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }

    void inflateAd(NativeAd nativeAd) {
        // Clears any registration left from an earlier call before the views are registered again
        // at the end of this method.
        nativeAd.unregisterView();
        nativeAdContainer = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        adView = (LinearLayout) inflater.inflate(R.layout.fb_ad_unit, nativeAdContainer, false);
        nativeAdContainer.addView(adView);
        // This is the same container as above; inserting the AdChoices view at index 0 places it
        // before the ad unit just added.
        LinearLayout adChoicesContainer = findViewById(R.id.native_ad_container);
        AdChoicesView adChoicesView = new AdChoicesView(this, nativeAd, true);
        adChoicesContainer.addView(adChoicesView, 0);
        // These lookups go through the activity, so they resolve against the whole window rather
        // than only within adView.
        AdIconView nativeAdIcon = findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Only the title and the button react to clicks; the media view and icon are passed to
        // registerViewForInteraction as separate arguments.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The platform requires window features to be requested before setContentView adds
        // content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.adview_layout_exit);
        mContext = this;

        // The grid is built only if the list already has entries at this moment; a fetch that
        // completes later does not build it from here.
        if (MyApplication.arrAdDataStart != null && MyApplication.arrAdDataStart.size() > 0) {
            showAd();
        }

        if (Cpe_Const.isActive_adMob) {
            // Any exception during ad setup is swallowed. The screen and its buttons still work,
            // and hAd stays null if the exception came before it was created.
            try {
                loadNativeAd();
                hAd = new HeliInitAd(getApplicationContext());
                hAdDialog = new HeliAdDialog(AdViewExitActivity.this);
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
            } catch (Exception e) {

            }
        }


        btnYes = findViewById(R.id.btn_yes);
        btnNo = findViewById(R.id.btn_no);

        btnYes.setOnClickListener(this);
        btnNo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_yes:
                // Empties the shared trending list, then broadcasts ACTION_CLOSE for any receiver
                // registered for that action, before finishing this screen.
                TapToStartActivity.arrTrendingApps.clear();
                sendBroadcast(new Intent("ACTION_CLOSE"));
                finish();
                break;

            case R.id.btn_no:
                finish();
                break;
        }
    }

    /**
     * Sets up a vertical grid of four columns bound to arrAdDataStart. setLayoutFrozen(true)
     * freezes layout and scrolling from this point on.
     */
    private void showAd() {
        ad_exit_recycle_view = findViewById(R.id.ad_inter_recycle_view);
        ad_exit_recycle_view.setHasFixedSize(true);

        ad_exit_recycle_view.setLayoutFrozen(true);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 4);
        ((GridLayoutManager) mLayoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        ad_exit_recycle_view.setLayoutManager(mLayoutManager);
        AdViewAdapter adViewAdapter = new AdViewAdapter(mContext);
        ad_exit_recycle_view.setAdapter(adViewAdapter);

        ItemClickSupport.addTo(ad_exit_recycle_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // The position indexes arrAdDataStart directly, as the adapter does when binding
                // item i, so a tap opens the store page for the package shown in that cell.
                gotoAppStore(MyApplication.arrAdDataStart.get(position).getApp_name(), MyApplication.arrAdDataStart.get(position).getPackage_name());
            }
        });
    }

    /**
     * Reads arrAdDataStart on every count and bind rather than holding a copy. Any change to that
     * static list must therefore be followed by notifying this adapter.
     */
    public class AdViewAdapter extends RecyclerView.Adapter<AdViewHolderView> {
        Context context;

        AdViewAdapter(Context context) {
            this.context = context;
        }

        @Override
        public AdViewHolderView onCreateViewHolder(ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adview_listitem_exit, viewGroup, false);
            return new AdViewHolderView(itemView);
        }

        @Override
        public void onBindViewHolder(AdViewHolderView adViewHolderView, int i) {
            // An exception while starting the icon load is swallowed, so the name below is still
            // set.
            try {
                Picasso.with(AdViewExitActivity.this).load(MyApplication.arrAdDataStart.get(i).getApp_icon()).into(adViewHolderView.appicon);
            } catch (Exception e) {

            }
            adViewHolderView.appname.setText(MyApplication.arrAdDataStart.get(i).getApp_name());
            adViewHolderView.appname.setTextSize(11);
            // A TextView must be selected for a marquee ellipsize to run, if the item layout uses
            // one.
            adViewHolderView.appname.setSelected(true);
        }


        @Override
        public int getItemCount() {
            return MyApplication.arrAdDataStart.size();
        }
    }


    private void gotoAppStore(String appname, String uid) {
        try {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + uid)));
        } catch (ActivityNotFoundException e) {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + uid)));
        }
    }

    /**
     * Requests a Heli interstitial each time the screen resumes, when the ads were set up; a
     * non-empty result shows the dialog.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (hAd != null) {
            // Runs on every resume, so returning from the store page requests another
            // interstitial.
            hAd.HeliLoadAd(getApplicationContext(), "cutcut.photo.editor");
        }
    }

    /**
     * Doesn't call super, so the back key is ignored and the screen closes only through the yes or
     * no buttons.
     */
    @Override
    public void onBackPressed() {

    }
}
