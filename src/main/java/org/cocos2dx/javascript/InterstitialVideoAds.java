/*
 * Loads a full-screen interstitial video through the Xiaomi mediation SDK on request and shows it
 * as soon as it arrives. A request is refused while the 30 s cooldown started by closing an ad is
 * running. A load error, a render failure, a close and a refused request each call the activity's
 * interstitialVideoFinish. Clicking the ad tells MyApplication to skip its next
 * return-to-foreground report. init must run before the first request, because loading uses the
 * SDK object it creates.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import java.util.Timer;
import java.util.TimerTask;

public class InterstitialVideoAds implements MMAdFullScreenInterstitial.FullScreenInterstitialAdListener, MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener {
    private static final String TAG = "InterstitialVideoAds";

    private AppActivity this_activity = null;
    private MMAdFullScreenInterstitial mInterstitialAd_Video = null;
    /**
     * Holds the loaded ad only until it is shown. LiveData.setValue must be called on the main
     * thread, so the load callback is expected to run there.
     */
    private MutableLiveData<MMFullScreenInterstitialAd> mAd = new MutableLiveData<>();


    private Timer timer = null;
    private boolean timerEnd = true;//是否可以显示

    public void init(AppActivity activity) {
        Log.e(TAG, "==== 初始化(视频)插屏 ====");
        this.this_activity = activity;
        mInterstitialAd_Video = new MMAdFullScreenInterstitial(this_activity, "YOUR_INTERSTITIAL_VIDEO_AD_ID");
        mInterstitialAd_Video.onCreate();
    }

    /**
     * Each request builds a new portrait 1080x1920 config.
     */
    private void loadInterstitialVideo() {
        MMAdConfig config = new MMAdConfig();
        //是否支持直接通过deeplink跳转第三方应用
        config.supportDeeplink = true;
        config.imageHeight = 1920;
        config.imageWidth = 1080;
        config.viewWidth = 1080;
        config.viewHeight = 1920;
        config.setInsertActivity(this_activity);
        //请求广告
        mInterstitialAd_Video.load(config, this);
    }


    //视频插屏请求成功
    @Override
    public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        Log.e(TAG, "==== (视频)插屏请求成功 ====");
        // A null ad only logs, and the activity's finish callback is not called on this path.
        if (mmFullScreenInterstitialAd != null) {
            //插屏数据正常显示
            //保存插屏广告对象
            mAd.setValue(mmFullScreenInterstitialAd);

            //设置广告交互监听器
            mAd.getValue().setInteractionListener(this);
            //展示广告
            mAd.getValue().showAd(this_activity);
        } else {
            Log.e(TAG, "==== (视频)插屏数据异常，禁止显示 ====");
        }
    }

    //视频插屏请求失败
    @Override
    public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
        Log.e(TAG, "==== (视频)插屏请求失败 ====错误码: " + mmAdError);
        closeInterstitialView();
    }

    //视频插屏广告_显示
    @Override
    public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        Log.e(TAG, "==== (视频)插屏广告_显示 ====");
        // The holder is cleared once the ad appears, so a shown ad is never kept for reuse.
        mAd.setValue(null);
    }

    //视频插屏广告_点击
    @Override
    public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        Log.e(TAG, "==== (视频)插屏广告_点击 ====");
        MyApplication.forbidUseBackFun(true);
    }

    //视频插屏广告_完成
    @Override
    public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        Log.e(TAG, "==== (视频)插屏广告_完成 ====");
    }

    //视频插屏广告_关闭
    @Override
    public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        Log.e(TAG, "==== (视频)插屏广告_关闭 ====");
        // The cooldown starts before the activity is told the ad ended, so an immediate new
        // request is refused.
        forbidShowAd(30);
        closeInterstitialView();
    }

    //视频插屏广告_跳过
    @Override
    public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        Log.e(TAG, "==== (视频)插屏广告_跳过 ====");
    }

    //视频插屏广告_显示失败
    @Override
    public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int code, String message) {
        Log.e(TAG, "==== (视频)插屏广告_显示失败 ====error: " + code + " 错误描述: " + message);
        closeInterstitialView();
    }

    //禁止显示(视频)插屏广告 seconds 多久后才可以显示广告
    private void forbidShowAd(int seconds) {
        //禁止显示
        timerEnd = false;

        // Replacing the timer restarts the cooldown. For example, closes at 0 s and 10 s keep
        // requests blocked until 40 s.
        if (timer != null)
            timer.cancel();
        final Timer current = new Timer();
        timer = current;

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                //可以显示
                timerEnd = true;
                // Cancelling after it fires stops this Timer's background thread.
                current.cancel();
            }
        }, seconds * 1000);
    }

    //显示插屏广告
    public void showInterstitialVideoAds() {
        Log.e(TAG, "==== 请求显示(视频)插屏 ====");

        // During the cooldown nothing is loaded, and the activity is told at once that the ad is over.
        if (timerEnd) {
            loadInterstitialVideo();
        } else {
            Log.e(TAG,"==== 禁止显示(视频)插屏,(视频)插屏关闭后30秒禁止再次展示 ====");
            closeInterstitialView();
        }

    }

    //关闭插屏
    private void closeInterstitialView() {
        // This is the shared end point for a close, a load error, a render failure and a refused
        // request.
        this_activity.interstitialVideoFinish();
    }
}
