/*
 * Stand-in for the ad mediation SDK's full-screen interstitial loader. A load answers with the
 * next ad queued in `queued` by whoever drives the stand-in (a test), or with a load error when
 * none is queued.
 */
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.ArrayDeque;
import java.util.Queue;

public class MMAdFullScreenInterstitial {
    public static final Queue<MMFullScreenInterstitialAd> queued = new ArrayDeque<MMFullScreenInterstitialAd>();

    public MMAdFullScreenInterstitial(Context context, String adId) {
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, FullScreenInterstitialAdListener listener) {
        MMFullScreenInterstitialAd ad = queued.poll();
        if (ad == null) {
            listener.onFullScreenInterstitialAdLoadError(new MMAdError(MMAdError.NO_FILL, "no fill"));
        } else {
            listener.onFullScreenInterstitialAdLoaded(ad);
        }
    }

    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);

        void onFullScreenInterstitialAdLoadError(MMAdError error);
    }
}
