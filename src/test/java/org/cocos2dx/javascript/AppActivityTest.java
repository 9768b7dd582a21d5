/*
 * Drives AppActivity under Robolectric, feeding each ad load from the static queued list of the
 * matching SDK class. It checks view visibility and texts, game messages logged under the bridge's
 * TAG, and statistics logged under MobclickAgent.TAG. reset clears those queues and the static
 * flags before every test, because they outlive a single test. Each test starts the activity,
 * queues ads wherever a load must succeed, calls the static entry points and asserts on what
 * changed.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cxm.qmxc.mi.R;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Each job of the game's activity, from its start and its static entry points, on the ad SDK
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void reset() {
        // The queues are static; an ad left over from one test would otherwise be taken by the
        // next.
        MMAdBanner.queued.clear();
        MMAdFullScreenInterstitial.queued.clear();
        MMAdFeed.queued.clear();
        // forbidUseBackFun and bigType are static too, so each test starts from no forbid and the
        // "big" layout.
        MyApplication.forbidUseBackFun(false);
        NativeAdvanceBig.bigType = "big";
    }

    private static ActivityController<AppActivity> start() {
        // setup takes the activity through create, start and resume, so every slot has been inited
        // when it returns.
        return Robolectric.buildActivity(AppActivity.class).setup();
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private String png() throws Exception {
        // nanoTime in the name makes each image a distinct file in the test folder.
        File file = folder.newFile(System.nanoTime() + ".png");
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", file);
        return "file://" + file.getPath();
    }

    /** A feed ad for the next load of any native slot; the slots load in the order AppActivity inits them. */
    private MMFeedAd queueFeedAd(String title) throws Exception {
        // Title t gives description "t desc" and button text "t go", which
        // nativeSlotShowsReportsAndRefusesTheAdOnceClicked reads back; every image is a fresh PNG.
        MMFeedAd ad = new MMFeedAd(title, title + " desc", title + " go", png(), new MMAdImage(png()),
                Arrays.asList(new MMAdImage(png()), new MMAdImage(png())));
        MMAdFeed.queued.add(ad);
        return ad;
    }

    /** ad0 to ad3: one for each native slot's first load. */
    private void queueFeedAdForEachSlot() throws Exception {
        // The ads are queued in slot order, so ad3 goes to the bottom slot, NativeAdvanceStar.
        for (int i = 0; i < 4; i++) {
            queueFeedAd("ad" + i);
        }
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void assertImageShown(View view) throws InterruptedException {
        ImageView image = view.findViewById(R.id.img_iv);
        // Images load off the main thread and are posted back, so this polls up to 500 times at 10
        // ms, about 5 seconds, idling the main looper each time.
        for (int i = 0; i < 500 && image.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(image.getDrawable());
    }

    @Test
    public void startCreatesEverySlotHiddenAndTheNativeSlotsLoad() throws Exception {
        queueFeedAdForEachSlot();
        AppActivity activity = start().get();

        assertTrue(activity.getApplication() instanceof MyApplication);
        // Each of the four native slots took one ad while starting.
        assertTrue(MMAdFeed.queued.isEmpty());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // banner container, 1 + 3 + 2 + 1 native views, the web page
        assertEquals(9, content.getChildCount());
        for (int i = 0; i < content.getChildCount(); i++) {
            // Nothing is shown until the game asks for it.
            assertEquals(View.GONE, content.getChildAt(i).getVisibility());
        }
    }

    @Test
    public void returnToTheForegroundTellsTheGameUnlessAnAdWasClicked() {
        ActivityController<AppActivity> controller = start();
        String back = "CallJava.showOrHideApp(\"1\");";

        // A full trip to the background and back; the return sends showOrHideApp("1") to the game.
        controller.pause().stop().restart().resume();
        assertEquals(Arrays.asList(back), logs(Cocos2dxJavascriptJavaBridge.TAG));

        MyApplication.forbidUseBackFun(true);
        // With forbidUseBackFun set, the first return sends nothing, and the next one is reported
        // again, so the flag covers a single return.
        controller.pause().stop().restart().resume();
        assertEquals(Arrays.asList(back), logs(Cocos2dxJavascriptJavaBridge.TAG));
        controller.pause().stop().restart().resume();
        assertEquals(Arrays.asList(back, back), logs(Cocos2dxJavascriptJavaBridge.TAG));
    }

    @Test
    public void bannerShowsHidesAndIsRefusedAfterAClose() {
        start();
        MMBannerAd first = new MMBannerAd();
        MMAdBanner.queued.add(first);
        AppActivity.showBanner();
        // The banner's view is placed in the container made at start, and that container is what
        // showBanner makes visible.
        View container = (View) first.view.getParent();
        assertEquals(View.VISIBLE, container.getVisibility());
        // A click on the banner sets MyApplication.forbidUseFun.
        first.view.ad.performClick();
        assertTrue(MyApplication.forbidUseFun);
        AppActivity.hideBanner();
        assertEquals(View.GONE, container.getVisibility());

        MMBannerAd second = new MMBannerAd();
        MMAdBanner.queued.add(second);
        AppActivity.showBanner();
        assertEquals(View.VISIBLE, container.getVisibility());
        // The close button takes the view out of its container.
        second.view.close.performClick();
        assertNull(second.view.getParent());

        MMBannerAd third = new MMBannerAd();
        MMAdBanner.queued.add(third);
        // After a close, showBanner neither takes the queued ad nor builds a view for it.
        AppActivity.showBanner();
        assertTrue(MMAdBanner.queued.isEmpty());
        assertNull(third.view);
    }

    @Test
    public void interstitialShowsIsRefusedAfterACloseAndEachEndTellsTheGame() {
        start();
        String finish = "CallJava.interstitialVideoFinish();";
        // Nothing is queued, so no ad loads, yet the game is still told the interstitial finished.
        AppActivity.showInterstitialVideo();
        assertEquals(Arrays.asList(finish), logs(Cocos2dxJavascriptJavaBridge.TAG));

        MMFullScreenInterstitialAd ad = new MMFullScreenInterstitialAd();
        MMAdFullScreenInterstitial.queued.add(ad);
        AppActivity.showInterstitialVideo();
        assertNotNull(ad.view.getParent());
        // Closing the ad removes its view and sends the second finish.
        ad.view.close.performClick();
        assertNull(ad.view.getParent());
        assertEquals(Arrays.asList(finish, finish), logs(Cocos2dxJavascriptJavaBridge.TAG));

        MMAdFullScreenInterstitial.queued.add(new MMFullScreenInterstitialAd());
        AppActivity.showInterstitialVideo();
        // After a close, the third show leaves its ad queued and still reports finish.
        assertEquals(1, MMAdFullScreenInterstitial.queued.size());
        assertEquals(Arrays.asList(finish, finish, finish), logs(Cocos2dxJavascriptJavaBridge.TAG));
    }

    @Test
    public void nativeSlotShowsReportsAndRefusesTheAdOnceClicked() throws Exception {
        queueFeedAd("t");
        start();
        // With data "a#b#c#d", showing logs the event a with label b, and a click later logs c
        // with label d.
        AppActivity.showNative("NativeAdvance", 100, "a#b#c#d");
        View view = AppActivity.nativeAdvance.nativeView;
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(Arrays.asList("t", "t desc", "t go"),
                Arrays.asList(text(view, R.id.title_tv), text(view, R.id.desc_tv), text(view, R.id.click_bn)));
        // offy becomes the container's translationY.
        assertEquals(100f, view.findViewById(R.id.native_ad_container).getTranslationY(), 0f);
        assertImageShown(view);
        assertEquals(Arrays.asList("onEvent a b"), logs(MobclickAgent.TAG));

        AppActivity.onlyHideNative("NativeAdvance");
        assertEquals(View.GONE, view.getVisibility());
        AppActivity.onlyShowNative("NativeAdvance");
        assertEquals(View.VISIBLE, view.getVisibility());
        // The close button hides the view; onlyShow is then called again before the click below.
        view.findViewById(R.id.close_iv).performClick();
        assertEquals(View.GONE, view.getVisibility());
        AppActivity.onlyShowNative("NativeAdvance");

        view.findViewById(R.id.touch_ad).performClick();
        assertEquals(Arrays.asList("onEvent a b", "onEvent c d"), logs(MobclickAgent.TAG));
        // Clicking the ad body sets the same flag as a banner click.
        assertTrue(MyApplication.forbidUseFun);
        // Once the ad has been clicked, neither onlyShow nor a new showNative brings the view
        // back.
        AppActivity.hideNative("NativeAdvance");
        AppActivity.onlyShowNative("NativeAdvance");
        assertEquals(View.GONE, view.getVisibility());
        AppActivity.showNative("NativeAdvance", 0, "a#b#c#d");
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void bigNativeShowsTheCopyOfItsTypeWithTheFirstImage() throws Exception {
        // Only two ads are queued: the first goes to NativeAdvance and the second to
        // NativeAdvanceBig, so the insert and bottom loads get none.
        queueFeedAd("native");
        queueFeedAd("big");
        start();
        String[] types = {"big", "btnup", "center"};
        for (int i = 0; i < types.length; i++) {
            // Each type is set before its show, so that show already uses it.
            AppActivity.setBigNativeType(types[i]);
            AppActivity.showNative("NativeAdvanceBig", 0, "");
            for (int j = 0; j < types.length; j++) {
                // views holds one layout per type in the order of types: big at 0, btnup at 1,
                // center at 2; only the chosen one is visible.
                assertEquals(i == j ? View.VISIBLE : View.GONE, AppActivity.nativeAdvanceBig.views.get(j).getVisibility());
            }
            assertImageShown(AppActivity.nativeAdvanceBig.views.get(i));
        }
    }

    @Test
    public void insertHidesTheLastAdAndTheBottomOneUntilAClickClosesIt() throws Exception {
        queueFeedAdForEachSlot();
        start();
        // The bottom slot is shown first, then an ordinary one, which becomes lastAdType, and then
        // the insert.
        AppActivity.showNative("NativeAdvanceStar", 0, "");
        AppActivity.showNative("NativeAdvance", 0, "");
        AppActivity.showNative("NativeAdvanceInsert", 0, "");
        View insert = AppActivity.nativeAdvanceInsert.nativeView;
        assertEquals(View.VISIBLE, insert.getVisibility());
        assertImageShown(insert);
        // Showing the insert hid both the ordinary slot and the bottom slot.
        assertEquals(View.GONE, AppActivity.nativeAdvance.nativeView.getVisibility());
        assertEquals(View.GONE, AppActivity.nativeAdvanceStar.nativeView.getVisibility());

        // A click on the insert closes it, brings the bottom slot back and sends closeNativeInsert
        // to the game.
        insert.findViewById(R.id.touch_ad).performClick();
        assertEquals(View.GONE, insert.getVisibility());
        assertEquals(View.VISIBLE, AppActivity.nativeAdvanceStar.nativeView.getVisibility());
        assertEquals(Arrays.asList("CallJava.closeNativeInsert();"), logs(Cocos2dxJavascriptJavaBridge.TAG));
    }

    @Test
    public void bottomNativeShowsEachAdThatLoadsWhileWanted() throws Exception {
        queueFeedAdForEachSlot();
        start();
        AppActivity.showNative("NativeAdvanceStar", 0, "");
        View star = AppActivity.nativeAdvanceStar.nativeView;
        // The bottom slot is inited fourth, so it took ad3.
        assertEquals("ad3", text(star, R.id.title_tv));

        queueFeedAd("next");
        // Advancing the main looper clock by the refresh interval lets the bottom slot reload; it
        // takes "next" and stays visible while still wanted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(AppActivity.bottomNativeRefreshDur));
        assertEquals(View.VISIBLE, star.getVisibility());
        assertEquals("next", text(star, R.id.title_tv));
    }

    @Test
    public void webPageOpensAndItsCloseButtonUnloadsIt() {
        AppActivity activity = start().get();
        AppActivity.openUrl("https://example.com/");
        WebView webView = activity.findViewById(R.id.webView);
        View overlay = (View) webView.getParent();
        // openUrl shows the overlay that holds the WebView.
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals("https://example.com/", shadowOf(webView).getLastLoadedUrl());

        activity.findViewById(R.id.btn_close).performClick();
        assertEquals(View.GONE, overlay.getVisibility());
        // Closing hides the overlay and loads about:blank, so the page no longer stays loaded.
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
    }
}
