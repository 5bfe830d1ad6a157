/*
 * Shows a banner in a separate window laid over the activity and starts banner, interstitial,
 * other and rewarded ads from static settings in ArbTypeGameAdmob and ArbGlobalGamesAdmob.
 * createStartAds inflates the banner layout, adds it as a window with getParamsAds, hides it, and
 * then calls startAdsSetting2 to request the ads through ArbBaseAdmob. setViewAds and
 * settingHeightBanner switch the banner's visibility, and height changes go to setHeightAds2. The
 * methods ending in Other or 2 do nothing or return false in this class.
 */
package arb.mhm.arbadmob;

import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import arb.mhm.arbstandard.ArbGlobal;

public class ArbGamesAdmob extends ArbBaseAdmob {
    public boolean isViewInterstitial = false;
    private BannerAds bannerBox;

    /**
     * إضافة إعلان إلزامي الصوري
     */
    private void startAdsSetting2() {
        try {
            // Nothing starts unless the app is in free mode; a typeAdmob of None skips only the
            // banner, the banner also needs a non-empty id, and the interstitial starts either
            // way.
            if (ArbGlobalGamesAdmob.isFree) {
                switch (ArbTypeGameAdmob.typeAdmob) {
                    case None:
                        break;
                    default:
                        if (!ArbTypeGameAdmob.adsBannerID.equals(""))
                            startAdmob(ArbTypeGameAdmob.adsBannerID, bannerBox.layoutADS, null, true);
                }
                startAdmobInterstitial(ArbTypeGameAdmob.adsInterstitialID, ArbTypeGameAdmob.isReloadInterstitial);

                // The result of startAdsOther is ignored; rewarded ads start only when enabled.
                startAdsOther();
                if (ArbTypeGameAdmob.isRewardedAds)
                    startAdmobRewarded(ArbTypeGameAdmob.adsRewardedID);
            }
        } catch (Exception e) {
            ArbGlobalGamesAdmob.addError("Admob350", e);
        }
    }

    public WindowManager.LayoutParams getParamsAds() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();

        // Top and TopPlace pin the window to the top and Bottom to the bottom; any other value
        // leaves the gravity at its default.
        if (ArbTypeGameAdmob.wayAdmob == ArbTypeGameAdmob.WayAdmob.Top ||
                ArbTypeGameAdmob.wayAdmob == ArbTypeGameAdmob.WayAdmob.TopPlace) {
            params.gravity = Gravity.TOP;
        } else if (ArbTypeGameAdmob.wayAdmob == ArbTypeGameAdmob.WayAdmob.Bottom) {
            params.gravity = Gravity.BOTTOM;
        }
        params.x = 0;
        params.y = 0;

        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Smart ads span the full width; otherwise the window is only as wide as its content.
        if (ArbTypeGameAdmob.isSmartAds)
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
        else
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;

        // Not focusable and not touch-modal, so keys stay with the activity and touches outside
        // the banner pass through to it; the layout flags let the window extend beyond the normal
        // screen limits.
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        params.format = PixelFormat.TRANSLUCENT;
        params.windowAnimations = 0;

