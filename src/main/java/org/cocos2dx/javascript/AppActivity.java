/*
 * Builds every ad slot and the web page overlay when the activity is created. It lets the game
 * script drive them through static methods, each posting its work to the UI thread of the activity
 * held in this_activity, so onCreate must have run before any of them is called. lastAdType
 * remembers the banner or the last ordinary native slot shown, and doHideLastAdType later hides
 * it. Native slots are found by name through nativeSlot, and messages back to the game go through
 * callGame as JavaScript strings run on the GL thread.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * The game's activity. It creates every ad slot and the web page overlay, and gives the game's
 * script static entry points. The Cocos bridge calls them off the UI thread, so each runs its work
 * on the UI thread.
 */
public class AppActivity extends Cocos2dxActivity {

    //大原生广告(原生插屏)刷新间隔,秒
    public static int bigNativeRefreshDur = 30;
    //底部原生广告刷新间隔,秒
    public static int bottomNativeRefreshDur = 30;

    /**
     * Set in onCreate and read by every static method, so those methods depend on onCreate having
     * run; a later onCreate replaces it.
     */
    private static AppActivity this_activity;
    /**
     * Shared by the static entry points; each onCreate replaces every slot with a new one.
     */
    static BannerAds bannerAds;
    static InterstitialVideoAds interstitialVideoAds;
    static NativeAdvance nativeAdvance;
    static NativeAdvanceBig nativeAdvanceBig;
    static NativeAdvanceInsert nativeAdvanceInsert;
    static NativeAdvanceStar nativeAdvanceStar;
    static OpenHtml openHtml;
    //游戏最后显示的广告: "banner" 或原生广告的name(不含插屏和底部原生)
    private static String lastAdType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this_activity = this;
        bannerAds = new BannerAds();
        bannerAds.init(this);
        interstitialVideoAds = new InterstitialVideoAds();
        interstitialVideoAds.init(this);
        // The native slots are inited, and so start loading, in this order: NativeAdvance,
        // NativeAdvanceBig, NativeAdvanceInsert, NativeAdvanceStar; nativeSlot searches them in
        // the same order.
        nativeAdvance = new NativeAdvance();
        nativeAdvance.init(this);
        nativeAdvanceBig = new NativeAdvanceBig();
        nativeAdvanceBig.init(this);
        nativeAdvanceInsert = new NativeAdvanceInsert();
        nativeAdvanceInsert.init(this);
        nativeAdvanceStar = new NativeAdvanceStar();
        nativeAdvanceStar.init(this);
        openHtml = new OpenHtml();
        openHtml.init(this);
    }

    public static void showBanner() {
        this_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                lastAdType = "banner";
                bannerAds.showBanner();
            }
        });
    }

    public static void hideBanner() {
        this_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bannerAds.hideBanner();
            }
        });
    }

    public static void showInterstitialVideo() {
        this_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                interstitialVideoAds.showInterstitialVideoAds();
            }
        });
    }

    /**
     * type is the slot's name: NativeAdvance, NativeAdvanceBig, NativeAdvanceInsert or
     * NativeAdvanceStar. data is "pos#type#pos#type" for the shown and clicked statistics.
     */
    public static void showNative(final String type, final int offy, final String data) {
        this_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NativeAdvance slot = nativeSlot(type);
                // Compared by identity with the static fields, which nativeSlot returns as they
                // are. For example, showing NativeAdvance and then NativeAdvanceInsert leaves
                // lastAdType at "NativeAdvance", so doHideLastAdType still hides the ordinary slot
                // under the insert.
                if (slot != nativeAdvanceInsert && slot != nativeAdvanceStar) {
                    lastAdType = type;
                }
                // offy and data pass through unchanged; the tests see offy 100 become the ad
                // container's translationY of 100.
                slot.showAd(true, offy, data);
            }
        });
    }

    public static void hideNative(final String type) {
        this_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                nativeSlot(type).hideAd();
            }
        });
    }

    public static void onlyShowNative(final String type) {
        this_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                nativeSlot(type).onlyShow();
            }
        });
    }

    public static void onlyHideNative(final String type) {
        this_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                nativeSlot(type).onlyHide();
            }
        });
    }

    //"big", "btnup" 或 "center",下次显示大原生广告时生效
    public static void setBigNativeType(final String type) {
        this_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Written on the UI thread like the shows, so a show posted after this call sees
                // the new type.
                NativeAdvanceBig.bigType = type;
            }
        });
    }

    public static void openUrl(final String url) {
        this_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                openHtml.openUrl(url);
            }
        });
    }

    /**
     * Matches type against each slot's name in init order and returns the first match, or null
     * when no slot has that name, as with "banner".
     */
    private static NativeAdvance nativeSlot(String type) {
        for (NativeAdvance slot : new NativeAdvance[]{nativeAdvance, nativeAdvanceBig, nativeAdvanceInsert, nativeAdvanceStar}) {
            if (slot.name.equals(type)) {
                return slot;
            }
        }
        return null;
    }

    //隐藏游戏最后显示的广告
    public static void doHideLastAdType() {
        // Runs on the caller's thread, unlike the entry points above; an empty lastAdType, as
        // before any banner or ordinary native show, hides nothing.
        if (lastAdType.equals("banner")) {
            bannerAds.hideBanner();
        } else if (lastAdType.length() > 0) {
            // Reached only with a name that showNative stored, so it is one of the two ordinary
            // native slots.
            nativeSlot(lastAdType).hideAd();
        }
    }

    //原生插屏显示时隐藏底部原生广告,关闭后恢复
    public static void bottomNativeShowOrHideCheck(boolean insertShowing) {
        if (insertShowing) {
            nativeAdvanceStar.insertShowCheckStar_hide();
        } else {
            nativeAdvanceStar.insertShowCheckStar_show();
        }
    }

    //(视频)插屏结束,通知游戏
    public void interstitialVideoFinish() {
        // The string is evaluated as script, so CallJava must be defined in the game's script for
        // it to run.
        callGame("CallJava.interstitialVideoFinish();");
    }

    //原生插屏关闭,恢复底部原生广告并通知游戏
    public void closeNativeInsert() {
        // The bottom slot is restored before the game hears of the close.
        bottomNativeShowOrHideCheck(false);
        callGame("CallJava.closeNativeInsert();");
    }

    private void callGame(final String jscode) {
        // The script engine runs on the GL thread, so the call is posted there rather than run on
        // the calling thread.
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(jscode);
            }
        });
    }
}
