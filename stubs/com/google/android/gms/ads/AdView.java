// Stand-in for Google Mobile Ads' banner AdView (the SDK is not served here): an empty view that
// layouts can hold, as a banner is; no banner ever fills it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * This requests nothing, unlike the real banner view.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
