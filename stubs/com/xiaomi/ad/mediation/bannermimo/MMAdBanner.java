/*
 * Stand-in for the ad mediation SDK's banner loader. A load answers with the next ad queued in
 * `queued` by whoever drives the stand-in (a test), or with a load error when none is queued.
 */
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.List;
import java.util.Queue;

public class MMAdBanner {
    public static final Queue<MMBannerAd> queued = new ArrayDeque<MMBannerAd>();

    public MMAdBanner(Context context, String adId) {
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, BannerAdListener listener) {
        MMBannerAd ad = queued.poll();
        if (ad == null) {
            listener.onBannerAdLoadError(new MMAdError(MMAdError.NO_FILL, "no fill"));
            return;
        }
        ad.config = config;
        listener.onBannerAdLoaded(Collections.singletonList(ad));
    }

    public interface BannerAdListener {
        void onBannerAdLoaded(List<MMBannerAd> list);

        void onBannerAdLoadError(MMAdError error);
    }
}
