/*
 * Shows one native feed ad from the mediation SDK as an overlay on the hosting Activity's content
 * view. init must run first, with an Activity context: it sets up the image loader, inflates and
 * attaches the hidden overlay, creates the MMAdFeed and starts the first load. onFeedAdLoaded only
 * stores the newest ad in mTmpAdData, and nothing appears until showAd sets isShow and calls
 * render. render binds that ad's text and images, registers the click area with the SDK and
 * schedules the next load. Subclasses reshape this flow through the hooks beforeRender,
 * onViewShow, onClose and delayLoadAd.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.lifecycle.MutableLiveData;

import com.androidquery.AQuery;
import com.cxm.qmxc.mi.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives load results from the SDK for itself, so the same object that requests ads also stores
 * them.
 */
public class NativeAdvance implements MMAdFeed.FeedAdListener {

    protected static String TAG = "jsw_Native";

    /**
     * SDK loader, created once in initData and reused for every load request.
     */
    protected MMAdFeed mNativeAdvanceAd;
    /**
     * The ad currently bound to the view. It is compared by identity with mTmpAdData to tell
     * whether a fresh ad has arrived since the last render.
     */
    protected MMFeedAd mINativeAdData;
    /**
     * Newest ad delivered by onFeedAdLoaded and waiting to be rendered; it stays null until the
     * first successful load.
     */
    protected MMFeedAd mTmpAdData;
    /**
     * Holds the bound ad so that registerView is called on the same object whose data was just
     * shown.
     */
    private MutableLiveData<MMFeedAd> mAd = new MutableLiveData<>();
    protected AQuery mAQuery;
    RelativeLayout container;
    View nativeView;

    protected Context appContext = null;
    /**
     * Vertical offset applied to the container as a translation on each render.
     */
    protected int offy;
    /**
     * Set by showAd and cleared by hideAd and by the subclass onClose overrides. render only makes
     * the view visible while it is true, and onlyShow and onShowAd check it too.
     */
    protected boolean isShow = false;
    /**
     * A '#'-separated string passed to showAd. Fields 0 and 1 are reported when the ad is shown,
     * and fields 2 and 3 when it is clicked.
     */
    protected String statisticsData = "";
    /**
     * Set when the SDK reports a click on the bound ad and reset when a new ad loads, so that a
     * clicked ad is not shown again.
     */
    protected boolean isClick = false;

    protected int layoutId = R.layout.activity_native_advance;
    protected String name = "NativeAdvance";
    protected String nativeId = "YOUR_NATIVE_AD_ID";


    /**
     * Order matters: the image loader must be initialised before render calls showImage, and
     * initData must create the loader before loadAd can do anything. appContext must be an
     * Activity because initView casts it.
     */
    public void init(Context appContext) {
        this.appContext = appContext;
        ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(appContext);
        ImageLoader.getInstance().init(configuration);
        initView();
        initData();
        loadAd();
    }

    protected void onClose() {
        Log.e(TAG, "==== 原生广告关闭 ====" + this.name);
    }

