/*
 * Tests the promoted-apps fetch and the start screen against LocalStartAppsServer. Each test
 * starts its own server with a canned answer. It triggers a fetch either by building
 * TapToStartActivity or by setting a StartAdListener on the application. It then polls with
 * waitUntil until MyApplication.arrAdDataStart or the listener's counts show the result. Every
 * test must create a server, because stopServer stops it unconditionally, and the shared list is
 * cleared around each test.
 */
package app.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import app.photo.editor.backgrounderaser.editor.EditorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class TapToStartActivityTest {
    private LocalStartAppsServer server;

    @Before
    public void clearPromotedApps() {
        MyApplication.arrAdDataStart.clear();
    }

    @After
    public void stopServer() {
        MyApplication.arrAdDataStart.clear();
        server.stop();
    }

    /**
     * Builds one app object whose package is the name with a com. prefix and whose three URL
     * fields end in the name, so each field can be checked by name.
     */
    private static String entry(String name) {
        return "{\"app_name\":\"" + name + "\",\"package_name\":\"com." + name + "\",\"app_icon\":\"http://icon/" + name
                + "\",\"privacypolicy\":\"http://policy/" + name + "\",\"moreapps\":\"http://more/" + name + "\"}";
    }

    /** Runs the main looper while the fetch's threads work, until the condition holds or time is up. */
    private static boolean waitUntil(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Idling runs whatever the fetch has posted to the main looper, and the short sleep
            // gives its threads time to progress.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checks once more after the loop, so a timeout returns false instead of throwing.
        return condition.getAsBoolean();
    }

    /**
     * Counts each callback, so tests can require exactly one outcome.
     */
    private static class Listener implements MyApplication.StartAdListener {
        volatile int loaded;
        volatile int errors;

        public void onStartAdLoaded() {
            loaded++;
        }

        public void onStartAdError() {
            errors++;
        }
    }

    /**
     * Setting a listener on the application is what starts a fetch here, and its result reaches
     * this listener.
     */
    private static Listener fetchWithOwnListener() {
        Listener listener = new Listener();
        ((MyApplication) RuntimeEnvironment.getApplication()).setStartAdListener(listener);
        return listener;
    }

    @Test
    public void startScreenFetchesPromotedAppsForTheExitScreen() throws Exception {
        server = new LocalStartAppsServer("{\"success\":1,\"data\":[" + entry("one") + "," + entry("two") + "]}");
        Robolectric.buildActivity(TapToStartActivity.class).setup();

        assertTrue(waitUntil(() -> MyApplication.arrAdDataStart.size() == 2, 10000));
        // The fetch posts a form carrying the app's package name.
        assertEquals("packagename=app.photo.editor", server.postedForm);
        MyApplication.AdDataStart second = MyApplication.arrAdDataStart.get(1);
        assertEquals("two", second.getApp_name());
        assertEquals("com.two", second.getPackage_name());
        assertEquals("http://icon/two", second.getApp_icon());
        assertEquals("http://policy/two", second.getPrivacy_policy());
        assertEquals("http://more/two", second.getMore_app());
        assertEquals("one", MyApplication.arrAdDataStart.get(0).getApp_name());

        // A second fetch with a new listener must report one success and no error.
        Listener listener = fetchWithOwnListener();
        assertTrue(waitUntil(() -> listener.loaded == 1, 10000));
        assertEquals(0, listener.errors);
    }

    @Test
    public void failedAnswerAddsNothingAndReportsAnError() throws Exception {
        server = new LocalStartAppsServer("{\"success\":0,\"data\":[" + entry("one") + "]}");
        Listener listener = fetchWithOwnListener();

        assertTrue(waitUntil(() -> listener.errors == 1, 10000));
        // An answer with success 0 must add none of its entries.
        assertEquals(0, MyApplication.arrAdDataStart.size());
        assertEquals(0, listener.loaded);
    }

    @Test
    public void entryMissingAKeyKeepsTheEntriesBeforeItAndReportsAnError() throws Exception {
        // The middle entry has only an app name.
        server = new LocalStartAppsServer("{\"success\":1,\"data\":[" + entry("one") + ",{\"app_name\":\"two\"}," + entry("three") + "]}");
        Listener listener = fetchWithOwnListener();

        assertTrue(waitUntil(() -> listener.errors == 1, 10000));
        // Entries are added one at a time: "one" stays, the broken entry ends parsing with an
        // error, and "three" is never read.
        assertEquals(1, MyApplication.arrAdDataStart.size());
        assertEquals(0, listener.loaded);
    }

    @Test
    public void startScreenOpensEditorExitScreenAndGalleryAndCloseBroadcastFinishes() throws Exception {
        // A failing answer keeps the start screen's own fetch from adding anything while the
        // buttons are tested.
        server = new LocalStartAppsServer("{\"success\":0}");
        TapToStartActivity activity = Robolectric.buildActivity(TapToStartActivity.class).setup().get();

        activity.findViewById(R.id.btn_start).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // Delivers the gallery's reply to the pick intent as if a photo had been chosen.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(photo, editor.getData());

        activity.onBackPressed();
        assertEquals(AdViewExitActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.btn_my_creation).performClick();
        assertEquals(Cpe_MyImageViewer.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.sendBroadcast(new Intent("ACTION_CLOSE"));
        // The broadcast is delivered through the main looper, so the looper must idle before the
        // finish shows.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
