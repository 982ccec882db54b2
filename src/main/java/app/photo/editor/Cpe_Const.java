/*
 * App-wide settings held as mutable static fields: the ad on/off switch, the album name, the
 * endpoint for the promoted-app fetch, ad placement IDs and the privacy policy address.
 */
package app.photo.editor;

public class Cpe_Const {

    public static boolean isActive_adMob = true;

    public static String PHOTO_ALBUM = "Cutout and Photo Editor";

    /**
     * Where MyApplication.FatchStartApps posts for the promoted apps.
     */
    public static String START_APPS_URL = "https://ads.example/prank_adservice/getalladsnew.php";


    //Facebook Ads
    public static String FB_BANNER_AD_PUB_ID = "YOUR_FB_BANNER_PLACEMENT_ID";
    public static String FB_NATIVE_AD_PUB_ID = "YOUR_FB_NATIVE_PLACEMENT_ID";

    public static String PRIVACY_POLICY = "http:\\\\/\\\\/policy.example\\\\/privacy.htm";
}
