/*
 * Interstitial-style variant with two different layouts, attached hidden. When a new ad is about
 * to be bound, render picks one layout at random; otherwise it keeps the current one. It
 * coordinates with AppActivity: beforeRender calls bottomNativeShowOrHideCheck(true), showing
 * calls doHideLastAdType, and each close calls closeNativeInsert. A click counts as a close, and
 * reloads are throttled by AppActivity.bigNativeRefreshDur seconds.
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

public class NativeAdvanceInsert extends NativeAdvance {

    List<View> views = new ArrayList<View>();
    List<AQuery> quers = new ArrayList<AQuery>();
    List<RelativeLayout> containers = new ArrayList<RelativeLayout>();

    public NativeAdvanceInsert() {
        // layoutId is set, but initView below inflates its own two layouts.
        layoutId = R.layout.activity_native_advance_insert;
        name = "NativeAdvanceInsert";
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
        }, AppActivity.bigNativeRefreshDur * 1000);
    }

    @Override
    protected void initView() {
        View view1 = LayoutInflater.from(this.appContext).inflate(R.layout.activity_native_advance_insert2, null);
        views.add(view1);

        View view2 = LayoutInflater.from(this.appContext).inflate(R.layout.activity_native_advance_insert3, null);
        views.add(view2);

        AQuery aQuery1 = new AQuery(view1);
        AQuery aQuery2 = new AQuery(view2);
        quers.add(aQuery1);
        quers.add(aQuery2);

        FrameLayout contentView = ((Activity) this.appContext).getWindow().getDecorView().findViewById(android.R.id.content);

        contentView.addView(view1);
        contentView.addView(view2);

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


        // Empty listeners make each root clickable, so taps elsewhere on the overlay are consumed
        // instead of reaching the views beneath.
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        view1.setVisibility(View.GONE);
        view2.setVisibility(View.GONE);

        RelativeLayout container1 = view1.findViewById(R.id.native_ad_container);
        RelativeLayout container2 = view2.findViewById(R.id.native_ad_container);
        containers.add(container1);
        containers.add(container2);

        // The first layout is the default until beforeRender picks one.
        nativeView = view1;
        mAQuery = aQuery1;

        container = container1;

    }


    @Override
    protected void onViewShow() {
        AppActivity.doHideLastAdType();
    }

    public void beforeRender() {
        if (nativeView != null) nativeView.setVisibility(View.GONE);
        // Math.random() is in [0,1), so after truncation the index is 0 or 1. Re-showing the same
        // ad keeps its layout.
        if (mINativeAdData != mTmpAdData) {
            int random = (int) (Math.random() * 2);
            nativeView = views.get(random);
            mAQuery = quers.get(random);
            container = containers.get(random);
        }
        AppActivity.bottomNativeShowOrHideCheck(true);
    }

    @Override
    public void onClickAd() {
        super.onClickAd();
        nativeView.setVisibility(View.GONE);
        onClose();
    }

    @Override
    protected void onClose() {
        super.onClose();
        isShow = false;
        nativeView.setVisibility(View.GONE);
        ((AppActivity) appContext).closeNativeInsert();
    }
}
