// Stand-in for the Heli interstitial ad library's loader (not served): it never fills, so a load
// answers onInterAdError on the main looper.
package com.example.heliinteradlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class HeliInitAd {
    private HeliInterAdListener heliInterAdListener;

    public HeliInitAd(Context context) {
    }

    public void setHeliInterAdListener(HeliInterAdListener heliInterAdListener) {
        this.heliInterAdListener = heliInterAdListener;
    }

    public void HeliLoadAd(Context context, String packageName) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (heliInterAdListener != null) {
                    heliInterAdListener.onInterAdError("no fill");
                }
            }
        });
    }

    public interface HeliInterAdListener {
        void onInterAdReady(String ad);

        void onInterAdLoaded(ArrayList<InterItems> interItemsArrayList);

        void onInterAdError(String error);
    }
}
