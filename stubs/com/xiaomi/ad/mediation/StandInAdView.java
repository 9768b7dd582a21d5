/*
 * Part of the ad mediation SDK stand-in: the plain view that a shown banner or interstitial puts
 * up, a tappable "Ad" and a "Close" button.
 */
package com.xiaomi.ad.mediation;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class StandInAdView extends LinearLayout {
    public final TextView ad;
    public final Button close;

    public StandInAdView(Context context, View.OnClickListener onAd, View.OnClickListener onClose) {
        super(context);
        setBackgroundColor(Color.WHITE);
        ad = new TextView(context);
        ad.setText("Ad");
        ad.setTextColor(Color.BLACK);
        ad.setOnClickListener(onAd);
        addView(ad, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        close = new Button(context);
        close.setText("Close");
        close.setOnClickListener(onClose);
        addView(close);
    }
}
