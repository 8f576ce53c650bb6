/*
 * A thin helper around the Google Mobile Ads SDK: a static initializer, an MD5 hex helper, and
 * per-instance holders for a banner, an interstitial and a rewarded video ad. Each ad object must
 * be created before its other calls are made, LoadInterstitial before the interstitial methods and
 * initRewardedVideo before the rewarded ones, or the field is still null. FMApiModule uses only
 * AdInit and LoadBanner.
 */
package com.pelnolix.fmob.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FMfbadmob {
    private static final boolean DEBUG_AD = false;
    private static final String TAG = "FMfbadmob";
    private InterstitialAd mInterstitialAd;
    private RewardedVideoAd mRewardedVideoAd;

    private AdView mAdView;

    @SuppressLint("MissingPermission")
    public static void AdInit(Context context, String uid) {
        MobileAds.initialize(context, uid);
        MobileAds.setAppVolume(0.1f);
    }

    /**
     * Returns the 32-character lowercase hex MD5 of s, encoded with the platform default charset.
     * Each byte is padded to two digits, so 0x0A gives "0a", not "a". Returns an empty string if
     * MD5 is unavailable.
     */
    public static final String md5(final String s) {

        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest

                    .getInstance("MD5");

            digest.update(s.getBytes());

            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();

            for (int i = 0; i < messageDigest.length; i++) {
                String h = Integer.toHexString(0xFF & messageDigest[i]);

                while (h.length() < 2)

                    h = "0" + h;

                hexString.append(h);
            }

            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {

            Log.e(TAG, e.toString());

        }

        return "";

    }

    public void ADBannerDestroy(AdView banner) {
        if (banner != null)
            banner.destroy();
    }

    public void ADBannerPause(AdView banner) {
        if (banner != null)
            banner.pause();
    }

    public void ADBannerResume(AdView banner) {
        if (banner != null)
            banner.resume();
    }

    public void AdPause(Context context) {
        mRewardedVideoAd.pause(context);
    }

    public void AdResume(Context context) {
        mRewardedVideoAd.resume(context);
    }

    /**
     * Keeps the banner reference and builds a new request on each call, replacing any ad already
     * shown.
     */
    public void LoadBanner(AdView banner) {
        mAdView = banner;
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Creates and configures the interstitial but sends no request; requestNewInterstitial does
     * that.
     */
    public void LoadInterstitial(Context context, AdListener adListener, String unit_id) {
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(unit_id);
        mInterstitialAd.setAdListener(adListener);
    }

    public void LoadRewardedVideo(String unit_id) {
        mRewardedVideoAd.loadAd(unit_id, new AdRequest.Builder().build());
    }

    /**
     * If the ad is not loaded yet, this starts a request so that a later call can show it.
     */
    public void ShowInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            if (DEBUG_AD) Log.d(TAG, "The interstitial wasn't loaded yet.");
            requestNewInterstitial();
        }
    }

    public void ShowRewardedVideo() {
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        }
        if (DEBUG_AD) Log.d(TAG, "show AdFormat--> no ready");
    }

    public void adDestroy(Context context) {
        mRewardedVideoAd.destroy(context);
    }

    public void initRewardedVideo(Context context, RewardedVideoAdListener listener) {
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        mRewardedVideoAd.setRewardedVideoAdListener(listener);
    }

    public void refreshInterstitialAd() {
        if (!mInterstitialAd.isLoaded()) {
            requestNewInterstitial();
        }
    }

    public void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }
}
