/*
 * Bottom-banner variant that renders on every successful load instead of waiting for showAd. Once
 * isShow is set, each new ad replaces the old one on screen. Because render ends in delayLoadAd,
 * loads repeat every AppActivity.bottomNativeRefreshDur seconds. A pair of methods lets an insert
 * ad hide this view and later restore it without touching isShow.
 */
package org.cocos2dx.javascript;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.cxm.qmxc.mi.R;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.List;

public class NativeAdvanceStar extends NativeAdvance {

    public NativeAdvanceStar() {
        layoutId = R.layout.activity_native_advance_star;
        name = "NativeAdvanceStar";
    }

    private boolean loading = false;

    @Override
    public void delayLoadAd() {

        if (loading) {
            Log.e(TAG, "==== 原生广告展示时间未到，禁止再次刷新展示 ====" + this.name);
            return;
        }
        loading = true;
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                loading = false;
                loadAd();
            }
        }, AppActivity.bottomNativeRefreshDur * 1000);
    }


    @Override
    public void onClickAd() {
        if (mINativeAdData == mTmpAdData) {
            loadAd();
        } else
            delayRender();
    }

    /**
     * Records that insertShowCheckStar_hide hid the view, so insertShowCheckStar_show restores
     * only what it hid.
     */
    private boolean insertCloseIsShow = false;

    public void insertShowCheckStar_hide() {
        if (isShow) {
            insertCloseIsShow = true;
            nativeView.setVisibility(View.GONE);
        }
    }

    public void insertShowCheckStar_show() {
        if (isShow && insertCloseIsShow) {
            insertCloseIsShow = false;
            nativeView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onClose() {
        super.onClose();
        isShow = false;
    }

    @Override
    public void onFeedAdLoaded(List<MMFeedAd> mmFeedAdList) {
        super.onFeedAdLoaded(mmFeedAdList);
        // While isShow is false, render only binds the data and schedules the next load.
        render();
    }

    @Override
    public void onFeedAdLoadError(MMAdError mmAdError) {
        super.onFeedAdLoadError(mmAdError);
    }
}
