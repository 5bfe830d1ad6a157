/*
 * Lazily creates one ArbAdmob helper per activity and forwards banner, interstitial and rewarded
 * requests and the lifecycle events to it. createAdmob runs MobileAds.initialize once per process
 * through a static flag, then builds the helper and gives it callbacks that reach the superclass
 * finish and onBackPressed. Each start method calls createAdmob first, while the show and query
 * methods do nothing or return false until a helper exists.
 */
package arb.mhm.arbadmob;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import arb.mhm.arbactivity.ArbCompatActivity;
import arb.mhm.arbstandard.ArbGlobal;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class ArbBaseAdmob extends ArbCompatActivity {

    public ArbAdmob arbAdmob;

    public boolean isViewAdsStart = true;
    /**
     * Static, so initialization runs once per process across all activities; the flag is cleared
     * before the call, so a later activity skips initialization even while the first one is still
     * pending.
     */
    public static boolean isInitializeStart = true;

    /**
     * للتعريف الابتدائي
     */
    public void createAdmob() {
        try {
            if (isInitializeStart) {
                isInitializeStart = false;
                ArbGlobal.addMes("Admob initialize: " + getString(R.string.ads_id));
                // When the configured app id equals this fixed id, a test log line and an
                // on-screen demo notice are added before initialization.
                if (getString(R.string.ads_id).equals("ca-app-pub-3940256099942544~3347511713")) {
                    ArbGlobal.addMes("Admob initialize: Test");
                    ArbGlobal.showMes(this, "Demo ADS");
                }
                MobileAds.initialize(this, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                        ArbGlobal.addMes("onInitializationComplete: Admob");
                    }
                });
            }

            // Whichever start method runs first creates the helper; later calls reuse it.
            if (arbAdmob == null) {
                arbAdmob = new ArbAdmob(this);
                // The flag is copied only here, so changing isViewAdsStart after the helper exists
                // does not reach it.
                arbAdmob.isViewAdsStart = isViewAdsStart;

                arbAdmob.startSuperFinishAds(new ArbAdmob.OnSuperFinishAds() {
                    @Override
                    public void onSuperFinishAds() {
                        // The callbacks call the superclass methods directly; going through this
                        // class's onBackPressed would forward back to the helper and loop.
                        ArbBaseAdmob.super.finish();
                    }
                });
                arbAdmob.startBackPressed(new ArbAdmob.OnBackPressed() {
                    @Override
                    public void onBackPressed() {
                        ArbBaseAdmob.super.onBackPressed();
                    }
                });
            }
        } catch (Exception ex) {
        }
    }


    /**
     * للإعلانات العريضة
     */
    public void startAdmob(String string_ads_id, int adSize, boolean isTestDevice) {
        try {
            createAdmob();
            // Exceptions, including a null helper left by a failed createAdmob, are swallowed
            // silently.
            arbAdmob.startAdmob(string_ads_id, adSize, isTestDevice);
        } catch (Exception ex) {
        }
    }

    public void startAdmob(String string_ads_id, LinearLayout adsLayout, ImageView closeImageView, boolean isTestDevice) {
        try {
            createAdmob();
            arbAdmob.startAdmob(string_ads_id, adsLayout, closeImageView, isTestDevice);
        } catch (Exception ex) {
        }
    }

    /**
     * الإعلانات البينية
     */
    public void startAdmobInterstitial(String string_ads_id, boolean isReload) {
        startAdmobInterstitial(string_ads_id, isReload, false);
    }

    /**
     * Unlike the banner starters, the interstitial and rewarded starters have no try block, so
     * their exceptions reach the caller.
     */
    public void startAdmobInterstitial(String string_ads_id, boolean isReload, boolean isTestDevice) {
        createAdmob();
        arbAdmob.startAdmobInterstitial(string_ads_id, isReload, isTestDevice);
    }

    /**
     * إعلانات الهدايا
     */


    public void startAdmobRewarded(String string_ads_id) {
        createAdmob();
        arbAdmob.startAdmobRewarded(string_ads_id);
    }


    public void clickCloseAds() {
        try {
            // Without a helper the activity simply finishes; with one, closing is left to the
            // helper.
            if (arbAdmob != null)
                arbAdmob.adsClose();
            else
                super.finish();
        } catch (Exception ex) {
        }

    }

    /**
     * لإخفاء الإعلان بولتان
     */
    public void setLoadAdsFacebook(boolean isLoad) {
        super.setLoadAdsFacebook(isLoad);
        try {
            // Only a true value hides the helper's ads here; false just goes to the superclass.
            if (arbAdmob != null) {
                if (isLoad)
                    arbAdmob.setHideAds();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * لإظهار إعلان بينية بعد الخروج
     */
    @Override
    public void onBackPressed() {
        if (arbAdmob != null) {
            arbAdmob.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * عند الخروج يتم استدعاء هذه الدالة
     */
    public class ads_close implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            clickCloseAds();
        }
    }

    /**
     * الدوال المتماثلة في ArbAdmob
     */
    public boolean isLoadInterstitial() {
        // Reports false while no helper exists, so callers can check before showing.
        if (arbAdmob != null)
            return arbAdmob.isLoadInterstitial();
        else
            return false;
    }

    public void showAdmobInterstitial() {
        if (arbAdmob != null)
            arbAdmob.showAdmobInterstitial();
    }

    public void showAdmobInterstitialThread() {
        if (arbAdmob != null)
            arbAdmob.showAdmobInterstitialThread();
    }

    public void showAdmobRewarded() {
        if (arbAdmob != null)
            arbAdmob.showAdmobRewarded();
    }

    /**
     * توضع في onResume
     */
    @Override
    protected void onResume() {
        // The helper resumes after the activity, pauses before it, and is destroyed before the
        // activity's own onDestroy runs.
        super.onResume();
        try {
            if (arbAdmob != null)
                arbAdmob.resume();
        } catch (Exception ex) {
        }
    }

    /**
     * توضع في onPause
     */
    @Override
    protected void onPause() {
        try {
            if (arbAdmob != null)
                arbAdmob.pause();
        } catch (Exception ex) {
        }
        super.onPause();
    }

    /**
     * توضع في onDestroy
     */
    @Override
    protected void onDestroy() {
        try {
            if (arbAdmob != null)
                arbAdmob.destroy();
        } catch (Exception ex) {
        }
        super.onDestroy();
    }
}
