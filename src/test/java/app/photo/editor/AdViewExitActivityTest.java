/*
 * Drives AdViewExitActivity under Robolectric, placing the promoted apps directly in
 * MyApplication.arrAdDataStart instead of fetching them. The tests check four things: the
 * four-column grid of app names; a tapped row opening the store page for its package, with a
 * browser fallback; the banner and the request to HeliInitAd after resume; and the Yes, No and
 * Back buttons. The shared static list and Cpe_Const.isActive_adMob carry state between tests, so
 * each test resets what it changes.
 */
package app.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.heliinteradlib.HeliInitAd;
import com.example.heliinteradlib.InterItems;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AdViewExitActivityTest {

    /**
     * Runs before and after each test because the static list outlives the activity; a leftover
     * app would add a row to the next test's grid.
     */
    @Before
    @After
    public void clearPromotedApps() {
        MyApplication.arrAdDataStart.clear();
    }

    private static void addApp(String name, String packageName, String icon) {
        MyApplication.AdDataStart app = new MyApplication.AdDataStart();
        app.setApp_name(name);
        app.setPackage_name(packageName);
        app.setApp_icon(icon);
        MyApplication.arrAdDataStart.add(app);
    }

    /**
     * Reads the name label of the row view at a child index; with only two rows, both are laid
     * out, so child index equals list position.
     */
    private static String nameAt(RecyclerView grid, int index) {
        return ((TextView) grid.getChildAt(index).findViewById(R.id.appname)).getText().toString();
    }

    @Test
    public void showsPromotedAppsOpensStorePageAndFallsBackToBanner() {
        // The first icon is an empty path, which Picasso refuses: the name is still shown.
        addApp("First App", "com.first.app", "");
        addApp("Second App", "com.second.app", "file:///no/such/icon.png");
        ActivityController<AdViewExitActivity> controller = Robolectric.buildActivity(AdViewExitActivity.class).setup();
        AdViewExitActivity activity = controller.get();

        RecyclerView grid = activity.findViewById(R.id.ad_inter_recycle_view);
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(2, grid.getChildCount());
        assertEquals("First App", nameAt(grid, 0));
        assertEquals("Second App", nameAt(grid, 1));

        // Tapping the second row must target that row's package, not the first one's.
        grid.getChildAt(1).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.second.app"), store.getData());

        ViewGroup adContainer = activity.findViewById(R.id.native_ad_container);
        // While ads are on, the container is expected to hold exactly one child, a banner AdView.
        assertEquals(1, adContainer.getChildCount());
        assertTrue(adContainer.getChildAt(0) instanceof AdView);

        final boolean[] heliAnswered = {false};
        // Replaces the activity's HeliInitAd listener so the test can see the request answered;
        // under the test runner only onInterAdError is expected to fire.
        activity.hAd.setHeliInterAdListener(new HeliInitAd.HeliInterAdListener() {
            public void onInterAdReady(String ad) {
            }

            public void onInterAdLoaded(ArrayList<InterItems> items) {
            }

            public void onInterAdError(String error) {
                heliAnswered[0] = true;
            }
        });
        // Pausing and resuming is expected to request an interstitial through hAd, and idling the
        // main looper lets its reply arrive.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(heliAnswered[0]);
    }

    @Test
    public void storePageOpensInTheBrowserWhenNoAppHandlesMarket() {
        addApp("Only App", "com.only.app", "");
        AdViewExitActivity activity = Robolectric.buildActivity(AdViewExitActivity.class).setup().get();
        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=com.only.app");
        // Registers a browser activity for the web store URI only, so that is the only view intent
        // that resolves.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.browser";
        browser.activityInfo.name = "com.browser.Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        // With activity checking on, starting an intent that nothing resolves throws
        // ActivityNotFoundException, which sends the store tap to its web fallback.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        ((RecyclerView) activity.findViewById(R.id.ad_inter_recycle_view)).getChildAt(0).performClick();

        assertEquals(web, shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void yesWithNoPromotedAppsClearsTrendingBroadcastsCloseAndFinishes() {
        TapToStartActivity.arrTrendingApps.add(new CutCutPhotoUser("Trend", "com.trend", 0, null));
        AdViewExitActivity activity = Robolectric.buildActivity(AdViewExitActivity.class).setup().get();
        // With no promoted apps, the grid is expected to get no adapter at all.
        assertNull(((RecyclerView) activity.findViewById(R.id.ad_inter_recycle_view)).getAdapter());

        activity.findViewById(R.id.btn_yes).performClick();

        assertTrue(TapToStartActivity.arrTrendingApps.isEmpty());
        // ACTION_CLOSE is the broadcast TapToStartActivity finishes on.
        assertEquals("ACTION_CLOSE", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adsSwitchedOffStillShowTheExitScreen() {
        // This switch is static and shared by every test; the finally block restores it even when
        // an assertion fails.
        Cpe_Const.isActive_adMob = false;
        try {
            AdViewExitActivity activity = Robolectric.buildActivity(AdViewExitActivity.class).setup().get();
            assertEquals(0, ((ViewGroup) activity.findViewById(R.id.native_ad_container)).getChildCount());
            activity.findViewById(R.id.btn_no).performClick();
            // No still finishes the screen with ads off.
            assertTrue(activity.isFinishing());
        } finally {
            Cpe_Const.isActive_adMob = true;
        }
    }

    @Test
    public void backDoesNothingAndNoFinishes() {
        AdViewExitActivity activity = Robolectric.buildActivity(AdViewExitActivity.class).setup().get();

        // Back is expected to be ignored; only No closes the screen.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.btn_no).performClick();
        assertTrue(activity.isFinishing());
    }
}
