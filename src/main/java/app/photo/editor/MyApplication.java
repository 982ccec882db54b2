/*
 * Process-wide setup plus the shared list of promoted apps. MultiDex is installed as the base
 * context is attached, before onCreate. onCreate then starts the Mobile Ads SDK and OneSignal,
 * swallowing any exception. setStartAdListener stores one listener and calls FatchStartApps, which
 * posts the package name to START_APPS_URL, refills the static arrAdDataStart from the response
 * and reports the outcome to that listener. Screens such as the exit screen read the static list
 * directly.
 */
package app.photo.editor;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.MobileAds;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.onesignal.OneSignal;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication extends Application {

    /**
     * Each fetch that answers "success" 1 replaces the entries of the one before.
     */
    public static ArrayList<AdDataStart> arrAdDataStart = new ArrayList<>();

    private int success;
    /**
     * One client instance serves every fetch.
     */
    AsyncHttpClient client_start = new AsyncHttpClient();

    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Secondary dex files must be installed here, before onCreate or other code needs classes
        // from them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // A failure in either SDK setup is ignored, so the application still starts.
        try {
            MobileAds.initialize(this, getString(R.string.admob_application_id));

            OneSignal.startInit(this)
                    .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                    .unsubscribeWhenNotificationsAreDisabled(true)
                    .init();
        } catch (Exception e){

        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // Shows a long toast on every configuration change, such as a rotation, before passing the
        // change on.
        Toast.makeText(getApplicationContext(), "onConfigurationChanged", Toast.LENGTH_LONG).show();
        super.onConfigurationChanged(newConfig);
    }

    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * Posts this app's package name and, when "success" is 1, puts every entry of "data" in
     * arrAdDataStart in place of the earlier ones before notifying the listener.
     */
    public void FatchStartApps() {

        RequestParams params = new RequestParams();
        params.put("packagename", getApplicationContext().getPackageName());

        client_start.post(Cpe_Const.START_APPS_URL, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                Log.e("Response : ", response.toString());

                JSONObject jo = null;
                try {
                    // Parses the response again from its string form. A missing or non-integer
                    // "success" throws JSONException, which is reported as an error below.
                    jo = new JSONObject(String.valueOf(response));
                    success = jo.getInt("success");


                    // A response with success other than 1 adds nothing and reports onStartAdError.
                    if (success == 1) {
                        JSONArray ja = jo.getJSONArray("data");
                        // The clear comes after getJSONArray, so a response without "data" throws
                        // first and leaves the old entries in place. An entry missing one of the
                        // five keys throws partway through the loop, leaving only the entries
                        // added before it.
                        arrAdDataStart.clear();
                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject obj = ja.getJSONObject(i);
                            String app_name = obj.getString("app_name");
                            String package_name = obj.getString("package_name");
                            String app_icon = obj.getString("app_icon");
                            String privacy_policy = obj.getString("privacypolicy");
                            String more_app = obj.getString("moreapps");

                            AdDataStart adDataStart = new AdDataStart();
                            adDataStart.setApp_name(app_name);
                            adDataStart.setPackage_name(package_name);
                            adDataStart.setApp_icon(app_icon);
                            adDataStart.setPrivacy_policy(privacy_policy);
                            adDataStart.setMore_app(more_app);

                            arrAdDataStart.add(adDataStart);
                        }

                        if (startAdListener != null) {
                            startAdListener.onStartAdLoaded();
                        }
                    } else if (startAdListener != null) {
                        startAdListener.onStartAdError();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (startAdListener != null) {
                        startAdListener.onStartAdError();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                Log.e("Response : ", res);
                if (startAdListener != null) {
                    startAdListener.onStartAdError();
                }
            }

            @Override
            public void onRetry(int retryNo) {
                // Each retry attempt reports onStartAdError immediately, so the listener can
                // receive an error before a later attempt succeeds and calls onStartAdLoaded.
                super.onRetry(retryNo);
                if (startAdListener != null) {
                    startAdListener.onStartAdError();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                if (startAdListener != null) {
                    startAdListener.onStartAdError();
                }
            }
        });
    }

    /**
     * Only one listener is held, and the callbacks read this field when they run. Setting a new
     * one therefore redirects fetches that are still in flight.
     */
    private StartAdListener startAdListener;

    /**
     * Setting the listener also starts a fetch.
     */
    public void setStartAdListener(StartAdListener startAdListener) {
        this.startAdListener = startAdListener;

        FatchStartApps();
    }

    /**
     * One promoted app parsed from the fetch. Name, package and icon start as empty strings, and
     * the privacy and more-apps fields start as null until their setters run.
     */
    public static class AdDataStart {
        String app_name = "";
        String package_name = "";
        String app_icon = "";
        String privacy_policy;
        String more_app;

        public String getApp_name() {
            return app_name;
        }

        public void setApp_name(String app_name) {
            this.app_name = app_name;
        }

        public String getPackage_name() {
            return package_name;
        }

        public void setPackage_name(String package_name) {
            this.package_name = package_name;
        }

        public String getApp_icon() {
            return app_icon;
        }

        public void setApp_icon(String app_icon) {
            this.app_icon = app_icon;
        }

        public String getPrivacy_policy() {
            return privacy_policy;
        }

        public void setPrivacy_policy(String privacy_policy) {
            this.privacy_policy = privacy_policy;
        }

        public String getMore_app() {
            return more_app;
        }

        public void setMore_app(String more_app) {
            this.more_app = more_app;
        }
    }

    /**
     * onStartAdLoaded follows a refill of the list. onStartAdError follows a success value other
     * than 1, a JSON error, an HTTP failure or each retry.
     */
    public interface StartAdListener {
        void onStartAdLoaded();

        void onStartAdError();
    }
}