    protected void initView() {
        // Inflated with a null parent so it can be added to the window's content frame below.
        nativeView = LayoutInflater.from(this.appContext).inflate(this.layoutId, null);

        container = nativeView.findViewById(R.id.native_ad_container);

        mAQuery = new AQuery(nativeView);

        // Adding to android.R.id.content places the overlay as the last child, drawn above the
        // activity's existing content.
        FrameLayout contentView = ((Activity) this.appContext).getWindow().getDecorView().findViewById(android.R.id.content);

        contentView.addView(nativeView);

        // The close button hides the overlay, but in this class it leaves isShow set; the
        // subclasses clear it in onClose.
        mAQuery.id(R.id.close_iv).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nativeView.setVisibility(View.GONE);
                onClose();
            }
        });

        nativeView.setVisibility(View.GONE);
    }

    private void initData() {
        // On the first init call no ad is bound yet, so the loader is always built there.
        if (this.mINativeAdData == null) {
            mNativeAdvanceAd = new MMAdFeed(this.appContext, nativeId);
            mNativeAdvanceAd.onCreate();
        }
    }

    /**
     * Does nothing until initData has created the loader. Each request asks for one 240x240 ad,
     * and the result arrives in onFeedAdLoaded or onFeedAdLoadError.
     */
    public void loadAd() {
        if (mNativeAdvanceAd != null) {
            Log.e(TAG, "==== 加载原生广告 ====" + this.name);
            MMAdConfig mmAdConfig = new MMAdConfig();
            mmAdConfig.imageWidth = 240;
            mmAdConfig.imageHeight = 240;
            mmAdConfig.adCount = 1;
            mNativeAdvanceAd.load(mmAdConfig, this);
        }
    }

    /**
     * Hides the view without touching isShow, so onlyShow can bring it back later.
     */
    public void onlyHide() {
        nativeView.setVisibility(View.GONE);
    }

    //只显示
    public void onlyShow() {
        // Restores visibility only if a show is still requested and some ad has loaded; it does
        // not rebind any data.
        if (isShow && mTmpAdData != null) {
            nativeView.setVisibility(View.VISIBLE);
        }

    }

    public void hideAd() {
        nativeView.setVisibility(View.GONE);
        isShow = false;
    }

    //    显示
    public void showAd(boolean s, int ofy, String data) {
        offy = ofy;
        isShow = true;
        statisticsData = data;
        render();
    }

    /**
     * Every path ends in delayLoadAd, so each render schedules the next load, except the
     * already-clicked case, which returns early.
     */
    protected void render() {
        beforeRender();
        if (mTmpAdData != null) {
            // 如果点击过了,且显示的数据和点击的是同一份,则不在显示.
            if (mINativeAdData == mTmpAdData && isClick) {
                // Example: ad A is rendered and clicked, so isClick is true. If showAd is called
                // again before a new load, both references are still A, so the ad is closed
                // instead of shown.
                onClose();
                Log.e(TAG, "==== 原生显示失败,数据已使用过了====" + this.name);
                return;
            }
            // Binding marks this ad as used, so a later render without a new load compares equal
            // in the check above.
            mINativeAdData = mTmpAdData;
            // Data is bound even while isShow is false, so a later onlyShow displays current
            // content.
            if (isShow) {
                nativeView.setVisibility(View.VISIBLE);
                onViewShow();
                Log.e(TAG, "==== 原生显示 ====" + this.name);
            }

            // The base and star layouts show the ad icon; the other variants show the first entry
            // of the image list.
            if (this.name == "NativeAdvanceStar" || this.name == "NativeAdvance") {
                String url = mINativeAdData.getIcon().getUrl();
                if (url != null) showImage(url, nativeView.findViewById(R.id.img_iv));
            } else {
                // getImageUrl puts each URL on a line of its own; the first is shown. The result is
                // never null, which leaves the size check as the real guard.
                String url = getImageUrl(mINativeAdData).split("\n")[0];
                if (url != null && mINativeAdData.getImageList().size() > 0)
                    showImage(url, nativeView.findViewById(R.id.img_iv));
            }

            if (mINativeAdData.getBrand() != null) {
                showImage(mINativeAdData.getBrand(), nativeView.findViewById(R.id.logo_iv));
            }

            mAd.setValue(mINativeAdData);

            mAQuery.id(R.id.title_tv).text(mINativeAdData.getTitle() != null ? mINativeAdData.getTitle() : "");
            mAQuery.id(R.id.desc_tv).text(mINativeAdData.getDescription() != null ? mINativeAdData.getDescription() : "");
            mAQuery.id(R.id.click_bn).text(mINativeAdData.getCTAText() != null ? mINativeAdData.getCTAText() : "");

            mAQuery.id(R.id.touch_ad).clickable(true);
            mAQuery.id(R.id.close_iv).clickable(true);
            ViewGroup touchAd = nativeView.findViewById(R.id.touch_ad);
            List<View> clickViews = new ArrayList<>();
            clickViews.add(touchAd);

            // Only touchAd is registered as a click area. The listener forwards SDK show and click
            // events to onShowAd and onClickAd, and a display error is handled like a close.
            mAd.getValue().registerView(this.appContext, touchAd, null, clickViews, null, null, new MMFeedAd.FeedAdInteractionListener() {
                @Override
                public void onAdShown(MMFeedAd mmFeedAd) {
                    Log.e(TAG, "==== 原生广告显示成功 ==== " + name);
                    onShowAd();
                }

                @Override
                public void onAdClicked(MMFeedAd mmFeedAd) {
                    Log.e(TAG, "==== 原生广告被点击a ====" + name);
                    isClick = true;
                    onClickAd();
                }

                @Override
                public void onAdError(MMFeedAd mmFeedAd, MMAdError mmAdError) {
                    Log.e(TAG, "==== 原生广告显示异常 ====" + "mmFeedAd: " + mmFeedAd + "mmAdError: " + mmAdError);
                    onClose();
                }
            }, null);

            // Applied on every render so that a new offset from showAd takes effect.
            container.setTranslationY(offy);
        } else {
            onClose();
            Log.e(TAG, "==== 原生显示失败,数据为空 ====" + this.name);
        }
        delayLoadAd();
    }


    protected void delayLoadAd() {
        // A Handler created without arguments uses the calling thread's Looper, so this must run
        // on a thread that has one, such as the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                loadAd();
            }
        }, 3000);
    }

    /**
     * Re-renders after one second only if a show is still requested at that moment.
     */
    protected void delayRender() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (isShow) render();
            }
        }, 1000);
    }


    private void showImage(String url, ImageView img_iv) {
        ImageLoader.getInstance().displayImage(url, img_iv);
    }

    @Override
    public void onFeedAdLoaded(List<MMFeedAd> mmFeedAdList) {
        Log.e(TAG, "==== 原生广告加载_成功 ====" + name);
        // Only the first ad is kept, and a null or empty list leaves the previous ad in place.
        // Resetting isClick lets the new ad be shown even if the old one was clicked. This method
        // does not render.
        if (mmFeedAdList != null && mmFeedAdList.size() > 0) {
            mTmpAdData = mmFeedAdList.get(0);
            isClick = false;
        }
    }

    @Override
    public void onFeedAdLoadError(MMAdError mmAdError) {
        Log.e(TAG, "==== 原生广告加载_失败 ====" + "错误码：" + mmAdError);
        // Retries through delayLoadAd, so a subclass's throttled version applies here too.
        delayLoadAd();

    }

    public void onClickAd() {
        Log.e(TAG, "==== 禁止使用(前后台切换)返回函数 ====" + name);
        // Example: with "a#b#c#d", the report below is "c#d#1". A string with fewer than four
        // fields reports nothing.
        MyApplication.forbidUseBackFun(true);

        if (statisticsData != null && statisticsData.length() > 0) {
            String d[] = statisticsData.split("#");
            if (d.length >= 4) {
                String pos = d[2];
                String type = d[3];
                UumengAD.getInstance().uMengStatistics(pos + "#" + type + "#1");
            }
        }
    }


    /**
     * Example: with "a#b#c#d", this reports "a#b#1". A string without any '#' splits into one
     * field and is skipped.
     */
    protected void onShowAd() {
        if (isShow) {
            if (statisticsData.length() > 0) {
                String d[] = statisticsData.split("#");
                if (d.length >= 2) {
                    String pos = d[0];
                    String type = d[1];
                    UumengAD.getInstance().uMengStatistics(pos + "#" + type + "#1");
                }
            }
        }
    }

    /**
     * Example: images u1 and u2 give "u1\nu2\n", and render takes "u1". An empty image list gives
     * an empty string.
     */
    private String getImageUrl(MMFeedAd mmFeedAd) {
        StringBuilder mediaPathBuilder = new StringBuilder();
        for (MMAdImage img : mmFeedAd.getImageList()) {
            mediaPathBuilder.append(img.getUrl() + "\n");
        }
        return mediaPathBuilder.toString();
    }


    /**
     * Codes 1, 2 and 4 get their own labels; any other code gets the default label.
     */
    private String getAdStyleName(int adStyle) {
        String adStyleName = "未知";
        if (adStyle == 1) {
            adStyleName = "大图";
        } else if (adStyle == 2) {
            adStyleName = "小图";
        } else if (adStyle == 4) {
            adStyleName = "组图";
        }
        return adStyleName;
    }

    /**
     * Codes 0 to 4 each get a label. Any other value keeps the initial default, which differs from
     * the label for 0.
     */
    private String getInteractType(int interactionType) {
        String interactTypeName = "未知1";
        switch (interactionType) {
            case 0:
                interactTypeName = "未知2";
                break;
            case 1:
                interactTypeName = "下载";
                break;
            case 2:
                interactTypeName = "网页";
                break;
            case 3:
                interactTypeName = "链接";
                break;
            case 4:
                interactTypeName = "打电话";
                break;
            default:
                break;
        }
        return interactTypeName;
    }

    /**
     * Runs at the start of every render. It is empty here; subclasses use it to choose which
     * inflated view gets bound.
     */
    public void beforeRender() {

    }

    /**
     * Runs only when render makes the view visible.
     */
    protected void onViewShow() {

    }
}
