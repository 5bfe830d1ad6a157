package arb.mhm.arblearn;

/**
 * The ad ids of the app, set by its TypeApp.
 */
public class ArbSpeechTypeApp {
    /**
     * Both start empty, so reading them before the app sets them gives empty ids.
     */
    public static String adsBannerID = "";
    public static String adsInterstitialID = "";
}
