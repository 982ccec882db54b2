// Stand-in for the Heli interstitial ad library's dialog (not served): with no ad ever loaded there
// is nothing to show.
package com.example.heliinteradlib;

import android.content.Context;

public class HeliAdDialog {
    public HeliAdDialog(Context context) {
    }

    public void setHeliAdDismissListener(HeliAdDismissListener heliAdDismissListener) {
    }

    public void showHeliInter() {
    }

    public interface HeliAdDismissListener {
        void onInterDismiss(String selectedString);
    }
}
