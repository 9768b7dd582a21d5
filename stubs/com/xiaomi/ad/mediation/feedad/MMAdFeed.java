/*
 * Stand-in for the ad mediation SDK's feed (native) ad loader. A load answers with the next ad
 * queued in `queued` by whoever drives the stand-in (a test), or with a load error when none is
 * queued.
 */
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.List;
import java.util.Queue;

public class MMAdFeed {
    public static final Queue<MMFeedAd> queued = new ArrayDeque<MMFeedAd>();

    public MMAdFeed(Context context, String adId) {
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, FeedAdListener listener) {
        MMFeedAd ad = queued.poll();
        if (ad == null) {
            listener.onFeedAdLoadError(new MMAdError(MMAdError.NO_FILL, "no fill"));
        } else {
            listener.onFeedAdLoaded(Collections.singletonList(ad));
        }
    }

    public interface FeedAdListener {
        void onFeedAdLoaded(List<MMFeedAd> list);

        void onFeedAdLoadError(MMAdError error);
    }
}
