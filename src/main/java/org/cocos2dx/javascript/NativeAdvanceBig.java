/*
 * Variant that inflates three copies of the base layout, attaches them all hidden, and picks one
 * per render from the static bigType: "big" selects the first, "btnup" the second, "center" the
 * third, and any other value the first. beforeRender points nativeView, mAQuery and container at
 * the chosen copy, so the base render binds that copy. Reloads are throttled to one pending load
 * per 10 seconds, and closing clears isShow.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.cxm.qmxc.mi.R;

import java.util.ArrayList;
import java.util.List;

public class NativeAdvanceBig extends NativeAdvance {
    /**
     * Static, so it is shared by all instances and read on every render. It must be set before
     * showAd for the choice to take effect.
     */
    public static String bigType = "big";

    /**
     * Parallel lists: index i in views, quers and containers always refers to the same inflated
     * copy.
     */
    List<View> views = new ArrayList<View>();
    List<AQuery> quers = new ArrayList<AQuery>();
    List<RelativeLayout> containers = new ArrayList<RelativeLayout>();

    public NativeAdvanceBig() {
        layoutId = R.layout.activity_native_advance;
        // This name sends render down the image-list branch rather than the icon branch.
        name = "NativeAdvanceBig";
    }

    /**
     * True while a delayed load is pending.
     */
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
        }, 10000);
    }

    /**
     * Replaces the base single view, so layoutId is not inflated here. Each close button hides
     * only its own copy.
     */
    protected void initView() {
        View view1 = LayoutInflater.from(this.appContext).inflate(R.layout.activity_native_advance, null);
        views.add(view1);

        View view2 = LayoutInflater.from(this.appContext).inflate(R.layout.activity_native_advance, null);
        views.add(view2);

        View view3 = LayoutInflater.from(this.appContext).inflate(R.layout.activity_native_advance, null);
        views.add(view3);

        AQuery aQuery1 = new AQuery(view1);
        AQuery aQuery2 = new AQuery(view2);
        AQuery aQuery3 = new AQuery(view3);
        quers.add(aQuery1);
        quers.add(aQuery2);
        quers.add(aQuery3);


        FrameLayout contentView = ((Activity) this.appContext).getWindow().getDecorView().findViewById(android.R.id.content);

        contentView.addView(view1);
        contentView.addView(view2);
        contentView.addView(view3);

        aQuery1.id(R.id.close_iv).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view1.setVisibility(View.GONE);
                onClose();
            }
        });

        aQuery2.id(R.id.close_iv).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view2.setVisibility(View.GONE);
                onClose();
            }
        });
        aQuery3.id(R.id.close_iv).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view3.setVisibility(View.GONE);
                onClose();
            }
        });

        view1.setVisibility(View.GONE);
        view2.setVisibility(View.GONE);
        view3.setVisibility(View.GONE);

        RelativeLayout container1 = view1.findViewById(R.id.native_ad_container);
        RelativeLayout container2 = view2.findViewById(R.id.native_ad_container);
        RelativeLayout container3 = view3.findViewById(R.id.native_ad_container);
        containers.add(container1);
        containers.add(container2);
        containers.add(container3);

        // Copy 0 is the default, so hide and show calls made before the first render do not hit
        // null.
        nativeView = view1;
        mAQuery = aQuery1;

        container = container1;

    }

    public void beforeRender() {
        // Hides the previously bound copy first, so switching types leaves only the newly chosen
        // copy to be shown. Example: "center" selects index 2.
        if (nativeView != null) nativeView.setVisibility(View.GONE);
        int currIntType = 0;
        if (bigType.equals("big"))
            currIntType = 0;
        else if (bigType.equals("btnup"))
            currIntType = 1;
        else if (bigType.equals("center"))
            currIntType = 2;
        nativeView = views.get(currIntType);
        mAQuery = quers.get(currIntType);

        container = containers.get(currIntType);
    }

    @Override
    public void onClose() {
        super.onClose();
        // Clearing isShow stops onlyShow and delayRender from re-displaying an ad the user closed.
        isShow = false;
    }
}
