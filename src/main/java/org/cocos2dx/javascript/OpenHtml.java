/*
 * Shows a web page in an overlay on a host Activity's content view. init must be called with an
 * Activity context before openUrl, because it inflates and attaches the hidden overlay and finds
 * its WebView. openUrl shows the overlay and loads the URL. The close button hides the overlay and
 * loads about:blank, which replaces the page. The class extends Activity, but here it serves only
 * as a helper on another Activity's window.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.cxm.qmxc.mi.R;

public class OpenHtml extends Activity {

    protected Context appContext = null;

    //这个显示的view
    private View openView = null;
    private WebView webView = null;


    public void init(Context appContext){
        this.appContext = appContext;
        initView();
    }

    //初始化这个view
    private void initView() {
        openView = LayoutInflater.from(this.appContext).inflate(R.layout.open_html, null);
        // A clickable root consumes taps so they do not reach the content underneath.
        openView.setClickable(true);
        FrameLayout frameLayout = ((Activity) this.appContext).getWindow().getDecorView().findViewById(android.R.id.content);
        frameLayout.addView(openView);

        openView.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openView.setVisibility(View.GONE);
                webView.loadUrl("about:blank");
            }
        });

        webView=openView.findViewById(R.id.webView);
        openView.setVisibility(View.GONE);
    }

    //显示页面
    public void openUrl(String url){
        // Requires init to have run, since openView and webView are set there.
        openView.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
    }




}
