package org.cocos2dx.javascript;

import com.umeng.analytics.MobclickAgent;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Reports the ads' statistics to Umeng as custom events.
 */
public class UumengAD {
    private static final UumengAD instance = new UumengAD();

    public static UumengAD getInstance() {
        return instance;
    }

    /**
     * data is "pos#type#n": one event with id pos and label type.
     */
    public void uMengStatistics(String data) {
        String d[] = data.split("#");
        MobclickAgent.onEvent(Cocos2dxActivity.getContext(), d[0], d[1]);
    }
}
