/*
 * Stand-in for the Google Mobile Ads SDK's initialization status (see MobileAds): it holds nothing.
 */
package com.google.android.gms.ads.initialization;

/**
 * Has no members here, unlike the SDK's InitializationStatus, which gives each adapter's status.
 */
public class InitializationStatus {
}