        return params;
    }

    /**
     * لبدء الإعلان الإلزامي
     */
    public void createStartAds() {
        try {
            ArbGlobalGamesAdmob.addMes("startAds");
            bannerBox = new BannerAds();

            // Inflated with no parent; only the inner linearLayout is added as a window, carrying
            // layoutADS with it.
            View parent = getLayoutInflater().inflate(R.layout.arb_box_ads, null);
            bannerBox.linearLayout = parent.findViewById(R.id.linearLayout);
            bannerBox.layoutADS = parent.findViewById(R.id.layoutADS);

            getWindowManager().addView(bannerBox.linearLayout, getParamsAds());

            // The window starts hidden, and isViewAdsStart is cleared before startAdsSetting2, so
            // a helper built by that call receives false.
            setViewAds(false);

            isViewAdsStart = false;
        } catch (Exception e) {
            ArbGlobalGamesAdmob.addError("Admob200", e);
        }
        // Outside the try block, so ads are still requested even if adding the window failed.
        startAdsSetting2();
    }

    /**
     * The banner's window goes with the activity.
     */
    @Override
    protected void onDestroy() {
        try {
            if (bannerBox != null)
                getWindowManager().removeView(bannerBox.linearLayout);
        } catch (Exception e) {
            ArbGlobalGamesAdmob.addError("Admob200", e);
        }
        super.onDestroy();
    }

    /**
     * إظهار الإعلان أو إخفاؤه
     */
    public void setViewAds(final boolean isView) {
        // Only show requests are filtered: when the app is not free, or indexRunApp is 2 or less,
        // showing is refused, while hiding always goes ahead. For example, indexRunApp 2 with
        // isView true returns at once.
        if ((isView && !ArbGlobalGamesAdmob.isFree) ||
                (isView && ArbGlobalGamesAdmob.indexRunApp <= 2))
            return;
        // The change is posted to the UI thread, so callers on any thread can use this method.
        runOnUiThread(new Runnable() {

            public void run() {
                try {
                    switch (ArbTypeGameAdmob.typeAdmob) {
                        // With ad type None the banner is never touched.
                        case None:
                            return;
                    }

                    if (isView) {
                        // isPageGames returns true in this class, so a show request shows the
                        // banner unless an override returns false.
                        if (!isPageGames()) {
                            bannerBox.setView(false);
                        } else {
                            bannerBox.setView(true);
                        }
                    } else {
                        bannerBox.setView(false);
                    }
                } catch (Exception e) {
                    ArbGlobalGamesAdmob.addError("Admob200", e);
                }
            }
        });
    }

    /**
     * للتأكد من جاهزية الإعلان قبل الإظهار
     */
    public boolean isPageGames() {
        return true;
    }

    @Override
    public void settingHeightBanner(boolean isShow) {
        super.settingHeightBanner(isShow);
        try {
            // A stored height of 0 sets isStartBannerAds, which makes BannerAds.setView hide the
            // banner.
            if (ArbGlobalGamesAdmob.heightAds == 0)
                ArbGlobalGamesAdmob.isStartBannerAds = true;

            if (isShow && ArbGlobalGamesAdmob.heightAds == 0)
                bannerBox.setView(true);

            int height = bannerBox.getHeight();
            // A measured height is accepted only from 1 to 499 pixels and only if it differs from
            // the stored one; for example, stored 0 and measured 150 hides the banner, logs both
            // values and passes 150 to setHeightAds2.
            if (height > 0 && height < 500) {
                boolean isChangeHeight = true;
                if (ArbGlobalGamesAdmob.heightAds == height)
                    isChangeHeight = false;
                if (isChangeHeight) {
                    if (ArbGlobalGamesAdmob.heightAds == 0) {
                        ArbGlobalGamesAdmob.addMes("Ads202: GONE");

                        setViewAds(false);
                    }
                    ArbGlobalGamesAdmob.addMes("------heightAds: " + Integer.toString(ArbGlobalGamesAdmob.heightAds) + "____" + Integer.toString(height));
                    setHeightAds2(height);
                }
            }
        } catch (Exception ex) {
            ArbGlobal.addError("Admob220", ex);
        }
    }

    /**
     * إظهار إعلانات المساحات البينية
     */
    public boolean showAdsInterstitial(String title) {
        // When the app is not free the call reports true as if the ad were shown; otherwise the
        // other-ad hook gets the first chance, and false means no interstitial was loaded.
        if (!ArbGlobalGamesAdmob.isFree)
            return true;
        try {
            ArbGlobal.addMes("showAdsInterstitial:" + title);
            if (showAdsInterstitialOther(title))
                return true;
            if (!isLoadInterstitial())
                return false;

            isViewInterstitial = true;
            // isViewInterstitial is set before showing; the setting chooses the helper's threaded
            // show or the direct one.
            if (ArbTypeGameAdmob.isInterstitialThread)
                showAdmobInterstitialThread();
            else
                showAdmobInterstitial();
            return true;
        } catch (Exception ex) {
            ArbGlobal.addError("Admob210", ex);
            return false;
        }
    }

    public boolean showAdsRewarded(int type) {
        // Same free-mode shortcut; the rewarded ad is asked to show without checking that one is
        // loaded, so true means only that no exception occurred.
        if (!ArbGlobalGamesAdmob.isFree)
            return true;
        try {
            ArbGlobal.addMes("showAdsRewarded:" + Integer.toString(type));
            showAdmobRewarded();
            return true;
        } catch (Exception ex) {
            ArbGlobal.addError("Admob210", ex);
            return false;
        }
    }

    public void setGiftRewarded() {
        super.setGiftRewarded();

        try {
            // The superclass handler runs first; setGiftRewarded2 runs only when rewarded ads are
            // enabled.
            if (!ArbTypeGameAdmob.isRewardedAds)
                return;
            ArbGlobal.addMes("setGiftRewarded");
            setGiftRewarded2();
        } catch (Exception ex) {
            ArbGlobal.addError("Admob204", ex);
        }
    }

    @Override
    public void closeAdsRewarded() {
        super.closeAdsRewarded();

        try {
            ArbGlobalGamesAdmob.addMes("closeAdsRewarded");
        } catch (Exception ex) {
            ArbGlobal.addError("Admob204", ex);
        }
    }

    public void clickGamePlay(boolean isStartGamePlay) {
    }


    public boolean startAdsOther() {
        return false;
    }

    public void setGiftRewarded2() {
    }

    public void setHeightAds2(int height) {

    }

    public boolean showAdsInterstitialOther(String title) {
        return false;
    }

    /**
     * Holds the banner window's root layout and the inner ad container.
     */
    private class BannerAds {
        public LinearLayout layoutADS, linearLayout;

        public void setView(boolean isView) {
            if (ArbGlobalGamesAdmob.isStartBannerAds)
                ArbGlobalGamesAdmob.addMes("isStartBannerAds: True");
            // Showing needs isStartBannerAds to be false; otherwise the container becomes
            // INVISIBLE, which keeps its layout space, so getHeight still includes it.
            if (isView && !ArbGlobalGamesAdmob.isStartBannerAds) {
                ArbGlobalGamesAdmob.addMes("Ads: VISIBLE");
                layoutADS.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                layoutADS.setVisibility(View.VISIBLE);
            } else {
                ArbGlobalGamesAdmob.addMes("Ads: GONE");
                layoutADS.setVisibility(View.INVISIBLE);
            }
        }

        public int getHeight() {
            return linearLayout.getHeight();
        }
    }
}
