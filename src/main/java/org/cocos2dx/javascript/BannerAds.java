/*
 * Shows a banner ad from the Xiaomi mediation SDK in a full-width container pinned to the bottom
 * centre of the activity's content view. init creates the loader and a hidden container.
 * showBanner then requests an ad at once and again 30 s later. Each loaded ad destroys and
 * replaces the previous one, and it is shown only while the banner is wanted and no close cooldown
 * is running. Closing a banner starts a 30 s cooldown on a Timer. Clicking one tells MyApplication
 * to skip its next return-to-foreground report.
 */
package org.cocos2dx.javascript;

import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BannerAds implements MMBannerAd.AdBannerActionListener, MMAdBanner.BannerAdListener {
    private static final String TAG = "BannerAds";

    private AppActivity this_activity = null;
    private MMAdBanner mAdBanner;
    private MMBannerAd mBannerAd;

    private ViewGroup mContainer;
    //是否显示Banner广告
    private boolean isShow = false;
    //是否可以显示Banner广告
    private Timer timer = null;
    /**
     * Set to false by forbidShowAd and back to true on the Timer's thread when the cooldown ends.
     * Banner callbacks read it.
     */
    boolean timerEnd = true;

    //初始化广告
    public void init(AppActivity activity) {
        Log.e(TAG, "==== init Banner广告 ====");
        this.this_activity = activity;

        // Re-init destroys the previous ad and removes the previous container before creating new ones.
        if (mBannerAd != null) {
            mBannerAd.destroy();
        }

        //实例化广告
        mAdBanner = new MMAdBanner(this_activity, "YOUR_BANNER_AD_ID");
        mAdBanner.onCreate();

        if (mContainer != null) {
            ((ViewGroup) mContainer.getParent()).removeView(mContainer);
        }
        //添加广告容器
        FrameLayout.LayoutParams layoutParamsCover = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsCover.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        mContainer = new FrameLayout(this_activity);
        FrameLayout contentView = this_activity.getWindow().getDecorView().findViewById(Window.ID_ANDROID_CONTENT);
        contentView.addView(mContainer, layoutParamsCover);

        // The container stays hidden until an ad is actually rendered.
        setBannerView(false);
        // Because isShow is still false here, the ad loaded during init is stored but not shown.
        loadPortraitAd();

    }

    //竖版Banner
    private void loadPortraitAd() {
        MMAdConfig config = new MMAdConfig();
        config.supportDeeplink = true;//是否支持直接通过deeplink跳转第三方应用
        config.imageWidth = 640;
        config.imageHeight = 320;
        config.viewWidth = 600;
        config.viewHeight = 90;
        config.setBannerContainer(mContainer);//广告视图容器
        config.setBannerActivity(this_activity);//展示广告的activity
        //请求广告
        mAdBanner.load(config, this);
    }

    //请求Banner数据成功
    @Override
    public void onBannerAdLoaded(List<MMBannerAd> list) {
        Log.e(TAG, "==== 请求Banner成功 ===="+isShow);
        if (list == null || list.size() == 0) {
            return;
        }
        if (mBannerAd != null) {
            mBannerAd.destroy();
        }
        // Only the first ad in the list is used.
        mBannerAd = list.get(0);

        // A banner refused here is kept in mBannerAd but never shown later. Only a new load can
        // replace and show one.
        if (isShow && timerEnd) {
            //渲染广告
            mBannerAd.show(this);
            setBannerView(true);
        } else {
            if(isShow==false){
                Log.e(TAG,"==== 禁止显示Banner广告,显示状态为false ===="+isShow);
            }
            if(timerEnd==false){
                Log.e(TAG,"==== 禁止显示Banner广告,Banner广告关闭后30秒禁止显示 ===="+timerEnd);
            }

        }

    }

    //请求Banner数据失败
    @Override
    public void onBannerAdLoadError(MMAdError mmAdError) {
        Log.e(TAG, "==== Banner渲染失败 ====错误描述: " + mmAdError);
    }

    //Banner展示
    @Override
    public void onAdShow() {
        Log.e(TAG, "==== Banner展示 ====");
    }

    //点击Banner
    @Override
    public void onAdClicked() {
        Log.e(TAG, "==== 点击Banner ====");
        // The click usually leaves the app, and this flag stops that return to the foreground from
        // reaching the JavaScript side.
        MyApplication.forbidUseBackFun(true);
    }

    //关闭Banner
    @Override
    public void onAdDismissed() {
        // Banners loaded during the following 30 s are stored but not shown.
        Log.e(TAG, "==== Banner关闭 ====");
        //倒计时开始
        forbidShowAd(30);
    }

    //显示Banner广告
    public void showBanner() {
        Log.e(TAG, "====  请求显示Banner ====");
        // Calls made before init are ignored.
        if (this_activity == null) return;
        isShow = true;
        loadPortraitAd();
        // Each call queues another load 30 s later. If the 30 s cooldown began at about the same
        // time, that later load falls just past it.
        delayLoadAd();
    }

    //隐藏Banner广告
    public void hideBanner() {
        Log.e(TAG, "==== 请求隐藏Banner ====");
        // The ad is neither destroyed nor cancelled. A load that finishes later is not shown
        // because isShow is false.
        isShow = false;
        setBannerView(false);
    }

    private void setBannerView(boolean isShow) {
        if (isShow) {
            mContainer.setVisibility(View.VISIBLE);
        } else {
            mContainer.setVisibility(View.GONE);
        }
    }

    //广告延迟加载
    protected void delayLoadAd() {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadPortraitAd();
            }
        }, 30000);
    }

    //倒计时
    private void forbidShowAd(int seconds) {
        //禁止显示
        timerEnd = false;

        // Only the newest cooldown ends the block. For example, closes at 0 s and 20 s give
        // timerEnd = true at 50 s, not at 30 s.
        if (timer != null) {
            timer.cancel();
        }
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

    @Override
    public void onAdRenderFail(int code, String message) {
    }
}
