/*
 * Stand-in for the ad helper over the ad network, which is not rebuilt: no ad ever loads or shows.
 * Closing (adsClose) and back (onBackPressed) go straight to the screen's own callbacks, so screens
 * close as they would with no ad ready.
 */
package arb.mhm.arbadmob;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ArbAdmob {
    public interface OnSuperFinishAds {
        void onSuperFinishAds();
    }

    public interface OnBackPressed {
        void onBackPressed();
    }

    public boolean isViewAdsStart = true;
    private OnSuperFinishAds superFinishAds;
    private OnBackPressed backPressed;

    public ArbAdmob(Activity activity) {
    }

    public void startSuperFinishAds(OnSuperFinishAds superFinishAds) {
        this.superFinishAds = superFinishAds;
    }

    public void startBackPressed(OnBackPressed backPressed) {
        this.backPressed = backPressed;
    }

    public void startAdmob(String adsID, int layoutID, boolean isTestDevice) {
    }

    public void startAdmob(String adsID, LinearLayout adsLayout, ImageView closeImageView, boolean isTestDevice) {
    }

    public void startAdmobInterstitial(String adsID, boolean isReload, boolean isTestDevice) {
    }

    public void startAdmobRewarded(String adsID) {
    }

    public void adsClose() {
        superFinishAds.onSuperFinishAds();
    }

    public void setHideAds() {
    }

    public void onBackPressed() {
        backPressed.onBackPressed();
    }

    public boolean isLoadInterstitial() {
        return false;
    }

    public void showAdmobInterstitial() {
    }

    public void showAdmobInterstitialThread() {
    }

    public void showAdmobRewarded() {
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
